package com.ld.sport.http.eventbus;

//赛事收藏变化
public class FBMatchCollectionEventMessage {

}
