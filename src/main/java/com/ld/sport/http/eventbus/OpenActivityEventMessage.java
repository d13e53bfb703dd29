package com.ld.sport.http.eventbus;

//打开优惠活动
public class OpenActivityEventMessage {

}
