/*
 * Holds a maintenance status string and start and end strings, all three passed to the only
 * constructor and readable or replaceable through getters and setters.
 */
package com.ld.sport.http.eventbus;

public class FBSystemMaintaimMessageBus {

    private boolean isSystem;

    /**
     * Kept as a String, so a check against the flag is a text comparison, not a numeric one; the
     * constructor stores whatever it is given, null included.
     */
    private String isUsdtDefend;//0正常 1维护中
    /**
     * Start and end are plain strings with no format checked here; any parsing is left to the
     * receiver.
     */
    private String usdtDefendStart;
    private String usdtDefendEnd;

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
    public FBSystemMaintaimMessageBus(String isUsdtDefend, String usdtDefendStart, String usdtDefendEnd){
        this.isUsdtDefend = isUsdtDefend;
        this.usdtDefendStart = usdtDefendStart;
        this.usdtDefendEnd = usdtDefendEnd;
    }

}
