/*
 * Pairs a baseBankId with a bankAccount string through getters and setters; values are stored and
 * returned unchanged, and unset ones read as null.
 */
package com.ld.sport.http.bean;

public class UsdtRequestBean {

    private String baseBankId;
    private String bankAccount;

    public String getBaseBankId() {
        return baseBankId;
    }

    public void setBaseBankId(String baseBankId) {
        this.baseBankId = baseBankId;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
