/*
 * Holds one team's row in a points table: team_id, names in several languages, logo, overall and
 * home/away results, goal figures, averages, streaks, notes and positions. Nearly every value is a
 * String, even counts. Only lost, position, away_position and home_position are int, so arithmetic
 * across fields needs parsing first. There is no logic: each accessor stores or returns its field
 * directly, and game_back, diff_avg and streaks start at "0" instead of null.
 */
package com.ld.sport.http.bean.fb;

public class PointDetailsData {
    /**
     * away : 16
     * name_en : 布雷西亚
     * name_zh : 布雷西亚
     * name_th :
     * name_vi :
     * goal_diff : 36:55
     * game_back :
     * home : 16
     * deduct_points : 0
     * note_zh : 意甲降级附加赛
     * won_rate :
     * diff_avg : 0:0
     * streaks : 连败2
     * home_goal_diff : 19:32
     * promotion_id : 15
     * away_goal_diff : 17:23
     * away_goals_against : 32
     * away_points :
     * points :
     * away_goals :
     * goals_against : 55
     * home_points :
     * home_won : 0
     * won : 6
     * lost : 19
     * draw : 5
     * points_avg :
     * points_against_avg :
     * color : 9
     * position : 16
     * total : 30
     * away_loss : 0
     * goals : 36
     * home_loss : 8
     * away_total : 0
     * home_goals_against : 23
     * away_won : 5
     * team_id : 171872
     * away_draw : 0
     * home_total : 0
     * loss : 0
     * home_goals : 19
     * away_position : 0
     * home_position : 0
     */

    private String away;
    /**
     * Names are kept per language in separate fields with no fallback between them. A missing
     * name_th or name_vi is returned as null rather than falling back to name_en or name_zh.
     */
    private String name_en;
    private String name_zh;
    private String name_th;
    private String name_vi;
    /**
     * In the sample, goal_diff is text in goals:against form: "36:55" alongside goals 36 and
     * goals_against 55. Nothing here derives it from those fields or keeps them in step when one
     * changes.
     */
    private String goal_diff;
    /**
     * game_back starts as "0", so a bean that is created and never set returns "0" rather than
     * null. A mapper that builds objects through the no-arg constructor and skips absent keys
     * keeps this value.
     */
    private String game_back = "0";
    private String home;
    /**
     * deduct_points is a String, "0" in the sample, and nothing here subtracts it from points.
     */
    private String deduct_points;
    private String note_zh;
    private String won_rate;
    /**
     * diff_avg and streaks share the "0" default. Passing null to their setters still replaces
     * that default with null.
     */
    private String diff_avg = "0";
    private String streaks ="0";
    /**
     * home_goal_diff and away_goal_diff use the same colon text form as goal_diff and are stored
     * as given, without parsing or checking against the home and away goal fields.
     */
    private String home_goal_diff;
    private String promotion_id;
    private String away_goal_diff;
    private String away_goals_against;
    private String away_points;
    private String points;
    private String away_goals;
    private String goals_against;
    private String home_points;
    private String home_won;
    /**
     * In the sample, won, lost and draw add up to total: 6 + 19 + 5 = 30. However, lost is an int
     * while won, draw and total are Strings, so summing them needs Integer.parseInt on the
     * Strings, and nothing here checks the sum.
     */
    private String won;
    private int lost;
    private String draw;
    /**
     * points_avg, points_against_avg and won_rate are Strings with no format enforced, and the
     * sample gives them no value.
     */
    private String points_avg;
    private String points_against_avg;
    /**
     * color is a String even though the sample holds a number, so comparisons must be textual or
     * done after parsing.
     */
    private String color;
    /**
     * position is an int that reads 0 when unset, the same value the sample shows for
     * away_position and home_position, so 0 can't separate unset from a real 0.
     */
    private int position;
    private String total;
    private String away_loss;
    private String goals;
    private String home_loss;
    private String away_total;
    private String home_goals_against;
    private String away_won;
    private String team_id;
    private String logo;
    private String away_draw;
    private String home_total;
    /**
     * loss is a String kept apart from the int lost; the sample gives loss 0 while lost is 19. The
     * two are set independently and nothing here relates them.
     */
    private String loss;
    private String home_goals;
    private int away_position;
    private int home_position;
    /**
     * home_draw and logo have no entry in the sample above but are set and read like every other
     * field.
     */
    private String home_draw;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStreaks() {
        return streaks;
    }

    public void setStreaks(String streaks) {
        this.streaks = streaks;
    }

    public String getPoints_avg() {
        return points_avg;
    }

    public void setPoints_avg(String points_avg) {
        this.points_avg = points_avg;
    }

    /**
     * getLost returns an int, unlike most getters here, so its result can be added directly while
     * won and draw must be parsed first.
     */
    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public String getGame_back() {
        return game_back;
    }

    public void setGame_back(String game_back) {
        this.game_back = game_back;
    }

    public String getPoints_against_avg() {
        return points_against_avg;
    }

    public void setPoints_against_avg(String points_against_avg) {
        this.points_against_avg = points_against_avg;
    }

    public String getWon_rate() {
        return won_rate;
    }

    public void setWon_rate(String won_rate) {
        this.won_rate = won_rate;
    }

    public String getDiff_avg() {
        return diff_avg;
    }

    public void setDiff_avg(String diff_avg) {
        this.diff_avg = diff_avg;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getHome_goals_against() {
        return home_goals_against;
    }

    public void setHome_goals_against(String home_goals_against) {
        this.home_goals_against = home_goals_against;
    }

    public String getHome_loss() {
        return home_loss;
    }

    public void setHome_loss(String home_loss) {
        this.home_loss = home_loss;
    }

    public String getHome_won() {
        return home_won;
    }

    public void setHome_won(String home_won) {
        this.home_won = home_won;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAway_won() {
        return away_won;
    }

    public void setAway_won(String away_won) {
        this.away_won = away_won;
    }

    public String getGoals_against() {
        return goals_against;
    }

    public void setGoals_against(String goals_against) {
        this.goals_against = goals_against;
    }

    public String getHome_goal_diff() {
        return home_goal_diff;
    }

    public void setHome_goal_diff(String home_goal_diff) {
        this.home_goal_diff = home_goal_diff;
    }

    public String getNote_zh() {
        return note_zh;
    }

    public void setNote_zh(String note_zh) {
        this.note_zh = note_zh;
    }

    public String getGoal_diff() {
        return goal_diff;
    }

    public void setGoal_diff(String goal_diff) {
        this.goal_diff = goal_diff;
    }

    public String getAway_goals() {
        return away_goals;
    }

    public void setAway_goals(String away_goals) {
        this.away_goals = away_goals;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getAway_loss() {
        return away_loss;
    }

    public void setAway_loss(String away_loss) {
        this.away_loss = away_loss;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getHome_draw() {
        return home_draw;
    }

    public void setHome_draw(String home_draw) {
        this.home_draw = home_draw;
    }

    public int getHome_position() {
        return home_position;
    }

    public void setHome_position(int home_position) {
        this.home_position = home_position;
    }

    public String getDeduct_points() {
        return deduct_points;
    }

    public void setDeduct_points(String deduct_points) {
        this.deduct_points = deduct_points;
    }

    public String getAway_goal_diff() {
        return away_goal_diff;
    }

    public void setAway_goal_diff(String away_goal_diff) {
        this.away_goal_diff = away_goal_diff;
    }

    public String getAway_points() {
        return away_points;
    }

    public void setAway_points(String away_points) {
        this.away_points = away_points;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public int getAway_position() {
        return away_position;
    }

    public void setAway_position(int away_position) {
        this.away_position = away_position;
    }

    public String getHome_points() {
        return home_points;
    }

    public void setHome_points(String home_points) {
        this.home_points = home_points;
    }

    public String getHome_goals() {
        return home_goals;
    }

    public void setHome_goals(String home_goals) {
        this.home_goals = home_goals;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public String getAway_draw() {
        return away_draw;
    }

    public void setAway_draw(String away_draw) {
        this.away_draw = away_draw;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getHome_total() {
        return home_total;
    }

    public void setHome_total(String home_total) {
        this.home_total = home_total;
    }

    public String getAway_goals_against() {
        return away_goals_against;
    }

    public void setAway_goals_against(String away_goals_against) {
        this.away_goals_against = away_goals_against;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getName_th() {
        return name_th;
    }

    public void setName_th(String name_th) {
        this.name_th = name_th;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getAway_total() {
        return away_total;
    }

    public void setAway_total(String away_total) {
        this.away_total = away_total;
    }

    public String getName_vi() {
        return name_vi;
    }

    public void setName_vi(String name_vi) {
        this.name_vi = name_vi;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }


}
