/*
 * Holds one inbox message as parsed from the server. Most fields have only getters, so they keep
 * whatever deserialization wrote; showStarttime and isRead alone have setters, so those two are
 * the only ones the app can change after parsing.
 */
package com.ld.sport.http.bean;

/**
 * A notice or station letter. isRead "0" unread, "1" read; isAlert "1" pops up; times are
 * server time strings, endTime epoch milliseconds. routeType "1" opens linkAddr, otherwise routeAddr.
 */
public class InboxBean {
    private String id;
    private String type;
    private String title;
    private String brief;
    private String content;
    private String textContent;
    private String sendTime;
    private String showStarttime;
    /**
     * Epoch milliseconds kept as a string, so it must be parsed to a number before any time
     * comparison.
     */
    private String endTime;
    private String isRead;
    private String isAlert;
    /**
     * One image per theme, day and night; nothing here falls back from one to the other when one
     * is null.
     */
    private String imageDaytime;
    private String imageNight;
    private String popupLocation;
    private String routeType;
    private String linkAddr;
    private String routeAddr;
    private String routeAddrId;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getShowStarttime() {
        return showStarttime;
    }

    /**
     * Overwrites the start time in place; the server value is gone afterwards, while sendTime
     * stays as parsed.
     */
    public void setShowStarttime(String showStarttime) {
        this.showStarttime = showStarttime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * Changes only this object's flag; nothing is sent to the server from here.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsAlert() {
        return isAlert;
    }

    public String getImageDaytime() {
        return imageDaytime;
    }

    public String getImageNight() {
        return imageNight;
    }

    public String getPopupLocation() {
        return popupLocation;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getLinkAddr() {
        return linkAddr;
    }

    public String getRouteAddr() {
        return routeAddr;
    }

    public String getRouteAddrId() {
        return routeAddrId;
    }
}
