package com.ld.sport.http.bean;

/**
 * A team of a match: name (na) and logo URL (lurl).
 */
public class TsEntity {
    private String na;
    private String lurl;

    public String getNa() {
        return na;
    }

    public String getLurl() {
        return lurl;
    }
}
