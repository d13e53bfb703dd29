/*
 * One entry of FBAdvancePrantBean's pr list, with amt and oid as Strings, st as an int, and pmis
 * and smis as doubles.
 */
package com.ld.sport.http.bean.fb;

public class FBAdvanceBean {
    private String amt;    // 预约金
    /**
     * The double fields default to 0.0 and st to 0 when absent, while amt and oid default to null.
     */
    private double pmis;
    private String oid;    //订单id
    private int st;
    private double smis;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public double getSmis() {
        return smis;
    }

    public void setSmis(double smis) {
        this.smis = smis;
    }

    public double getPmis() {
        return pmis;
    }

    public void setPmis(double pmis) {
        this.pmis = pmis;
    }
}
