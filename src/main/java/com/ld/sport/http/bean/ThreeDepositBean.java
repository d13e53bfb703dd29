/*
 * Describes one deposit channel shown to the user and also carries the user's choices for it, so
 * one object serves both display and submission. Server fields such as logo, limits, payment ids,
 * pay way and the bound bank list sit beside UI state such as isChecked, the chosen USDT type and
 * the quick-pay bank and amount. It is Serializable, so Java serialization needs every
 * non-transient field, including the VndBankBean list, to be serializable too.
 */
package com.ld.sport.http.bean;

import com.ld.sport.http.Beans;

import java.io.Serializable;
import java.util.List;

public class ThreeDepositBean implements Serializable {

    /**
     * 是否选中
     */
    private boolean isChecked;

    /**
     * Both addresses are plain strings; nothing here checks their format.
     */
    private String logoUrl;

    private String websiteUrl;

    /**
     * 存款类别，存款类型（1线上入款 2存款机入款 3:网点信誉卡）
     */
    private String serviceType;

    /**
     * 第三方存款名字
     */
    private String showName;

    /**
     * gatherMax and gatherMin are strings, so comparing them with an entered amount needs parsing
     * first.
     */
    private String gatherMax;

    private String gatherMin;

    /**
     * 存款支付ID
     */
    private String baseThreeBusinessId;

    /**
     * 存款支付ID---可以拼接成固定金额
     */
    private String fixAmount;


    /**
     * 存款支付平台ID
     */
    private String baseThreePlarFormId;

    /**
     * 存款方式类型
     */
    private String directType;

    /**
     * 存款支付方式 INSTITUTIONAL,//机构转账 ONLINE,//在线充值 WANGDIAN,//网点充值 SAOMA,//扫码充值 ZHIFUBAO,//支付宝充值 WEIXIN,//微信充值 ALIPAYAPP,//支付宝APP充值返回json串给APP调用支付宝组件 WEIXINAPP,//微信APP充值返回json串给APP调用微信组件 UNIONPAYAPP,//银联APP充值返回json串给APP调用银联组件 EXCHANGE,//法币转账 USDT,//数字货币
     */
    private String payWay;

    /**
     * 需要绑定扫码的列表。isChecked=true时，跟随展开
     */
    private String scanBank;

    /**
     * 选中的usdt类型，用来提交
     */
    private String usdtType;

    /**
     * 绑定的银行卡List
     */
    private List<Beans.VndBankBean> vndBank;

    //================快捷支付==============

    /**
     * 判断该项的bankName
     */
    private String bankName;

    /**
     * 判断该项的bankAccountId
     */
    private String bankAccountId;

    /**
     * 快捷支付的银行卡type
     */
    private String selectBankCode;

    /**
     * 快捷支付的金额，在子控件，整合到主model
     */
    private String quickAmount;

    /**
     * 存款优惠活动ID
     */
    private String preferential;

    //-=============优惠活动==============
    /**
     * 固定赠送金额
     */
    private String limitsText;

    /**
     * 是否固定赠送金额
     */
    private String toFixed;

    public String getLimitsText() {
        return limitsText;
    }

    public void setLimitsText(String limitsText) {
        this.limitsText = limitsText;
    }

    /**
     * Returns the stored list itself, not a copy; it stays null until setVndBank runs.
     */
    public List<Beans.VndBankBean> getVndBank() {
        return vndBank;
    }

    /**
     * Null until setUsdtType runs, so code that submits it must check for that.
     */
    public String getUsdtType() {
        return usdtType;
    }

    public void setUsdtType(String usdtType) {
        this.usdtType = usdtType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public void setVndBank(List<Beans.VndBankBean> vndBank) {
        this.vndBank = vndBank;
    }

    public String getQuickAmount() {
        return quickAmount;
    }

    public void setQuickAmount(String quickAmount) {
        this.quickAmount = quickAmount;
    }

    public String getSelectBankCode() {
        return selectBankCode;
    }

    public void setSelectBankCode(String selectBankCode) {
        this.selectBankCode = selectBankCode;
    }

    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * A string, not a boolean, so a yes or no check must compare text.
     */
    public String getToFixed() {
        return toFixed;
    }

    public void setToFixed(String toFixed) {
        this.toFixed = toFixed;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only stores the flag; nothing here unchecks other channels, so if only one may be checked
     * the caller must clear the rest.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The types in the field comment are numbers held as text, so compare with "1", not 1.
     */
    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getBaseThreePlarFormId() {
        return baseThreePlarFormId;
    }

    public void setBaseThreePlarFormId(String baseThreePlarFormId) {
        this.baseThreePlarFormId = baseThreePlarFormId;
    }

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Declared to return Object although the field is a String, so callers must cast or call
     * toString before string use.
     */
    public Object getScanBank() {
        return scanBank;
    }

    public String getBaseThreeBusinessId() {
        return baseThreeBusinessId;
    }

    public void setBaseThreeBusinessId(String baseThreeBusinessId) {
        this.baseThreeBusinessId = baseThreeBusinessId;
    }

    public String getGatherMax() {
        return gatherMax;
    }

    public void setGatherMax(String gatherMax) {
        this.gatherMax = gatherMax;
    }

    public String getGatherMin() {
        return gatherMin;
    }

    public void setGatherMin(String gatherMin) {
        this.gatherMin = gatherMin;
    }

    public String getFixAmount() {
        return fixAmount;
    }

    public void setFixAmount(String fixAmount) {
        this.fixAmount = fixAmount;
    }

    /**
     * Takes a String, the same field that getScanBank hands back as Object.
     */
    public void setScanBank(String scanBank) {
        this.scanBank = scanBank;
    }
}
