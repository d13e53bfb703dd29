/*
 * Carries one boolean, set only by the constructor and read back through isClose.
 */
package com.ld.sport.http.eventbus;

//导航弹窗打开(false)或关闭(true)
public class OpenNavigationEventMessage {
    private boolean isClose;

    public OpenNavigationEventMessage(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
