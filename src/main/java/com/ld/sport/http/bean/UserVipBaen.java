/*
 * Holds a user's VIP state together with a list of per-level entries, each a VipLevelBean. The
 * outer object keeps amounts, dates and times as strings and six booleans in two groups, is and
 * use, each for week, month and sign; VipLevelBean adds a selection flag and a color resource id
 * for display. Nothing is computed: values come in through setters and go out unchanged, so
 * parsing amounts and matching vipLevel to a list entry are left to callers.
 */
package com.ld.sport.http.bean;

import com.ld.sport.R;

import java.util.List;

public class UserVipBaen {

    private String vipStatus;
    private String weekDate;
    private String monthDate;
    private String depositAmount;
    private String relegationTime;
    private String promotionTime;
    private String monthBetAmount;
    private String relegationAmount;

    /**
     * These three amounts have accessors such as getrMonthAmount and setrMonthAmount, with the
     * lowercase r kept right after get and set.
     */
    private String rMonthAmount;
    private String rWeekAmount;
    private String rSignAmount;


    /**
     * isWeek, isMonth and isSign are separate from useWeek, useMonth and useSign; setting one
     * group never changes the other.
     */
    private boolean isWeek;
    private boolean isMonth;
    private boolean isSign;
    private boolean useWeek;
    private boolean useSign;
    private boolean useMonth;
    private String betAmount;

    /**
     * list is stored by reference: setList keeps the given list and getList returns it, so edits
     * made through either side are shared.
     */
    private List<VipLevelBean> list;

    public String getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(String monthDate) {
        this.monthDate = monthDate;
    }

    public String getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getRelegationTime() {
        return relegationTime;
    }

    public void setRelegationTime(String relegationTime) {
        this.relegationTime = relegationTime;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getPromotionTime() {
        return promotionTime;
    }

    public void setPromotionTime(String promotionTime) {
        this.promotionTime = promotionTime;
    }

    public String getMonthBetAmount() {
        return monthBetAmount;
    }

    public void setMonthBetAmount(String monthBetAmount) {
        this.monthBetAmount = monthBetAmount;
    }

    public String getRelegationAmount() {
        return relegationAmount;
    }

    public void setRelegationAmount(String relegationAmount) {
        this.relegationAmount = relegationAmount;
    }

    public List<VipLevelBean> getList() {
        return list;
    }

    public void setList(List<VipLevelBean> list) {
        this.list = list;
    }

    /**
     * This vipLevel is separate from the vipLevel on each VipLevelBean; it defaults to 0, and the
     * class does not check that any entry in list shares it.
     */
    private int vipLevel;


    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * The boolean setters drop the is prefix: isWeek pairs with setWeek, isMonth with setMonth and
     * isSign with setSign.
     */
    public boolean isWeek() {
        return isWeek;
    }

    public void setWeek(boolean week) {
        isWeek = week;
    }

    public boolean isUseWeek() {
        return useWeek;
    }

    public void setUseWeek(boolean useWeek) {
        this.useWeek = useWeek;
    }

    public boolean isUseSign() {
        return useSign;
    }

    public void setUseSign(boolean useSign) {
        this.useSign = useSign;
    }

    public boolean isUseMonth() {
        return useMonth;
    }

    public void setUseMonth(boolean useMonth) {
        this.useMonth = useMonth;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getrMonthAmount() {
        return rMonthAmount;
    }

    public void setrMonthAmount(String rMonthAmount) {
        this.rMonthAmount = rMonthAmount;
    }

    public String getrWeekAmount() {
        return rWeekAmount;
    }

    public void setrWeekAmount(String rWeekAmount) {
        this.rWeekAmount = rWeekAmount;
    }

    public String getrSignAmount() {
        return rSignAmount;
    }

    public void setrSignAmount(String rSignAmount) {
        this.rSignAmount = rSignAmount;
    }

    public boolean isMonth() {
        return isMonth;
    }

    public void setMonth(boolean month) {
        isMonth = month;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    /**
     * One entry per level: amounts and counts as strings, vipName as text, vipLevel as an int,
     * plus isSelected and color, which hold display state.
     */
    public static class VipLevelBean {

        private String depositAmount;
        private String signAmount;
        private String relegationAmount;
        private String proAmount;

        private String betAmount;
        private String monthAmount;
        private String weekAmount;
        private String drawAmount;
        /**
         * drawCount is a count kept as a String like the amounts, so callers parse it before
         * comparing.
         */
        private String drawCount;

        private String vipName;

        /**
         * Defaults to false; nothing here keeps only one entry selected, since each entry's flag
         * is independent.
         */
        private boolean isSelected;

        private int vipLevel;

        /**
         * color starts as the resource id R.color.color_333333_ffffff, not a packed color value,
         * so it must be resolved through Android resources before drawing; setColor replaces the
         * id.
         */
        private int color = R.color.color_333333_ffffff;


        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }

        public int getColor() {
            return color;
        }

        /**
         * Takes any int; passing a raw color value instead of a resource id is not detected here.
         */
        public void setColor(int color) {
            this.color = color;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getRelegationAmount() {
            return relegationAmount;
        }

        public void setRelegationAmount(String relegationAmount) {
            this.relegationAmount = relegationAmount;
        }

        public String getSignAmount() {
            return signAmount;
        }

        public void setSignAmount(String signAmount) {
            this.signAmount = signAmount;
        }

        /**
         * Level number for this entry, default 0; no order or uniqueness of levels across the list
         * is enforced.
         */
        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getBetAmount() {
            return betAmount;
        }

        public void setBetAmount(String betAmount) {
            this.betAmount = betAmount;
        }

        public String getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(String monthAmount) {
            this.monthAmount = monthAmount;
        }

        public String getWeekAmount() {
            return weekAmount;
        }

        public void setWeekAmount(String weekAmount) {
            this.weekAmount = weekAmount;
        }

        public String getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(String drawCount) {
            this.drawCount = drawCount;
        }

        public String getProAmount() {
            return proAmount;
        }

        public void setProAmount(String proAmount) {
            this.proAmount = proAmount;
        }

        public String getDrawAmount() {
            return drawAmount;
        }

        public void setDrawAmount(String drawAmount) {
            this.drawAmount = drawAmount;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }
    }
}
