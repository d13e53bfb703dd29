/*
 * Holds one record of treasure-receive progress: a deposit threshold and a valid-amount threshold
 * as strings, a tally count, and a list of nested entries that each carry a name plus their own
 * deposit and valid amounts. All members are plain getters and setters with no checks, so callers
 * fill the object through setters and read it back field by field.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class ActiveTreasureReceiveRecordBean {

    private String depositAmountNeed ;
    /**
     * Boxed Integer, so it is null until set, and unboxing a null into an int throws
     * NullPointerException. Nothing ties it to the size of tallyList, so the two can differ.
     */
    private Integer tallyCount;
    private List<ActiveTreasureReceiveRecordListBean> tallyList;
    private String validAmountNeed; // 有效投注额需求

    public String getValidAmountNeed() {
        return validAmountNeed;
    }

    public void setValidAmountNeed(String validAmountNeed) {
        this.validAmountNeed = validAmountNeed;
    }

    public List<ActiveTreasureReceiveRecordListBean> getTallyList() {
        return tallyList;
    }

    public void setTallyList(List<ActiveTreasureReceiveRecordListBean> tallyList) {
        this.tallyList = tallyList;
    }

    public Integer getTallyCount() {
        return tallyCount;
    }

    public void setTallyCount(Integer tallyCount) {
        this.tallyCount = tallyCount;
    }

    public String getDepositAmountNeed() {
        return depositAmountNeed;
    }

    public void setDepositAmountNeed(String depositAmountNeed) {
        this.depositAmountNeed = depositAmountNeed;
    }

    public static class ActiveTreasureReceiveRecordListBean {

        private String depositAmount;
        private String name;
        private String validAmount;

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }

        public String getValidAmount() {
            return validAmount;
        }

        public void setValidAmount(String validAmount) {
            this.validAmount = validAmount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
