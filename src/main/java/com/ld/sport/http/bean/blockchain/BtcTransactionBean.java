package com.ld.sport.http.bean.blockchain;

/**
 * One point of the price chart: price p at time t, or n when set (epoch milliseconds).
 */
public class BtcTransactionBean {
    private String p;
    private String t;
    private String n;

    public String getP() {
        return p;
    }

    public String getT() {
        return t;
    }

    public String getN() {
        return n;
    }
}
