/*
 * Bundles the sections of one match analysis: future fixtures, result and history, goal
 * distribution, team and event maps, the standings table, injuries and a list of untyped info.
 * Every section is an independent field set and read through plain accessors, so any of them may
 * be null when it was not supplied.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;
import java.util.Map;

public class AnalysisWrapperPropertiesBean {

    private AnalysisFutureBean future;
    /**
     * events, teams and matchevents share the String key and AnalysisMatcheventsBean value types
     * but are kept as three separate maps, so filling one does not fill the others.
     */
    private Map<String, AnalysisMatcheventsBean> events;
    /**
     * result and history are both AnalysisHistoryBean but are held in separate fields that are set
     * independently.
     */
    private AnalysisHistoryBean result;
    /**
     * Two-level map: the outer String key leads to an inner map, whose String key leads to an
     * AnalysisGoalBasicBean. Both levels are returned exactly as stored.
     */
    private Map<String, Map<String, AnalysisGoalBasicBean>> goal_distribution;
    private Map<String, AnalysisMatcheventsBean> teams;
    private Map<String, AnalysisMatcheventsBean> matchevents;
    private AnalysisTableWrapperBean table;
    private AnalysisHistoryBean history;
    private AnalysisInjuryWrapperBean injury;
    /**
     * Elements are typed only as Object, so callers must check each element's runtime type before
     * casting.
     */
    private List<Object> info;

    public AnalysisFutureBean getFuture() {
        return future;
    }

    public void setFuture(AnalysisFutureBean future) {
        this.future = future;
    }

    public Map<String, AnalysisMatcheventsBean> getEvents() {
        return events;
    }

    public void setEvents(Map<String, AnalysisMatcheventsBean> events) {
        this.events = events;
    }

    public AnalysisHistoryBean getResult() {
        return result;
    }

    public void setResult(AnalysisHistoryBean result) {
        this.result = result;
    }

    public Map<String, Map<String, AnalysisGoalBasicBean>> getGoal_distribution() {
        return goal_distribution;
    }

    public void setGoal_distribution(Map<String, Map<String, AnalysisGoalBasicBean>> goal_distribution) {
        this.goal_distribution = goal_distribution;
    }

    public Map<String, AnalysisMatcheventsBean> getTeams() {
        return teams;
    }

    public void setTeams(Map<String, AnalysisMatcheventsBean> teams) {
        this.teams = teams;
    }

    public Map<String, AnalysisMatcheventsBean> getMatchevents() {
        return matchevents;
    }

    public void setMatchevents(Map<String, AnalysisMatcheventsBean> matchevents) {
        this.matchevents = matchevents;
    }

    public AnalysisTableWrapperBean getTable() {
        return table;
    }

    public void setTable(AnalysisTableWrapperBean table) {
        this.table = table;
    }

    public AnalysisHistoryBean getHistory() {
        return history;
    }

    public void setHistory(AnalysisHistoryBean history) {
        this.history = history;
    }

    public AnalysisInjuryWrapperBean getInjury() {
        return injury;
    }

    public void setInjury(AnalysisInjuryWrapperBean injury) {
        this.injury = injury;
    }

    public List<Object> getInfo() {
        return info;
    }

    public void setInfo(List<Object> info) {
        this.info = info;
    }

}
