/*
 * Holds a game id and an odd id, both null until their setters run, since only the default
 * constructor exists.
 */
package com.ld.sport.http.eventbus;

//聊天室里跟单的点击
public class ChatRoomFollowOrderEventMessage {

    private String gameId;
    private String oddId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOddId() {
        return oddId;
    }

    public void setOddId(String oddId) {
        this.oddId = oddId;
    }
}
