/*
 * Bundles eight figures as doubles, counters and fee settings as Strings, two boolean flags, a
 * CashOutOrderBean, and lists of consumption rows and cards. Two non-static inner classes supply
 * the list elements: ConsumeNeedBean for consumeList and consumeNeedList, and
 * DrawConditionBankCard for usdtList and bankList. DrawConditionBankCard also implements the
 * picker library's IPickerViewData, so a card list can feed a picker view, which labels each card
 * through getPickerViewText. Apart from that method, every member is a plain accessor with no
 * checks or derived values.
 */
package com.ld.sport.http.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so each field's type must be serializable for serialization to succeed.
 * The inner classes are, and serializing one of them also writes out its enclosing DrawCondition.
 */
public class DrawCondition implements Serializable {
    /**
     * The eight double fields default to 0.0, so zero is also what an unset value looks like.
     */
    private double accountBalance;
    private double memberConsumeNeed;
    private double consumeNeedSubt;
    private double memberConsume;
    private double drawDegreeTimes;
    private double drawFloorTimes;
    private double drawDegree;
    private double usedDrawDegree;
    private String name;
    private String fee;
    private String type;
    /**
     * consumeList and consumeNeedList share the ConsumeNeedBean element type. The class keeps them
     * independent and never merges or compares them.
     */
    private List<ConsumeNeedBean> consumeList;
    private List<ConsumeNeedBean> consumeNeedList;
    private List<DrawConditionBankCard> usdtList;
    private List<DrawConditionBankCard> bankList;
    private CashOutOrderBean drawOld;
    /**
     * toFixed, drawTimes, drawCount and usedDrawTimes are Strings, unlike the double fields above,
     * so comparing them with the doubles or with each other needs parsing first. Unset ones are
     * null.
     */
    private String toFixed;
    private String drawTimes;
    private String drawCount;
    private boolean flag;
    /**
     * The accessors are named isConsume and setConsume, so JavaBeans-style tools see the property
     * as consume, not isConsume.
     */
    private boolean isConsume;
    private String usedDrawTimes;

    public boolean isConsume() {
        return isConsume;
    }

    public void setConsume(boolean consume) {
        isConsume = consume;
    }

    public double getConsumeNeedSubt() {
        return consumeNeedSubt;
    }

    public void setConsumeNeedSubt(double consumeNeedSubt) {
        this.consumeNeedSubt = consumeNeedSubt;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<ConsumeNeedBean> getConsumeNeedList() {
        return consumeNeedList;
    }

    public void setConsumeNeedList(List<ConsumeNeedBean> consumeNeedList) {
        this.consumeNeedList = consumeNeedList;
    }

    public List<ConsumeNeedBean> getConsumeList() {
        return consumeList;
    }

    public void setConsumeList(List<ConsumeNeedBean> consumeList) {
        this.consumeList = consumeList;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToFixed() {
        return toFixed;
    }

    public void setToFixed(String toFixed) {
        this.toFixed = toFixed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DrawConditionBankCard> getUsdtList() {
        return usdtList;
    }

    public void setUsdtList(List<DrawConditionBankCard> usdtList) {
        this.usdtList = usdtList;
    }

    public CashOutOrderBean getDrawOld() {
        return drawOld;
    }

    public void setDrawOld(CashOutOrderBean drawOld) {
        this.drawOld = drawOld;
    }

    public String getDrawTimes() {
        return drawTimes;
    }

    public void setDrawTimes(String drawTimes) {
        this.drawTimes = drawTimes;
    }

    public List<DrawConditionBankCard> getBankList() {
        return bankList;
    }

    public void setBankList(List<DrawConditionBankCard> bankList) {
        this.bankList = bankList;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getMemberConsumeNeed() {
        return memberConsumeNeed;
    }

    public void setMemberConsumeNeed(double memberConsumeNeed) {
        this.memberConsumeNeed = memberConsumeNeed;
    }

    public double getMemberConsume() {
        return memberConsume;
    }

    public void setMemberConsume(double memberConsume) {
        this.memberConsume = memberConsume;
    }

    public double getDrawDegreeTimes() {
        return drawDegreeTimes;
    }

    public void setDrawDegreeTimes(double drawDegreeTimes) {
        this.drawDegreeTimes = drawDegreeTimes;
    }

    public double getDrawFloorTimes() {
        return drawFloorTimes;
    }

    public void setDrawFloorTimes(double drawFloorTimes) {
        this.drawFloorTimes = drawFloorTimes;
    }

    public double getDrawDegree() {
        return drawDegree;
    }

    public void setDrawDegree(double drawDegree) {
        this.drawDegree = drawDegree;
    }

    public double getUsedDrawDegree() {
        return usedDrawDegree;
    }

    public void setUsedDrawDegree(double usedDrawDegree) {
        this.usedDrawDegree = usedDrawDegree;
    }

    public String getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(String drawCount) {
        this.drawCount = drawCount;
    }

    public String getUsedDrawTimes() {
        return usedDrawTimes;
    }

    public void setUsedDrawTimes(String usedDrawTimes) {
        this.usedDrawTimes = usedDrawTimes;
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing DrawCondition, so it
     * can only be built through one, as in outer.new ConsumeNeedBean(). Its four fields, including
     * consume and consumeNeed, are Strings.
     */
    public class ConsumeNeedBean implements Serializable{
        private String consume;
        private String gameType;
        private String consumeNeed;
        private String name;

        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getConsumeNeed() {
            return consumeNeed;
        }

        public void setConsumeNeed(String consumeNeed) {
            this.consumeNeed = consumeNeed;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Also a non-static inner class that needs an enclosing DrawCondition to be created. It is the
     * element type of both usdtList and bankList. Its type and currencyType fields are stored as
     * given, and nothing here decides which list a card belongs in.
     */
    public class DrawConditionBankCard implements IPickerViewData,Serializable {
        private String logo;
        private String bankAccount;
        private String bankName;
        private String bankNo;
        private String currencyType;
        private String type;
        private String rateRemark;
        private String shortName;
        private String rate;
        // fixedFeeType "2": a fixed fee of fixedFee (in the card's shortName) is charged
        private String fixedFeeType;
        /**
         * fixedFeeType and fixedFee have getters but no setters, so this class never assigns them.
         * They stay null unless filled through field access such as reflection.
         */
        private String fixedFee;

        public String getFixedFeeType() {
            return fixedFeeType;
        }

        public String getFixedFee() {
            return fixedFee;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRateRemark() {
            return rateRemark;
        }

        public void setRateRemark(String rateRemark) {
            this.rateRemark = rateRemark;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        /**
         * Declared below the accessors that use it. A field's scope covers the whole class body,
         * so its position here changes nothing.
         */
        private String bankId;

        /**
         * Explicit no-argument constructor. As with any inner class, it still receives the
         * enclosing DrawCondition implicitly.
         */
        public DrawConditionBankCard() {
        }

        /**
         * Builds the picker label by concatenation: bankName "Bank A" and bankAccount "1234" give
         * "Bank A(****1234)". bankAccount is appended in full after the four asterisks with no
         * shortening, and a null field appears as the text null.
         */
        @Override
        public String getPickerViewText() {
            return bankName + "(" + "****" + bankAccount + ")";
        }
    }
}
