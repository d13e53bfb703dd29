package com.ld.sport.http.eventbus;

//期数更改了
public class PeriodNoChangeEventMessage {
}
