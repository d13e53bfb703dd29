/*
 * Holds home, vs and away tables as lists of rows whose cells are untyped Objects.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * 对战数据
 */
public class AnalysisHistoryBean {

    /**
     * Each cell keeps its runtime type, so callers must check it, for example with instanceof
     * Number, before casting.
     */
    private List<List<Object>> home;
    private List<List<Object>> vs;
    private List<List<Object>> away;

    public List<List<Object>> getHome() {
        return home;
    }

    public void setHome(List<List<Object>> home) {
        this.home = home;
    }

    public List<List<Object>> getVs() {
        return vs;
    }

    public void setVs(List<List<Object>> vs) {
        this.vs = vs;
    }

    public List<List<Object>> getAway() {
        return away;
    }

    public void setAway(List<List<Object>> away) {
        this.away = away;
    }


}
