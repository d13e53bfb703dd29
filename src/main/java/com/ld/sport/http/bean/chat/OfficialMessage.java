package com.ld.sport.http.bean.chat;

/**
 * A notice of the official assistant, shown in the chat room list; built locally, never sent.
 */
public class OfficialMessage extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
