/*
 * Chat message content that holds one emoji id under its own MessageTag string and inherits
 * MessageContent's fields.
 */
package com.ld.sport.http.bean.chat;

@MessageTag(value = "RC:Chatroom:squirrelemoji")
public class SquirrelEmojiMessage extends MessageContent {
    private String emojiId;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }
}
