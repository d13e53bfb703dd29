/*
 * Goal summary: a match count plus scored and conceded tables, each a list of integer lists.
 * Nothing here ties the table sizes to matches.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class AnalysisGoalBasicBean {

    private int matches;
    /**
     * Inner lists are separate objects with no enforced length, and their boxed elements may be
     * null.
     */
    private List<List<Integer>> scored;
    private List<List<Integer>> conceded;

    public int getMatches() {
        return matches;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public List<List<Integer>> getScored() {
        return scored;
    }

    public void setScored(List<List<Integer>> scored) {
        this.scored = scored;
    }

    public List<List<Integer>> getConceded() {
        return conceded;
    }

    public void setConceded(List<List<Integer>> conceded) {
        this.conceded = conceded;
    }
}
