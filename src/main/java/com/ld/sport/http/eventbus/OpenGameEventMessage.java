/*
 * Carries two flags, isFB and isClose, both false until their setters run; it holds no other
 * state.
 */
package com.ld.sport.http.eventbus;

public class OpenGameEventMessage {


    private boolean isFB;

    public boolean isFB() {
        return isFB;
    }

    public void setFB(boolean FB) {
        isFB = FB;
    }


    private boolean isClose;

    public boolean getIsClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

}
