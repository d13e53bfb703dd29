/*
 * Holds a team report entry keyed by inviteCode, with memberCnt, realAmount and netProfit, all
 * strings with plain accessors and no other logic.
 */
package com.ld.sport.http.bean;

public class TeamReportFormResponseBean {

    private String inviteCode;

    private String memberCnt;

    private String realAmount;

    /**
     * A string, so any sign or decimals must be parsed by the caller before arithmetic.
     */
    private String netProfit;

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    public String getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(String memberCnt) {
        this.memberCnt = memberCnt;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }
}
