package com.ld.sport.http.bean;

/**
 * Holds amounts for bet orders as strings: valid bet, bet, all, win and real amounts, plus cnt,
 * each with a plain getter and setter.
 */
public class TicketOrderAmountBean {

    private String validBetAmount;

    private String betAmount;

    private String cnt;

    /**
     * A string here, while TicketOrderBean keeps realAmount as a float, so moving values between
     * the two needs parsing.
     */
    private String realAmount;

    private String allAmount;

    private String winAmount;

    public String getValidBetAmount() {
        return validBetAmount;
    }

    public void setValidBetAmount(String validBetAmount) {
        this.validBetAmount = validBetAmount;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }
}
