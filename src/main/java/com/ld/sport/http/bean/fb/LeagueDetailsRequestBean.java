/*
 * Carries two request values, languageType and matchId, both as Strings that are stored and
 * returned unchanged with no validation, matching the sample in the comment below. Both read null
 * until set.
 */
package com.ld.sport.http.bean.fb;

public class LeagueDetailsRequestBean {

    /**
     * languageType : CMN
     * matchId : 3036304
     */

    private String languageType;
    private String matchId;

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
