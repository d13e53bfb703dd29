/*
 * Holds one user's profile and settings as a flat set of fields with getters and setters, and does
 * no work of its own. Most values are strings, including flag-like ones such as esClose or isChat,
 * so callers compare text rather than read a boolean; avatar and vipLevel are ints, accountBalance
 * is a double, and trPW, isBindPhone and isUpdatePW are booleans. Unset strings and lists read as
 * null, numbers as zero and booleans as false.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class UserInfoDetailsBean {

    private String account;
    private String createTime;
    private String soundsOpen;

    /**
     * betShowMultiple is a String, so any numeric use needs parsing by the caller; a null or
     * non-numeric value passes through untouched.
     */
    private String betShowMultiple;

    private String trueName;


    /**
     * avatar is an int, not a URL; getAvatar returns 0 when it was never set, so a set value of 0
     * cannot be told apart from an unset one.
     */
    private int avatar;
    private String skin;
    private String sex;
    private String backgroundUrl;
    private String esClose;
    private String tnClose;
    private String bkClose;
    private String ftClose;
    private String isChat;
    private String logoUrl;
    private String prefix;
    /**
     * currentTime and createTime are kept as text exactly as set; nothing here compares them or
     * turns them into dates.
     */
    private String currentTime;
    private String nickName;
    private String hierarchy;
    private String type;
    private double accountBalance;
    private int vipLevel;
    /**
     * The two lottery times are plain strings; the class neither parses them nor checks that the
     * begin time comes before the end time.
     */
    private String lotteryDefendBeginTime;
    private String lotteryDefendEndTime;
    private String lastGameType;
    /**
     * phone and the contact fields after it are independent strings; no format check or trimming
     * is done on any of them.
     */
    private String phone;
    private String qq;
    private String vx;
    private String telegram;
    private String whatsApp;
    private String zalo;
    private String facebook;
    private String isHot;
    /**
     * trPW's accessors are isTrPW and setTrPW, while isBindPhone's are isBindPhone and
     * setBindPhone, so the property name seen through the accessors drops the is prefix for
     * isBindPhone and isUpdatePW but not for trPW.
     */
    private boolean trPW;
    private boolean isBindPhone;

    /**
     * isBask, isAutoBask, luckyStatus and isHighLootRate are free text; the bean accepts any
     * value, including null, and sets no default.
     */
    private String isBask;
    private String isAutoBask;
    private String inviteCode;
    private String luckyStatus;
    private String isHighLootRate;

    private String isCasino;

    /**
     * h5LineList and appLineList are stored by reference: the setter keeps the list it is given
     * and the getter returns that same list, so later changes made by the caller show through.
     */
    private List<String> h5LineList;

    private List<String> appLineList;

    public String getIsHighLootRate() {
        return isHighLootRate;
    }

    public void setIsHighLootRate(String isHighLootRate) {
        this.isHighLootRate = isHighLootRate;
    }

    public String getZalo() {
        return zalo;
    }

    public void setZalo(String zalo) {
        this.zalo = zalo;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getBetShowMultiple() {
        return betShowMultiple;
    }

    public void setBetShowMultiple(String betShowMultiple) {
        this.betShowMultiple = betShowMultiple;
    }

    public String getIsCasino() {
        return isCasino;
    }

    public void setIsCasino(String isCasino) {
        this.isCasino = isCasino;
    }

    public List<String> getH5LineList() {
        return h5LineList;
    }

    public void setH5LineList(List<String> h5LineList) {
        this.h5LineList = h5LineList;
    }

    public List<String> getAppLineList() {
        return appLineList;
    }

    public void setAppLineList(List<String> appLineList) {
        this.appLineList = appLineList;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getTelegram() {
        return telegram;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    public boolean isTrPW() {
        return trPW;
    }

    public void setTrPW(boolean trPW) {
        this.trPW = trPW;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }



    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getLuckyStatus() {
        return luckyStatus;
    }

    public void setLuckyStatus(String luckyStatus) {
        this.luckyStatus = luckyStatus;
    }

    public boolean isUpdatePW() {
        return isUpdatePW;
    }

    public void setUpdatePW(boolean updatePW) {
        isUpdatePW = updatePW;
    }

    /**
     * Declared after its accessors, which Java allows; it stays false until setUpdatePW is called.
     */
    private boolean isUpdatePW;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsAutoBask() {
        return isAutoBask;
    }

    public void setIsAutoBask(String isAutoBask) {
        this.isAutoBask = isAutoBask;
    }

    public String getIsBask() {
        return isBask;
    }

    public void setIsBask(String isBask) {
        this.isBask = isBask;
    }

    /**
     * vipLevel is an int, so a level that was never set reads as 0.
     */
    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getVx() {
        return vx;
    }

    public void setVx(String vx) {
        this.vx = vx;
    }

    /**
     * Getters and setters below come in no fixed order, and some fields such as
     * lotteryDefendBeginTime have their setter well after their getter; each accessor still
     * touches only its own field.
     */
    public String getLotteryDefendBeginTime() {
        return lotteryDefendBeginTime;
    }

    public String getLastGameType() {
        return lastGameType;
    }

    public void setLotteryDefendEndTime(String lotteryDefendEndTime) {
        this.lotteryDefendEndTime = lotteryDefendEndTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSoundsOpen(String soundsOpen) {
        this.soundsOpen = soundsOpen;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setLotteryDefendBeginTime(String lotteryDefendBeginTime) {
        this.lotteryDefendBeginTime = lotteryDefendBeginTime;
    }

    public void setLastGameType(String lastGameType) {
        this.lastGameType = lastGameType;
    }

    public String getLotteryDefendEndTime() {
        return lotteryDefendEndTime;
    }

    public String getAccount() {
        return account;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSoundsOpen() {
        return soundsOpen;
    }

    public int getAvatar() {
        return avatar;
    }

    public String getSkin() {
        return skin;
    }

    public String getSex() {
        return sex;
    }

    /**
     * The four fields ending in Close are strings set independently of one another; the class
     * never combines or checks them.
     */
    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setEsClose(String esClose) {
        this.esClose = esClose;
    }

    public void setTnClose(String tnClose) {
        this.tnClose = tnClose;
    }

    public void setBkClose(String bkClose) {
        this.bkClose = bkClose;
    }

    public void setFtClose(String ftClose) {
        this.ftClose = ftClose;
    }

    public void setIsChat(String isChat) {
        this.isChat = isChat;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the double as given; no rounding, sign check or range check is applied, so a negative
     * balance is kept as is.
     */
    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }


    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getEsClose() {
        return esClose;
    }

    public String getTnClose() {
        return tnClose;
    }

    public String getBkClose() {
        return bkClose;
    }

    public String getFtClose() {
        return ftClose;
    }

    public String getIsChat() {
        return isChat;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public String getType() {
        return type;
    }

    public double getAccountBalance() {
        return accountBalance;
    }
}
