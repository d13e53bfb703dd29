/*
 * Holds one statistic as a home value, an away value and an int type code. In the sample, type 36
 * has home 0 and away 0. All three read 0 when unset, so an unset bean looks the same as a real
 * all-zero row.
 */
package com.ld.sport.http.bean.fb;

public class MatchStatisticsBean {


    /**
     * home : 0
     * away : 0
     * type : 36
     */

    private int home;
    private int away;
    private int type;

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAway() {
        return away;
    }

    public void setAway(int away) {
        this.away = away;
    }
}
