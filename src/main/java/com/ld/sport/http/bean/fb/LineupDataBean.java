/*
 * Groups a match's lineup data: home and away player lists, an injury list for each side, the
 * incidents list of IncidentsBean, raw player entries, numeric stats rows and the two formations.
 * Every getter returns the stored reference itself, so changing a returned list changes this bean.
 * Every list stays null until set, unlike the empty [] arrays in the sample.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class LineupDataBean {

    /**
     * away_injured : []
     * home_injured : []
     * away : []
     * incidents : []
     * players : []
     * stats : []
     * id : 3071096
     * away_formation : null
     * home_formation : null
     * confirmed : 0
     */

    private int id;
    /**
     * Formations are Strings that may be null, as in the sample, so callers must check them before
     * splitting or comparing.
     */
    private String away_formation;
    private String home_formation;
    /**
     * confirmed is an int, and both the sample and an unset bean give 0, so the two cases can't be
     * told apart.
     */
    private int confirmed;
    private List<InjuryBean> away_injured;
    private List<InjuryBean> home_injured;
    private List<PlayerLineupBean> away;
    private List<PlayerLineupBean> home;
    private List<IncidentsBean> incidents;
    /**
     * players has element type Object, so entries carry no compile-time shape and each use needs a
     * cast or a type check.
     */
    private List<Object> players;
    /**
     * stats is a list of rows of Double. Boxed elements may be null, and auto-unboxing a null
     * Double to double throws NullPointerException.
     */
    private List<List<Double>> stats;


    public List<InjuryBean> getAway_injured() {
        return away_injured;
    }

    public void setAway_injured(List<InjuryBean> away_injured) {
        this.away_injured = away_injured;
    }

    public List<InjuryBean> getHome_injured() {
        return home_injured;
    }

    public void setHome_injured(List<InjuryBean> home_injured) {
        this.home_injured = home_injured;
    }

    public List<IncidentsBean> getIncidents() {
        return incidents;
    }

    public void setIncidents(List<IncidentsBean> incidents) {
        this.incidents = incidents;
    }

    public List<Object> getPlayers() {
        return players;
    }

    public void setPlayers(List<Object> players) {
        this.players = players;
    }

    public List<List<Double>> getStats() {
        return stats;
    }

    public void setStats(List<List<Double>> stats) {
        this.stats = stats;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PlayerLineupBean> getAway() {
        return away;
    }

    public void setAway(List<PlayerLineupBean> away) {
        this.away = away;
    }

    public List<PlayerLineupBean> getHome() {
        return home;
    }

    public void setHome(List<PlayerLineupBean> home) {
        this.home = home;
    }

    public String getAway_formation() {
        return away_formation;
    }

    public void setAway_formation(String away_formation) {
        this.away_formation = away_formation;
    }

    public String getHome_formation() {
        return home_formation;
    }

    public void setHome_formation(String home_formation) {
        this.home_formation = home_formation;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

}
