/*
 * Holds game info as strings, three longs and a list of BtcTransactionBean entries, mostly through
 * plain getters and setters. Four getters reshape values when read instead of returning them as
 * stored: endPrice is rounded up to two decimals, prevEndPrice falls back to "0" when empty, and
 * maxAmount and minAmount go through the decimal format from Constants, rounding down. Setters
 * store raw strings unchanged, so the formatting runs on every read, and a malformed number only
 * fails when its getter runs.
 */
package com.ld.sport.http.bean.blockchain;

import android.text.TextUtils;

import com.ld.sport.config.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class BtcGameInfoBean {

    private String currencyType;
    private String usdtType;
    private String periodType;
    private String odds;
    private String isBet;
    private String countdown;
    private String status;
    private String startPrice;
    private String endPrice;
    private String prevEndPrice;
    private String periodNo;
    private String upRate;
    private String downRate;
    private String maxAmount;
    private String minAmount;
    private String prevResult;
    /**
     * The long fields default to 0 when never set, unlike the string fields, which default to
     * null.
     */
    private long awardTime;
    private long closeTime;
    private long now;
    /**
     * The setter stores the list reference and the getter returns it, so a change to the list
     * through either side shows in this bean.
     */
    private List<BtcTransactionBean> content;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getUsdtType() {
        return usdtType;
    }

    public void setUsdtType(String usdtType) {
        this.usdtType = usdtType;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getIsBet() {
        return isBet;
    }

    public void setIsBet(String isBet) {
        this.isBet = isBet;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public List<BtcTransactionBean> getContent() {
        return content;
    }

    public void setContent(List<BtcTransactionBean> content) {
        this.content = content;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * Parses with BigDecimal and rounds away from zero to two places, e.g. "123.451" gives
     * "123.46" and "5" gives "5.00"; text that is not a number throws NumberFormatException.
     */
    public String getEndPrice() {
        // TextUtils.isEmpty is true for both null and "", so either value is returned as is
        // without parsing.
        if (TextUtils.isEmpty(endPrice)){
            return endPrice;
        }
        BigDecimal bigDecimal = new BigDecimal(endPrice);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.UP);
        return bigDecimal.toString();
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    /**
     * Null or empty becomes "0", so callers always get a string they can parse; any other value is
     * returned as stored, without the rounding getEndPrice applies.
     */
    public String getPrevEndPrice() {
        if (!TextUtils.isEmpty(prevEndPrice)){
            return prevEndPrice;
        }

        return "0";
    }

    public void setPrevEndPrice(String prevEndPrice) {
        this.prevEndPrice = prevEndPrice;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getUpRate() {
        return upRate;
    }

    public void setUpRate(String upRate) {
        this.upRate = upRate;
    }

    public String getDownRate() {
        return downRate;
    }

    public void setDownRate(String downRate) {
        this.downRate = downRate;
    }

    /**
     * Null or empty is returned unchanged. Otherwise the text is parsed to a double and formatted
     * with the DecimalFormat from Constants, built with the precision Constants.getToFixed()
     * returns, so if that keeps two decimals, "99.999" becomes "99.99".
     */
    public String getMaxAmount() {
        if (TextUtils.isEmpty(maxAmount)){
            return  maxAmount;
        }else {
            DecimalFormat df = Constants.getDefaultDecimalFormat(Constants.getToFixed());
            // DOWN truncates toward zero, so the shown amount is never larger in magnitude than
            // the stored one.
            df.setRoundingMode(RoundingMode.DOWN);
            return  df.format(Double.parseDouble(maxAmount)).toString();
        }
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * Formats the same way as getMaxAmount: null or empty passes through, and anything else is
     * parsed as a double and truncated to the precision from Constants.
     */
    public String getMinAmount() {
        if (TextUtils.isEmpty(minAmount)){
            return  minAmount;
        }else {
            DecimalFormat df = Constants.getDefaultDecimalFormat(Constants.getToFixed());
            df.setRoundingMode(RoundingMode.DOWN);
            return  df.format(Double.parseDouble(minAmount)).toString();
        }
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getPrevResult() {
        return prevResult;
    }

    public void setPrevResult(String prevResult) {
        this.prevResult = prevResult;
    }

    public long getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(long awardTime) {
        this.awardTime = awardTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }
}
