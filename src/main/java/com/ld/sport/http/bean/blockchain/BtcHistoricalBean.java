/*
 * Holds four strings, betType, periodNo, startPrice and endPrice, with plain getters and setters.
 * Unlike BtcGameInfoBean.getEndPrice, getEndPrice here returns the stored text without rounding.
 */
package com.ld.sport.http.bean.blockchain;

public class BtcHistoricalBean {

    private String betType;
    /**
     * Prices stay as strings, so any numeric comparison needs the caller to parse them.
     */
    private String startPrice;
    private String periodNo;
    private String endPrice;

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }
}
