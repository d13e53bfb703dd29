/*
 * Holds one match incident as a plain mutable record with no logic: each getter returns the field
 * exactly as last set, and each setter stores its argument without checks. Players are kept as
 * flat id and name String pairs rather than nested objects, and scores are Strings. Only type and
 * reason_type are int, so an unset number reads 0 while unset text reads null. LineupDataBean
 * carries a list of these under incidents.
 */
package com.ld.sport.http.bean.fb;

public class IncidentsBean {

    /**
     * The in_player and out_player id and name fields are separate pairs, and nothing links them.
     * Setting an id leaves its name unchanged, so callers must set both halves to keep a pair
     * consistent.
     */
    private String in_player_name;
    private String in_player_id;
    private String player_name;
    private String out_player_id;
    private String out_player_name;
    private String player_id;
    /**
     * second and time are both Strings. Nothing here derives one from the other or parses either,
     * so putting incidents in numeric order means converting these values first.
     */
    private String second;
    private String time;
    private String position;
    /**
     * type_v2 is a String here while type is an int, and LineupEventBean holds type_v2 as an int.
     * Copying between the two beans therefore needs an explicit conversion such as
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    private String type_v2;
    /**
     * Scores are Strings, unlike the int scores in LineupEventBean. An unset score reads null
     * rather than "0", so arithmetic must handle null before parsing.
     */
    private String  away_score;
    private String  home_score;
    /**
     * type reads 0 when never set, so an unset value can't be told apart from a real 0.
     */
    private int type;
    /**
     * Up to two assists are held as fixed numbered slots rather than a list. An incident with no
     * second assist leaves assist2_id and assist2_name null.
     */
    private String assist1_id;
    private String assist1_name;
    private String assist2_name;
    private String assist2_id;
    /**
     * reason_type, like type, is a primitive int, so it can never be null and defaults to 0.
     */
    private int reason_type;
    private String var_result;
    private String var_reason;
    /**
     * homeTeamTitle and awayTeamTitle are independent booleans, both false by default, and nothing
     * here stops both being true at once.
     */
    private boolean homeTeamTitle;
    private boolean awayTeamTitle;
    private String logo;
    private String name_en;

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isAwayTeamTitle() {
        return awayTeamTitle;
    }

    public void setAwayTeamTitle(boolean awayTeamTitle) {
        this.awayTeamTitle = awayTeamTitle;
    }

    public boolean isHomeTeamTitle() {
        return homeTeamTitle;
    }

    public void setHomeTeamTitle(boolean homeTeamTitle) {
        this.homeTeamTitle = homeTeamTitle;
    }

    public int getReason_type() {
        return reason_type;
    }

    public void setReason_type(int reason_type) {
        this.reason_type = reason_type;
    }

    public String getVar_result() {
        return var_result;
    }

    public void setVar_result(String var_result) {
        this.var_result = var_result;
    }

    public String getVar_reason() {
        return var_reason;
    }

    public void setVar_reason(String var_reason) {
        this.var_reason = var_reason;
    }

    public String getAway_score() {
        return away_score;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }

    public String getHome_score() {
        return home_score;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public String getOut_player_name() {
        return out_player_name;
    }

    public void setOut_player_name(String out_player_name) {
        this.out_player_name = out_player_name;
    }

    public String getOut_player_id() {
        return out_player_id;
    }

    public void setOut_player_id(String out_player_id) {
        this.out_player_id = out_player_id;
    }

    public String getIn_player_name() {
        return in_player_name;
    }

    public void setIn_player_name(String in_player_name) {
        this.in_player_name = in_player_name;
    }

    public String getIn_player_id() {
        return in_player_id;
    }

    public void setIn_player_id(String in_player_id) {
        this.in_player_id = in_player_id;
    }

    public String getAssist2_name() {
        return assist2_name;
    }

    public void setAssist2_name(String assist2_name) {
        this.assist2_name = assist2_name;
    }

    public String getAssist2_id() {
        return assist2_id;
    }

    public void setAssist2_id(String assist2_id) {
        this.assist2_id = assist2_id;
    }

    public String getAssist1_name() {
        return assist1_name;
    }

    public void setAssist1_name(String assist1_name) {
        this.assist1_name = assist1_name;
    }

    public String getAssist1_id() {
        return assist1_id;
    }

    public void setAssist1_id(String assist1_id) {
        this.assist1_id = assist1_id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType_v2() {
        return type_v2;
    }

    public void setType_v2(String type_v2) {
        this.type_v2 = type_v2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
