/*
 * Holds one rebate row for a game type and date: the bet amount, valid and invalid amounts, the
 * rebate rate and amount, the currency code, and a claim flag. Every field is a String, including
 * values the sample above shows as numbers, so callers parse them before doing arithmetic.
 */
package com.ld.sport.http.bean;

public class RebateQueryBean {

    /**
     * shortName : QCG
     * "amount":"100",                   // 金额
     * "date":"2021-11-01",         // 时间
     * "currencyType":"1",         // 货币类型 货币单位 0:人民币;  1:美元;  2:新加坡币；3:港币；4:日元；5:韩元；6:欧元；7:越南盾;   8：泰铢；9：马币，10卢布
     * "noValidAmount":"10",// 无效金额
     * "gameType":"101",         // 注单二级类型
     * "validAmount":"10",      // 有效金额
     * "showName":"QCG棋牌",      // 注单显示名称
     * "rebateAmount:"100",    //返水金额
     * "rebate":5.9,           //返水比例
     * "receiveValidAmount" : 1,   //可领取打码量 0:不可领取；1.可领取
     */

    private String shortName;
    private String amount;
    private String date;
    /**
     * A numeric currency code carried as text, such as "1". Look it up by its exact string; this
     * class does no conversion.
     */
    private String currencyType;
    private String noValidAmount;
    private String gameType;
    /**
     * validAmount and noValidAmount are separate values. Nothing here checks that they add up to
     * amount.
     */
    private String validAmount;
    private String showName;
    private String rebateAmount;
    /**
     * The sample shows a decimal such as 5.9, but the field is a String, so formatting or parsing
     * the rate is left to the caller.
     */
    private String rebate;
    /**
     * A text flag: "1" means the amount can be claimed and "0" means it cannot. Compare with these
     * exact strings; null matches neither.
     */
    private String receiveValidAmount;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getNoValidAmount() {
        return noValidAmount;
    }

    public void setNoValidAmount(String noValidAmount) {
        this.noValidAmount = noValidAmount;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getReceiveValidAmount() {
        return receiveValidAmount;
    }

    public void setReceiveValidAmount(String receiveValidAmount) {
        this.receiveValidAmount = receiveValidAmount;
    }
}
