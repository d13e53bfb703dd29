/*
 * Carries strings for a payment order: error and html texts, a payUrl, ys, and a group of pay_
 * prefixed fields with reqUrl. Every field is a string with a plain setter and getter, and the
 * class does no checks and builds nothing itself. It is Serializable, so it can be passed whole
 * between screens.
 */
package com.ld.sport.http.bean;

import java.io.Serializable;

public class ThreeOrderResponseBean implements Serializable {

    /**
     * html and error are independent strings; nothing here makes one exclude the other.
     */
    private String html;

    private String error;

    private String ys;

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }


    private String pay_callbackurl;

    public void setPay_callbackurl(String pay_callbackurl) {
        this.pay_callbackurl = pay_callbackurl;
    }

    public String getPay_callbackurl() {
        return this.pay_callbackurl;
    }

    private String pay_bankcode;

    public void setPay_bankcode(String pay_bankcode) {
        this.pay_bankcode = pay_bankcode;
    }

    public String getPay_bankcode() {
        return this.pay_bankcode;
    }

    /**
     * Stored as given; nothing here computes or checks the signature.
     */
    private String pay_md5sign;

    public void setPay_md5sign(String pay_md5sign) {
        this.pay_md5sign = pay_md5sign;
    }

    public String getPay_md5sign() {
        return this.pay_md5sign;
    }

    private String pay_notifyurl;

    public void setPay_notifyurl(String pay_notifyurl) {
        this.pay_notifyurl = pay_notifyurl;
    }

    public String getPay_notifyurl() {
        return this.pay_notifyurl;
    }

    /**
     * Held as a string, so leading zeros or letters in the order id stay unchanged.
     */
    private String pay_orderid;

    public void setPay_orderid(String pay_orderid) {
        this.pay_orderid = pay_orderid;
    }

    public String getPay_orderid() {
        return this.pay_orderid;
    }

    private String pay_productname;

    public void setPay_productname(String pay_productname) {
        this.pay_productname = pay_productname;
    }

    public String getPay_productname() {
        return this.pay_productname;
    }

    /**
     * Stored as text; parse it before any arithmetic.
     */
    private String pay_amount;

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPay_amount() {
        return this.pay_amount;
    }

    private String pay_memberid;

    public void setPay_memberid(String pay_memberid) {
        this.pay_memberid = pay_memberid;
    }

    public String getPay_memberid() {
        return this.pay_memberid;
    }

    private String reqUrl;

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getReqUrl() {
        return this.reqUrl;
    }

    /**
     * A date kept as text; nothing here parses it or fixes its format.
     */
    private String pay_applydate;

    public void setPay_applydate(String pay_applydate) {
        this.pay_applydate = pay_applydate;
    }

    public String getPay_applydate() {
        return this.pay_applydate;
    }

}
