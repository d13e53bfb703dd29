/*
 * Holds a name and home and away data strings in capitalised fields. setAwayData returns the value
 * it stores, so it can be used inside an expression, while the other two setters return nothing.
 */
package com.ld.sport.http.bean.fb;

public class FbLiveBean {
    private String Name;

    private String AwayData;

    private String HomeData;

    public String getHomeData() {
        return HomeData;
    }

    public void setHomeData(String homeData) {
        HomeData = homeData;
    }

    public String getAwayData() {
        return AwayData;
    }

    public String setAwayData(String awayData) {
        AwayData = awayData;
        return awayData;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
