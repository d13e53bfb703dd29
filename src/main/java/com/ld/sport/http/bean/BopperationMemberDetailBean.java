/*
 * Holds one member's detail figures as Strings: several amounts (deposit, draw, preferential,
 * valid, real and total pay), an order count, create and login times, three is-prefixed flag
 * fields, and the way and webSite values. Every field has a plain getter and setter, so nothing is
 * parsed, formatted or checked here, and unset fields read back as null.
 */
package com.ld.sport.http.bean;

public class BopperationMemberDetailBean {
    private String depositAmount;
    private String fristAmount;
    private String drawAmount;
    private String orderCnt;
    private String preferentialAmount;
    /**
     * createTime and loginTime are kept as strings, so no date parsing or time zone handling
     * happens in this class.
     */
    private String createTime;
    private String loginTime;
    /**
     * The is-prefixed fields are Strings rather than booleans, so callers compare their text and
     * must allow for null.
     */
    private String isCooperate;
    private String isBindBank;
    private String isPhone;
    private String validAmount;
    private String realAmount;
    /**
     * totalPay is a separate field from depositAmount, drawAmount and the other amounts, and it is
     * never computed from them here.
     */
    private String totalPay;
    private String way;
    private String webSite;




    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getOrderCnt() {
        return orderCnt;
    }

    public void setOrderCnt(String orderCnt) {
        this.orderCnt = orderCnt;
    }

    public String getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(String preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getIsCooperate() {
        return isCooperate;
    }

    public void setIsCooperate(String isCooperate) {
        this.isCooperate = isCooperate;
    }

    public String getIsBindBank() {
        return isBindBank;
    }

    public void setIsBindBank(String isBindBank) {
        this.isBindBank = isBindBank;
    }

    public String getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(String isPhone) {
        this.isPhone = isPhone;
    }

    public String getFristAmount() {
        return fristAmount;
    }

    public void setFristAmount(String fristAmount) {
        this.fristAmount = fristAmount;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getWebSite() {
        return webSite;
    }

    /**
     * webSite, like way, is only stored and returned; nothing here checks its format.
     */
    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
