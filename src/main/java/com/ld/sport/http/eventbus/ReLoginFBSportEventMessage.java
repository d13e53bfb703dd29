package com.ld.sport.http.eventbus;

//FB体育token失效，重新获取
public class ReLoginFBSportEventMessage {

}
