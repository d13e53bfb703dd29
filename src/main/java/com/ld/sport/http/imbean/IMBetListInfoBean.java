/*
 * Models one bet record from a bet-list JSON reply and the legs inside it, filled by Gson through
 * the @SerializedName key on each field. The outer class holds wager-level amounts, statuses and
 * times. Its WagerItemList array is parsed into a list of the nested WagerItemListBean, one
 * element per JSON object. The outer class also acts as a list item for the com.chad.library
 * multi-type adapters: getItemType hands back the wager type so the adapter can pick a layout per
 * bet. Both classes add an unannotated isOpenDetails flag that no mapped key fills.
 */
package com.ld.sport.http.imbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor. Fields absent from the JSON
 * keep their Java defaults: null for boxed and Object fields, 0.0 for primitive doubles, and false
 * for booleans.
 */
public class IMBetListInfoBean implements MultiItemEntity {

    /**
     * Boxed Double, so a missing or JSON-null BetTradeBuyBackAmount stays null, and any unboxing
     * must be guarded.
     */
    @SerializedName("BetTradeBuyBackAmount")
    private Double betTradeBuyBackAmount;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a string stays String, a
     * number becomes Double, an object becomes a map, an array becomes a list, and null stays
     * null. Callers must test the runtime type before casting.
     */
    @SerializedName("BetTradeSuccessDateTime")
    private Object betTradeSuccessDateTime;
    @SerializedName("BetTradeStatus")
    private Integer betTradeStatus;
    /**
     * Kept as text. Gson's String handling also accepts a JSON number or boolean here and stores
     * its literal form, so 1.25 becomes "1.25".
     */
    @SerializedName("BuyBackPricing")
    private String buyBackPricing;
    @SerializedName("BetResettled")
    private Integer betResettled;
    @SerializedName("MemberCode")
    private String memberCode;
    @SerializedName("BettingPlatform")
    private String bettingPlatform;
    /**
     * Boxed Boolean with three states: true, false, or null when CanSell is absent. A plain if on
     * the getter's result throws on unboxing null.
     */
    @SerializedName("CanSell")
    private Boolean canSell;
    /**
     * Primitive double: a missing or JSON-null MemberWinLossAmount leaves 0.0, so a zero cannot be
     * told apart from an absent value.
     */
    @SerializedName("MemberWinLossAmount")
    private double memberWinLossAmount;
    /**
     * Object-typed like BetTradeSuccessDateTime. A numeric PricingId arrives as a Double, so 42 in
     * the JSON prints as "42.0" through toString.
     */
    @SerializedName("PricingId")
    private Object pricingId;
    @SerializedName("SourceWallet")
    private Integer sourceWallet;
    /**
     * A numeric WagerId in the JSON is kept as its literal text rather than failing the parse.
     */
    @SerializedName("WagerId")
    private String wagerId;
    @SerializedName("BetConfirmationStatus")
    private Integer betConfirmationStatus;
    /**
     * Raw text. Nothing in this class parses it into a date, so any format check falls to callers.
     */
    @SerializedName("WagerCreationDateTime")
    private String wagerCreationDateTime;
    /**
     * Integer fields accept a JSON number or a numeric string such as "3". A fractional value such
     * as 2.5 makes Gson throw for the whole document.
     */
    @SerializedName("NoOfCombination")
    private Integer noOfCombination;
    @SerializedName("RelatedScores")
    private Object relatedScores;
    /**
     * Primitive like MemberWinLossAmount, so an absent InputtedStakeAmount reads as 0.0 rather
     * than null.
     */
    @SerializedName("InputtedStakeAmount")
    private double inputtedStakeAmount;
    @SerializedName("BetSettlementStatus")
    private Integer betSettlementStatus;
    @SerializedName("ComboSelection")
    private Integer comboSelection;
    @SerializedName("Outcome")
    private Integer outcome;
    /**
     * Raw text like WagerCreationDateTime, while BetTradeSuccessDateTime is Object-typed, so these
     * time fields are read in different ways.
     */
    @SerializedName("SettlementDateTime")
    private String settlementDateTime;
    /**
     * getItemType unboxes this value, so it must be non-null whenever the adapter asks for the
     * item type.
     */
    @SerializedName("WagerType")
    private Integer wagerType;
    /**
     * Boxed, so null marks a reply without PotentialPayout, which differs from a payout of 0.0.
     */
    @SerializedName("PotentialPayout")
    private Double potentialPayout;
    @SerializedName("OddsType")
    private Integer oddsType;
    /**
     * Parsed element by element into WagerItemListBean. It is null when the key is absent or JSON
     * null, and an empty list when the array is [].
     */
    @SerializedName("WagerItemList")
    private List<WagerItemListBean> wagerItemList;
    private boolean isOpenDetails;

    public boolean isOpenDetails() {
        return isOpenDetails;
    }

    public void setOpenDetails(boolean openDetails) {
        isOpenDetails = openDetails;
    }

    public Double getBetTradeBuyBackAmount() {
        return betTradeBuyBackAmount;
    }

    public void setBetTradeBuyBackAmount(Double betTradeBuyBackAmount) {
        this.betTradeBuyBackAmount = betTradeBuyBackAmount;
    }

    public Object getBetTradeSuccessDateTime() {
        return betTradeSuccessDateTime;
    }

    public void setBetTradeSuccessDateTime(Object betTradeSuccessDateTime) {
        this.betTradeSuccessDateTime = betTradeSuccessDateTime;
    }

    public Integer getBetTradeStatus() {
        return betTradeStatus;
    }

    public void setBetTradeStatus(Integer betTradeStatus) {
        this.betTradeStatus = betTradeStatus;
    }

    public String getBuyBackPricing() {
        return buyBackPricing;
    }

    public void setBuyBackPricing(String buyBackPricing) {
        this.buyBackPricing = buyBackPricing;
    }

    /**
     * Returns the list instance Gson built, not a copy, so edits made through it are seen by every
     * holder of this bean.
     */
    public List<WagerItemListBean> getWagerItemList() {
        return wagerItemList;
    }

    /**
     * Stores the caller's reference as given, so later edits to that list show through
     * getWagerItemList.
     */
    public void setWagerItemList(List<WagerItemListBean> wagerItemList) {
        this.wagerItemList = wagerItemList;
    }

    public Double getPotentialPayout() {
        return potentialPayout;
    }

    public void setPotentialPayout(Double potentialPayout) {
        this.potentialPayout = potentialPayout;
    }

    public Integer getOddsType() {
        return oddsType;
    }

    public void setOddsType(Integer oddsType) {
        this.oddsType = oddsType;
    }

    public Integer getBetResettled() {
        return betResettled;
    }

    public void setBetResettled(Integer betResettled) {
        this.betResettled = betResettled;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getBettingPlatform() {
        return bettingPlatform;
    }

    public void setBettingPlatform(String bettingPlatform) {
        this.bettingPlatform = bettingPlatform;
    }

    /**
     * May return null as well as true or false. Compare with Boolean.TRUE.equals to avoid an
     * unboxing exception.
     */
    public Boolean getCanSell() {
        return canSell;
    }

    public void setCanSell(Boolean canSell) {
        this.canSell = canSell;
    }

    /**
     * Never null, because the field is primitive. 0.0 covers both a zero result and a missing key.
     */
    public double getMemberWinLossAmount() {
        return memberWinLossAmount;
    }

    public void setMemberWinLossAmount(double memberWinLossAmount) {
        this.memberWinLossAmount = memberWinLossAmount;
    }

    /**
     * Returns whatever runtime type Gson chose for PricingId, for example a Double for a numeric
     * value.
     */
    public Object getPricingId() {
        return pricingId;
    }

    public void setPricingId(Object pricingId) {
        this.pricingId = pricingId;
    }

    public Integer getSourceWallet() {
        return sourceWallet;
    }

    public void setSourceWallet(Integer sourceWallet) {
        this.sourceWallet = sourceWallet;
    }

    public Integer getNoOfCombination() {
        return noOfCombination;
    }

    public void setNoOfCombination(Integer noOfCombination) {
        this.noOfCombination = noOfCombination;
    }

    public Object getRelatedScores() {
        return relatedScores;
    }

    public void setRelatedScores(Object relatedScores) {
        this.relatedScores = relatedScores;
    }

    public double getInputtedStakeAmount() {
        return inputtedStakeAmount;
    }

    public void setInputtedStakeAmount(double inputtedStakeAmount) {
        this.inputtedStakeAmount = inputtedStakeAmount;
    }

    public Integer getBetSettlementStatus() {
        return betSettlementStatus;
    }

    public void setBetSettlementStatus(Integer betSettlementStatus) {
        this.betSettlementStatus = betSettlementStatus;
    }

    public Integer getComboSelection() {
        return comboSelection;
    }

    public void setComboSelection(Integer comboSelection) {
        this.comboSelection = comboSelection;
    }

    public Integer getOutcome() {
        return outcome;
    }

    public void setOutcome(Integer outcome) {
        this.outcome = outcome;
    }

    public String getSettlementDateTime() {
        return settlementDateTime;
    }

    public void setSettlementDateTime(String settlementDateTime) {
        this.settlementDateTime = settlementDateTime;
    }

    public Integer getWagerType() {
        return wagerType;
    }

    public void setWagerType(Integer wagerType) {
        this.wagerType = wagerType;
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

    public String getWagerCreationDateTime() {
        return wagerCreationDateTime;
    }

    public void setWagerCreationDateTime(String wagerCreationDateTime) {
        this.wagerCreationDateTime = wagerCreationDateTime;
    }

    /**
     * Satisfies MultiItemEntity by returning the wager type, so bets with the same WagerType share
     * a view type; a bet parsed with WagerType 2 reports item type 2. Auto-unboxing the Integer
     * field throws NullPointerException when WagerType was absent.
     */
    @Override
    public int getItemType() {
        return wagerType;
    }

    /**
     * One leg of a bet, built from one object in WagerItemList. Its fields map the leg's event,
     * team, score, odds and status keys. Its own isOpenDetails flag is separate from the outer
     * bet's flag.
     */
    public static class WagerItemListBean {

        @SerializedName("WagerItemCancelType")
        private Integer wagerItemCancelType;
        @SerializedName("WagerItemCancelReason")
        private Integer wagerItemCancelReason;
        @SerializedName("OutrightTeamId")
        private Integer outrightTeamId;
        @SerializedName("EventId")
        private Integer eventId;
        @SerializedName("SportId")
        private Integer sportId;
        @SerializedName("EventGroupTypeId")
        private Integer eventGroupTypeId;
        /**
         * The score is held as text rather than a number. A numeric JSON value keeps its literal
         * form, so 2 becomes "2".
         */
        @SerializedName("WagerHomeTeamScore")
        private String wagerHomeTeamScore;
        @SerializedName("HomeTeamId")
        private Integer homeTeamId;
        @SerializedName("Market")
        private Integer market;
        /**
         * Primitive double: a missing or JSON-null Odds reads as 0.0, which cannot be told apart
         * from a sent zero.
         */
        @SerializedName("Odds")
        private double odds;
        @SerializedName("EventTypeId")
        private Integer eventTypeId;
        @SerializedName("HomeTeamName")
        private String homeTeamName;
        /**
         * Object-typed, so numeric ActualOdds arrives as Double and text stays String. Test the
         * type before casting.
         */
        @SerializedName("ActualOdds")
        private Object actualOdds;
        @SerializedName("CompetitionName")
        private String competitionName;
        /**
         * Object-typed, so its runtime type follows the JSON value, as with ActualOdds.
         */
        @SerializedName("SourceId")
        private Object sourceId;
        @SerializedName("BetTypeId")
        private Integer betTypeId;
        @SerializedName("CompetitionId")
        private Integer competitionId;
        @SerializedName("BetTypeSelectionId")
        private Integer betTypeSelectionId;
        @SerializedName("RunnerAddInfo")
        private Object runnerAddInfo;
        @SerializedName("EventOutrightName")
        private String eventOutrightName;
        @SerializedName("WagerAwayTeamScore")
        private String wagerAwayTeamScore;
        @SerializedName("EventName")
        private String eventName;
        /**
         * Full-time home score as a boxed Integer. The half-time counterpart HomeTeamHTScore is
         * Object-typed, so the two are read differently.
         */
        @SerializedName("HomeTeamFTScore")
        private Integer homeTeamFTScore;
        /**
         * Unlike AwayTeamHTScore, which is an Integer, this is an Object: a numeric value arrives
         * as Double, so 1 becomes 1.0.
         */
        @SerializedName("HomeTeamHTScore")
        private Object homeTeamHTScore;
        @SerializedName("AwayTeamId")
        private Integer awayTeamId;
        @SerializedName("OutrightTeamName")
        private String outrightTeamName;
        @SerializedName("EventDateTime")
        private String eventDateTime;
        @SerializedName("BetTypeName")
        private String betTypeName;
        @SerializedName("WagerItemConfirmationType")
        private Integer wagerItemConfirmationType;
        /**
         * Held as one string. Any inner structure is left to callers to split.
         */
        @SerializedName("Specifiers")
        private String specifiers;
        @SerializedName("SelectionName")
        private String selectionName;
        @SerializedName("MatchDay")
        private Integer matchDay;
        @SerializedName("WagerItemOutcome")
        private Integer wagerItemOutcome;
        @SerializedName("AwayTeamFTScore")
        private Integer awayTeamFTScore;
        /**
         * Boxed Integer half-time score, null when absent, in contrast to the Object-typed home
         * half-time score.
         */
        @SerializedName("AwayTeamHTScore")
        private Integer awayTeamHTScore;
        /**
         * Object-typed. A JSON object becomes a map, a string stays String, and a number becomes
         * Double.
         */
        @SerializedName("OverallScore")
        private Object overallScore;
        @SerializedName("ExtraInfo")
        private String extraInfo;
        /**
         * The field name starts with a lowercase r, so its accessors are getRSportId and
         * setRSportId.
         */
        @SerializedName("RSportId")
        private Integer rSportId;
        @SerializedName("AwayTeamName")
        private String awayTeamName;
        @SerializedName("FavTeam")
        private String favTeam;
        @SerializedName("Season")
        private Integer season;
        @SerializedName("WagerItemConfirmationStatus")
        private Integer wagerItemConfirmationStatus;
        @SerializedName("ProgrammeId")
        private Integer programmeId;
        @SerializedName("WinningSelection")
        private String winningSelection;
        @SerializedName("DeadHeat")
        private Integer deadHeat;
        /**
         * Object-typed. A JSON array arrives as a java.util.List and an object as a Map, with any
         * numbers inside as Double.
         */
        @SerializedName("WinningTeamList")
        private Object winningTeamList;
        @SerializedName("GroundTypeId")
        private Integer groundTypeId;
        /**
         * Boxed Float: JSON numbers are narrowed to float precision, so 0.25 is stored exactly but
         * 0.1 only approximately. It is null when Handicap is absent.
         */
        @SerializedName("Handicap")
        private Float handicap;
        private boolean isOpenDetails;
        @SerializedName("PeriodId")
        private Integer periodId;
        /**
         * Object-typed. A string value stays String, but any other JSON value keeps its own
         * runtime type.
         */
        @SerializedName("ProgrammeName")
        private Object programmeName;

        public Integer getWagerItemOutcome() {
            return wagerItemOutcome;
        }

        public void setWagerItemOutcome(Integer wagerItemOutcome) {
            this.wagerItemOutcome = wagerItemOutcome;
        }

        /**
         * Reads this leg's own flag. Toggling it leaves the outer bet's isOpenDetails unchanged.
         */
        public boolean isOpenDetails() {
            return isOpenDetails;
        }

        public void setOpenDetails(boolean openDetails) {
            isOpenDetails = openDetails;
        }

        /**
         * Returns an Object, a Double for a numeric value, so callers must cast by runtime type.
         */
        public Object getHomeTeamHTScore() {
            return homeTeamHTScore;
        }

        public void setHomeTeamHTScore(Object homeTeamHTScore) {
            this.homeTeamHTScore = homeTeamHTScore;
        }

        public Object getRunnerAddInfo() {
            return runnerAddInfo;
        }

        public void setRunnerAddInfo(Object runnerAddInfo) {
            this.runnerAddInfo = runnerAddInfo;
        }

        public String getEventOutrightName() {
            return eventOutrightName;
        }

        public void setEventOutrightName(String eventOutrightName) {
            this.eventOutrightName = eventOutrightName;
        }

        public String getEventDateTime() {
            return eventDateTime;
        }

        public void setEventDateTime(String eventDateTime) {
            this.eventDateTime = eventDateTime;
        }

        public String getSelectionName() {
            return selectionName;
        }

        public void setSelectionName(String selectionName) {
            this.selectionName = selectionName;
        }

        public Integer getProgrammeId() {
            return programmeId;
        }

        public void setProgrammeId(Integer programmeId) {
            this.programmeId = programmeId;
        }

        public Object getActualOdds() {
            return actualOdds;
        }

        public void setActualOdds(Object actualOdds) {
            this.actualOdds = actualOdds;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getSpecifiers() {
            return specifiers;
        }

        public void setSpecifiers(String specifiers) {
            this.specifiers = specifiers;
        }

        public String getBetTypeName() {
            return betTypeName;
        }

        public void setBetTypeName(String betTypeName) {
            this.betTypeName = betTypeName;
        }

        public Integer getOutrightTeamId() {
            return outrightTeamId;
        }

        public void setOutrightTeamId(Integer outrightTeamId) {
            this.outrightTeamId = outrightTeamId;
        }

        public Integer getEventId() {
            return eventId;
        }

        public void setEventId(Integer eventId) {
            this.eventId = eventId;
        }

        public Integer getSportId() {
            return sportId;
        }

        public void setSportId(Integer sportId) {
            this.sportId = sportId;
        }

        public Integer getEventGroupTypeId() {
            return eventGroupTypeId;
        }

        public void setEventGroupTypeId(Integer eventGroupTypeId) {
            this.eventGroupTypeId = eventGroupTypeId;
        }

        /**
         * Returns null when no Handicap was sent. Unboxing the result into a float without a check
         * throws.
         */
        public Float getHandicap() {
            return handicap;
        }

        public void setHandicap(Float handicap) {
            this.handicap = handicap;
        }

        public String getWagerAwayTeamScore() {
            return wagerAwayTeamScore;
        }

        public void setWagerAwayTeamScore(String wagerAwayTeamScore) {
            this.wagerAwayTeamScore = wagerAwayTeamScore;
        }

        public Integer getHomeTeamId() {
            return homeTeamId;
        }

        public void setHomeTeamId(Integer homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public Integer getAwayTeamId() {
            return awayTeamId;
        }

        public void setAwayTeamId(Integer awayTeamId) {
            this.awayTeamId = awayTeamId;
        }

        public Integer getMarket() {
            return market;
        }

        public void setMarket(Integer market) {
            this.market = market;
        }

        public Integer getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(Integer competitionId) {
            this.competitionId = competitionId;
        }

        public Integer getAwayTeamFTScore() {
            return awayTeamFTScore;
        }

        public void setAwayTeamFTScore(Integer awayTeamFTScore) {
            this.awayTeamFTScore = awayTeamFTScore;
        }

        public Integer getMatchDay() {
            return matchDay;
        }

        public void setMatchDay(Integer matchDay) {
            this.matchDay = matchDay;
        }

        public Integer getBetTypeSelectionId() {
            return betTypeSelectionId;
        }

        public void setBetTypeSelectionId(Integer betTypeSelectionId) {
            this.betTypeSelectionId = betTypeSelectionId;
        }

        public Integer getWagerItemConfirmationStatus() {
            return wagerItemConfirmationStatus;
        }

        public void setWagerItemConfirmationStatus(Integer wagerItemConfirmationStatus) {
            this.wagerItemConfirmationStatus = wagerItemConfirmationStatus;
        }

        public Integer getBetTypeId() {
            return betTypeId;
        }

        public void setBetTypeId(Integer betTypeId) {
            this.betTypeId = betTypeId;
        }

        public Object getSourceId() {
            return sourceId;
        }

        public void setSourceId(Object sourceId) {
            this.sourceId = sourceId;
        }

        public Integer getEventTypeId() {
            return eventTypeId;
        }

        public void setEventTypeId(Integer eventTypeId) {
            this.eventTypeId = eventTypeId;
        }

        public Integer getRSportId() {
            return rSportId;
        }

        public void setRSportId(Integer rSportId) {
            this.rSportId = rSportId;
        }

        public Object getOverallScore() {
            return overallScore;
        }

        public void setOverallScore(Object overallScore) {
            this.overallScore = overallScore;
        }

        public String getAwayTeamName() {
            return awayTeamName;
        }

        public void setAwayTeamName(String awayTeamName) {
            this.awayTeamName = awayTeamName;
        }

        public Integer getWagerItemCancelType() {
            return wagerItemCancelType;
        }

        public void setWagerItemCancelType(Integer wagerItemCancelType) {
            this.wagerItemCancelType = wagerItemCancelType;
        }

        public String getFavTeam() {
            return favTeam;
        }

        public void setFavTeam(String favTeam) {
            this.favTeam = favTeam;
        }

        public Integer getDeadHeat() {
            return deadHeat;
        }

        public void setDeadHeat(Integer deadHeat) {
            this.deadHeat = deadHeat;
        }

        public Object getWinningTeamList() {
            return winningTeamList;
        }

        public void setWinningTeamList(Object winningTeamList) {
            this.winningTeamList = winningTeamList;
        }

        public Integer getGroundTypeId() {
            return groundTypeId;
        }

        public void setGroundTypeId(Integer groundTypeId) {
            this.groundTypeId = groundTypeId;
        }

        public Integer getSeason() {
            return season;
        }

        public void setSeason(Integer season) {
            this.season = season;
        }

        /**
         * Never null. 0.0 covers both a missing value and a real zero.
         */
        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public String getOutrightTeamName() {
            return outrightTeamName;
        }

        public void setOutrightTeamName(String outrightTeamName) {
            this.outrightTeamName = outrightTeamName;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public Integer getPeriodId() {
            return periodId;
        }

        public void setPeriodId(Integer periodId) {
            this.periodId = periodId;
        }

        public Integer getWagerItemConfirmationType() {
            return wagerItemConfirmationType;
        }

        public void setWagerItemConfirmationType(Integer wagerItemConfirmationType) {
            this.wagerItemConfirmationType = wagerItemConfirmationType;
        }

        public Object getProgrammeName() {
            return programmeName;
        }

        public void setProgrammeName(Object programmeName) {
            this.programmeName = programmeName;
        }

        public Integer getAwayTeamHTScore() {
            return awayTeamHTScore;
        }

        public void setAwayTeamHTScore(Integer awayTeamHTScore) {
            this.awayTeamHTScore = awayTeamHTScore;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public Integer getWagerItemCancelReason() {
            return wagerItemCancelReason;
        }

        public void setWagerItemCancelReason(Integer wagerItemCancelReason) {
            this.wagerItemCancelReason = wagerItemCancelReason;
        }

        public String getWagerHomeTeamScore() {
            return wagerHomeTeamScore;
        }

        public void setWagerHomeTeamScore(String wagerHomeTeamScore) {
            this.wagerHomeTeamScore = wagerHomeTeamScore;
        }

        /**
         * Boxed full-time score, null when the JSON carries no HomeTeamFTScore.
         */
        public Integer getHomeTeamFTScore() {
            return homeTeamFTScore;
        }

        public void setHomeTeamFTScore(Integer homeTeamFTScore) {
            this.homeTeamFTScore = homeTeamFTScore;
        }

        /**
         * Returns the text as sent. Gson stores a numeric WinningSelection in its literal form.
         */
        public String getWinningSelection() {
            return winningSelection;
        }

        public void setWinningSelection(String winningSelection) {
            this.winningSelection = winningSelection;
        }
    }
}
