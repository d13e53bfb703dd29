/*
 * Holds five String values: amount, depositAmount, flowMultiple, fristAmount and
 * needFlowingAmount. None is computed from the others, so needFlowingAmount is not derived from
 * depositAmount and flowMultiple here. Each reads back exactly what its setter stored, or null.
 */
package com.ld.sport.http.bean;

public class HighBonusBean {
    private String amount;
    private String depositAmount;
    private String flowMultiple;
    private String fristAmount;
    private String needFlowingAmount;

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

    public String getNeedFlowingAmount() {
        return needFlowingAmount;
    }

    public void setNeedFlowingAmount(String needFlowingAmount) {
        this.needFlowingAmount = needFlowingAmount;
    }

    public String getFlowMultiple() {
        return flowMultiple;
    }

    public void setFlowMultiple(String flowMultiple) {
        this.flowMultiple = flowMultiple;
    }

    public String getFristAmount() {
        return fristAmount;
    }

    public void setFristAmount(String fristAmount) {
        this.fristAmount = fristAmount;
    }

}
