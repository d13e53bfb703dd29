/*
 * Holds commission figures as twelve current/last pairs of String amounts, such as monthRealAmount
 * with lastMonthRealAmount and netProfit with lastNetProfit. It also has a single validMemberCnt,
 * an agentUrl string and a float ratio. The class only stores and returns values and computes no
 * field from another, so netProfit is not derived from the real amount or preferential figures
 * here. Keeping related values consistent is up to whoever fills the object. Unset String fields
 * read back as null, while ratio reads back as 0.0.
 */
package com.ld.sport.http.bean;

public class AgentCommissionBean {
    /**
     * Amounts stay as the exact strings given, so any decimal places or formatting are kept.
     * Parsing them, for instance with new BigDecimal(monthRealAmount), is left to the caller,
     * which must also handle null.
     */
    private String monthRealAmount;
    private String lastMonthRealAmount;
    private String monthPreferential;
    private String lastMonthPreferential;
    private String netProfit;
    private String lastNetProfit;
    private String memberAmount;
    private String lastMemberAmount;
    private String agentAmount;
    private String lastAgentAmount;

    private String cooperateAmount;
    private String lastCooperateAmount;
    /**
     * amount2 and amount3 follow the same current/last pattern as the named amounts, each with a
     * last-prefixed partner.
     */
    private String amount2;
    private String lastAmount2;
    private String amount3;
    private String lastAmount3;
    /**
     * validMemberCnt is the only figure with no last-prefixed partner, and it is a String even
     * though it holds a count.
     */
    private String validMemberCnt;

    private String infiniteAmount;
    private String lastInfiniteAmount;
    private String plateAmount;
    private String lastPlateAmount;

    private String administrativeAmount;
    private String lastAdministrativeAmount;
    private String chargeAmount;
    private String lastChargeAmount;

    /**
     * agentUrl is stored as given; nothing here checks that it is well formed.
     */
    private String agentUrl;

    /**
     * ratio is a primitive float, so unlike the String fields it can never be null and defaults to
     * 0.0f. A float carries only about seven significant digits, so a value such as 0.1f is stored
     * as roughly 0.100000001.
     */
    private float ratio;

    /**
     * Getters and setters are plain pass-throughs with no copying or checks, and they are not
     * listed in field order.
     */
    public String getLastChargeAmount() {
        return lastChargeAmount;
    }

    public void setLastChargeAmount(String lastChargeAmount) {
        this.lastChargeAmount = lastChargeAmount;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getAdministrativeAmount() {
        return administrativeAmount;
    }

    public void setAdministrativeAmount(String administrativeAmount) {
        this.administrativeAmount = administrativeAmount;
    }

    public String getLastAdministrativeAmount() {
        return lastAdministrativeAmount;
    }

    public void setLastAdministrativeAmount(String lastAdministrativeAmount) {
        this.lastAdministrativeAmount = lastAdministrativeAmount;
    }

    public String getAgentUrl() {
        return agentUrl;
    }

    public void setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
    }

    public String getInfiniteAmount() {
        return infiniteAmount;
    }

    public void setInfiniteAmount(String infiniteAmount) {
        this.infiniteAmount = infiniteAmount;
    }

    public String getLastInfiniteAmount() {
        return lastInfiniteAmount;
    }

    public void setLastInfiniteAmount(String lastInfiniteAmount) {
        this.lastInfiniteAmount = lastInfiniteAmount;
    }

    public String getLastPlateAmount() {
        return lastPlateAmount;
    }

    public void setLastPlateAmount(String lastPlateAmount) {
        this.lastPlateAmount = lastPlateAmount;
    }

    public String getPlateAmount() {
        return plateAmount;
    }

    public void setPlateAmount(String plateAmount) {
        this.plateAmount = plateAmount;
    }

    /**
     * Each last-prefixed setter writes only its own field, so updating a current value never moves
     * the old value into the last slot.
     */
    public String getLastAmount2() {
        return lastAmount2;
    }

    public void setLastAmount2(String lastAmount2) {
        this.lastAmount2 = lastAmount2;
    }

    public String getLastAmount3() {
        return lastAmount3;
    }

    public void setLastAmount3(String lastAmount3) {
        this.lastAmount3 = lastAmount3;
    }

    public String getLastCooperateAmount() {
        return lastCooperateAmount;
    }

    public void setLastCooperateAmount(String lastCooperateAmount) {
        this.lastCooperateAmount = lastCooperateAmount;
    }

    public String getLastNetProfit() {
        return lastNetProfit;
    }

    public void setLastNetProfit(String lastNetProfit) {
        this.lastNetProfit = lastNetProfit;
    }

    public String getLastMonthPreferential() {
        return lastMonthPreferential;
    }

    public void setLastMonthPreferential(String lastMonthPreferential) {
        this.lastMonthPreferential = lastMonthPreferential;
    }

    public String getLastMonthRealAmount() {
        return lastMonthRealAmount;
    }

    public void setLastMonthRealAmount(String lastMonthRealAmount) {
        this.lastMonthRealAmount = lastMonthRealAmount;
    }

    public String getLastMemberAmount() {
        return lastMemberAmount;
    }

    public void setLastMemberAmount(String lastMemberAmount) {
        this.lastMemberAmount = lastMemberAmount;
    }

    public String getLastAgentAmount() {
        return lastAgentAmount;
    }

    public void setLastAgentAmount(String lastAgentAmount) {
        this.lastAgentAmount = lastAgentAmount;
    }

    public String getMonthRealAmount() {
        return monthRealAmount;
    }

    public void setMonthRealAmount(String monthRealAmount) {
        this.monthRealAmount = monthRealAmount;
    }

    /**
     * Returns the primitive directly, so a caller cannot tell an unset ratio from one explicitly
     * set to 0.
     */
    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getCooperateAmount() {
        return cooperateAmount;
    }

    public void setCooperateAmount(String cooperateAmount) {
        this.cooperateAmount = cooperateAmount;
    }

    public String getAgentAmount() {
        return agentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        this.agentAmount = agentAmount;
    }

    public String getAmount2() {
        return amount2;
    }

    public void setAmount2(String amount2) {
        this.amount2 = amount2;
    }

    public String getAmount3() {
        return amount3;
    }

    public void setAmount3(String amount3) {
        this.amount3 = amount3;
    }

    public String getValidMemberCnt() {
        return validMemberCnt;
    }

    public void setValidMemberCnt(String validMemberCnt) {
        this.validMemberCnt = validMemberCnt;
    }

    public String getMonthPreferential() {
        return monthPreferential;
    }

    public void setMonthPreferential(String monthPreferential) {
        this.monthPreferential = monthPreferential;
    }

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    /**
     * memberAmount and lastMemberAmount are separate fields; setting one leaves the other
     * unchanged.
     */
    public String getMemberAmount() {
        return memberAmount;
    }

    public void setMemberAmount(String memberAmount) {
        this.memberAmount = memberAmount;
    }
}
