/*
 * One row of a standings table in which every figure, including the team id, position and points,
 * is held as a String. Callers that do arithmetic on these values, or sort by them, must parse
 * them first.
 */
package com.ld.sport.http.bean.fb;

public class AnalysisTableDataDetailsBean {

    /**
     * No field is validated or converted: each keeps the raw text it was set with, and any field
     * that was never set reads back as null.
     */
    private String goals;
    private String pts;
    private String played;
    /**
     * Underscore names such as away_goals and team_id carry through to getAway_goals and
     * getTeam_id. A mapping done by JavaBeans property name therefore sees them with the
     * underscore.
     */
    private String away_goals;
    private String drawn;
    private String team_id;
    private String position;
    private String diff;
    private String won;
    private String against;
    private String lost;

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getAway_goals() {
        return away_goals;
    }

    public void setAway_goals(String away_goals) {
        this.away_goals = away_goals;
    }

    public String getDrawn() {
        return drawn;
    }

    public void setDrawn(String drawn) {
        this.drawn = drawn;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getAgainst() {
        return against;
    }

    public void setAgainst(String against) {
        this.against = against;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }
}
