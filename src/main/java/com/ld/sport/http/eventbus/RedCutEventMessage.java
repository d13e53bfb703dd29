/*
 * Holds the count as text, set once and read through getCut.
 */
package com.ld.sport.http.eventbus;

//红包数量
public class RedCutEventMessage {
    private String cut;

    public RedCutEventMessage(String cut) {
        this.cut = cut;
    }

    public String getCut() {
        return cut;
    }
}
