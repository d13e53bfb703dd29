/*
 * Holds one bet or lottery order for display: platform and game names, two icon addresses, order
 * number, period, odds, winning numbers, status, times and amounts. Every field is a string except
 * realAmount, which is a float, and each has a plain getter and setter with no other logic.
 */
package com.ld.sport.http.bean;

public class TicketOrderBean {

    /**
     * Amounts in this object carry no unit of their own, so they must be read together with this
     * field.
     */
    private String currencyType;

    private String validBetAmount;

    /**
     * Kept as text; nothing here parses or formats it, and the same holds for payTime.
     */
    private String betTime;

    private String iconUrl;

    /**
     * A second icon address beside iconUrl; nothing here chooses which one is shown.
     */
    private String blackIconUrl;

    private String platformName;

    private String cnt;

    private String betAmount;

    private String serviceType;

    /**
     * Stored as a string; nothing here maps it to a display state.
     */
    private String status;

    /**
     * Kept as one string; splitting it into separate numbers is left to the caller.
     */
    private String winNumbers;

    private String periodNo;

    private String baseLotteryId;

    /**
     * Odds as text, so multiplying by an amount requires parsing both first.
     */
    private String odds;

    private String allAmount;

    /**
     * A string, so leading zeros or letters in the order number are kept.
     */
    private String orderNo;

    private String gameName;

    private String baseLotteryName;

    /**
     * Being numeric, it can be compared with 0 directly, unlike the string amounts beside it.
     */
    private float realAmount;

    private String singleAmount;

    private String payTime;

    private String winAmount;

    public String getBlackIconUrl() {
        return blackIconUrl;
    }

    public void setBlackIconUrl(String blackIconUrl) {
        this.blackIconUrl = blackIconUrl;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getValidBetAmount() {
        return validBetAmount;
    }

    public void setValidBetAmount(String validBetAmount) {
        this.validBetAmount = validBetAmount;
    }

    public String getBetTime() {
        return betTime;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWinNumbers() {
        return winNumbers;
    }

    public void setWinNumbers(String winNumbers) {
        this.winNumbers = winNumbers;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getBaseLotteryId() {
        return baseLotteryId;
    }

    public void setBaseLotteryId(String baseLotteryId) {
        this.baseLotteryId = baseLotteryId;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public float getRealAmount() {
        return realAmount;
    }

    /**
     * Takes a float to match the field; callers holding a string amount must parse it first.
     */
    public void setRealAmount(float realAmount) {
        this.realAmount = realAmount;
    }

    public String getBaseLotteryName() {
        return baseLotteryName;
    }

    public void setBaseLotteryName(String baseLotteryName) {
        this.baseLotteryName = baseLotteryName;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public void setSingleAmount(String singleAmount) {
        this.singleAmount = singleAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
