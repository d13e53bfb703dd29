/*
 * Holds one record of a user moving between levels: the account, the level names before and after,
 * the time of the change, and whether it was handled.
 */
package com.ld.sport.http.bean;

public class RecordBean {

    /**
     * new_grade:"操作后层级名,
     * account:"用户名",
     * lcd:"操作前层级名",
     * create_time“：”操作时间,
     * is_handle":"是否处理:1.是；-1.否"
     */

    private String account;
    private String lcd;
    private String create_time;
    /**
     * The handled flag is text, "1" or "-1", not "0". Compare with the exact strings; any other
     * value, including null, is neither handled nor unhandled.
     */
    private String is_handle;
    private String new_grade;

    public String getNew_grade() {
        return new_grade;
    }

    public void setNew_grade(String new_grade) {
        this.new_grade = new_grade;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLcd() {
        return lcd;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_handle() {
        return is_handle;
    }

    public void setIs_handle(String is_handle) {
        this.is_handle = is_handle;
    }
}
