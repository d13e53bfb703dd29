/*
 * Describes one slider check: start and end sliding times as strings, a list of TrackNode entries,
 * and the heights and widths of the slider and background images as ints. The class only stores
 * these values; it does no timing math or scaling.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class VerifyBody {

    private String endSlidingTime;
    private String startSlidingTime;
    /**
     * trackList is kept by reference, in whatever order the caller added nodes; nothing here sorts
     * or checks it.
     */
    private List<TrackNode> trackList;

    /**
     * The four sizes default to 0 until set, and no check rejects zero or negative values.
     */
    private int sliderImageHeight;
    private int sliderImageWidth;

    private int bgImageHeight;
    private int bgImageWidth;

    public String getEndSlidingTime() {
        return endSlidingTime;
    }

    public void setEndSlidingTime(String endSlidingTime) {
        this.endSlidingTime = endSlidingTime;
    }

    public String getStartSlidingTime() {
        return startSlidingTime;
    }

    public void setStartSlidingTime(String startSlidingTime) {
        this.startSlidingTime = startSlidingTime;
    }

    public List<TrackNode> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<TrackNode> trackList) {
        this.trackList = trackList;
    }

    public int getSliderImageHeight() {
        return sliderImageHeight;
    }

    public void setSliderImageHeight(int sliderImageHeight) {
        this.sliderImageHeight = sliderImageHeight;
    }

    public int getSliderImageWidth() {
        return sliderImageWidth;
    }

    public void setSliderImageWidth(int sliderImageWidth) {
        this.sliderImageWidth = sliderImageWidth;
    }

    public int getBgImageHeight() {
        return bgImageHeight;
    }

    public void setBgImageHeight(int bgImageHeight) {
        this.bgImageHeight = bgImageHeight;
    }

    public int getBgImageWidth() {
        return bgImageWidth;
    }

    public void setBgImageWidth(int bgImageWidth) {
        this.bgImageWidth = bgImageWidth;
    }
}
