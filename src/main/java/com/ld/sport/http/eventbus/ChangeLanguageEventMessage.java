package com.ld.sport.http.eventbus;

//切换语言
public class ChangeLanguageEventMessage {

}
