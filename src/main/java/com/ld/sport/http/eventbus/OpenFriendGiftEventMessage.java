package com.ld.sport.http.eventbus;

//打开好友分红
public class OpenFriendGiftEventMessage {
}
