/*
 * Gathers ten String fields for one request: account and name, newParentAccount, remark and
 * image_url, terminal_type, and four other_ fields. Every field starts null and changes only
 * through its own setter. No method validates, trims or combines the values.
 */
package com.ld.sport.http.bean;

public class ChangelineRequestBean {
    /**
     * Snake_case fields keep their underscores in accessor names, such as getOther_url, so
     * bean-style property names include them. Renaming a field here means renaming its accessor
     * pair too.
     */
    private String other_url;
    private String other_grade;
    private String terminal_type;
    private String other_account;
    /**
     * Held as a plain String and returned unchanged by getOther_password; nothing in this class
     * alters it.
     */
    private String other_password;
    private String remark;
    private String image_url;
    private String newParentAccount;
    private String name;
    private String account;

    public String getOther_password() {
        return other_password;
    }

    public void setOther_password(String other_password) {
        this.other_password = other_password;
    }

    public String getOther_account() {
        return other_account;
    }

    public void setOther_account(String other_account) {
        this.other_account = other_account;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOther_url() {
        return other_url;
    }

    public void setOther_url(String other_url) {
        this.other_url = other_url;
    }

    public String getOther_grade() {
        return other_grade;
    }

    public void setOther_grade(String other_grade) {
        this.other_grade = other_grade;
    }

    public String getTerminal_type() {
        return terminal_type;
    }

    public void setTerminal_type(String terminal_type) {
        this.terminal_type = terminal_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getNewParentAccount() {
        return newParentAccount;
    }

    public void setNewParentAccount(String newParentAccount) {
        this.newParentAccount = newParentAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
