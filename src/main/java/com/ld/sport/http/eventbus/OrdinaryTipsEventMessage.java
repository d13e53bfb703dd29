/*
 * Carries one text, set only by the constructor and read through getContent.
 */
package com.ld.sport.http.eventbus;

//普通提示
public class OrdinaryTipsEventMessage {
    private String content;

    public OrdinaryTipsEventMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
