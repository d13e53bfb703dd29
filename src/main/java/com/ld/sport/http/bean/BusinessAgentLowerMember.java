/*
 * Holds one account with two amount values, realAmount and validAmount. Each field is a String
 * that stays null until its setter runs, and no method parses or checks it.
 */
package com.ld.sport.http.bean;

public class BusinessAgentLowerMember {
    private String account;
    private String realAmount;
    private String validAmount;

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
