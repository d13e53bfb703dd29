/*
 * Gathers an agent's dashboard figures in one object: own and team member counts, commission
 * totals including a frozen part, valid amounts for the agent, child and team levels, an invite
 * code and account, four promotion links, activity counts, period figures and deposit totals.
 * Nothing is computed here. Each getter returns what its setter last stored. Every value is a
 * String, except the three headPeriod fields, which are ints.
 */
package com.ld.sport.http.bean;

public class MyAgentBean {


    /**
     * ownNum and toOwnNum are two separate counts set on their own, and neither is derived from
     * the other.
     */
    private String ownNum;
    private String toOwnNum;
    /**
     * brokerageOwn is held apart from brokerageAll below. Nothing here keeps the two in step, so a
     * caller that shows both must set both.
     */
    private String brokerageOwn;
    private String yeBrokerage;// 冻结的佣金
    /**
     * popUrl is one of four link fields, with popUrlRegister, popUrlDownload and popUrlHomeH5.
     * Each is stored and returned as is, with no joining or encoding.
     */
    private String popUrl;


    private String brokerageAll;// 代理佣金 金额
    private String validAmountAgent;// 代理有效 金额
    private String inviteCode;// 邀请码

    /**
     * Amounts are text, so summing validAmountChild, validAmountTeam or validAmountAgent means
     * parsing each string first. A field that was never set comes back as null.
     */
    private String validAmountChild; // 机器人有效 金额
    private String validAmountTeam; // 团队有效 金额

    /**
     * teamNum and toTeamNum are separate strings, and neither is counted from the other here.
     */
    private String teamNum; // 机器人代理人数
    private String toTeamNum; // 代理人数

    private String account; // 账号


    private String popUrlRegister;
    private String popUrlDownload;
    private String popUrlHomeH5;

    private String headTodayActive;// 今日活跃
    private String headMonthActive;// 月活跃

    /**
     * headPeriod1 to headPeriod3 are ints, so they read as 0 until set, whereas the String fields
     * read as null. A real zero cannot be told apart from an unset value.
     */
    private int headPeriod1;
    private int headPeriod2;
    private int headPeriod3;

    private String headThisMonth;// 这月代理存提统计
    private String todayDeposit;// 今日新增存款

    /**
     * thisMonthDeposit, todayDeposit and headThisMonth are independent fields, and no monthly
     * figure is built from daily values here.
     */
    private String thisMonthDeposit;

    public String getThisMonthDeposit() {
        return thisMonthDeposit;
    }

    public void setThisMonthDeposit(String thisMonthDeposit) {
        this.thisMonthDeposit = thisMonthDeposit;
    }

    public String getTodayDeposit() {
        return todayDeposit;
    }

    public void setTodayDeposit(String todayDeposit) {
        this.todayDeposit = todayDeposit;
    }

    public String getHeadThisMonth() {
        return headThisMonth;
    }

    public void setHeadThisMonth(String headThisMonth) {
        this.headThisMonth = headThisMonth;
    }

    public int getHeadPeriod1() {
        return headPeriod1;
    }

    public void setHeadPeriod1(int headPeriod1) {
        this.headPeriod1 = headPeriod1;
    }

    public int getHeadPeriod2() {
        return headPeriod2;
    }

    public void setHeadPeriod2(int headPeriod2) {
        this.headPeriod2 = headPeriod2;
    }

    public int getHeadPeriod3() {
        return headPeriod3;
    }

    public void setHeadPeriod3(int headPeriod3) {
        this.headPeriod3 = headPeriod3;
    }

    public String getHeadMonthActive() {
        return headMonthActive;
    }

    public void setHeadMonthActive(String headMonthActive) {
        this.headMonthActive = headMonthActive;
    }

    public String getHeadTodayActive() {
        return headTodayActive;
    }

    public void setHeadTodayActive(String headTodayActive) {
        this.headTodayActive = headTodayActive;
    }

    public String getPopUrlRegister() {
        return popUrlRegister;
    }

    public void setPopUrlRegister(String popUrlRegister) {
        this.popUrlRegister = popUrlRegister;
    }

    public String getPopUrlDownload() {
        return popUrlDownload;
    }

    public void setPopUrlDownload(String popUrlDownload) {
        this.popUrlDownload = popUrlDownload;
    }

    public String getPopUrlHomeH5() {
        return popUrlHomeH5;
    }

    public void setPopUrlHomeH5(String popUrlHomeH5) {
        this.popUrlHomeH5 = popUrlHomeH5;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToTeamNum() {
        return toTeamNum;
    }

    public void setToTeamNum(String toTeamNum) {
        this.toTeamNum = toTeamNum;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getValidAmountTeam() {
        return validAmountTeam;
    }

    public void setValidAmountTeam(String validAmountTeam) {
        this.validAmountTeam = validAmountTeam;
    }

    public String getValidAmountChild() {
        return validAmountChild;
    }

    public void setValidAmountChild(String validAmountChild) {
        this.validAmountChild = validAmountChild;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getValidAmountAgent() {
        return validAmountAgent;
    }

    public void setValidAmountAgent(String validAmountAgent) {
        this.validAmountAgent = validAmountAgent;
    }

    public String getBrokerageAll() {
        return brokerageAll;
    }

    public void setBrokerageAll(String brokerageAll) {
        this.brokerageAll = brokerageAll;
    }

    public String getPopUrl() {
        return popUrl;
    }

    public void setPopUrl(String popUrl) {
        this.popUrl = popUrl;
    }

    public String getYeBrokerage() {
        return yeBrokerage;
    }

    public void setYeBrokerage(String yeBrokerage) {
        this.yeBrokerage = yeBrokerage;
    }

    public String getToOwnNum() {
        return toOwnNum;
    }

    public void setToOwnNum(String toOwnNum) {
        this.toOwnNum = toOwnNum;
    }

    public String getOwnNum() {
        return ownNum;
    }

    public void setOwnNum(String ownNum) {
        this.ownNum = ownNum;
    }

    public String getBrokerageOwn() {
        return brokerageOwn;
    }

    public void setBrokerageOwn(String brokerageOwn) {
        this.brokerageOwn = brokerageOwn;
    }
}
