/*
 * Holds the JSON reply to a bet-information request as Gson-bound objects. It adds five lists to
 * whatever BaseImResponse declares, and Gson's reflective binding also fills the fields inherited
 * from that superclass. Each @SerializedName gives the exact JSON key, so a Java field can be
 * renamed freely, but changing an annotation string breaks the mapping. The lists use three nested
 * record types: wager selections, bet settings and accepted selections. Nothing here checks or
 * links the lists to one another; callers read them through the getters once Gson has filled the
 * object.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson leaves any list whose key is missing from the reply as null and turns an empty JSON array
 * into an empty list, so every list getter here can return null and callers must check before
 * iterating.
 */
public class ImBetInfoBean extends BaseImResponse {


    /**
     * Shares its element type with wagerSelectionInfos, so one routine can process either list;
     * Gson fills each from its own key and neither is derived from the other.
     */
    @SerializedName("UpdatedWagerSelectionInfos")
    private List<WagerSelectionInfosBean> updatedWagerSelectionInfos;

    public List<WagerSelectionInfosBean> getUpdatedWagerSelectionInfos() {
        return updatedWagerSelectionInfos;
    }

    public void setUpdatedWagerSelectionInfos(List<WagerSelectionInfosBean> updatedWagerSelectionInfos) {
        this.updatedWagerSelectionInfos = updatedWagerSelectionInfos;
    }

    /**
     * Same element type as betSetting; the two are bound independently, so one can be present
     * while the other is null.
     */
    @SerializedName("UpdatedBetSetting")
    private List<BetSettingBean> updatedBetSetting;

    public List<BetSettingBean> getUpdatedBetSetting() {
        return updatedBetSetting;
    }

    public void setUpdatedBetSetting(List<BetSettingBean> updatedBetSetting) {
        this.updatedBetSetting = updatedBetSetting;
    }

    @SerializedName("BetSetting")
    private List<BetSettingBean> betSetting;


    public List<BetSettingBean> getBetSetting() {
        return betSetting;
    }

    public void setBetSetting(List<BetSettingBean> betSetting) {
        this.betSetting = betSetting;
    }

    @SerializedName("WagerSelectionInfos")
    private List<WagerSelectionInfosBean> wagerSelectionInfos;

    public List<WagerSelectionInfosBean> getWagerSelectionInfos() {
        return wagerSelectionInfos;
    }

    public void setWagerSelectionInfos(List<WagerSelectionInfosBean> wagerSelectionInfos) {
        this.wagerSelectionInfos = wagerSelectionInfos;
    }

    /**
     * Elements keep handicap as a Double, while WagerSelectionInfosBean keeps it as a String, so
     * matching accepted selections against wager selections by handicap means parsing one form
     * into the other.
     */
    @SerializedName("AcceptedWagerSelectionList")
    private List<AcceptedWagerSelectionListBean> acceptedWagerSelectionList;

    public List<AcceptedWagerSelectionListBean> getAcceptedWagerSelectionList() {
        return acceptedWagerSelectionList;
    }

    public void setAcceptedWagerSelectionList(List<AcceptedWagerSelectionListBean> acceptedWagerSelectionList) {
        this.acceptedWagerSelectionList = acceptedWagerSelectionList;
    }

    /**
     * All four fields are boxed, so a key absent from the reply leaves null; unboxing, for example
     * assigning getEventId() to an int, then throws NullPointerException.
     */
    public static class AcceptedWagerSelectionListBean {

        @SerializedName("Handicap")
        private Double handicap;
        @SerializedName("EventId")
        private Integer eventId;
        @SerializedName("BetTypeSelectionId")
        private Integer betTypeSelectionId;
        /**
         * Kept as text, unlike the Double odds in WagerSelectionInfosBean; Gson copies a JSON
         * number such as 1.85 into this field as the string "1.85".
         */
        @SerializedName("StakeOdds")
        private String stakeOdds;

        public Double getHandicap() {
            return handicap;
        }

        public void setHandicap(Double handicap) {
            this.handicap = handicap;
        }

        public Integer getEventId() {
            return eventId;
        }

        public void setEventId(Integer eventId) {
            this.eventId = eventId;
        }

        public Integer getBetTypeSelectionId() {
            return betTypeSelectionId;
        }

        public void setBetTypeSelectionId(Integer betTypeSelectionId) {
            this.betTypeSelectionId = betTypeSelectionId;
        }

        public String getStakeOdds() {
            return stakeOdds;
        }

        public void setStakeOdds(String stakeOdds) {
            this.stakeOdds = stakeOdds;
        }
    }

    /**
     * Amounts are Strings, and Gson stores a JSON number here as its literal text, so 1000.50
     * stays "1000.50"; callers must parse it before doing any arithmetic.
     */
    public static class BetSettingBean {

        @SerializedName("MaxStakeAmount")
        private String maxStakeAmount;
        @SerializedName("MinStakeAmount")
        private String minStakeAmount;
        @SerializedName("NoOfCombination")
        private Integer noOfCombination;
        @SerializedName("ComboSelection")
        private Integer comboSelection;
        @SerializedName("EstimatedPayoutAmount")
        private String estimatedPayoutAmount;
        /**
         * Primitive long, so a reply without RefId leaves 0 rather than null, and that cannot be
         * told apart from a real id of 0.
         */
        @SerializedName("RefId")
        private long refId;
        @SerializedName("SupportedWallets")
        private List<Integer> supportedWallets;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON: an object becomes a
         * Map, an array a List, a number a Double and a string a String; check with instanceof
         * before casting.
         */
        @SerializedName("CurrentExposure")
        private Object currentExposure;
        @SerializedName("PositionExposure")
        private Object positionExposure;

        public String getMaxStakeAmount() {
            return maxStakeAmount;
        }

        public void setMaxStakeAmount(String maxStakeAmount) {
            this.maxStakeAmount = maxStakeAmount;
        }

        public String getMinStakeAmount() {
            return minStakeAmount;
        }

        public void setMinStakeAmount(String minStakeAmount) {
            this.minStakeAmount = minStakeAmount;
        }

        public Integer getNoOfCombination() {
            return noOfCombination;
        }

        public void setNoOfCombination(Integer noOfCombination) {
            this.noOfCombination = noOfCombination;
        }

        public Integer getComboSelection() {
            return comboSelection;
        }

        public void setComboSelection(Integer comboSelection) {
            this.comboSelection = comboSelection;
        }

        public String getEstimatedPayoutAmount() {
            return estimatedPayoutAmount;
        }

        public void setEstimatedPayoutAmount(String estimatedPayoutAmount) {
            this.estimatedPayoutAmount = estimatedPayoutAmount;
        }

        public long getRefId() {
            return refId;
        }

        public void setRefId(long refId) {
            this.refId = refId;
        }

        public List<Integer> getSupportedWallets() {
            return supportedWallets;
        }

        public void setSupportedWallets(List<Integer> supportedWallets) {
            this.supportedWallets = supportedWallets;
        }

        public Object getCurrentExposure() {
            return currentExposure;
        }

        public void setCurrentExposure(Object currentExposure) {
            this.currentExposure = currentExposure;
        }

        public Object getPositionExposure() {
            return positionExposure;
        }

        public void setPositionExposure(Object positionExposure) {
            this.positionExposure = positionExposure;
        }
    }

    /**
     * Boxed fields stay null when their key is missing, while the primitive refId stays 0. This
     * type shares its simple name with ImBetInfoBody.WagerSelectionInfosBean, which is a separate
     * type, so code that uses both must qualify each with its outer class.
     */
    public static class WagerSelectionInfosBean {

        @SerializedName("EstimatedPayoutFullAmount")
        private String estimatedPayoutFullAmount;
        @SerializedName("Status")
        private Integer status;
        @SerializedName("BetConfirmationStatus")
        private Integer betConfirmationStatus;
        @SerializedName("WagerId")
        private String wagerId;
        @SerializedName("BetStatusMessage")
        private String betStatusMessage;
        @SerializedName("EventId")
        private Integer eventId;
        @SerializedName("MarketlineId")
        private Integer marketlineId;
        @SerializedName("ComboSelectionId")
        private Integer comboSelectionId;
        @SerializedName("BetTypeId")
        private Integer betTypeId;
        @SerializedName("MarketlineStatusId")
        private Integer marketlineStatusId;
        /**
         * The only Long id here; a value above Integer.MAX_VALUE (2147483647) fits in this field
         * but would make Gson throw if it arrived in eventId or marketlineId.
         */
        @SerializedName("WagerSelectionId")
        private Long wagerSelectionId;
        /**
         * A JSON -0.5 arrives as "-0.5"; copying it into ImBetInfoBody's float handicap needs
         * Float.parseFloat, which throws NumberFormatException on null or non-numeric text.
         */
        @SerializedName("Handicap")
        private String handicap;
        @SerializedName("BetTypeSelectionId")
        private Integer betTypeSelectionId;
        @SerializedName("OutrightTeamId")
        private Integer outrightTeamId;
        /**
         * A JSON score of 2 is read into this Object field as the Double 2.0, so printing it
         * directly shows "2.0".
         */
        @SerializedName("HomeScore")
        private Object homeScore;
        @SerializedName("AwayScore")
        private Object awayScore;
        @SerializedName("OddsType")
        private Integer oddsType;
        @SerializedName("Odds")
        private Double odds;
        @SerializedName("RefId")
        private long refId;

        @SerializedName("SportId")
        private Integer sportId;

        /**
         * The accessors are named getRSportId and setRSportId, but Gson binds the field itself, so
         * the accessor names have no effect on the key.
         */
        @SerializedName("RSportId")
        private Integer rSportId;

        @SerializedName("Market")
        private Integer market;
        @SerializedName("Specifiers")
        private String specifiers;
        @SerializedName("TradingType")
        private Integer tradingType;

        public String getBetStatusMessage() {
            return betStatusMessage;
        }

        public void setBetStatusMessage(String betStatusMessage) {
            this.betStatusMessage = betStatusMessage;
        }

        public Integer getComboSelectionId() {
            return comboSelectionId;
        }

        public void setComboSelectionId(Integer comboSelectionId) {
            this.comboSelectionId = comboSelectionId;
        }

        public String getWagerId() {
            return wagerId;
        }

        public void setWagerId(String wagerId) {
            this.wagerId = wagerId;
        }

        public Integer getBetConfirmationStatus() {
            return betConfirmationStatus;
        }

        public void setBetConfirmationStatus(Integer betConfirmationStatus) {
            this.betConfirmationStatus = betConfirmationStatus;
        }

        public String getEstimatedPayoutFullAmount() {
            return estimatedPayoutFullAmount;
        }

        public void setEstimatedPayoutFullAmount(String estimatedPayoutFullAmount) {
            this.estimatedPayoutFullAmount = estimatedPayoutFullAmount;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getEventId() {
            return eventId;
        }

        public void setEventId(Integer eventId) {
            this.eventId = eventId;
        }

        public Integer getMarketlineId() {
            return marketlineId;
        }

        public void setMarketlineId(Integer marketlineId) {
            this.marketlineId = marketlineId;
        }

        public Integer getBetTypeId() {
            return betTypeId;
        }

        public void setBetTypeId(Integer betTypeId) {
            this.betTypeId = betTypeId;
        }

        public Integer getMarketlineStatusId() {
            return marketlineStatusId;
        }

        public void setMarketlineStatusId(Integer marketlineStatusId) {
            this.marketlineStatusId = marketlineStatusId;
        }

        public Long getWagerSelectionId() {
            return wagerSelectionId;
        }

        public void setWagerSelectionId(Long wagerSelectionId) {
            this.wagerSelectionId = wagerSelectionId;
        }

        public String getHandicap() {
            return handicap;
        }

        public void setHandicap(String handicap) {
            this.handicap = handicap;
        }

        public Integer getBetTypeSelectionId() {
            return betTypeSelectionId;
        }

        public void setBetTypeSelectionId(Integer betTypeSelectionId) {
            this.betTypeSelectionId = betTypeSelectionId;
        }

        public Integer getOutrightTeamId() {
            return outrightTeamId;
        }

        public void setOutrightTeamId(Integer outrightTeamId) {
            this.outrightTeamId = outrightTeamId;
        }

        public Object getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(Object homeScore) {
            this.homeScore = homeScore;
        }

        public Object getAwayScore() {
            return awayScore;
        }

        public void setAwayScore(Object awayScore) {
            this.awayScore = awayScore;
        }

        public Integer getOddsType() {
            return oddsType;
        }

        public void setOddsType(Integer oddsType) {
            this.oddsType = oddsType;
        }

        public Double getOdds() {
            return odds;
        }

        public void setOdds(Double odds) {
            this.odds = odds;
        }

        /**
         * Returns 0, not null, when the reply had no RefId.
         */
        public long getRefId() {
            return refId;
        }

        public void setRefId(long refId) {
            this.refId = refId;
        }

        public Integer getSportId() {
            return sportId;
        }

        public void setSportId(Integer sportId) {
            this.sportId = sportId;
        }

        public Integer getRSportId() {
            return rSportId;
        }

        public void setRSportId(Integer rSportId) {
            this.rSportId = rSportId;
        }

        public Integer getMarket() {
            return market;
        }

        public void setMarket(Integer market) {
            this.market = market;
        }

        public String getSpecifiers() {
            return specifiers;
        }

        public void setSpecifiers(String specifiers) {
            this.specifiers = specifiers;
        }

        public Integer getTradingType() {
            return tradingType;
        }

        public void setTradingType(Integer tradingType) {
            this.tradingType = tradingType;
        }
    }

}
