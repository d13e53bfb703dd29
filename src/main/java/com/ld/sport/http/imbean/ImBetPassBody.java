/*
 * Maps a JSON object for Gson, where @SerializedName ties each private field to a capitalised key
 * and plain getters and setters surround the fields. The top level holds a token, member and
 * language codes, a client IP, a wager type, a combo-odds flag, wager id strings and two lists of
 * nested beans. WagerSelectionInfosBean carries one selection's ids, odds, handicap and scores,
 * and ComboSelectionsBean pairs a combo selection number with a stake. No method checks or links
 * the fields, so any field a caller never sets stays null or zero.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImBetPassBody {


    /**
     * Gson reads and writes these fields directly by reflection; the getters and setters are used
     * only by Java callers.
     */
    @SerializedName("Token")
    private String token;
    @SerializedName("MemberCode")
    private String memberCode;
    @SerializedName("LanguageCode")
    private String languageCode;
    @SerializedName("CustomerIP")
    private String customerIP;
    /**
     * Boxed, so an unset value stays null, and Gson leaves null fields out of its output unless
     * the Gson instance enables serializeNulls.
     */
    @SerializedName("WagerType")
    private Integer wagerType;
    /**
     * Boolean rather than boolean, so getIsComboAcceptAnyOdds can return null, and unboxing it
     * directly, as in an if test, throws NullPointerException when it was never set.
     */
    @SerializedName("IsComboAcceptAnyOdds")
    private Boolean isComboAcceptAnyOdds;

    public String getCustomerIP() {
        return customerIP;
    }

    public void setCustomerIP(String customerIP) {
        this.customerIP = customerIP;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this body.
     */
    public List<String> getWagerIds() {
        return wagerIds;
    }

    public void setWagerIds(List<String> wagerIds) {
        this.wagerIds = wagerIds;
    }

    /**
     * Declared after its accessors, which Java allows; Gson still maps it to the WagerIds key.
     */
    @SerializedName("WagerIds")
    private List<String> wagerIds;

    public Integer getWagerType() {
        return wagerType;
    }

    public void setWagerType(Integer wagerType) {
        this.wagerType = wagerType;
    }

    public Boolean getIsComboAcceptAnyOdds() {
        return isComboAcceptAnyOdds;
    }

    public void setIsComboAcceptAnyOdds(Boolean isComboAcceptAnyOdds) {
        this.isComboAcceptAnyOdds = isComboAcceptAnyOdds;
    }

    /**
     * Each element becomes a nested object under WagerSelectionInfos; an empty list is written as
     * [], while a null list is omitted by default.
     */
    @SerializedName("WagerSelectionInfos")
    private List<WagerSelectionInfosBean> wagerSelectionInfos;
    @SerializedName("ComboSelections")
    private List<ComboSelectionsBean> comboSelections;

    public List<WagerSelectionInfosBean> getWagerSelectionInfos() {
        return wagerSelectionInfos;
    }

    public void setWagerSelectionInfos(List<WagerSelectionInfosBean> wagerSelectionInfos) {
        this.wagerSelectionInfos = wagerSelectionInfos;
    }

    public List<ComboSelectionsBean> getComboSelections() {
        return comboSelections;
    }

    public void setComboSelections(List<ComboSelectionsBean> comboSelections) {
        this.comboSelections = comboSelections;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }



    /**
     * Most ids here are boxed and may be null, but handicap, eventId and marketlineId are
     * primitives, so they default to 0 and are always serialized even when never set.
     */
    public static class WagerSelectionInfosBean {
        /**
         * BetTypeId : 1107
         * BetTypeSelectionId : 2364635
         * OutrightTeamId :
         * OddsType : 1
         * Handicap : 0.0
         * Odds : 0.76
         * HomeScore : 3
         * AwayScore : 1
         * EventId : 26971040
         * SportId : 1
         * Market : 1
         * Season : 0
         * MatchDay : 0
         * Specifiers : null
         */

        @SerializedName("BetTypeId")
        private Integer betTypeId;
        @SerializedName("BetTypeSelectionId")
        private Integer betTypeSelectionId;
        @SerializedName("OutrightTeamId")
        private String outrightTeamId;
        @SerializedName("OddsType")
        private Integer oddsType;
        /**
         * A float, unlike odds, which is kept as the exact text it was given.
         */
        @SerializedName("Handicap")
        private float handicap;
        /**
         * Held as a String, so text such as "0.76" passes through unchanged; any arithmetic needs
         * the caller to parse it first.
         */
        @SerializedName("Odds")
        private String odds;
        @SerializedName("HomeScore")
        private String homeScore;
        @SerializedName("AwayScore")
        private String awayScore;
        /**
         * Primitive long: an unset eventId is written as 0 rather than omitted.
         */
        @SerializedName("EventId")
        private long eventId;
        @SerializedName("SportId")
        private Integer sportId;
        @SerializedName("Market")
        private Integer market;
        @SerializedName("Season")
        private Integer season;
        @SerializedName("MatchDay")
        private Integer matchDay;
        /**
         * Typed as Object, so when reading, Gson builds generic values such as maps, lists,
         * strings or doubles, and when writing, it uses the runtime class of the stored value.
         */
        @SerializedName("Specifiers")
        private Object specifiers;
        @SerializedName("MarketlineId")
        private long marketlineId;
        /**
         * Boxed, unlike marketlineId, so it can be null and is then left out of Gson output.
         */
        @SerializedName("WagerSelectionId")
        private Long wagerSelectionId;

        public Long getWagerSelectionId() {
            return wagerSelectionId;
        }

        public void setWagerSelectionId(Long wagerSelectionId) {
            this.wagerSelectionId = wagerSelectionId;
        }

        public long getMarketlineId() {
            return marketlineId;
        }

        public void setMarketlineId(long marketlineId) {
            this.marketlineId = marketlineId;
        }

        public Integer getBetTypeId() {
            return betTypeId;
        }

        public void setBetTypeId(Integer betTypeId) {
            this.betTypeId = betTypeId;
        }

        public Integer getBetTypeSelectionId() {
            return betTypeSelectionId;
        }

        public void setBetTypeSelectionId(Integer betTypeSelectionId) {
            this.betTypeSelectionId = betTypeSelectionId;
        }

        public String getOutrightTeamId() {
            return outrightTeamId;
        }

        public void setOutrightTeamId(String outrightTeamId) {
            this.outrightTeamId = outrightTeamId;
        }

        public Integer getOddsType() {
            return oddsType;
        }

        public void setOddsType(Integer oddsType) {
            this.oddsType = oddsType;
        }

        public float getHandicap() {
            return handicap;
        }

        public void setHandicap(float handicap) {
            this.handicap = handicap;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public String getAwayScore() {
            return awayScore;
        }

        public void setAwayScore(String awayScore) {
            this.awayScore = awayScore;
        }

        public long getEventId() {
            return eventId;
        }

        public void setEventId(long eventId) {
            this.eventId = eventId;
        }

        public Integer getSportId() {
            return sportId;
        }

        public void setSportId(Integer sportId) {
            this.sportId = sportId;
        }

        public Integer getMarket() {
            return market;
        }

        public void setMarket(Integer market) {
            this.market = market;
        }

        public Integer getSeason() {
            return season;
        }

        public void setSeason(Integer season) {
            this.season = season;
        }

        public Integer getMatchDay() {
            return matchDay;
        }

        public void setMatchDay(Integer matchDay) {
            this.matchDay = matchDay;
        }

        public Object getSpecifiers() {
            return specifiers;
        }

        public void setSpecifiers(Object specifiers) {
            this.specifiers = specifiers;
        }
    }

    public static class ComboSelectionsBean {
        /**
         * ComboSelection : 1
         * StakeAmount : 1.1
         */

        @SerializedName("ComboSelection")
        private Integer comboSelection;
        /**
         * Kept as a String, so "1.1" stays exactly "1.1" rather than becoming a binary
         * floating-point value.
         */
        @SerializedName("StakeAmount")
        private String stakeAmount;

        public Integer getComboSelection() {
            return comboSelection;
        }

        public void setComboSelection(Integer comboSelection) {
            this.comboSelection = comboSelection;
        }

        public String getStakeAmount() {
            return stakeAmount;
        }

        public void setStakeAmount(String stakeAmount) {
            this.stakeAmount = stakeAmount;
        }
    }
}
