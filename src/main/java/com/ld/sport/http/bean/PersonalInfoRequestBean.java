/*
 * Gathers profile edits before one update call. A caller sets just the fields it changes, so one
 * body can carry only the avatar, or only a contact handle, while every other field stays null.
 */
package com.ld.sport.http.bean;

/**
 * Body of updateBaseMember. Only the fields set are sent; Gson leaves null ones out.
 * isAutoBask "1" shows own orders in the chat room automatically, "2" does not.
 */
public class PersonalInfoRequestBean {
    /**
     * Integer rather than int, so an untouched avatar is null and left out instead of being sent
     * as 0.
     */
    private Integer avatar;
    private String sex;
    private String isAutoBask;
    private String name;
    /**
     * Contact handles from here down are set one by one; an empty string differs from null, since
     * Gson writes "" but leaves null out.
     */
    private String facebook;
    private String whatsApp;
    private String telegram;
    private String qq;
    private String vx;
    private String zalo;

    public Integer getAvatar() {
        return avatar;
    }

    /**
     * Takes a boxed Integer, so passing null clears a value set earlier on this object.
     */
    public void setAvatar(Integer avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsAutoBask() {
        return isAutoBask;
    }

    public void setIsAutoBask(String isAutoBask) {
        this.isAutoBask = isAutoBask;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    public String getTelegram() {
        return telegram;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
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

    public String getZalo() {
        return zalo;
    }

    public void setZalo(String zalo) {
        this.zalo = zalo;
    }
}
