package com.ld.sport.http.eventbus;

//下注金额更改
public class BetAmountChangeEventMessage {

}
