package com.ld.sport.http.eventbus;

//打开功能页：回到首页并切到gameType对应的页面，isClose为关闭弹窗后发出
public class OpenFunEventMessage {
    private String gameType;
    private boolean isClose;

    public OpenFunEventMessage(String gameType) {
        this.gameType = gameType;
    }

    public String getGameType() {
        return gameType;
    }

    public boolean getIsClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }
}
