package com.ld.sport.http.bean;

/**
 * Latest app version. isForce blocks using the app until updated; link is the APK download,
 * officeUrl the website; content the release notes with literal "\n" escapes.
 */
public class VersionBean {
    private String version;
    private boolean isForce;
    private String content;
    private String link;
    private String officeUrl;

    public String getVersion() {
        return version;
    }

    public boolean isForce() {
        return isForce;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getOfficeUrl() {
        return officeUrl;
    }
}
