package com.ld.sport.http.bean.chat;

import android.net.Uri;

/**
 * Sender of a chat message: id, shown name, avatar and extra (the VIP level). The avatar is kept
 * as its string form, so Gson writes "portraitUri" as a plain string, which is what the receiving
 * side reads back.
 */
public class UserInfo {
    private String id;
    private String name;
    private String portraitUri;
    private String extra;

    public UserInfo(String id, String name, Uri portraitUri, String extra) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }
}
