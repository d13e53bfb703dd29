/*
 * Carries three String values, memberCnt, rebate and stateDate, with one getter and setter each
 * and no logic. Callers must parse the count, amount or date themselves, and any unset field reads
 * as null.
 */
package com.ld.sport.http.bean;

public class BusinessDividendReturnBean {
    private String memberCnt;
    private String rebate;
    private String stateDate;

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(String memberCnt) {
        this.memberCnt = memberCnt;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }
}
