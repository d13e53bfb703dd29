/*
 * Pairs a nickName with a winAmount string through plain getters and setters; winAmount is kept as
 * text and never parsed here.
 */
package com.ld.sport.http.bean.blockchain;

public class BtcRankBean {

    private String nickName;
    private String winAmount;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }
}
