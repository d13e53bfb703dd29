/*
 * Request body with two strings, a language type and a match id; because FBMatchResultListBean.id
 * is an int, that id has to be turned into text before setMatchId.
 */
package com.ld.sport.http.bean.fb;

public class FBOrderMatchResultBody {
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
