/*
 * Holds one sports bet record: order-level money, status and time fields, plus a list of OpsBean
 * legs, one per selection. It implements MultiItemEntity so a multi-type list adapter can pick a
 * row layout from getItemType, which keys only on isCombo. The order and each OpsBean carry their
 * own isOpenDetails flag, so the order row and each leg can be expanded on their own. Both flags
 * start false and change only through their setters. Money values arrive in two forms: String
 * fields such as amount and profit, and the double fields totalStake and payoutStake.
 */
package com.ld.sport.http.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ld.sport.http.bean.fb.FBAdvanceBean;

import java.util.List;
import java.util.Objects;

public class OwnFbOrderBean implements MultiItemEntity {
    private String id;
    private String gameMarketName;
    // 盘口
    private String optionType;
    // 默认为0，代表是注单，1代表是订单
    private int coc;
    /**
     * Kept as a raw String with no mapping in this class; compare it to the exact codes the server
     * sends.
     */
    private String status;
    // 利润
    private String profit;
    private String currencyType;
    // 金额
    private String amount;
    // 是否为串单 0 单关，1双串
    private String isCombo;
    // 下单时间
    private String pTime;
    private String validAmount;
    private String maxWinAmount;
    // 下单时间
    private String dateCreated;
    /**
     * UI-only state for the whole order row. It is separate from OpsBean.isOpenDetails, so
     * toggling one leaves the other unchanged.
     */
    private boolean isOpenDetails;
    /**
     * Unlike the String money fields, totalStake and payoutStake are primitive doubles, so a
     * missing value reads 0.0 instead of null.
     */
    private double totalStake;
    private double payoutStake;
    private FBAdvanceBean pr;
    private String opRemark;
    /**
     * getOps hands back this same list reference, and the list is null until setOps is called.
     * Callers iterating legs must check for null first.
     */
    private List<OpsBean> ops;

    /**
     * Static nested, so a leg can be created without an enclosing OwnFbOrderBean instance.
     */
    public static class OpsBean {
        // 赔率
        private Double odds;
        private String oddsStyle;
        // 玩法名字
        private String marketType;
        private String betTypeName;
        private String guestName;
        private String eventName;
        private String betScore;
        private String betSelection;
        // 主队
        private String masterName;
        private String eventDatetime;
        private String optionType;
        private String result;
        private String resultStatus;
        /**
         * Primitive int, so a leg with no ball id reads 0.
         */
        private int ballId;
        // 下注类型，"1" 为滚球
        private String ticketType;
        // 主客名称
        private String matchName;
        // 地图
        private String mapNum;
        private String L;

        /**
         * Per-leg expand flag, independent of the order-level flag of the same name.
         */
        private boolean isOpenDetails;

        public String getBetTypeName() {
            return betTypeName;
        }

        public void setBetTypeName(String betTypeName) {
            this.betTypeName = betTypeName;
        }

        public String getBetSelection() {
            return betSelection;
        }

        public void setBetSelection(String betSelection) {
            this.betSelection = betSelection;
        }

        public String getL() {
            return L;
        }

        public void setL(String l) {
            L = l;
        }

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public boolean isOpenDetails() {
            return isOpenDetails;
        }

        public void setOpenDetails(boolean openDetails) {
            isOpenDetails = openDetails;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMapNum() {
            return mapNum;
        }

        public void setMapNum(String mapNum) {
            this.mapNum = mapNum;
        }

        public String getBetScore() {
            return betScore;
        }

        public void setBetScore(String betScore) {
            this.betScore = betScore;
        }

        /**
         * Objects.equals makes a null ticketType give false instead of throwing. Only the exact
         * string "1" returns true, so "01" or " 1" count as not in-play.
         */
        public boolean isIp() {
            return Objects.equals(ticketType, "1");
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public int getBallId() {
            return ballId;
        }

        public void setBallId(int ballId) {
            this.ballId = ballId;
        }

        public String getOptionType() {
            return optionType;
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getEventDatetime() {
            return eventDatetime;
        }

        public void setEventDatetime(String eventDatetime) {
            this.eventDatetime = eventDatetime;
        }

        public Double getOdds() {
            return odds;
        }

        public void setOdds(Double odds) {
            this.odds = odds;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getOddsStyle() {
            return oddsStyle;
        }

        public void setOddsStyle(String oddsStyle) {
            this.oddsStyle = oddsStyle;
        }

        public String getMarketType() {
            return marketType;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }

        // 玩法类型含 998 时为冠军盘
        public boolean isChampion() {
            // A null or empty marketType returns false before contains runs. Otherwise any
            // substring match counts, so "998" and "1998" both return true.
            return !TextUtils.isEmpty(marketType) && marketType.contains("998");
        }
    }

    public String getOpRemark() {
        return opRemark;
    }

    public void setOpRemark(String opRemark) {
        this.opRemark = opRemark;
    }

    public double getPayoutStake() {
        return payoutStake;
    }

    public void setPayoutStake(double payoutStake) {
        this.payoutStake = payoutStake;
    }

    public double getTotalStake() {
        return totalStake;
    }

    public void setTotalStake(double totalStake) {
        this.totalStake = totalStake;
    }

    public int getCoc() {
        return coc;
    }

    public void setCoc(int coc) {
        this.coc = coc;
    }

    public FBAdvanceBean getPr() {
        return pr;
    }

    public void setPr(FBAdvanceBean pr) {
        this.pr = pr;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public boolean isOpenDetails() {
        return isOpenDetails;
    }

    public void setOpenDetails(boolean openDetails) {
        isOpenDetails = openDetails;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(String isCombo) {
        this.isCombo = isCombo;
    }

    public String getPTime() {
        return pTime;
    }

    public void setPTime(String pTime) {
        this.pTime = pTime;
    }

    public String getMaxWinAmount() {
        return maxWinAmount;
    }

    public void setMaxWinAmount(String maxWinAmount) {
        this.maxWinAmount = maxWinAmount;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public List<OpsBean> getOps() {
        return ops;
    }

    public void setOps(List<OpsBean> ops) {
        this.ops = ops;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameMarketName() {
        return gameMarketName;
    }

    public void setGameMarketName(String gameMarketName) {
        this.gameMarketName = gameMarketName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int getItemType() {
        // Only the exact string "1" selects layout 2. For example, "1" gives 2, while "0", "2" and
        // null all give 1. These two ints are the item types a multi-item adapter registers
        // layouts against.
        return Objects.equals(isCombo, "1") ? 2 : 1;
    }
}
