package com.ld.sport.ui.login;

/**
 * 注册、绑定账号与代理开户的请求体。Fields left unset stay null and are not sent.
 */
public class RegisterRequestBean {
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
    private String uuid;
    private String inviteCode;
    private String addMemberAccount;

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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setRegisterCurrency(String registerCurrency) {
        this.registerCurrency = registerCurrency;
    }

    public void setRegisterLanguage(String registerLanguage) {
        this.registerLanguage = registerLanguage;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
