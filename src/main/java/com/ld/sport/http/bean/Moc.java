/*
 * Holds one match's statistics as strings: two pairs of scores, the half-time score for each side,
 * a round number, and each team's corner, red card and yellow card counts. Each getter returns
 * exactly what its setter last stored. Nothing is parsed, summed or checked, so a null or
 * non-numeric value passes through untouched. Implementing Serializable lets the object go through
 * Java serialization. Every field is a String, so no field needs special handling for that.
 */
package com.ld.sport.http.bean;

import java.io.Serializable;

/**
 * 比赛统计
 */
public class Moc implements Serializable {
    /**
     * tnhScore and tnaScore are a separate pair from homeScore and awayScore, and setting one pair
     * leaves the other pair unchanged.
     */
    private String tnhScore;
    private String tnaScore;
    private String homeScore;
    private String awayScore;
    /**
     * The round number is kept as text, so sorting rounds needs parsing first; as strings, "10"
     * sorts before "9".
     */
    private String roundNum;
    private String ahs;// 客队半场比分
    private String hhs;// 主队半场比分
    private String hcn;// 主队角球
    private String acn;// 客队角球
    /**
     * Card and corner counts are strings too, so a total such as hrc plus arc must parse both
     * values, and any field that was never set reads as null.
     */
    private String hrc;// 主队红牌
    private String arc;// 客队红牌
    private String hyc;// 主队黄牌
    private String ayc;// 客队黄牌

    public String getTnhScore() {
        return tnhScore;
    }

    public void setTnhScore(String tnhScore) {
        this.tnhScore = tnhScore;
    }

    public String getTnaScore() {
        return tnaScore;
    }

    public void setTnaScore(String tnaScore) {
        this.tnaScore = tnaScore;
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

    public String getRoundNum() {
        return roundNum;
    }

    public void setRoundNum(String roundNum) {
        this.roundNum = roundNum;
    }

    public void setHhs(String hhs) {
        this.hhs = hhs;
    }

    public String getHhs() {
        return hhs;
    }

    public void setHcn(String hcn) {
        this.hcn = hcn;
    }

    public String getHcn() {
        return hcn;
    }

    public void setArc(String arc) {
        this.arc = arc;
    }

    public String getArc() {
        return arc;
    }

    public void setHyc(String hyc) {
        this.hyc = hyc;
    }

    public String getHyc() {
        return hyc;
    }

    public void setHrc(String hrc) {
        this.hrc = hrc;
    }

    public String getHrc() {
        return hrc;
    }

    public void setAyc(String ayc) {
        this.ayc = ayc;
    }

    public String getAyc() {
        return ayc;
    }

    public void setAhs(String ahs) {
        this.ahs = ahs;
    }

    public String getAhs() {
        return ahs;
    }

    public void setAcn(String acn) {
        this.acn = acn;
    }

    public String getAcn() {
        return acn;
    }
}
