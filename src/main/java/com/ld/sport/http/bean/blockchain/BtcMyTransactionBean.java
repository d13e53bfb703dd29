/*
 * Holds one order's fields, an int currencyId and five strings, each with a plain getter and
 * setter. The amounts stay as strings, so betAmount and realAmount are never parsed or formatted
 * here, unlike the amount getters in BtcGameInfoBean.
 */
package com.ld.sport.http.bean.blockchain;

public class BtcMyTransactionBean {

    /**
     * currencyId is a primitive int, so an unset value reads as 0, not null.
     */
    private int currencyId;
    private String currencyType;
    private String betType;
    private String betAmount;
    private String orderNo;
    private String realAmount;

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }
}
