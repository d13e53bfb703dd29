/*
 * Bundles six string values of an application request; all are set together by the single
 * constructor, and the shown code has no accessors or setters for them.
 */
package com.ld.sport.http;

public class ApplyBody {
    private String howTime;
    private String popularWay;
    private String betCnt;
    private String monthAmount;
    // 您的QQ号码
    private String QQ;
    // 您的微信号码
    private String vx;


    public ApplyBody(String howTime, String popularWay, String betCnt, String monthAmount, String QQ, String vx) {
        this.howTime = howTime;
        this.popularWay = popularWay;
        this.betCnt = betCnt;
        this.monthAmount = monthAmount;
        this.QQ = QQ;
        this.vx = vx;
    }
}
