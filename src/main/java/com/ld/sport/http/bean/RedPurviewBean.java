package com.ld.sport.http.bean;

/**
 * Whether the member may join the red packet rain: isRed, and otherwise type and msg saying why.
 */
public class RedPurviewBean {
    private boolean isRed;
    private String type;
    private String msg;

    public boolean isRed() {
        return isRed;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
