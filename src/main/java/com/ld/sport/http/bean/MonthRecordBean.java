/*
 * Carries three string statistics (a rate, a total count and a month count), each stored exactly
 * as set with no conversion.
 */
package com.ld.sport.http.bean;

public class MonthRecordBean {
    /**
     * The fields start with capitals, but the accessors keep standard names such as getRate and
     * setRate.
     */
    private String Rate;
    private String TotalCount;
    private String MonthCount;

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getMonthCount() {
        return MonthCount;
    }

    public void setMonthCount(String monthCount) {
        MonthCount = monthCount;
    }
}
