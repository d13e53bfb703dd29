/*
 * Plain holder of request values: each field is a String with a getter and a setter, and nothing
 * else happens in it. Callers set only what their request needs, and the object is then sent as
 * one body.
 */
package com.ld.sport.ui.login;

/**
 * 注册、绑定账号与代理开户的请求体。Fields left unset stay null and are not sent.
 */
public class RegisterRequestBean {
    /**
     * Every field is a String, also those that look numeric, such as the area code and the
     * register type, so callers pass them already formatted.
     */
    private String account;
    private String memberAccount;
    private String password;
    private String phone;
    private String phoneCode;
    private String code;
    private String areaCode;
    private String trueName;
    private String way;
    private String registerCurrency;
    private String registerLanguage;
    private String registerType;
    /**
     * The name matches the uuid field that LoginActivity fills with the captcha's random number;
     * how this bean's uuid is filled is up to its callers.
     */
    private String uuid;
    private String inviteCode;
    private String addMemberAccount;

    public String getAccount() {
        return account;
    }

    /**
     * Like every setter here, this stores the value as given: it does not trim it or check it, and
     * null is accepted.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getRegisterCurrency() {
        return registerCurrency;
    }

    public void setRegisterCurrency(String registerCurrency) {
        this.registerCurrency = registerCurrency;
    }

    public String getRegisterLanguage() {
        return registerLanguage;
    }

    public void setRegisterLanguage(String registerLanguage) {
        this.registerLanguage = registerLanguage;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getAddMemberAccount() {
        return addMemberAccount;
    }

    public void setAddMemberAccount(String addMemberAccount) {
        this.addMemberAccount = addMemberAccount;
    }
}
