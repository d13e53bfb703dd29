/*
 * Holds three strings, isUsdtDefend, usdtDefendStart and usdtDefendEnd, which the constructor sets
 * together and each setter can replace. Values are stored as given, with no parsing or checks, so
 * the start and end strings keep whatever format the caller passed, and isUsdtDefend is a string,
 * not a boolean.
 */
package com.ld.sport.http.bean.blockchain;

public class UsdtSystemMaintaimMessageBus {
    private String isUsdtDefend;
    private String usdtDefendStart;
    private String usdtDefendEnd;

    public UsdtSystemMaintaimMessageBus(String isUsdtDefend, String usdtDefendStart, String usdtDefendEnd) {
        this.isUsdtDefend = isUsdtDefend;
        this.usdtDefendStart = usdtDefendStart;
        this.usdtDefendEnd = usdtDefendEnd;
    }

    public String getIsUsdtDefend() {
        return isUsdtDefend;
    }

    public void setIsUsdtDefend(String isUsdtDefend) {
        this.isUsdtDefend = isUsdtDefend;
    }

    public String getUsdtDefendStart() {
        return usdtDefendStart;
    }

    public void setUsdtDefendStart(String usdtDefendStart) {
        this.usdtDefendStart = usdtDefendStart;
    }

    public String getUsdtDefendEnd() {
        return usdtDefendEnd;
    }

    public void setUsdtDefendEnd(String usdtDefendEnd) {
        this.usdtDefendEnd = usdtDefendEnd;
    }
}
