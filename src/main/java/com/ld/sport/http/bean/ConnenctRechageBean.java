/*
 * Groups a countdown and an isAlert value, both Strings, with three lists. list and rateList share
 * the nested ConnenctRechageBeanListBean row type, while imageList holds InboxBean items. The
 * nested class keeps every amount, rate and bound as a String, so any arithmetic needs the caller
 * to parse first. Setters store the given list reference and getters return that same reference,
 * so edits made through either side show up in the bean.
 */
package com.ld.sport.http.bean;

import java.util.ArrayList;

public class ConnenctRechageBean {
    private String countdown;

    /**
     * Kept as a String rather than a boolean, so a caller compares its text. A value that was
     * never set is null, not false.
     */
    private String isAlert;

    /**
     * The signatures use ArrayList rather than List, so callers must pass that concrete type. An
     * unset list is null, not empty, and needs a null check before iteration.
     */
    private ArrayList<ConnenctRechageBeanListBean> list;

    private ArrayList<InboxBean> imageList;

    private ArrayList<ConnenctRechageBeanListBean> rateList;

    public ArrayList<ConnenctRechageBeanListBean> getRateList() {
        return rateList;
    }

    public void setRateList(ArrayList<ConnenctRechageBeanListBean> rateList) {
        this.rateList = rateList;
    }

    public ArrayList<ConnenctRechageBeanListBean> getList() {
        return list;
    }

    public ArrayList<InboxBean> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<InboxBean> imageList) {
        this.imageList = imageList;
    }

    public void setList(ArrayList<ConnenctRechageBeanListBean> list) {
        this.list = list;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(String isAlert) {
        this.isAlert = isAlert;
    }

    /**
     * Static nested, so rows can be created without an outer instance. All eleven fields are
     * Strings that start null.
     */
    public static class ConnenctRechageBeanListBean {
        private String depositAmount;
        private String giveAmount;
        private String flowMultiple;
        private String id;
        private String gameAmount;
        private String gameName;
        private String rate;
        private String maxAmount;
        private String showText;
        /**
         * depositAmountMin and depositAmountMax are stored as given; nothing here checks that the
         * min is below the max or that depositAmount lies between them.
         */
        private String depositAmountMin;
        private String depositAmountMax;

        public String getDepositAmountMin() {
            return depositAmountMin;
        }

        public void setDepositAmountMin(String depositAmountMin) {
            this.depositAmountMin = depositAmountMin;
        }

        public String getDepositAmountMax() {
            return depositAmountMax;
        }

        public void setDepositAmountMax(String depositAmountMax) {
            this.depositAmountMax = depositAmountMax;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }

        public String getFlowMultiple() {
            return flowMultiple;
        }

        public void setFlowMultiple(String flowMultiple) {
            this.flowMultiple = flowMultiple;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGiveAmount() {
            return giveAmount;
        }

        public void setGiveAmount(String giveAmount) {
            this.giveAmount = giveAmount;
        }

        public String getGameAmount() {
            return gameAmount;
        }

        public void setGameAmount(String gameAmount) {
            this.gameAmount = gameAmount;
        }
    }
}
