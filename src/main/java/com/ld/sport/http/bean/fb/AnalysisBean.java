/*
 * Holds a match analysis payload: rank figures for the home and guest sides, three lists of
 * GuestBean match rows, and a list of scored rows. Every leaf value in the nested classes is a
 * String, so scores, counts and times stay unparsed, and any arithmetic or formatting falls to the
 * caller. The outer getters return the stored objects themselves, so a caller that edits a
 * returned list edits this bean's list. The nested classes are static, so each can be created
 * without an AnalysisBean instance.
 */
package com.ld.sport.http.bean.fb;

import java.util.List;

public class AnalysisBean {

    /**
     * Both rank objects start null and stay null until set, so a call such as
     * getHomeRank().getWin() needs a null check first.
     */
    private AnalysisRankBean homeRank;

    private AnalysisRankBean guestRank;

    public AnalysisRankBean getHomeRank() {
        return homeRank;
    }

    public void setHomeRank(AnalysisRankBean homeRank) {
        this.homeRank = homeRank;
    }

    public AnalysisRankBean getGuestRank() {
        return guestRank;
    }

    public void setGuestRank(AnalysisRankBean guestRank) {
        this.guestRank = guestRank;
    }

    /**
     * These fields are declared after the rank accessors, which Java allows; declaration order has
     * no effect. home, guest and hisMatch all hold GuestBean rows, so the same row accessors work
     * on any of them.
     */
    private List<GuestBean> guest;
    private List<GuestBean> home;
    private List<GuestBean> hisMatch;
    /**
     * Each ScoredBean row carries home, guest and time strings.
     */
    private List<ScoredBean> scored;

    /**
     * Returns the list reference itself, or null if it was never set; a missing list and an empty
     * list are different states here.
     */
    public List<GuestBean> getHome() {
        return home;
    }

    /**
     * Stores the given list without copying, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setHome(List<GuestBean> home) {
        this.home = home;
    }

    public List<GuestBean> getGuest() {
        return guest;
    }

    public void setGuest(List<GuestBean> guest) {
        this.guest = guest;
    }

    public List<GuestBean> getHisMatch() {
        return hisMatch;
    }

    public void setHisMatch(List<GuestBean> hisMatch) {
        this.hisMatch = hisMatch;
    }

    public List<ScoredBean> getScored() {
        return scored;
    }

    public void setScored(List<ScoredBean> scored) {
        this.scored = scored;
    }

    /**
     * Eight string fields describing one match: home and guest team values, scores and half scores
     * for each side, a sclassName value and a match time. HisMatchBean has the identical field
     * set, and GuestBean has these eight plus more.
     */
    public static class HomeBean {

        private String home_team;
        private String guest_team;
        private String home_score;
        private String guest_score;
        private String home_half_score;
        private String guest_half_score;
        private String sclassName;
        private String match_time;

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getGuest_team() {
            return guest_team;
        }

        public void setGuest_team(String guest_team) {
            this.guest_team = guest_team;
        }

        /**
         * Scores are strings, so as text "10" sorts before "2"; parse them before ordering or
         * summing.
         */
        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getGuest_score() {
            return guest_score;
        }

        public void setGuest_score(String guest_score) {
            this.guest_score = guest_score;
        }

        public String getHome_half_score() {
            return home_half_score;
        }

        public void setHome_half_score(String home_half_score) {
            this.home_half_score = home_half_score;
        }

        public String getGuest_half_score() {
            return guest_half_score;
        }

        public void setGuest_half_score(String guest_half_score) {
            this.guest_half_score = guest_half_score;
        }

        public String getSclassName() {
            return sclassName;
        }

        public void setSclassName(String sclassName) {
            this.sclassName = sclassName;
        }

        /**
         * Returned exactly as stored; unlike AnalysisFutureBean.HomeBean.getMatchTime, no
         * time-zone conversion is applied.
         */
        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }
    }

    /**
     * Has the same eight fields and accessors as HomeBean, but the two classes share no supertype,
     * so a value of one cannot be passed where the other is expected.
     */
    public static class HisMatchBean {

        private String home_team;
        private String guest_team;
        private String home_score;
        private String guest_score;
        private String home_half_score;
        private String guest_half_score;
        private String sclassName;
        private String match_time;

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getGuest_team() {
            return guest_team;
        }

        public void setGuest_team(String guest_team) {
            this.guest_team = guest_team;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getGuest_score() {
            return guest_score;
        }

        public void setGuest_score(String guest_score) {
            this.guest_score = guest_score;
        }

        public String getHome_half_score() {
            return home_half_score;
        }

        public void setHome_half_score(String home_half_score) {
            this.home_half_score = home_half_score;
        }

        public String getGuest_half_score() {
            return guest_half_score;
        }

        public void setGuest_half_score(String guest_half_score) {
            this.guest_half_score = guest_half_score;
        }

        public String getSclassName() {
            return sclassName;
        }

        public void setSclassName(String sclassName) {
            this.sclassName = sclassName;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }
    }

    /**
     * Row type for the home, guest and hisMatch lists. Beyond HomeBean's eight fields it adds
     * dxType, rqType, winType, rq, dx, jq, both side ids, match_id and both team logos, all as
     * strings.
     */
    public static class GuestBean {
        /**
         * These type values sit beside rq, dx and jq, but nothing in this class links them or
         * checks one against another.
         */
        private String dxType;
        private String rqType;
        private String winType;

        private String rq;
        private String dx;
        private String jq;

        /**
         * Ids are strings here, while AnalysisFutureBean.HomeBean uses int homeId and awayId, so
         * comparing ids across the two needs a conversion.
         */
        private String home_id;
        private String away_id;

        private String match_id;
        private String away_team_logo;
        private String home_team_logo;
        private String home_team;
        private String guest_team;
        private String home_score;
        private String guest_score;
        private String home_half_score;
        private String guest_half_score;
        private String sclassName;
        private String match_time;

        public String getDxType() {
            return dxType;
        }

        public void setDxType(String dxType) {
            this.dxType = dxType;
        }

        public String getRqType() {
            return rqType;
        }

        public void setRqType(String rqType) {
            this.rqType = rqType;
        }

        public String getWinType() {
            return winType;
        }

        public void setWinType(String winType) {
            this.winType = winType;
        }

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public String getDx() {
            return dx;
        }

        public void setDx(String dx) {
            this.dx = dx;
        }

        public String getJq() {
            return jq;
        }

        public void setJq(String jq) {
            this.jq = jq;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getAway_id() {
            return away_id;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getAway_team_logo() {
            return away_team_logo;
        }

        public void setAway_team_logo(String away_team_logo) {
            this.away_team_logo = away_team_logo;
        }

        public String getHome_team_logo() {
            return home_team_logo;
        }

        public void setHome_team_logo(String home_team_logo) {
            this.home_team_logo = home_team_logo;
        }

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getGuest_team() {
            return guest_team;
        }

        public void setGuest_team(String guest_team) {
            this.guest_team = guest_team;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        /**
         * Like home_score, this is text; an absent score reads as null, not "0".
         */
        public String getGuest_score() {
            return guest_score;
        }

        public void setGuest_score(String guest_score) {
            this.guest_score = guest_score;
        }

        public String getHome_half_score() {
            return home_half_score;
        }

        public void setHome_half_score(String home_half_score) {
            this.home_half_score = home_half_score;
        }

        public String getGuest_half_score() {
            return guest_half_score;
        }

        public void setGuest_half_score(String guest_half_score) {
            this.guest_half_score = guest_half_score;
        }

        public String getSclassName() {
            return sclassName;
        }

        public void setSclassName(String sclassName) {
            this.sclassName = sclassName;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }
    }

    /**
     * One row of three string values. The time field is declared after its accessors, which Java
     * permits.
     */
    public static class ScoredBean {

        private String home;
        private String guest;

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Declared last but starts null like the other fields; its position changes nothing.
         */
        private String time;
    }

    /**
     * Nine string figures for one side's ranking, kept as text. For example, win "3" and fail "1"
     * must be parsed before any arithmetic on them.
     */
    public static class AnalysisRankBean {
        private String clean;
        private String fail;
        private String jifen;
        private String loss;
        private String order;
        private String scheNum;
        private String score;
        private String stand;
        private String win;

        public String getClean() {
            return clean;
        }

        public void setClean(String clean) {
            this.clean = clean;
        }

        public String getFail() {
            return fail;
        }

        public void setFail(String fail) {
            this.fail = fail;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getLoss() {
            return loss;
        }

        public void setLoss(String loss) {
            this.loss = loss;
        }

        /**
         * order is plain text, so ranking by it needs numeric parsing: as strings, "10" sorts
         * before "9".
         */
        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getScheNum() {
            return scheNum;
        }

        public void setScheNum(String scheNum) {
            this.scheNum = scheNum;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStand() {
            return stand;
        }

        public void setStand(String stand) {
            this.stand = stand;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }
    }
}
