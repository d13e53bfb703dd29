/*
 * Bundles bet parameters set once by the constructor; only currencyType can change later, through
 * its setter, and the other four fields have no getters.
 */
package com.ld.sport.http.bean.blockchain;

public class BtcBetBody {

    String currencyType;
    String betType;
    double betAmount;
    String usdtType;
    String periodType;

    /**
     * currencyType is not a constructor argument, so it stays null until setCurrencyType is
     * called.
     */
    public BtcBetBody(String betType, double betAmount, String usdtType, String periodType) {
        this.betType = betType;
        this.betAmount = betAmount;
        this.usdtType = usdtType;
        this.periodType = periodType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
