/*
 * Carries operating figures as seven pairs, each a current value and a matching last-prefixed
 * value: deposit amount, draw amount, valid amount, new member count, member order count, deposit
 * count and real amount. Every figure, counts included, is a String with a plain getter and
 * setter, so no parsing, rounding or validation happens here, and unset fields read back as null.
 */
package com.ld.sport.http.bean;

public class AgencyOperatingData {
    /**
     * Each last-prefixed field pairs with the unprefixed field of the same name, for example
     * lastDepositAmount beside depositAmount. The class stores the two independently and never
     * compares them or derives one from the other.
     */
    private String lastDepositAmount;
    private String depositAmount;
    private String lastDrawAmount;
    private String drawAmount;
    private String lastValidAmount;
    private String validAmount;
    /**
     * Counts are held as strings like the amounts. A caller that needs a number must parse them,
     * for example with Integer.parseInt on newMemberCnt, and must handle a null or non-numeric
     * value itself.
     */
    private String lastNewMemberCnt;
    private String newMemberCnt;
    private String lastMemberOrderCnt;
    private String memberOrderCnt;
    private String lastDepositCnt;
    private String depositCnt;
    private String lastRealAmount;
    private String realAmount;

    public String getLastDepositAmount() {
        return lastDepositAmount;
    }

    public void setLastDepositAmount(String lastDepositAmount) {
        this.lastDepositAmount = lastDepositAmount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }


    public String getLastDrawAmount() {
        return lastDrawAmount;
    }

    public void setLastDrawAmount(String lastDrawAmount) {
        this.lastDrawAmount = lastDrawAmount;
    }

    public String getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(String drawAmount) {
        this.drawAmount = drawAmount;
    }

    public String getLastValidAmount() {
        return lastValidAmount;
    }

    public void setLastValidAmount(String lastValidAmount) {
        this.lastValidAmount = lastValidAmount;
    }

    public String getLastNewMemberCnt() {
        return lastNewMemberCnt;
    }

    public void setLastNewMemberCnt(String lastNewMemberCnt) {
        this.lastNewMemberCnt = lastNewMemberCnt;
    }

    public String getLastMemberOrderCnt() {
        return lastMemberOrderCnt;
    }

    public void setLastMemberOrderCnt(String lastMemberOrderCnt) {
        this.lastMemberOrderCnt = lastMemberOrderCnt;
    }

    public String getLastDepositCnt() {
        return lastDepositCnt;
    }

    public void setLastDepositCnt(String lastDepositCnt) {
        this.lastDepositCnt = lastDepositCnt;
    }

    public String getLastRealAmount() {
        return lastRealAmount;
    }

    public void setLastRealAmount(String lastRealAmount) {
        this.lastRealAmount = lastRealAmount;
    }

    public String getMemberOrderCnt() {
        return memberOrderCnt;
    }

    public void setMemberOrderCnt(String memberOrderCnt) {
        this.memberOrderCnt = memberOrderCnt;
    }

    public String getNewMemberCnt() {
        return newMemberCnt;
    }

    public void setNewMemberCnt(String newMemberCnt) {
        this.newMemberCnt = newMemberCnt;
    }

    public String getDepositCnt() {
        return depositCnt;
    }

    public void setDepositCnt(String depositCnt) {
        this.depositCnt = depositCnt;
    }

    /**
     * The validAmount and realAmount accessors sit at the end rather than next to their
     * last-prefixed partners; accessor order has no effect on behavior.
     */
    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }
}
