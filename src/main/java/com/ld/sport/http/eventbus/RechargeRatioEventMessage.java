package com.ld.sport.http.eventbus;

//更新充值信息
public class RechargeRatioEventMessage {
}
