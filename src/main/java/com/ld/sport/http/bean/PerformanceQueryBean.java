/*
 * Holds one row of team performance counts for a single game type, with its display name. Every
 * value, numeric or not, is stored as a String, so callers parse counts such as agentAmount before
 * doing arithmetic.
 */
package com.ld.sport.http.bean;

public class PerformanceQueryBean {

    /**
     * "agentAmount":124, //团队总人数
     * "childAmount":2,   //子级数量
     * "gameType":2,      //彩种
     * "showName": "体育" //彩种名称
     * "teamAmount":1     //团队投注人数
     */
    private String agentAmount;
    private String childAmount;
    private String gameType;
    private String showName;
    /**
     * Although the sample above shows plain integers, this field and the other counts are Strings;
     * an empty or non-numeric value fails at parse time, not here.
     */
    private String teamAmount;

    public String getAgentAmount() {
        return agentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        this.agentAmount = agentAmount;
    }

    public String getTeamAmount() {
        return teamAmount;
    }

    public void setTeamAmount(String teamAmount) {
        this.teamAmount = teamAmount;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getChildAmount() {
        return childAmount;
    }

    public void setChildAmount(String childAmount) {
        this.childAmount = childAmount;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }
}
