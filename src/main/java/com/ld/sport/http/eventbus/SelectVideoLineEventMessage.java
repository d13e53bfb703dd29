/*
 * Carries one URL string, set only by the constructor and read through getUrl.
 */
package com.ld.sport.http.eventbus;

//选择的视频线路
public class SelectVideoLineEventMessage {
    private String url;

    public SelectVideoLineEventMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
