/*
 * Carries paging and filter values set by one of two constructors. The two-argument form leaves
 * page and pageCount null, and currencyType is set only through its setter.
 */
package com.ld.sport.http.bean.blockchain;

public class BtcMyTransactionBody {

    String currencyType;
    String page;
    String pageCount;
    String usdtType;
    String periodType;

    /**
     * The time argument is stored in periodType.
     */
    public BtcMyTransactionBody(String page, String pageCount, String usdtType, String time) {
        this.page = page;
        this.pageCount = pageCount;
        this.usdtType = usdtType;
        this.periodType = time;
    }

    public BtcMyTransactionBody(String usdtType, String time) {
        this.usdtType = usdtType;
        this.periodType = time;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
