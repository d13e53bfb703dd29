/*
 * Holds the query parameters for a bet-list request as a plain Gson-mapped object: each field
 * carries a @SerializedName giving its capitalised JSON key. The getters and setters only read and
 * write their fields, with no checks or conversions. Callers fill in the fields they need and hand
 * the object to a serializer, and every field starts as null, so unset values stay null.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IMBetListInfoBody {

    /**
     * Two pairs of range fields exist: StartTime/EndTime here and StartDate/EndDate below. All
     * four are plain strings, so whoever fills them sets the format, and nothing here checks it.
     */
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("BuyBackPricing")
    private String buyBackPricing;
    @SerializedName("PricingId")
    private String pricingId;
    /**
     * WagerId holds one id while WagerIds further down holds a list; both can be set at once,
     * since nothing here makes them exclusive.
     */
    @SerializedName("WagerId")
    private String wagerId;
    @SerializedName("OrderBy")
    private String orderBy;
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("LanguageCode")
    private String languageCode;
    @SerializedName("TimeStamp")
    private String timeStamp;
    @SerializedName("Token")
    private String token;
    /**
     * OddsType and DateType are boxed Integer rather than int, so they stay null when not set
     * instead of defaulting to 0.
     */
    @SerializedName("OddsType")
    private Integer oddsType;
    @SerializedName("MemberCode")
    private String memberCode;
    @SerializedName("DateType")
    private Integer dateType;
    /**
     * The setters for this list and for BetConfirmationStatus keep the reference passed in, so
     * later changes the caller makes to that list show up in this body.
     */
    @SerializedName("WagerIds")
    private List<String> wagerIds;
    @SerializedName("BetConfirmationStatus")
    private List<Integer> betConfirmationStatus;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBuyBackPricing() {
        return buyBackPricing;
    }

    public void setBuyBackPricing(String buyBackPricing) {
        this.buyBackPricing = buyBackPricing;
    }

    public String getPricingId() {
        return pricingId;
    }

    public void setPricingId(String pricingId) {
        this.pricingId = pricingId;
    }

    public String getWagerId() {
        return wagerId;
    }

    public void setWagerId(String wagerId) {
        this.wagerId = wagerId;
    }

    public List<String> getWagerIds() {
        return wagerIds;
    }

    public void setWagerIds(List<String> wagerIds) {
        this.wagerIds = wagerIds;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getOddsType() {
        return oddsType;
    }

    public void setOddsType(Integer oddsType) {
        this.oddsType = oddsType;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getDateType() {
        return dateType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public List<Integer> getBetConfirmationStatus() {
        return betConfirmationStatus;
    }

    public void setBetConfirmationStatus(List<Integer> betConfirmationStatus) {
        this.betConfirmationStatus = betConfirmationStatus;
    }
}
