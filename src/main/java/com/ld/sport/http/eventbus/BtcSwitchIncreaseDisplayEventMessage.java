package com.ld.sport.http.eventbus;

//BTC盈亏显示百分比
public class BtcSwitchIncreaseDisplayEventMessage {

}
