/*
 * Write-only request body: it has setters but no getters, so its private values can be read back
 * only by reflection, as a JSON serializer does.
 */
package com.ld.sport.http.bean;

/**
 * Paged query of line or level change records; is_handle filters by handling status.
 */
public class MemberChangeLineRequestBean {
    private String account;
    private String page;
    private String pageCount;
    private String startTime;
    private String endTime;
    /**
     * Snake-case name kept as is, since it becomes the JSON key.
     */
    private String is_handle;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIs_handle(String is_handle) {
        this.is_handle = is_handle;
    }
}
