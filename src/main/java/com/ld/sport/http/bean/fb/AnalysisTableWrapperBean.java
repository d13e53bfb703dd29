/*
 * Pairs season and stage identifiers, an event name and a season label with the table data for
 * that season. One object thus carries both the context and the home, away and all rows.
 */
package com.ld.sport.http.bean.fb;

public class AnalysisTableWrapperBean {

    private String season_id;
    private String season;
    private String event_name;
    private String stage_id;
    /**
     * Holds the nested row lists; it is null until set, and getData returns the stored reference
     * itself.
     */
    private AnalysisTableDataBean data;

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public AnalysisTableDataBean getData() {
        return data;
    }

    public void setData(AnalysisTableDataBean data) {
        this.data = data;
    }
}
