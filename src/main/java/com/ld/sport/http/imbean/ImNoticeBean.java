/*
 * Maps a JSON object for Gson, where @SerializedName ties each private field to its capitalised
 * key, with plain getters and setters around the fields. It holds an announcement id, three
 * timestamps kept as strings, and a list of AnnouncementDetailBean entries, each pairing content
 * text with a language code.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImNoticeBean {


    /**
     * AnnouncementId : 80173
     * ExpiryDate : 2020-06-06 16:16:45
     * PostingDate : 2020-06-01 16:16:45
     * DateUpdated : 2020-06-01 17:13:24
     * AnnouncementDetail : [{"Content":"LưuýR\n","LanguageCode":"VI"}]
     */

    @SerializedName("AnnouncementId")
    private Integer announcementId;
    /**
     * The timestamps are never parsed here; in the zero-padded layout shown above, comparing two
     * of them as text gives their time order, but only while both use that layout.
     */
    @SerializedName("ExpiryDate")
    private String expiryDate;
    @SerializedName("PostingDate")
    private String postingDate;
    @SerializedName("DateUpdated")
    private String dateUpdated;
    /**
     * Null when the key was absent. To find one language, a caller must walk the list and compare
     * languageCode, since nothing here indexes it.
     */
    @SerializedName("AnnouncementDetail")
    private List<AnnouncementDetailBean> announcementDetail;

    public Integer getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(Integer announcementId) {
        this.announcementId = announcementId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPostingDate() {
        return postingDate;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public List<AnnouncementDetailBean> getAnnouncementDetail() {
        return announcementDetail;
    }

    public void setAnnouncementDetail(List<AnnouncementDetailBean> announcementDetail) {
        this.announcementDetail = announcementDetail;
    }

    /**
     * Content is stored as received, including any newline characters inside it.
     */
    public static class AnnouncementDetailBean {
        /**
         * Content : LưuýR

         * LanguageCode : VI
         */

        @SerializedName("Content")
        private String content;
        @SerializedName("LanguageCode")
        private String languageCode;

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
