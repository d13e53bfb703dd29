package com.ld.sport.http.eventbus;

//IM体育token失效，重新获取
public class ReLoginIMSportEventMessage {

}
