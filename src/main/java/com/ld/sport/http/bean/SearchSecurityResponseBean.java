/*
 * Holds a member's security settings status: bank and USDT binding counts, phone, email, ID card,
 * login and withdrawal password flags, and the withdrawal SMS switch. The flags come in mixed
 * types, some int and some string, so callers must test each one with the type its getter returns.
 */
package com.ld.sport.http.bean;

/**
 * 查询会员安全设置返回实体
 */
public class SearchSecurityResponseBean {

    private int bindBanks;  //"银行卡（0未绑定 >0 绑定）"

    /**
     * An int like bindBanks, so it can be compared with 0 without parsing.
     */
    private int bindUsdts;

    private String drawingSendMessage;  //"是否开启提现发送短信"

    /**
     * Kept as a string although the comment describes numbers, so a check for 0 must compare text
     * or parse it first.
     */
    private String hasEmail;    //邮件（0未绑定任意数字已绑定）

    private String hasIdCard;   //"身份证是否修改（0未修改 1已修改）"

    private String hasPassword; //"是否修改密码（0未修改 1已修改）"

    private int hasPhone;   //"手机是否设置（0未绑定 >0 绑定）"

    /**
     * Also a string flag, so "0" and "1" are compared as text rather than as numbers.
     */
    private String hasTradePassword;    //"是否修改取款密码（0未修改 1已修改）"

    public int getBindUsdts() {
        return bindUsdts;
    }

    public void setBindUsdts(int bindUsdts) {
        this.bindUsdts = bindUsdts;
    }

    public String getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(String hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getHasTradePassword() {
        return hasTradePassword;
    }

    public void setHasTradePassword(String hasTradePassword) {
        this.hasTradePassword = hasTradePassword;
    }

    public String getHasIdCard() {
        return hasIdCard;
    }

    public void setHasIdCard(String hasIdCard) {
        this.hasIdCard = hasIdCard;
    }

    public int getHasPhone() {
        return hasPhone;
    }

    public void setHasPhone(int hasPhone) {
        this.hasPhone = hasPhone;
    }

    public int getBindBanks() {
        return bindBanks;
    }

    public void setBindBanks(int bindBanks) {
        this.bindBanks = bindBanks;
    }

    public String getDrawingSendMessage() {
        return drawingSendMessage;
    }

    public void setDrawingSendMessage(String drawingSendMessage) {
        this.drawingSendMessage = drawingSendMessage;
    }

    public String getHasEmail() {
        return hasEmail;
    }

    public void setHasEmail(String hasEmail) {
        this.hasEmail = hasEmail;
    }
}
