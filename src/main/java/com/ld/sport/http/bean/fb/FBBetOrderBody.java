package com.ld.sport.http.bean.fb;

/**
 * FB体育注单/预约/站内信列表请求。Fields left unset stay null and are not sent. startTime and
 * endTime are epoch-millisecond strings.
 */
public class FBBetOrderBody {
    private Integer current;
    private Integer size;
    private Boolean isSettled;
    private Boolean isFailed;
    private String startTime;
    private String endTime;
    private String currencyId;
    private String languageType;

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public boolean isSettled() {
        return isSettled != null && isSettled;
    }

    public boolean getSettled() {
        return isSettled();
    }

    public void setSettled(boolean settled) {
        isSettled = settled;
    }

    public boolean isFailed() {
        return isFailed != null && isFailed;
    }

    public boolean getFailed() {
        return isFailed();
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
