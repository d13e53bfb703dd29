/*
 * Groups the strings ht and tc with two nested lists, HlsEntity values in hls and SlEntity values
 * in sl, each SlEntity holding a further SslEntity list.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class StatisticalEntity {

    private String ht;
    private String tc;
    private List<HlsEntity> hls;
    /**
     * Null until setSl runs; no empty list is made here.
     */
    private List<SlEntity> sl;

    public List<HlsEntity> getHls() {
        return hls;
    }

    public void setHls(List<HlsEntity> hls) {
        this.hls = hls;
    }

    public String getHt() {
        return ht;
    }

    public void setHt(String ht) {
        this.ht = ht;
    }

    public List<SlEntity> getSl() {
        return sl;
    }

    public void setSl(List<SlEntity> sl) {
        this.sl = sl;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

}
