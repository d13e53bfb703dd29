/*
 * Pairs an account with a tradePw as two strings behind getters and setters; both are stored and
 * returned unchanged.
 */
package com.ld.sport.http.bean;

public class ValidTradePwRequestBean {

    private String account;
    private String tradePw;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTradePw() {
        return tradePw;
    }

    public void setTradePw(String tradePw) {
        this.tradePw = tradePw;
    }
}
