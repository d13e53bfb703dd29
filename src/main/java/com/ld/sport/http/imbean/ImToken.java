/*
 * Gson-mapped reply from the IM sports login: status code, token, timestamp, member code, odds
 * level, animation address and list of sports lines. Gson fills the fields, and the getters only
 * read them.
 */
package com.ld.sport.http.imbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * IM体育登录信息：token、时间戳、三方会员号、盘口等级、动画地址与体育线路列表
 */
public class ImToken {
    /**
     * Gson accepts either key casing here, and the value stays 0 when neither key is present.
     */
    @SerializedName(value = "statusCode", alternate = {"StatusCode"})
    private int statusCode;
    private String token;
    private String timeStamp;
    private String threeMemberCode;
    private String oddsLevel;
    private String imysAnimationUrl;
    private List<String> sportUrl;

    public int getStatusCode() {
        return statusCode;
    }

    public String getToken() {
        return token;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getThreeMemberCode() {
        return threeMemberCode;
    }

    public String getOddsLevel() {
        return oddsLevel;
    }

    public String getImysAnimationUrl() {
        return imysAnimationUrl;
    }

    public List<String> getSportUrl() {
        return sportUrl;
    }
}
