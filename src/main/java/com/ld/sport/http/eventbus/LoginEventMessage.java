/*
 * Carries one public flag, logtou, false unless the sender changes it.
 */
package com.ld.sport.http.eventbus;

//登录信息
public class LoginEventMessage {
    public boolean logtou = false;
}
