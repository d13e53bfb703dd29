/*
 * Describes one betting option: the match and bet type it belongs to, the team names, specifiers,
 * market, selection, handicap and period, plus the option's line, odds, type, status and names.
 * Each field is stored as set. color is the only field given a starting value, so a row keeps that
 * color until setColor is called. Primitive fields read as 0 or false until set.
 */
package com.ld.sport.http.bean;

public class OpEntity {
    private String betTypeId;
    private String matchId;
    private String homeName;
    private String awayName;
    private String specifiers;
    /**
     * market is an int, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    private int market;
    private String outrightTeamId;
    private String selectionId;
    /**
     * handicap is text and is kept apart from li below, so setting one does not fill the other.
     */
    private String handicap;
    private String periodId;
    /**
     * The accessor is named isHasBackgroundColor, the bean-style form for a boolean property
     * called hasBackgroundColor. It starts as false.
     */
    private boolean hasBackgroundColor;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getSpecifiers() {
        return specifiers;
    }

    public void setSpecifiers(String specifiers) {
        this.specifiers = specifiers;
    }

    public int getMarket() {
        return market;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public String getOutrightTeamId() {
        return outrightTeamId;
    }

    public void setOutrightTeamId(String outrightTeamId) {
        this.outrightTeamId = outrightTeamId;
    }

    public String getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getBetTypeId() {
        return betTypeId;
    }

    public void setBetTypeId(String betTypeId) {
        this.betTypeId = betTypeId;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public boolean isHasBackgroundColor() {
        return hasBackgroundColor;
    }

    public void setHasBackgroundColor(boolean hasBackgroundColor) {
        this.hasBackgroundColor = hasBackgroundColor;
    }


    /**
     * gameId is a long while matchId is a String, so comparing the two needs a conversion first.
     */
    private long gameId;
    private String gameName;
    /**
     * Starts as the literal "#4A4A4A", so getColor returns a non-null value unless null is passed
     * to setColor.
     */
    private String color = "#4A4A4A";
    private String li;// 盘口线
    private String od;// 赔率
    private String ty;// 类型
    private String au;// 金额单位
    private String ss;// 状态
    /**
     * showOd is its own field next to od. Nothing here fills it from od, so a caller that reads it
     * must set it first.
     */
    private String showOd;
    private String nm;// 名称
    private String na;// 名称别名

    public String getShowOd() {
        return showOd;
    }

    public void setShowOd(String showOd) {
        this.showOd = showOd;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLi() {
        return li;
    }

    public void setLi(String li) {
        this.li = li;
    }

    public String getOd() {
        return od;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }
}
