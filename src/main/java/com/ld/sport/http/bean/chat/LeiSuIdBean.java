/*
 * Holds two string identifiers, leisuId and seasonId. Each stays null until its setter runs, and
 * neither value is validated or converted.
 */
package com.ld.sport.http.bean.chat;

public class LeiSuIdBean {
    private String leisuId;
    private String seasonId;

    public String getLeisuId() {
        return leisuId;
    }

    public void setLeisuId(String leisuId) {
        this.leisuId = leisuId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
