/*
 * Carries one isClose flag, false until setIsClose changes it.
 */
package com.ld.sport.http.eventbus;

public class OpenESEventMessage {
    private boolean isClose;

    public boolean getIsClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

}
