/*
 * Holds three string values, GMT, TimeZone and zone, each with a plain getter and setter; nothing
 * is computed or checked, and unset fields read as null.
 */
package com.ld.sport.http.bean;

public class TimeZoneBean {

    private String GMT;
    private String TimeZone;
    private String zone;

    public String getGMT() {
        return GMT;
    }

    public void setGMT(String GMT) {
        this.GMT = GMT;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String TimeZone) {
        this.TimeZone = TimeZone;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
