/*
 * Pairs display text with a boolean isCountDown flag and an McEntity. The flag defaults to false
 * and the other two fields to null until set.
 */
package com.ld.sport.http.bean.fb;

import com.ld.sport.http.bean.McEntity;

public class CountDown {
    private String content;
    private boolean isCountDown;
    private McEntity mcEntity;

    public McEntity getMcEntity() {
        return mcEntity;
    }

    public void setMcEntity(McEntity mcEntity) {
        this.mcEntity = mcEntity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCountDown() {
        return isCountDown;
    }

    public void setCountDown(boolean countDown) {
        isCountDown = countDown;
    }
}
