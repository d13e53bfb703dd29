/*
 * One entry of RecordsBean's rcool list: a String id, a long ct, two doubles and an int status,
 * with plain accessors and no checks. It has the same fields as RecordsBean.CrlBean but is its own
 * class, so values are copied between them field by field.
 */
package com.ld.sport.http.bean.fb;

public class FBOrderRcoolBean {
    private String id; // 注单id

    private long ct; // 派奖时间

    private double cst; // 有效投注金额

    private double cops; // 串串注赔率

    private int st; // 注单滚球状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public double getCst() {
        return cst;
    }

    public void setCst(double cst) {
        this.cst = cst;
    }

    public double getCops() {
        return cops;
    }

    public void setCops(double cops) {
        this.cops = cops;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }
}
