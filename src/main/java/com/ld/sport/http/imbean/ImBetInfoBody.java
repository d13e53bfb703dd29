/*
 * Builds the JSON request body for a bet-information call from member code, token, language, odds
 * type, wager type and a list of selections, which Gson writes under the @SerializedName keys.
 * Callers fill it through setters and pass it to Gson, and each nested selection carries team,
 * competition and date strings alongside its ids. Under Gson's default settings, null reference
 * fields are left out of the output. Primitive fields are always written, as 0 if never set; these
 * are eventId, marketlineId, betTypeSelectionId, handicap and refId.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every top-level field is a reference type, so under Gson defaults an unset one is omitted from
 * the JSON rather than sent as 0 or an empty value.
 */
public class ImBetInfoBody  {

    @SerializedName("MemberCode")
    private String memberCode;
    @SerializedName("Token")
    private String token;
    @SerializedName("LanguageCode")
    private String languageCode;
    /**
     * oddsType and wagerType exist both here and on each selection; each is set separately, and
     * nothing in this class copies one into the other.
     */
    @SerializedName("OddsType")
    private Integer oddsType;
    @SerializedName("WagerType")
    private Integer wagerType;
    /**
     * Gson writes the list as a JSON array in list order; an empty list goes out as [], while null
     * omits the key under default settings.
     */
    @SerializedName("WagerSelectionInfos")
    private List<WagerSelectionInfosBean> wagerSelectionInfos;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public Integer getOddsType() {
        return oddsType;
    }

    public void setOddsType(Integer oddsType) {
        this.oddsType = oddsType;
    }

    public List<WagerSelectionInfosBean> getWagerSelectionInfos() {
        return wagerSelectionInfos;
    }

    public void setWagerSelectionInfos(List<WagerSelectionInfosBean> wagerSelectionInfos) {
        this.wagerSelectionInfos = wagerSelectionInfos;
    }

    public Integer getWagerType() {
        return wagerType;
    }

    public void setWagerType(Integer wagerType) {
        this.wagerType = wagerType;
    }

    /**
     * Differs in field types from ImBetInfoBean.WagerSelectionInfosBean: eventId is long, not
     * Integer; odds is String, not Double; handicap is float, not String; outrightTeamId is
     * String, not Integer. Copying a reply selection into a request therefore needs per-field
     * conversion, and passing a null Integer eventId to setEventId(long) throws
     * NullPointerException on unboxing.
     */
    public static class WagerSelectionInfosBean {

        @SerializedName("AwayScore")
        private Object awayScore;
        @SerializedName("HomeScore")
        private Object homeScore;
        @SerializedName("AwayTeam")
        private String awayTeam;
        @SerializedName("HomeTeam")
        private String homeTeam;
        /**
         * Primitive long, so an unset eventId is sent as 0; marketlineId below behaves the same
         * way.
         */
        @SerializedName("EventId")
        private long eventId;
        @SerializedName("RSportId")
        private Integer rSportId;
        @SerializedName("SportId")
        private Integer sportId;
        @SerializedName("BetTypeId")
        private Integer betTypeId;
        @SerializedName("BetTypeName")
        private String betTypeName;
        @SerializedName("MarketlineId")
        private long marketlineId;
        @SerializedName("BetTypeSelectionId")
        private int betTypeSelectionId;
        @SerializedName("Status")
        private Integer status;
        /**
         * Quarter-line values such as -0.25 or 1.75 are exact in a float, and an unset handicap is
         * sent as 0.
         */
        @SerializedName("Handicap")
        private float handicap;
        @SerializedName("HandBigName")
        private String handBigName;
        /**
         * Text here but a Double in the reply; String.valueOf(1.9) gives "1.9".
         */
        @SerializedName("Odds")
        private String odds;
        @SerializedName("Market")
        private Integer market;
        @SerializedName("Specifiers")
        private String specifiers;
        @SerializedName("EventDate")
        private String eventDate;
        @SerializedName("EventTime")
        private String eventTime;
        @SerializedName("CompetitionName")
        private String competitionName;

        private Integer oddChange;

        @SerializedName("IsLive")
        private Boolean isLive;
        @SerializedName("IsRB")
        private Boolean isRB;
        @SerializedName("WagerType")
        private Integer wagerType;
        @SerializedName("OddsType")
        private Integer oddsType;
        @SerializedName("SelectionName")
        private String selectionName;
        @SerializedName("MarketValue")
        private String marketValue;
        @SerializedName("IsLocked")
        private Boolean isLocked;
        @SerializedName("MarketlineStatusId")
        private Integer marketlineStatusId;

        /**
         * A null Boolean omits the key under Gson defaults, which is not the same as sending
         * false.
         */
        @SerializedName("ReturnNearestHandicap")
        private Boolean returnNearestHandicap;

        @SerializedName("WagerSelectionId")
        private Long wagerSelectionId;
        @SerializedName("RefId")
        private long refId;
        @SerializedName("PeriodId")
        private Integer periodId;
        /**
         * A String here but an Integer in the reply; String.valueOf on a null Integer yields the
         * text "null", and that text would then be sent.
         */
        @SerializedName("OutrightTeamId")
        private String outrightTeamId;
        @SerializedName("TradingType")
        private Integer tradingType;
        @SerializedName("SelectionId")
        private String selectionId;

        @SerializedName("IsComboAcceptAnyOdds")
        private Boolean isComboAcceptAnyOdds;
        /**
         * periodName, like isSupportCombo below, has no annotation, so it goes out under its Java
         * name whenever it is non-null.
         */
        private String periodName;
        @SerializedName("EventGroupId")
        private Integer eventGroupId;
        @SerializedName("EventGroupTypeId")
        private Integer eventGroupTypeId;
        @SerializedName("MarketLineLevel")
        private Integer marketLineLevel;
        private Boolean isSupportCombo;

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public Object getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(Object homeScore) {
            this.homeScore = homeScore;
        }

        public String getAwayTeam() {
            return awayTeam;
        }

        public void setAwayTeam(String awayTeam) {
            this.awayTeam = awayTeam;
        }

        public Object getAwayScore() {
            return awayScore;
        }

        public void setAwayScore(Object awayScore) {
            this.awayScore = awayScore;
        }

        public String getEventDate() {
            return eventDate;
        }

        public void setEventDate(String eventDate) {
            this.eventDate = eventDate;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public Integer getBetTypeId() {
            return betTypeId;
        }

        public void setBetTypeId(Integer betTypeId) {
            this.betTypeId = betTypeId;
        }

        public String getBetTypeName() {
            return betTypeName;
        }

        public void setBetTypeName(String betTypeName) {
            this.betTypeName = betTypeName;
        }

        public Integer getEventGroupId() {
            return eventGroupId;
        }

        public void setEventGroupId(Integer eventGroupId) {
            this.eventGroupId = eventGroupId;
        }

        public Integer getEventGroupTypeId() {
            return eventGroupTypeId;
        }

        public void setEventGroupTypeId(Integer eventGroupTypeId) {
            this.eventGroupTypeId = eventGroupTypeId;
        }

        /**
         * Returns 0 when no event id was ever set.
         */
        public long getEventId() {
            return eventId;
        }

        public void setEventId(long eventId) {
            this.eventId = eventId;
        }

        public float getHandicap() {
            return handicap;
        }

        public void setHandicap(float handicap) {
            this.handicap = handicap;
        }

        public Boolean getIsComboAcceptAnyOdds() {
            return isComboAcceptAnyOdds;
        }

        public void setIsComboAcceptAnyOdds(Boolean isComboAcceptAnyOdds) {
            this.isComboAcceptAnyOdds = isComboAcceptAnyOdds;
        }

        public Integer getMarket() {
            return market;
        }

        public void setMarket(Integer market) {
            this.market = market;
        }

        public long getMarketlineId() {
            return marketlineId;
        }

        public void setMarketlineId(long marketlineId) {
            this.marketlineId = marketlineId;
        }

        public Integer getMarketLineLevel() {
            return marketLineLevel;
        }

        public void setMarketLineLevel(Integer marketLineLevel) {
            this.marketLineLevel = marketLineLevel;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public Integer getOddsType() {
            return oddsType;
        }

        public void setOddsType(Integer oddsType) {
            this.oddsType = oddsType;
        }

        public String getSpecifiers() {
            return specifiers;
        }

        public void setSpecifiers(String specifiers) {
            this.specifiers = specifiers;
        }

        public String getOutrightTeamId() {
            return outrightTeamId;
        }

        public void setOutrightTeamId(String outrightTeamId) {
            this.outrightTeamId = outrightTeamId;
        }

        public Integer getPeriodId() {
            return periodId;
        }

        public void setPeriodId(Integer periodId) {
            this.periodId = periodId;
        }

        public String getPeriodName() {
            return periodName;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName;
        }

        public Boolean getReturnNearestHandicap() {
            return returnNearestHandicap;
        }

        public void setReturnNearestHandicap(Boolean returnNearestHandicap) {
            this.returnNearestHandicap = returnNearestHandicap;
        }

        public Integer getSportId() {
            return sportId;
        }

        public void setSportId(Integer sportId) {
            this.sportId = sportId;
        }

        public Long getWagerSelectionId() {
            return wagerSelectionId;
        }

        public void setWagerSelectionId(Long wagerSelectionId) {
            this.wagerSelectionId = wagerSelectionId;
        }

        public String getSelectionId() {
            return selectionId;
        }

        public void setSelectionId(String selectionId) {
            this.selectionId = selectionId;
        }

        /**
         * Returns 0 when unset, because the field is a primitive int.
         */
        public int getBetTypeSelectionId() {
            return betTypeSelectionId;
        }

        public void setBetTypeSelectionId(int betTypeSelectionId) {
            this.betTypeSelectionId = betTypeSelectionId;
        }

        public String getSelectionName() {
            return selectionName;
        }

        public void setSelectionName(String selectionName) {
            this.selectionName = selectionName;
        }

        public String getHandBigName() {
            return handBigName;
        }

        public void setHandBigName(String handBigName) {
            this.handBigName = handBigName;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public Boolean getIsLocked() {
            return isLocked;
        }

        public void setIsLocked(Boolean isLocked) {
            this.isLocked = isLocked;
        }

        public Integer getMarketlineStatusId() {
            return marketlineStatusId;
        }

        public void setMarketlineStatusId(Integer marketlineStatusId) {
            this.marketlineStatusId = marketlineStatusId;
        }

        public Integer getWagerType() {
            return wagerType;
        }

        public void setWagerType(Integer wagerType) {
            this.wagerType = wagerType;
        }

        /**
         * May return null, so a bare if (getIsLive()) throws NullPointerException when the flag
         * was never set; the same holds for getIsRB, getIsLocked and getIsSupportCombo.
         */
        public Boolean getIsLive() {
            return isLive;
        }

        public void setIsLive(Boolean isLive) {
            this.isLive = isLive;
        }

        public Boolean getIsRB() {
            return isRB;
        }

        public void setIsRB(Boolean isRB) {
            this.isRB = isRB;
        }

        public Boolean getIsSupportCombo() {
            return isSupportCombo;
        }

        public void setIsSupportCombo(Boolean isSupportCombo) {
            this.isSupportCombo = isSupportCombo;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public long getRefId() {
            return refId;
        }

        public void setRefId(long refId) {
            this.refId = refId;
        }

        public Integer getRSportId() {
            return rSportId;
        }

        public void setRSportId(Integer rSportId) {
            this.rSportId = rSportId;
        }

        public Integer getTradingType() {
            return tradingType;
        }

        public void setTradingType(Integer tradingType) {
            this.tradingType = tradingType;
        }

        /**
         * Returns whatever the caller last set, or null; this value is also written into the
         * request JSON when non-null.
         */
        public Integer getOddChange() {
            return oddChange;
        }

        public void setOddChange(Integer oddChange) {
            this.oddChange = oddChange;
        }
    }


}
