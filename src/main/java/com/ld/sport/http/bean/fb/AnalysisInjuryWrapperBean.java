/*
 * Holds two lists of injury entries, one for the home side and one for the away side. Each list is
 * stored and returned through plain accessors with no checks.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class AnalysisInjuryWrapperBean {

    private List<AnalysisInjuryBean> home;
    private List<AnalysisInjuryBean> away;

    public List<AnalysisInjuryBean> getHome() {
        return home;
    }

    public void setHome(List<AnalysisInjuryBean> home) {
        this.home = home;
    }

    public List<AnalysisInjuryBean> getAway() {
        return away;
    }

    public void setAway(List<AnalysisInjuryBean> away) {
        this.away = away;
    }

}
