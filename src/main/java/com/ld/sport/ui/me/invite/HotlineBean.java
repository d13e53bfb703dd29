/*
 * Holds one set of app-wide switches, service entry points and maintenance windows as plain
 * properties that Gson can fill from a JSON object, matching each key to the field of the same
 * name, except the one field remapped by @SerializedName. Almost every value is kept as the raw
 * string the payload carries, so callers compare or parse "Y"/"N" flags, "00"/"10" codes, times
 * and numbers themselves. Two fields are primitive ints and read as 0 when their key is absent,
 * while string fields stay null. Only getCimUrl has logic: it rewrites the stored chat-room value
 * without its URL scheme.
 */
package com.ld.sport.ui.me.invite;

import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor and no validation, so any field that is never set or is missing from the
 * parsed JSON keeps its Java default until a setter writes it; the setters accept null and any
 * text.
 */
public class HotlineBean {
    private String isUsdt;//地区可用usdt时，是否显示saba
    private String comeRoute;//来至USEDT版官网:uut
    private String appType;//：BCZ为bc自研,Fullic为沙巴版
    private String timeZone;//时区设置0-8
    private String supportLanguage;//语言设置
    private String nightMode;
    private String validAmountOdd;
    private String rechargeRatio;//充值
    private String homeHotGameRowNum;
    private String shareIsShowGame;//分享是否显示游戏
    private String shareIsShowTy;//分享是否显示体育
    private String isExchange;
    private String registerShowInviteCode;
    private String isTrueName;

    /**
     * The start, end and current-time values are kept as unparsed strings, so their format and
     * time zone are whatever the source supplies, and the code that reads them must interpret
     * them.
     */
    private String endTime;
    private String isFB;//是否彩票fb
    private String isPass;//是否已登录
    private String now;
    private String startTime;

    private String threeCuUrl;//在线客服
    private String cimUrl;//聊天室入口
    private String isBrokerage;//是否有佣金钱包入口

    public String getIsTrueName() {
        return isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public String getRechargeRatio() {
        return rechargeRatio;
    }

    public void setRechargeRatio(String rechargeRatio) {
        this.rechargeRatio = rechargeRatio;
    }

    public String getHomeHotGameRowNum() {
        return homeHotGameRowNum;
    }

    public void setHomeHotGameRowNum(String homeHotGameRowNum) {
        this.homeHotGameRowNum = homeHotGameRowNum;
    }

    /**
     * This getter sits above the field it reads, which Java allows because members resolve
     * regardless of declaration order; several other accessors in this class come before their
     * fields in the same way.
     */
    public String getShowCooperate() {
        return showCooperate;
    }

    public void setShowCooperate(String showCooperate) {
        this.showCooperate = showCooperate;
    }

    //商务合作的入口 
    private String showCooperate;

    public String getRegisterShowInviteCode() {
        return registerShowInviteCode;
    }

    public void setRegisterShowInviteCode(String registerShowInviteCode) {
        this.registerShowInviteCode = registerShowInviteCode;
    }

    //是否开启反水验证
    private String drawVerifyPwaStatus;
    //Y-移植沙巴，N-保持原有佣金
    private String brokerageType;

    public String getDrawVerifyPwaStatus() {
        return drawVerifyPwaStatus;
    }

    public String getBrokerageType() {
        return brokerageType;
    }

    public void setBrokerageType(String brokerageType) {
        this.brokerageType = brokerageType;
    }

    public void setDrawVerifyPwaStatus(String drawVerifyPwaStatus) {
        this.drawVerifyPwaStatus = drawVerifyPwaStatus;
    }

    //个人中心界面风格 00:我的钱包样式，01:体育网样式
    private String personalCenterStyle;
    //进入游戏是否是以全屏 isLandscape:Y，默认是全屏，isLandscape:N 选择是否全屏页面，全屏是直接进入游戏，不全屏是选择当前游戏开始游戏，或进入游戏
    private String enterGameFullScreen;

    public String getPersonalCenterStyle() {
        return personalCenterStyle;
    }

    public void setPersonalCenterStyle(String personalCenterStyle) {
        this.personalCenterStyle = personalCenterStyle;
    }

    public String getEnterGameFullScreen() {
        return enterGameFullScreen;
    }

    public void setEnterGameFullScreen(String enterGameFullScreen) {
        this.enterGameFullScreen = enterGameFullScreen;
    }

    /**
     * Primitive int, so a missing key or an unset bean gives 0 rather than null, and a caller
     * cannot tell an absent value from an explicit row count of 0.
     */
    public int getOverseasSubordinateRowNum() {
        return overseasSubordinateRowNum;
    }

    public void setOverseasSubordinateRowNum(int overseasSubordinateRowNum) {
        this.overseasSubordinateRowNum = overseasSubordinateRowNum;
    }

    //显示海外代理页面下级页签条数
    private int overseasSubordinateRowNum;

    /**
     * webStyle and colorSetting are returned exactly as stored; nothing here checks them against
     * the codes listed beside their fields, so an unknown value passes through unchanged.
     */
    public String getWebStyle() {
        return webStyle;
    }

    public void setWebStyle(String webStyle) {
        this.webStyle = webStyle;
    }

    public String getColorSetting() {
        return colorSetting;
    }

    public void setColorSetting(String colorSetting) {
        this.colorSetting = colorSetting;
    }

    //页签显示： 10：，1：opsports 样式
    private String webStyle;
    //模式，dark和light
    private String colorSetting;

    /**
     * The minimum balance is a string, so a caller that needs a number must parse it and handle
     * null or non-numeric text itself.
     */
    public String getContinueDepositMinBalance() {
        return continueDepositMinBalance;
    }

    public void setContinueDepositMinBalance(String continueDepositMinBalance) {
        this.continueDepositMinBalance = continueDepositMinBalance;
    }

    //余额续传的配置
    private String continueDepositMinBalance;

    public String getIsShowTopic() {
        return isShowTopic;
    }

    public void setIsShowTopic(String isShowTopic) {
        this.isShowTopic = isShowTopic;
    }

    //显示论坛地址 00：显示，10：不显示
    private String isShowTopic;

    public String getRedOrAuto() {
        return redOrAuto;
    }

    public void setRedOrAuto(String redOrAuto) {
        this.redOrAuto = redOrAuto;
    }

    //红包彩金类型 00：auto  10：红包
    private String redOrAuto;

    public String getChatClose() {
        return chatClose;
    }

    public void setChatClose(String chatClose) {
        this.chatClose = chatClose;
    }

    //聊天室开关 00：开启  10：关闭
    private String chatClose;

    /**
     * This maintenance switch pairs with imysStartTime and imysEndTime further down; the class
     * does not check that the flag and that window are consistent with each other.
     */
    public String getIsImysDefend() {
        return isImysDefend;
    }

    public void setIsImysDefend(String isImysDefend) {
        this.isImysDefend = isImysDefend;
    }

    //移植iMy5开关是否在维护
    private String isImysDefend;

    public String getIsImys() {
        return isImys;
    }

    public void setIsImys(String isImys) {
        this.isImys = isImys;
    }

    //是否开启移植iMy5的功能:Y:显示体育，真人，彩票三个入口  N:显示体育，真人，彩票，电竞4个入口
    private String isImys;


    public String getImysStartTime() {
        return imysStartTime;
    }

    public void setImysStartTime(String imysStartTime) {
        this.imysStartTime = imysStartTime;
    }

    public String getImysEndTime() {
        return imysEndTime;
    }

    public void setImysEndTime(String imysEndTime) {
        this.imysEndTime = imysEndTime;
    }

    public String getImysName() {
        return imysName;
    }

    public void setImysName(String imysName) {
        this.imysName = imysName;
    }

    private String imysStartTime;//维护开始时间
    private String imysEndTime;//维护结束时间
    private String imysName;//入口名称

    /**
     * Returns the comma-separated order string unsplit; the caller does the splitting and must
     * handle a null or empty value.
     */
    public String getFbImSort() {
        return fbImSort;
    }

    public void setFbImSort(String fbImSort) {
        this.fbImSort = fbImSort;
    }

    //入口展示顺序且用逗号隔开的转换speed  fb  rlcp dzcp。
    private String fbImSort;

    public String getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(String isExchange) {
        this.isExchange = isExchange;
    }

    public String getShareIsShowGame() {
        return shareIsShowGame;
    }

    public void setShareIsShowGame(String shareIsShowGame) {
        this.shareIsShowGame = shareIsShowGame;
    }

    public String getShareIsShowTy() {
        return shareIsShowTy;
    }

    public void setShareIsShowTy(String shareIsShowTy) {
        this.shareIsShowTy = shareIsShowTy;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getSupportLanguage() {
        return supportLanguage;
    }

    public void setSupportLanguage(String supportLanguage) {
        this.supportLanguage = supportLanguage;
    }
    public String getComeRoute() {
        return comeRoute;
    }

    public void setComeRoute(String comeRoute) {
        this.comeRoute = comeRoute;
    }

    public String getNightMode() {
        return nightMode;
    }

    public void setNightMode(String nightMode) {
        this.nightMode = nightMode;
    }

    public String getValidAmountOdd() {
        return validAmountOdd;
    }

    public void setValidAmountOdd(String validAmountOdd) {
        this.validAmountOdd = validAmountOdd;
    }

    private String skin;

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    /**
     * The JSON key "188Name" cannot be a Java identifier because it starts with a digit, so this
     * annotation tells Gson to read and write that key through this field.
     */
    @SerializedName("188Name")
    private String _$188Name;

    /**
     * The accessor names follow the field name as written, giving get_$188Name and set_$188Name.
     */
    public String get_$188Name() {
        return _$188Name;
    }

    public void set_$188Name(String _$188Name) {
        this._$188Name = _$188Name;
    }

    public String getIs188() {
        return is188;
    }

    public void setIs188(String is188) {
        this.is188 = is188;
    }

    public String getFbUtoCNY() {
        return fbUtoCNY;
    }

    public void setFbUtoCNY(String fbUtoCNY) {
        this.fbUtoCNY = fbUtoCNY;
    }

    /**
     * The conversion value stays a string, so any arithmetic on it needs an explicit parse by the
     * caller.
     */
    private String fbUtoCNY;

    private String is188;
    private String fbName;
    private String remindLine;//隨心約日期列表的标题
    private String telegarm;
    private String whatsapp;
    /**
     * Each feature maintenance window is a flag plus start and end strings: isFbDefend goes with
     * fbDefendStart and fbDefendEnd, and isUsdtDefend with usdtDefendStart and usdtDefendEnd.
     */
    private String fbDefendStart;
    private String fbDefendEnd;

    private String isFbDefend;
    private String isUsdtDefend;
    private String usdtDefendStart;
    private String usdtDefendEnd;

    public String getRemindLine() {
        return remindLine;
    }

    public void setRemindLine(String remindLine) {
        this.remindLine = remindLine;
    }

    public String getTelegarm() {
        return telegarm;
    }

    public void setTelegarm(String telegarm) {
        this.telegarm = telegarm;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getFbDefendStart() {
        return fbDefendStart;
    }

    public void setFbDefendStart(String fbDefendStart) {
        this.fbDefendStart = fbDefendStart;
    }

    public String getFbDefendEnd() {
        return fbDefendEnd;
    }

    public void setFbDefendEnd(String fbDefendEnd) {
        this.fbDefendEnd = fbDefendEnd;
    }

    public String getIsFbDefend() {
        return isFbDefend;
    }

    public void setIsFbDefend(String isFbDefend) {
        this.isFbDefend = isFbDefend;
    }

    public String getIsFB() {
        return isFB;
    }

    public void setIsFB(String isFB) {
        this.isFB = isFB;
    }

    public String getIsBrokerage() {
        return isBrokerage;
    }

    public void setIsBrokerage(String isBrokerage) {
        this.isBrokerage = isBrokerage;
    }

    /**
     * Normalizes the chat-room address on read: the scheme is removed and the shortened value is
     * written back into the field. Later calls therefore see the stored short form, until a later
     * setCimUrl puts the raw text back.
     */
    public String getCimUrl() {
        // If cimUrl is null, because it was never set or was missing from the JSON, null is
        // returned.
        if (cimUrl == null) {
            return null;
        }
        if (cimUrl.contains("http://")){
            cimUrl = cimUrl.replace("http://","");
        }
        if (cimUrl.contains("https://")){
            cimUrl = cimUrl.replace("https://","");
        }

        return cimUrl;
    }

    public String getIsUsdtDefend() {
        return isUsdtDefend;
    }

    public void setIsUsdtDefend(String isUsdtDefend) {
        this.isUsdtDefend = isUsdtDefend;
    }

    public String getUsdtDefendStart() {
        return usdtDefendStart;
    }

    public void setUsdtDefendStart(String usdtDefendStart) {
        this.usdtDefendStart = usdtDefendStart;
    }

    public String getUsdtDefendEnd() {
        return usdtDefendEnd;
    }

    public void setUsdtDefendEnd(String usdtDefendEnd) {
        this.usdtDefendEnd = usdtDefendEnd;
    }

    public String getIsUsdt() {
        return isUsdt;
    }

    public void setIsUsdt(String isUsdt) {
        this.isUsdt = isUsdt;
    }

    /**
     * Stores the value as given, scheme included; the scheme is stripped only when getCimUrl is
     * called.
     */
    public void setCimUrl(String cimUrl) {
        this.cimUrl = cimUrl;
    }
    
    /**
     * The chat URL and the two close switches are separate raw strings; this class does not tie
     * m6ChatUrl to either switch.
     */
    private String m6ChatUrl;
    private String lotteryChatClose;
    private String m6ChatClose;//app6合买大厅开关：00-开启，10-关闭

    public String getM6ChatUrl() {
        return m6ChatUrl;
    }

    public void setM6ChatUrl(String m6ChatUrl) {
        this.m6ChatUrl = m6ChatUrl;
    }

    public String getLotteryChatClose() {
        return lotteryChatClose;
    }

    public void setLotteryChatClose(String lotteryChatClose) {
        this.lotteryChatClose = lotteryChatClose;
    }

    public String getM6ChatClose() {
        return m6ChatClose;
    }

    public void setM6ChatClose(String m6ChatClose) {
        this.m6ChatClose = m6ChatClose;
    }

    private String eurocup;//欧洲杯开关，00：显示0，非0不显示

    public String getEurocup() {
        return eurocup;
    }

    public void setEurocup(String eurocup) {
        this.eurocup = eurocup;
    }

    /**
     * imgUrl and version are plain strings; version is not parsed or compared here.
     */
    private String imgUrl;
    private String version;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String isSponsor;//视讯是否显示补助，“Y”：显示

    public String getIsSponsor() {
        return isSponsor;
    }

    public void setIsSponsor(String isSponsor) {
        this.isSponsor = isSponsor;
    }

    /**
     * Sport maintenance follows the same pattern: the isSportDefend flag with sportStartTime and
     * sportEndTime, all stored as raw strings.
     */
    private String isSportDefend;//体育 维护开关
    public String getIsSportDefend() {
        return isSportDefend;
    }

    public void setIsSportDefend(String isSportDefend) {
        this.isSportDefend = isSportDefend;
    }

    public String getSportStartTime() {
        return sportStartTime;
    }

    public void setSportStartTime(String sportStartTime) {
        this.sportStartTime = sportStartTime;
    }

    public String getSportEndTime() {
        return sportEndTime;
    }

    public void setSportEndTime(String sportEndTime) {
        this.sportEndTime = sportEndTime;
    }

    private String sportStartTime;
    private String sportEndTime;

    /**
     * Like overseasSubordinateRowNum this is an int, so an absent key reads as 0, the same as an
     * explicit 0.
     */
    private int isLive;//  1:显示agent入口 ，0：不显示agent入口
    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    private String agentVideoUrl;
    public String getAgentVideoUrl() {
        return agentVideoUrl;
    }

    public void setAgentVideoUrl(String agentVideoUrl) {
        this.agentVideoUrl = agentVideoUrl;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMatchCountDown() {
        return matchCountDown;
    }

    public void setMatchCountDown(String matchCountDown) {
        this.matchCountDown = matchCountDown;
    }

    /**
     * The countdown is a string, so a caller must parse it before treating it as a number or a
     * duration.
     */
    private String matchCountDown;
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    /**
     * remindHour is a string, so any hour arithmetic needs parsing by the caller.
     */
    private String videoSource;
    private String remindHour;
    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(String remindHour) {
        this.remindHour = remindHour;
    }

    public String getThreeCuUrl() {
        return threeCuUrl;
    }

    public void setThreeCuUrl(String threeCuUrl) {
        this.threeCuUrl = threeCuUrl;
    }

    public String getIsDefend() {
        return isDefend;
    }

    public void setIsDefend(String isDefend) {
        this.isDefend = isDefend;
    }

    /**
     * General maintenance flag, separate from per-feature flags such as isSportDefend and
     * isFbDefend; this class reads each of them on its own and never combines them.
     */
    private String isDefend;//是否维护 Y维护，N不维护
    public String getComplainHotline() {
        return complainHotline;
    }

    public void setComplainHotline(String complainHotline) {
        this.complainHotline = complainHotline;
    }

    /**
     * complainHotline and customerHotline are separate fields, and neither is formatted or
     * validated here.
     */
    private String complainHotline;

    /**
     * The accessors are named geteMail and seteMail after the field eMail as written; Gson matches
     * the JSON key eMail by field name, not through these methods.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    /**
     * domainUrl is returned as stored, without the scheme stripping that getCimUrl applies to the
     * chat-room address.
     */
    private String eMail;
    private String domainUrl;
    private String isSoon;


    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getIsSoon() {
        return isSoon;
    }

    public void setIsSoon(String isSoon) {
        this.isSoon = isSoon;
    }

    public String getIsRb() {
        return isRb;
    }

    public void setIsRb(String isRb) {
        this.isRb = isRb;
    }

    private String isRb;

    public String getCustomerHotline() {
        return customerHotline;
    }

    public void setCustomerHotline(String customerHotline) {
        this.customerHotline = customerHotline;
    }

    private String customerHotline;
}
