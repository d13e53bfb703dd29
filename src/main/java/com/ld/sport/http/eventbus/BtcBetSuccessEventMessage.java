package com.ld.sport.http.eventbus;

//BTC下注成功
public class BtcBetSuccessEventMessage {

}
