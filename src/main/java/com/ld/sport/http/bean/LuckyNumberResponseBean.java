/*
 * Holds three results as text: multiple, amount and status. Callers needing numbers must parse
 * them and handle null or malformed values.
 */
package com.ld.sport.http.bean;

public class LuckyNumberResponseBean {

    private String luckyMultiple;
    private String luckyAmount;
    private String status;
    public String getLuckyMultiple() {
        return luckyMultiple;
    }

    public void setLuckyMultiple(String luckyMultiple) {
        this.luckyMultiple = luckyMultiple;
    }

    public String getLuckyAmount() {
        return luckyAmount;
    }

    public void setLuckyAmount(String luckyAmount) {
        this.luckyAmount = luckyAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
