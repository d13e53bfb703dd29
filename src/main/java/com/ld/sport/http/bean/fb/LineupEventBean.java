/*
 * Describes one timeline event, pairing event data (time, type codes, scores, text, belong,
 * addtime) with optional player details. Unlike IncidentsBean, the player, assists and substitutes
 * are nested PlayerInfoBean references, the scores are int and type_v2 is an int. There is no
 * logic: accessors store and return values directly. The two title flags use field names that
 * differ from the property names their accessors expose.
 */
package com.ld.sport.http.bean.fb;

public class LineupEventBean {

    /**
     * shirt_number : 1
     * time : 下半040:22
     * type_v2 : 25
     * assist2 : null
     * assist1 : null
     * in_player : null
     * out_player : null
     * reason_type : 0
     * away_score : 0
     * home_score : 0
     * text : 进球
     * belong : 1
     * addtime : 1651592127
     * type : 1
     */

    private int playerId;
    /**
     * playerId, name_en, name and logo have no entry in the sample above. playerId is an int that
     * reads 0 when unset.
     */
    private String name_en;
    private String name;
    private String logo;
    /**
     * shirt_number is a String although the sample shows a number, so when it is missing it reads
     * null rather than 0.
     */
    private String shirt_number;
    /**
     * time holds free text, since the sample's value is not numeric, and nothing parses it into
     * minute. minute is a separate int that is set independently.
     */
    private String time;
    private int type_v2;
    /**
     * player, assist1, assist2, in_player and out_player may be null, as the sample shows for
     * several of them, so callers must null-check before reading their details.
     */
    private PlayerInfoBean player;
    private PlayerInfoBean assist2;
    private PlayerInfoBean assist1;
    private PlayerInfoBean in_player;
    private PlayerInfoBean out_player;
    private int reason_type;
    private int away_score;
    private int home_score;
    private String text;
    private int belong;
    /**
     * addtime is an int. The sample 1651592127 is below Integer.MAX_VALUE, which is 2147483647, so
     * it fits this type.
     */
    private int addtime;
    /**
     * The fields isHomeTeamTitle and isAwayTeamTitle are reached through isHomeTeamTitle() and
     * setHomeTeamTitle(...), so under JavaBeans naming the properties are homeTeamTitle and
     * awayTeamTitle. A tool that reads fields directly sees the is-prefixed names instead.
     */
    private boolean isHomeTeamTitle;
    private boolean isAwayTeamTitle;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShirt_number() {
        return shirt_number;
    }

    public void setShirt_number(String shirt_number) {
        this.shirt_number = shirt_number;
    }

    public boolean isAwayTeamTitle() {
        return isAwayTeamTitle;
    }

    public void setAwayTeamTitle(boolean awayTeamTitle) {
        isAwayTeamTitle = awayTeamTitle;
    }

    public boolean isHomeTeamTitle() {
        return isHomeTeamTitle;
    }

    public void setHomeTeamTitle(boolean homeTeamTitle) {
        isHomeTeamTitle = homeTeamTitle;
    }

    public PlayerInfoBean getPlayer() {
        return player;
    }

    public void setPlayer(PlayerInfoBean player) {
        this.player = player;
    }

    public PlayerInfoBean getAssist2() {
        return assist2;
    }

    public void setAssist2(PlayerInfoBean assist2) {
        this.assist2 = assist2;
    }

    public PlayerInfoBean getAssist1() {
        return assist1;
    }

    public void setAssist1(PlayerInfoBean assist1) {
        this.assist1 = assist1;
    }

    public PlayerInfoBean getIn_player() {
        return in_player;
    }

    public void setIn_player(PlayerInfoBean in_player) {
        this.in_player = in_player;
    }

    public PlayerInfoBean getOut_player() {
        return out_player;
    }

    public void setOut_player(PlayerInfoBean out_player) {
        this.out_player = out_player;
    }

    public int getReason_type() {
        return reason_type;
    }

    public void setReason_type(int reason_type) {
        this.reason_type = reason_type;
    }

    public int getAway_score() {
        return away_score;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public int getHome_score() {
        return home_score;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType_v2() {
        return type_v2;
    }

    public void setType_v2(int type_v2) {
        this.type_v2 = type_v2;
    }

    /**
     * minute and type are declared after the accessors above but are ordinary fields, and both
     * default to 0.
     */
    private int minute;
    private int type;

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
