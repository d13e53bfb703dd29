/*
 * Holds one set of business contact details as Strings: a cooperation status, an is-cooperate
 * value, and QQ, Skype, email, telegarm and whatsapp handles. Plain getters and setters store and
 * return each value exactly as given.
 */
package com.ld.sport.http.bean;

public class BusinessAgentBean {
    private String cooperateStatus; // 合作状态
    private String isCooperate;  // 是否已经对接
    private String businessQq;  // 商务qq
    private String businessSkype; // 商务Skype
    private String eMail;
    private String telegarm;
    private String whatsapp;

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

    public String getCooperateStatus() {
        return cooperateStatus;
    }

    public void setCooperateStatus(String cooperateStatus) {
        this.cooperateStatus = cooperateStatus;
    }

    public String getIsCooperate() {
        return isCooperate;
    }

    public void setIsCooperate(String isCooperate) {
        this.isCooperate = isCooperate;
    }

    public String getBusinessQq() {
        return businessQq;
    }

    public void setBusinessQq(String businessQq) {
        this.businessQq = businessQq;
    }

    public String getBusinessSkype() {
        return businessSkype;
    }

    public void setBusinessSkype(String businessSkype) {
        this.businessSkype = businessSkype;
    }

    /**
     * The accessors keep the field's lowercase e, giving geteMail and seteMail rather than
     * getEMail, so anything that looks up the property by accessor name must use this form.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }
}
