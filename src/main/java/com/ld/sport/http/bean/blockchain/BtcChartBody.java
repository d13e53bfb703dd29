/*
 * Holds usdtType and periodType from its only constructor; resolution is never assigned here, so
 * it stays null.
 */
package com.ld.sport.http.bean.blockchain;

public class BtcChartBody {

    private String resolution;
    private String usdtType;
    private String periodType;

    public BtcChartBody(String usdtType, String periodType) {
        this.usdtType = usdtType;
        this.periodType = periodType;
    }
}
