/*
 * Holds the total as text, set once and read through getNum.
 */
package com.ld.sport.http.eventbus;

//滚球赛事总数
public class SportInPlayNumEventMessage {
    private String num;

    public SportInPlayNumEventMessage(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
