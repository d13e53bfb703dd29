/*
 * Holds a maintenance status string with start and end strings; unlike the FB message it also has
 * a no-argument constructor, which leaves all three null until set.
 */
package com.ld.sport.http.eventbus;

public class IMSystemMaintaimMessageBus {

    /**
     * A String, so checks against it compare text; the constructor stores whatever is passed, null
     * included.
     */
    private String isUsdtDefend;//0正常 1维护中
    private String usdtDefendStart;
    private String usdtDefendEnd;
    public IMSystemMaintaimMessageBus(){
    }

    public IMSystemMaintaimMessageBus(String isUsdtDefend, String usdtDefendStart, String usdtDefendEnd){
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
