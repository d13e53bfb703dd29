/*
 * Holds one buy-back pricing reply as Gson builds it from JSON. Each annotated field reads the
 * capitalized key named in its @SerializedName, and the accessors pass values through unchanged.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

public class BuyBackBean {
    @SerializedName("PricingId")
    private String pricingId;
    /**
     * Boxed Integer, so a reply without StatusCode leaves it null, and callers must check it
     * before unboxing.
     */
    @SerializedName("StatusCode")
    private Integer statusCode;
    @SerializedName("StatusDesc")
    private String statusDesc;
    @SerializedName("ServerTime")
    private String serverTime;
    @SerializedName("BuyBackPricing")
    private String buyBackPricing;
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPricingId() {
        return pricingId;
    }

    public void setPricingId(String pricingId) {
        this.pricingId = pricingId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getBuyBackPricing() {
        return buyBackPricing;
    }

    public void setBuyBackPricing(String buyBackPricing) {
        this.buyBackPricing = buyBackPricing;
    }

}
