package com.ld.sport.http.eventbus;

//全选
public class SelectAllEventMessage {

}
