/*
 * Serves several FB requests with one shape: each caller sets only the fields its request uses.
 * Every field is a reference type, so an unset field is null instead of 0 or false.
 */
package com.ld.sport.http.bean;

import java.util.List;

/**
 * Body of the FB match list, order and cash-out requests. Unset fields stay null, so Gson
 * leaves them out. Times are epoch milliseconds as strings.
 */
public class LeagueListRequest {
    private String sportId;
    private String type;
    /**
     * Paging fields are Integer, not int, so a request without paging leaves them null and out of
     * the body rather than sending 0.
     */
    private Integer current;
    private Integer size;
    /**
     * Boolean for the same reason; the accessors are getPC and setPC, but Gson names the JSON key
     * after the field, pC.
     */
    private Boolean pC;
    private String languageType;
    private String orderBy;
    /**
     * A single league id and a list of ids are separate keys; setting one never fills the other.
     */
    private String leagueId;
    private List<String> leagueIds;
    private List<String> matchIds;
    private List<String> orderIds;
    /**
     * Taking strings means a long time value has to be converted, for instance with
     * String.valueOf, before it is set.
     */
    private String beginTime;
    private String endTime;

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Boolean getPC() {
        return pC;
    }

    public void setPC(Boolean pC) {
        this.pC = pC;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public List<String> getLeagueIds() {
        return leagueIds;
    }

    /**
     * Stores the caller's list itself, not a copy, as setMatchIds and setOrderIds do, so later
     * changes to that list change what is sent.
     */
    public void setLeagueIds(List<String> leagueIds) {
        this.leagueIds = leagueIds;
    }

    public List<String> getMatchIds() {
        return matchIds;
    }

    public void setMatchIds(List<String> matchIds) {
        this.matchIds = matchIds;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
