/*
 * Stores an id and four Strings, lt, lurl, na and mt, with a getter and setter for each. Only id
 * is public, so code can read or assign it directly as well as through getId and setId; both
 * routes reach the same field.
 */
package com.ld.sport.http.bean;

public class HlsEntity {
    public String id;
    private String lt;
    private String lurl;
    private String na;
    private String mt;

    public String getLurl() {
        return lurl;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
