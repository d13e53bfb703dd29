package com.ld.sport.http.eventbus;

//区块链游戏选择的时间（秒）
public class BtcSelectTimeEventMessage {
    private String time;

    public BtcSelectTimeEventMessage(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
