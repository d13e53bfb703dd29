/*
 * Holds a summary made of cooperateBet, two ratios and a cooperateBetCnt count, plus a list of
 * ListBean rows, each with a name, ratio, validMemberCnt and netProfit. Types are mixed: the count
 * is an int and netProfit a double, while ratios and amounts stay Strings. There is no logic, so
 * values are whatever the setters last stored.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class CooperateIntroBean {

    private String cooperateBet;
    private String cooperateOneRatio;
    /**
     * A primitive int, so when never set it reads 0 rather than null, and a missing value cannot
     * be told apart from a real zero.
     */
    private int cooperateBetCnt;
    private String cooperateTwoRatio;
    private List<ListBean> list;

    public String getCooperateBet() {
        return cooperateBet;
    }

    public void setCooperateBet(String cooperateBet) {
        this.cooperateBet = cooperateBet;
    }

    public String getCooperateOneRatio() {
        return cooperateOneRatio;
    }

    public void setCooperateOneRatio(String cooperateOneRatio) {
        this.cooperateOneRatio = cooperateOneRatio;
    }

    public int getCooperateBetCnt() {
        return cooperateBetCnt;
    }

    public void setCooperateBetCnt(int cooperateBetCnt) {
        this.cooperateBetCnt = cooperateBetCnt;
    }

    public String getCooperateTwoRatio() {
        return cooperateTwoRatio;
    }

    public void setCooperateTwoRatio(String cooperateTwoRatio) {
        this.cooperateTwoRatio = cooperateTwoRatio;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * A primitive double defaulting to 0.0. Unlike validMemberCnt, which is a String, it can
         * go into arithmetic directly.
         */
        private double netProfit;
        private String name;
        private String ratio;
        private String validMemberCnt;

        public String getValidMemberCnt() {
            return validMemberCnt;
        }

        public void setValidMemberCnt(String validMemberCnt) {
            this.validMemberCnt = validMemberCnt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getNetProfit() {
            return netProfit;
        }

        public void setNetProfit(double netProfit) {
            this.netProfit = netProfit;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
}
