/*
 * Carries request parameters that are set mainly through eight overloaded constructors. Each
 * constructor fills one subset of fields and leaves the rest null or 0. Only currencyType and
 * cimToken have accessors, so the other fields are fixed when the object is built.
 */
package com.ld.sport.http.bean;

public class GiftRecordBody {
    private String chatroomId;
    private String giftId;
    private int num;
    private String anchorId;
    private int page;
    private int limit;
    private String count;
    private String userId;

    private String cimToken;

    private String currencyType;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCimToken() {
        return cimToken;
    }

    public void setCimToken(String cimToken) {
        this.cimToken = cimToken;
    }

    public GiftRecordBody(String userId) {
        this.userId = userId;
    }

    public GiftRecordBody(String chatroomId, String giftId, int num, String userId, String anchorId) {
        this.chatroomId = chatroomId;
        this.giftId = giftId;
        this.num = num;
        this.userId = userId;
        this.anchorId = anchorId;
    }

    /**
     * Takes chatroomId before userId, while the two-String constructor takes userId first.
     * Swapping the arguments still compiles but stores each id in the other field.
     */
    public GiftRecordBody(String chatroomId, String userId, String count) {
        this.chatroomId = chatroomId;
        this.userId = userId;
        this.count = count;
    }

    private String status;

    /**
     * page and limit are primitive ints, so constructors that omit them leave both at 0. Nothing
     * here checks their range.
     */
    public GiftRecordBody(String chatroomId, String userId, int page, int limit) {
        this.chatroomId = chatroomId;
        this.userId = userId;
        this.page = page;
        this.limit = limit;
    }

    public GiftRecordBody(String anchorId, int page, int limit) {
        this.anchorId = anchorId;
        this.page = page;
        this.limit = limit;
    }

    public GiftRecordBody(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    public GiftRecordBody(String userId, String chatroomId) {
        this.userId = userId;
        this.chatroomId = chatroomId;
    }

    public GiftRecordBody() {
    }
}
