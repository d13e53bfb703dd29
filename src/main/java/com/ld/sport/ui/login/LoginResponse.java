package com.ld.sport.ui.login;

/**
 * Holds the fields of a login or funds-password response, with plain getters and setters and no
 * logic. isBindPhone and isUpdatePW are booleans. Everything else is kept as a string, including
 * the balance, VIP level, creation time and the bask and auto flags, so callers compare text
 * rather than numbers or booleans.
 */
public class LoginResponse {
    /**
     * False unless the response sets it, as a Java boolean field defaults to false.
     */
    private boolean isBindPhone;
    private String account;
    private String accountBalance;
    /**
     * When true, FundsPasswordVerifyActivity holds the token back and opens the password-change
     * dialog instead of going to the main screen.
     */
    private boolean isUpdatePW;
    private String phone;
    private String createTime;
    private String vipLevel;
    /**
     * Session token; FundsPasswordVerifyActivity moves the stored copy into a temporary holder
     * when a password change is required.
     */
    private String token;

    private String type;//是否为测试账号

    /**
     * FundsPasswordVerifyActivity copies this value into preferences and into the MainActivity
     * intent.
     */
    private String  shareRedPackage;//分享红包id

    private String loginFrom;//登录来源

    private String prefix;

    private String nickName;
    private String trueName;

    private String  hierarchy;//用户层级
    private String isBask;//是否可以分享晒单

    private String isAutoRe;
    private String isAutoBask;	//是否可以自动晒单

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIsAutoRe() {
        return isAutoRe;
    }

    public void setIsAutoRe(String isAutoRe) {
        this.isAutoRe = isAutoRe;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    /**
     * Returns the raw flag, false when the response never set it; the getter keeps the get prefix
     * rather than is.
     */
    public boolean getIsUpdatePW() {
        return isUpdatePW;
    }

    public void setIsUpdatePW(boolean updatePW) {
        isUpdatePW = updatePW;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Boolean getter with the get prefix, paired with setIsBindPhone; false by default.
     */
    public boolean getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareRedPackage() {
        return shareRedPackage;
    }

    public void setShareRedPackage(String shareRedPackage) {
        this.shareRedPackage = shareRedPackage;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsBask() {
        return isBask;
    }

    public void setIsBask(String isBask) {
        this.isBask = isBask;
    }

    public String getIsAutoBask() {
        return isAutoBask;
    }

    public void setIsAutoBask(String isAutoBask) {
        this.isAutoBask = isAutoBask;
    }
}
