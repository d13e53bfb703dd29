/*
 * Holds five string fields, each with a plain getter and setter and no checks, so every value
 * starts null and reads back exactly as last set.
 */
package com.ld.sport.http.bean;

public class VsEntity {

    private String web;
    /**
     * The four m3u8/flv fields form SD and HD pairs alongside web; the class neither picks between
     * them nor falls back when one is null.
     */
    private String m3u8SD;
    private String m3u8HD;
    private String flvSD;
    private String flvHD;

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getM3u8SD() {
        return m3u8SD;
    }

    public void setM3u8SD(String m3u8SD) {
        this.m3u8SD = m3u8SD;
    }

    public String getM3u8HD() {
        return m3u8HD;
    }

    public void setM3u8HD(String m3u8HD) {
        this.m3u8HD = m3u8HD;
    }

    public String getFlvSD() {
        return flvSD;
    }

    public void setFlvSD(String flvSD) {
        this.flvSD = flvSD;
    }

    public String getFlvHD() {
        return flvHD;
    }

    public void setFlvHD(String flvHD) {
        this.flvHD = flvHD;
    }
}
