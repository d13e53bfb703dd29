/*
 * Plain holder mixing int, long and String fields with a nested OpEntity, each exposed through an
 * unchecked getter and setter.
 */
package com.ld.sport.http.bean.fb;

import com.ld.sport.http.bean.OpEntity;

/**
 * 盘口赔率参数
 */
public class BmsBean {
    /**
     * The int and long fields default to 0 when unset, while the String fields and op default to
     * null. A caller therefore cannot tell an unset number from an explicit 0.
     */
    private int ip;
    private int omid;
    private String re;
    private int ss;
    private String au;
    /**
     * smin and smax are Strings, so any range check on them requires parsing first, and nothing
     * here enforces an order between them.
     */
    private String smin;
    private String smax;
    private OpEntity op;
    private long mid;

    public int getIp() {
        return ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public int getOmid() {
        return omid;
    }

    public void setOmid(int omid) {
        this.omid = omid;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getSmin() {
        return smin;
    }

    public void setSmin(String smin) {
        this.smin = smin;
    }

    public String getSmax() {
        return smax;
    }

    public void setSmax(String smax) {
        this.smax = smax;
    }

    public OpEntity getOp() {
        return op;
    }

    public void setOp(OpEntity op) {
        this.op = op;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }
}
