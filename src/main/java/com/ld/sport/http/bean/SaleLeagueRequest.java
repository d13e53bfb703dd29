package com.ld.sport.http.bean;

/**
 * Body of the FB statistics request.
 */
public class SaleLeagueRequest {
    private String languageType;

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
