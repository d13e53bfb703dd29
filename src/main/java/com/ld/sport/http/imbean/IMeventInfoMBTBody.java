/*
 * Carries the parameters of an event-info request as a plain object with a getter and setter per
 * field and no logic. The fields have no @SerializedName, so a reflection-based serializer such as
 * Gson writes each one under its own field name. That is why most keys are capitalised while page
 * and pagecount are lower case. All fields except EventTypeId are reference types that stay null
 * until set.
 */
package com.ld.sport.http.imbean;

import java.util.List;

public class IMeventInfoMBTBody {

    /**
     * EventId is a single String while EventIds below is a List<Long>, and CompetitionIds and
     * CompetitionId are both integer lists. Nothing here relates or validates these pairs, so
     * callers choose which to fill.
     */
    private String EventId;
    private List<Integer> CompetitionIds;
    private String EventGroupTypeId;
    private Boolean IncludeGroupEvents;
    private List<Integer> CompetitionId;
    private String StartDate;
    private String EndDate;
    /**
     * Primitive int, so it is 0 until set and can never be null, and Gson would always write it
     * even when no caller set it.
     */
    private int EventTypeId;
    private String SportId;
    /**
     * Paging values are strings, so a page number 1 is stored as "1"; a numeric page must be
     * converted before it is set.
     */
    private String page;
    private String pagecount;
    private Integer Market;
    private String LanguageCode;
    private String OddsType;
    private List<Integer> BetTypeIds;
    private List<Long> EventIds;
    private Boolean IsCombo;
    private String EventDate;
    private String OrderBy;

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public List<Integer> getCompetitionIds() {
        return CompetitionIds;
    }

    public void setCompetitionIds(List<Integer> competitionIds) {
        CompetitionIds = competitionIds;
    }

    public String getEventGroupTypeId() {
        return EventGroupTypeId;
    }

    public void setEventGroupTypeId(String eventGroupTypeId) {
        EventGroupTypeId = eventGroupTypeId;
    }

    public Boolean getIncludeGroupEvents() {
        return IncludeGroupEvents;
    }

    public void setIncludeGroupEvents(Boolean includeGroupEvents) {
        IncludeGroupEvents = includeGroupEvents;
    }

    public List<Integer> getCompetitionId() {
        return CompetitionId;
    }

    public void setCompetitionId(List<Integer> competitionId) {
        CompetitionId = competitionId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getEventTypeId() {
        return EventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        EventTypeId = eventTypeId;
    }

    public String getSportId() {
        return SportId;
    }

    public void setSportId(String sportId) {
        SportId = sportId;
    }

    public Integer getMarket() {
        return Market;
    }

    public void setMarket(Integer market) {
        Market = market;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getOddsType() {
        return OddsType;
    }

    public void setOddsType(String oddsType) {
        OddsType = oddsType;
    }

    public List<Integer> getBetTypeIds() {
        return BetTypeIds;
    }

    public void setBetTypeIds(List<Integer> betTypeIds) {
        BetTypeIds = betTypeIds;
    }

    public List<Long> getEventIds() {
        return EventIds;
    }

    public void setEventIds(List<Long> eventIds) {
        EventIds = eventIds;
    }

    /**
     * A Boolean getter named isCombo paired with setter setCombo; it returns the boxed IsCombo
     * field as is, so it can return null.
     */
    public Boolean isCombo() {
        return IsCombo;
    }

    public void setCombo(Boolean combo) {
        IsCombo = combo;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public String getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }
}
