/*
 * Holds a red packet reply with an activity link, a share multiple and an amount, all kept as
 * Strings.
 */
package com.ld.sport.http.bean;

public class RedPacketResponseBean {

    /**
     * activityUrl : 123456789
     * shareMultiple : 1000
     * amount : 100
     */
    private String activityUrl;
    /**
     * The sample shows a number, but the field is a String, so callers parse it before
     * multiplying.
     */
    private String shareMultiple;
    private String amount;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getShareMultiple() {
        return shareMultiple;
    }

    public void setShareMultiple(String shareMultiple) {
        this.shareMultiple = shareMultiple;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
