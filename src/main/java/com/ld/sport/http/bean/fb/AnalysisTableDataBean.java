/*
 * Groups three lists of table rows under home, away and all. Each list is stored and returned as
 * given, so a list that was never set stays null and callers must check before iterating.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class AnalysisTableDataBean {

    private List<AnalysisTableDataDetailsBean> home;
    private List<AnalysisTableDataDetailsBean> away;
    private List<AnalysisTableDataDetailsBean> all;

    public List<AnalysisTableDataDetailsBean> getHome() {
        return home;
    }

    public void setHome(List<AnalysisTableDataDetailsBean> home) {
        this.home = home;
    }

    public List<AnalysisTableDataDetailsBean> getAway() {
        return away;
    }

    public void setAway(List<AnalysisTableDataDetailsBean> away) {
        this.away = away;
    }

    public List<AnalysisTableDataDetailsBean> getAll() {
        return all;
    }

    public void setAll(List<AnalysisTableDataDetailsBean> all) {
        this.all = all;
    }
}
