/*
 * Carries one string, set only by the constructor and read through getTime.
 */
package com.ld.sport.http.eventbus;

//系统维护，time为维护提示内容
public class SystemMaintaimMessageBus {
    private String time;

    public SystemMaintaimMessageBus(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
