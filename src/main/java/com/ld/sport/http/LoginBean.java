/*
 * Mutable request body for the login and account-recovery calls: each field starts null and has
 * only a plain getter and setter, so nothing is checked, hashed or filled in here. Callers set
 * only the fields their request needs and leave the rest unset.
 */
package com.ld.sport.http;

/**
 * Body of login, verification-code and password-reset requests; the password is MD5 hashed, x is
 * the slider-captcha answer and uuid its id.
 */
public class LoginBean {
    /**
     * The password field is stored exactly as given, so the MD5 hashing described above happens
     * before setPassword is called.
     */
    private String account;
    private String password;
    private String loginType;
    private String pwType;
    /**
     * uuid and x belong together as one captcha answer; setting only one of them leaves the answer
     * incomplete.
     */
    private String uuid;
    private String x;
    private String phone;
    private String phoneCode;
    private String areaCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPwType() {
        return pwType;
    }

    public void setPwType(String pwType) {
        this.pwType = pwType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
