/*
 * Chat message content that carries one betting order's details, alongside the sender user info
 * and destruct time it inherits from MessageContent. Every field here is a String, so amounts,
 * odds and status codes come in and go out unparsed, and any numeric handling is the caller's job.
 * Most accessors store and return the raw field. Only the event and match name getters compute:
 * they fall back to their *Show counterparts when the primary value is null or empty.
 */
package com.ld.sport.http.bean.chat;

import android.text.TextUtils;

/**
 * The tag string is kept at runtime through MessageTag's RUNTIME retention, so it can be read from
 * this class by reflection.
 */
@MessageTag(value = "RC:Chatroom:FbOrder")
public class OrderListMessage extends MessageContent {

    /**
     * Identity and bet figures are all plain text; for instance, betAmount, winAmount and mayWin
     * are never compared or summed inside this class.
     */
    private String gameId;
    private String orderNo;
    private String orderFrom;
    private String winAmount;
    private String concedeCamp;
    private String guestName;
    private String concedeNum;
    private String odds;
    private String betType;
    private String betAmount;
    private String betContent;
    private String mayWin;
    private String orderStatus;
    private String oddId;
    private String handicap;
    private String currencyType;
    private String matchName;
    private String matchTime;
    private String eventName;
    private String ballId;
    /**
     * Stored as a String, so checks against the commented codes must compare text such as "1", not
     * an int.
     */
    private String isBask;   // 1 篮球 0 足球

    private String resultStatus;
    private String optionType;  //1上盘 2 下盘
    /**
     * eventNameShow and matchNameShow also serve as fallbacks for getEventName and getMatchName.
     * masterNameShow and guestNameShow are returned only by their own getters and never stand in
     * for masterName or guestName.
     */
    private String masterNameShow;
    private String masterName;
    private String eventNameShow;
    private String matchNameShow;
    private String guestNameShow;

    /**
     * Returns masterName exactly as stored, even when it is empty; no fallback applies here.
     */
    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getGuestNameShow() {
        return guestNameShow;
    }

    public void setGuestNameShow(String guestNameShow) {
        this.guestNameShow = guestNameShow;
    }

    public String getMasterNameShow() {
        return masterNameShow;
    }

    public void setMasterNameShow(String masterNameShow) {
        this.masterNameShow = masterNameShow;
    }

    public String getMatchNameShow() {
        return matchNameShow;
    }

    public void setMatchNameShow(String matchNameShow) {
        this.matchNameShow = matchNameShow;
    }

    public String getEventNameShow() {
        return eventNameShow;
    }

    public void setEventNameShow(String eventNameShow) {
        this.eventNameShow = eventNameShow;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getIsBask() {
        return isBask;
    }

    public void setIsBask(String isBask) {
        this.isBask = isBask;
    }

    public String getBallId() {
        return ballId;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }

    /**
     * Prefers eventName and returns eventNameShow when eventName is null or has length zero, since
     * TextUtils.isEmpty treats both cases alike. Example: eventName "" with eventNameShow "Cup"
     * returns "Cup"; eventName "League" returns "League" whatever eventNameShow holds. If both are
     * empty, the fallback's own value is returned, which may be null.
     */
    public String getEventName() {
        // A string made only of spaces does not count as empty here, so it is returned instead of
        // the fallback.
        if (TextUtils.isEmpty(eventName)) { return eventNameShow; }
        else return eventName;
    }

    /**
     * Setting the empty string re-enables the eventNameShow fallback, because the getter treats
     * empty like null.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    /**
     * Same rule as getEventName, using matchNameShow; for example, matchName null with
     * matchNameShow "A vs B" returns "A vs B".
     */
    public String getMatchName() {
        if (TextUtils.isEmpty(matchName)) { return matchNameShow; }
        else return matchName;
    }

    /**
     * Passing null or "" here makes getMatchName return matchNameShow instead.
     */
    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getOddId() {
        return oddId;
    }

    public void setOddId(String oddId) {
        this.oddId = oddId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }

    public String getConcedeCamp() {
        return concedeCamp;
    }

    public void setConcedeCamp(String concedeCamp) {
        this.concedeCamp = concedeCamp;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getConcedeNum() {
        return concedeNum;
    }

    public void setConcedeNum(String concedeNum) {
        this.concedeNum = concedeNum;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getBetContent() {
        return betContent;
    }

    public void setBetContent(String betContent) {
        this.betContent = betContent;
    }

    public String getMayWin() {
        return mayWin;
    }

    public void setMayWin(String mayWin) {
        this.mayWin = mayWin;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
