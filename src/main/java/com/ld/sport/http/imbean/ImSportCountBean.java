/*
 * Maps a JSON summary for Gson using public fields with @SerializedName and no accessors, so
 * callers read and write the fields directly. Besides the sport name and id, totals, an order
 * number and flags, it nests a list of CompetitionListBean entries with per-competition counts and
 * two order numbers. It also nests a list of EventGroupTypesBean entries with per-group counts.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImSportCountBean {


    @SerializedName("SportName")
    public String sportName;
    @SerializedName("SportId")
    public Integer sportId;
    /**
     * Every count is a boxed Integer, so a key missing from the JSON leaves null, and adding
     * counts without a null check throws NullPointerException on unboxing.
     */
    @SerializedName("Count")
    public Integer count;
    @SerializedName("RBTotalCount")
    public Integer rBTotalCount;
    @SerializedName("EarlyFECount")
    public Integer earlyFECount;
    @SerializedName("TodayFECount")
    public Integer todayFECount;
    @SerializedName("RBFECount")
    public Integer rBFECount;
    @SerializedName("ORCount")
    public Integer oRCount;
    @SerializedName("IsCombo")
    public Boolean isCombo;
    @SerializedName("OrderNumber")
    public Integer orderNumber;
    @SerializedName("IsHasLive")
    public Boolean isHasLive;
    @SerializedName("CompetitionList")
    public List<CompetitionListBean> competitionList;
    /**
     * The element type is left open, so Gson fills this list with generic values such as maps,
     * lists, strings or doubles; no bean describes its entries.
     */
    @SerializedName("ProgrammeList")
    public List<?> programmeList;
    @SerializedName("EventGroupTypes")
    public List<EventGroupTypesBean> eventGroupTypes;


    /**
     * CompetitionName : World Cup 2022 ~ Specials
     * CompetitionID : 1537
     * Count : 1
     * RBCount : 0
     * EarlyFECount : 0
     * TodayFECount : 0
     * RBFECount : 0
     * ORCount : 1
     * PMOrderNumber : 14
     * RBOrderNumber : 1
     * IsHasLive : false
     */

    public static class CompetitionListBean {
        @SerializedName("CompetitionName")
        public String competitionName;
        @SerializedName("CompetitionID")
        public Integer competitionID;
        @SerializedName("Count")
        public Integer count;
        @SerializedName("RBCount")
        public Integer rBCount;
        @SerializedName("EarlyFECount")
        public Integer earlyFECount;
        @SerializedName("TodayFECount")
        public Integer todayFECount;
        @SerializedName("RBFECount")
        public Integer rBFECount;
        @SerializedName("ORCount")
        public Integer oRCount;
        @SerializedName("PMOrderNumber")
        public Integer pMOrderNumber;
        @SerializedName("RBOrderNumber")
        public Integer rBOrderNumber;
        @SerializedName("IsHasLive")
        public Boolean isHasLive;


    }

    /**
     * Same flat public-field layout as CompetitionListBean, keyed by an event group type id
     * instead of a competition id, and without the name or order numbers.
     */
    public static class EventGroupTypesBean {

        @SerializedName("EventGroupTypeId")
        public Integer eventGroupTypeId;
        @SerializedName("Count")
        public Integer count;
        @SerializedName("EarlyFECount")
        public Integer earlyFECount;
        @SerializedName("TodayFECount")
        public Integer todayFECount;
        @SerializedName("RBFECount")
        public Integer rBFECount;
        @SerializedName("ORCount")
        public Integer oRCount;
        @SerializedName("IsHasLive")
        public Boolean isHasLive;
    }
}
