/*
 * Pairs a memberBankAccountId with a tradePassword as two plain strings behind getters and
 * setters; no field is checked or changed on the way in or out.
 */
package com.ld.sport.http.bean;

public class UnbindRequestBean {

    private String memberBankAccountId;
    private String tradePassword;

    public String getMemberBankAccountId() {
        return memberBankAccountId;
    }

    public void setMemberBankAccountId(String memberBankAccountId) {
        this.memberBankAccountId = memberBankAccountId;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }
}
