/*
 * Holds one player row: account, downline count, date, deposit and withdrawal total, valid bet,
 * and several amount figures. All values are strings and are stored exactly as set.
 */
package com.ld.sport.http.bean;

public class MyPlayerBean {
    private String account;// 账号
    private String teamNum;// 下线人数
    private String date;// 日期
    private String teamAmount;// 存提
    private String validAmount;// 有效投注
    /**
     * amount sits beside fristAmount and depositAmount as a separate field. A caller must choose
     * which one it reads, because none of them is copied into another.
     */
    private String amount;// 首存/存款
    private String remark;//无效会员/代理成员

    /**
     * getBetAmount, getFristAmount and getDepositAmount read fields declared at the bottom of the
     * class. Java allows fields to be declared after the methods that use them.
     */
    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getFristAmount() {
        return fristAmount;
    }

    public void setFristAmount(String fristAmount) {
        this.fristAmount = fristAmount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTeamAmount() {
        return teamAmount;
    }

    public void setTeamAmount(String teamAmount) {
        this.teamAmount = teamAmount;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    /**
     * These three fields back the first six accessors above and, like the rest, are null until
     * set.
     */
    private String betAmount;// 统计金额
    private String fristAmount;// 首存
    private String depositAmount;// 存款



}
