/*
 * Plain data holder for one match entry: team and league names in two languages, identifiers, a
 * handicap, odds, two pairs of team scores, and an in-play flag and a checked flag. Every value
 * except the two flags is kept as a String, so ids, page numbers and scores are neither parsed nor
 * range-checked here, and any conversion falls to the caller. Each field has a plain getter and
 * setter with no validation, so null is stored and returned as given. It is the item type of
 * ChooseLeagueLiseAdapter.
 */
package com.ld.sport.ui.sportresult;

public class LeagueInfoBean {

    /**
     * matchId : 280676860493940522 主客队
     * homeTeam : Antalyaspor 主队
     * visitingTeam : Istanbul Basaksehir 客队
     * homeTeam_en : Antalyaspor 主队英
     * visitingTeam_en : Istanbul Basaksehir 客队英
     * raceName : Super Lig 联赛名
     * raceNameEn : Super League 联赛英
     * orderMatchNum : 0001912518 编号
     * page : 1 页码
     * ballId : 280676860493940472
     * handicap : 0 让球
     * score :  0.49 赔率
     * homeTeamScore : 5
     * visitingTeamScore : 9
     * homeTeamScore_special : 5
     * visitingTeamScore_special : 9
     * betScore : 赔率
     * ty : 资料卡下标
     * isInplay : true 赛程走地提前赛
     * isChecked :   是否选中
     * name: 赛事名称
     */

    private String matchId;
    /**
     * homeTeam and visitingTeam hold the display names; the two _en fields below hold English
     * variants of the same names, and nothing here keeps the pairs in step.
     */
    private String homeTeam;
    private String visitingTeam;
    private String homeTeam_en;
    private String visitingTeam_en;
    /**
     * raceName and raceNameEn are likewise independent fields, and setting one leaves the other as
     * it was.
     */
    private String raceName;
    private String raceNameEn;
    private String orderMatchNum;
    /**
     * page is held as text, so a caller must parse it before comparing it or stepping to the next
     * page.
     */
    private String page;
    /**
     * ballId, like matchId, is an id held as a String, which keeps every digit of a long numeric
     * id exactly as received.
     */
    private String ballId;
    private String handicap;
    private String score;
    /**
     * The plain score pair and the _special score pair are four separate fields with no link
     * between them in this class.
     */
    private String homeTeamScore;
    private String visitingTeamScore;
    private String homeTeamScore_special;
    private String visitingTeamScore_special;
    /**
     * betScore and score are both plain strings with no format enforced, so any parsing of odds
     * happens outside this class.
     */
    private String betScore;
    private String ty;
    /**
     * Both booleans default to false until their setters run.
     */
    private boolean isInplay;
    private boolean isChecked;
    private String name;


    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getVisitingTeam() {
        return visitingTeam;
    }

    public void setVisitingTeam(String visitingTeam) {
        this.visitingTeam = visitingTeam;
    }

    public String getHomeTeam_en() {
        return homeTeam_en;
    }

    public void setHomeTeam_en(String homeTeam_en) {
        this.homeTeam_en = homeTeam_en;
    }

    public String getVisitingTeam_en() {
        return visitingTeam_en;
    }

    public void setVisitingTeam_en(String visitingTeam_en) {
        this.visitingTeam_en = visitingTeam_en;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public String getRaceNameEn() {
        return raceNameEn;
    }

    public void setRaceNameEn(String raceNameEn) {
        this.raceNameEn = raceNameEn;
    }

    public String getOrderMatchNum() {
        return orderMatchNum;
    }

    public void setOrderMatchNum(String orderMatchNum) {
        this.orderMatchNum = orderMatchNum;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getBallId() {
        return ballId;
    }

    public void setBallId(String ballId) {
        this.ballId = ballId;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getVisitingTeamScore() {
        return visitingTeamScore;
    }

    public void setVisitingTeamScore(String visitingTeamScore) {
        this.visitingTeamScore = visitingTeamScore;
    }

    public String getHomeTeamScore_special() {
        return homeTeamScore_special;
    }

    public void setHomeTeamScore_special(String homeTeamScore_special) {
        this.homeTeamScore_special = homeTeamScore_special;
    }

    public String getVisitingTeamScore_special() {
        return visitingTeamScore_special;
    }

    public void setVisitingTeamScore_special(String visitingTeamScore_special) {
        this.visitingTeamScore_special = visitingTeamScore_special;
    }

    public String getBetScore() {
        return betScore;
    }

    public void setBetScore(String betScore) {
        this.betScore = betScore;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public boolean isInplay() {
        return isInplay;
    }

    /**
     * The setter drops the "is" prefix (setInplay), following the usual bean naming for boolean
     * fields.
     */
    public void setInplay(boolean inplay) {
        isInplay = inplay;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Written by whichever list owns the selection; this class keeps no rule that only one entry
     * is checked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
