package com.ld.sport.http.eventbus;

//开启服务
public class StartServiceEventMessage {
}
