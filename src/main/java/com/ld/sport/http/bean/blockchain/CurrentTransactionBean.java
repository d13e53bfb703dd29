/*
 * Holds three strings, betAmount, nickName and betType, through plain getters and setters.
 * betAmount stays text, so callers must parse it before any arithmetic.
 */
package com.ld.sport.http.bean.blockchain;

public class CurrentTransactionBean {

    private String betAmount;
    private String nickName;
    private String betType;

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }
}
