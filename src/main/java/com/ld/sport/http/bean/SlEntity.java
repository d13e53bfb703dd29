package com.ld.sport.http.bean;

import java.util.List;

/**
 * Holds the strings tc, des and ty and a nested list of SslEntity values, with a getter and setter
 * for each and no other logic.
 */
public class SlEntity {

    private String tc;
    private String des;
    private String ty;
    /**
     * Stays null until setSsl runs; nothing here creates an empty list.
     */
    private List<SslEntity> ssl;

    public List<SslEntity> getSsl() {
        return ssl;
    }

    public void setSsl(List<SslEntity> ssl) {
        this.ssl = ssl;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }
}
