package com.ld.sport.http.bean;

import java.util.List;

/**
 * Answer of openGame. On code 200 url (or html) opens the game; hosts are alternative hosts
 * for url, checked through checkApi. data carries the guest session of a chat or sport login.
 */
public class GameUrlBean {
    private int code;
    private String message;
    private String url;
    private String html;
    private List<String> hosts;
    private String checkApi;
    private GameUrlDataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String getCheckApi() {
        return checkApi;
    }

    public GameUrlDataBean getData() {
        return data;
    }

    /**
     * Session for the sport socket and chat: token, account, id and the server addresses.
     */
    public static class GameUrlDataBean {
        private String token;
        private String account;
        private String id;
        private String pushServerAddress;
        private String apiServerAddress;
        private String appKey;

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }

        public String getId() {
            return id;
        }

        public String getPushServerAddress() {
            return pushServerAddress;
        }

        public String getApiServerAddress() {
            return apiServerAddress;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
