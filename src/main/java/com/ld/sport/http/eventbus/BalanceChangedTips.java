/*
 * Holds a content string and an optional wsType; the one-argument constructor leaves wsType null.
 */
package com.ld.sport.http.eventbus;

public class BalanceChangedTips {

    private String content;
    /**
     * Null when built with the single-argument constructor; with no no-argument constructor, every
     * instance is built with a content argument.
     */
    private String wsType;
    public String getWsType() {
        return wsType;
    }

    public void setWsType(String wsType) {
        this.wsType = wsType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BalanceChangedTips(String content){
        this.content = content;
    }

    public BalanceChangedTips(String content, String wsType){
        this.content = content;
        this.wsType = wsType;
    }
}
