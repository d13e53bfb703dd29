/*
 * Carries one balance-change record as eleven string fields with matching getters and setters.
 * Nothing is parsed or checked here: amounts and dates stay as text, so any arithmetic, sorting or
 * date comparison needs the caller to parse them first, and fields left unset read back as null.
 */
package com.ld.sport.http.bean;

public class TransactionRecordBean {

    private String currencyType;
    /**
     * orderNo is stored and returned unchanged; no uniqueness or format is enforced by this class.
     */
    private String orderNo;
    private String lcd;
    private String tradeDate;
    /**
     * amountBefore, tradeAmount and amountAfter are three separate strings; the class does not tie
     * them together, so a record where before plus trade does not equal after is kept exactly as
     * given.
     */
    private String amountBefore;
    private String tradeRemark;
    private String amountAfter;
    private String tradeAmount;
    private String memberAccount;
    private String tradeType;
    private String tradeItem;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLcd() {
        return lcd;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getAmountBefore() {
        return amountBefore;
    }

    public void setAmountBefore(String amountBefore) {
        this.amountBefore = amountBefore;
    }

    public String getTradeRemark() {
        return tradeRemark;
    }

    public void setTradeRemark(String tradeRemark) {
        this.tradeRemark = tradeRemark;
    }

    public String getAmountAfter() {
        return amountAfter;
    }

    public void setAmountAfter(String amountAfter) {
        this.amountAfter = amountAfter;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeItem() {
        return tradeItem;
    }

    public void setTradeItem(String tradeItem) {
        this.tradeItem = tradeItem;
    }
}
