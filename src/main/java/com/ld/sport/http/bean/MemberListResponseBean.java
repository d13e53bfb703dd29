/*
 * Holds one member row's values as strings, including balances, money totals, times, names and a
 * status name, with a getter and setter per field and no conversion. Field names mix snake_case,
 * such as level_name and user_dpt_money, with camelCase, such as accountBalance. Each accessor
 * pair copies its field's exact spelling, so any name-based mapping must use these exact names.
 * Amounts stay as text, so summing or comparing them needs parsing first, and "9" sorts after "10"
 * as strings.
 */
package com.ld.sport.http.bean;

public class MemberListResponseBean {

    private String level_name;
    private String accountBalance;
    private String name;
    private String account;
    private String user_dpt_money;
    private String wtd_money;
    private String status_name;
    private String addTime;
    private String ins_win;
    private String vipName;

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getIns_win() {
        return ins_win;
    }

    public void setIns_win(String ins_win) {
        this.ins_win = ins_win;
    }

    /**
     * loginTime and validAmount are declared below their accessors. Java fields are visible
     * throughout the class, so that order changes nothing.
     */
    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    private String loginTime;

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    private String validAmount;

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUser_dpt_money() {
        return user_dpt_money;
    }

    public void setUser_dpt_money(String user_dpt_money) {
        this.user_dpt_money = user_dpt_money;
    }

    public String getWtd_money() {
        return wtd_money;
    }

    public void setWtd_money(String wtd_money) {
        this.wtd_money = wtd_money;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

}
