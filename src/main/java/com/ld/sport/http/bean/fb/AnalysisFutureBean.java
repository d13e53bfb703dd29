/*
 * Holds two lists of match records, away and home, both built from the nested HomeBean type. Most
 * HomeBean accessors store and return raw values. Only getMatchTime computes: on each read it
 * converts the stored start time through DateFormatUtils using Constant.TimeZone. Several fields
 * are typed Object or List<?>, so their contents keep whatever runtime type was assigned and must
 * be checked before casting. int fields default to 0 and object fields to null until set.
 */
package com.ld.sport.http.bean.fb;

import android.text.TextUtils;

import com.ld.sport.config.Constant;
import com.ld.sport.ui.utils.DateFormatUtils;

import java.util.List;

/**
 * 赛事分析
 */
public class AnalysisFutureBean {

    /**
     * away and home share the HomeBean row type, so code that handles one list's rows handles the
     * other's. Each list is null until its setter runs.
     */
    private List<HomeBean> away;
    private List<HomeBean> home;

    public List<HomeBean> getAway() {
        return away;
    }

    public void setAway(List<HomeBean> away) {
        this.away = away;
    }

    public List<HomeBean> getHome() {
        return home;
    }

    public void setHome(List<HomeBean> home) {
        this.home = home;
    }

    /**
     * One match record: ids, status and position values, the league name and the two team names in
     * four language variants, start time, logos, score lists and several loosely typed extras.
     * Fields are declared between accessor groups in places; that order has no runtime effect.
     */
    public static class HomeBean {

        private int id;
        private String matchId;
        private String sid;
        private int neutral;
        private int statusId;
        private int updatedAt;
        private String homePosition;  // 主场排位
        private String awayPosition; // 客场排位
        /**
         * Typed Object, so it holds whatever was assigned. Unlike matchTime it gets no conversion,
         * and callers must check its runtime type before casting.
         */
        private Object time;
        private int cid;  // 联赛id
        /**
         * enName, viName and thName follow the same cn/en/vi/th set as cnName. No accessor here
         * picks one by language, so callers choose the variant.
         */
        private String enName;
        private String viName;
        private String thName;
        private String cnName; // 联赛中文名称
        private String cnHomeName; // 主队中文名称
        private String enHomeName; // 主队英文名称
        private String viHomeName; // 主队越南语
        private String thHomeName; // 主队泰语
        private String cnAwayName; // 客队中文名称
        private String enAwayName; // 客队英文名称
        private String viAwayName; // 客队越南语
        private String thAwayName; // 客队泰语

        private String matchTime;   // 比赛开始时间

        /**
         * Each team name getter returns its field directly. Choosing a language, and falling back
         * when one variant is missing, is left to callers.
         */
        public String getCnHomeName() {
            return cnHomeName;
        }

        public void setCnHomeName(String cnHomeName) {
            this.cnHomeName = cnHomeName;
        }

        public String getEnHomeName() {
            return enHomeName;
        }

        public void setEnHomeName(String enHomeName) {
            this.enHomeName = enHomeName;
        }

        public String getViHomeName() {
            return viHomeName;
        }

        public void setViHomeName(String viHomeName) {
            this.viHomeName = viHomeName;
        }

        public String getThHomeName() {
            return thHomeName;
        }

        public void setThHomeName(String thHomeName) {
            this.thHomeName = thHomeName;
        }

        public String getEnAwayName() {
            return enAwayName;
        }

        public void setEnAwayName(String enAwayName) {
            this.enAwayName = enAwayName;
        }

        public String getCnAwayName() {
            return cnAwayName;
        }

        public void setCnAwayName(String cnAwayName) {
            this.cnAwayName = cnAwayName;
        }

        public String getViAwayName() {
            return viAwayName;
        }

        public void setViAwayName(String viAwayName) {
            this.viAwayName = viAwayName;
        }

        public String getThAwayName() {
            return thAwayName;
        }

        public void setThAwayName(String thAwayName) {
            this.thAwayName = thAwayName;
        }


        /**
         * Returns null or the empty string unchanged, because TextUtils.isEmpty treats both as
         * empty and the conversion is skipped. Any other value goes to
         * DateFormatUtils.getTimeZoneTime with Constant.TimeZone and false. The conversion runs on
         * every call, while the field itself keeps the raw text.
         */
        public String getMatchTime() {
            if (TextUtils.isEmpty(matchTime)) return matchTime;
            return DateFormatUtils.getTimeZoneTime(matchTime, Constant.TimeZone,false);
        }

        /**
         * Stores the raw text and the getter converts on read, so passing getMatchTime()'s result
         * back in here would make later reads convert text that was already converted.
         */
        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        private String roundNum;
        /**
         * homeId and awayId are ints that default to 0, so an unset id reads as 0 rather than
         * null.
         */
        private int homeId;   // 主队id
        private int awayId;  // 客队id
        private String cartoonUrl;
        private int periodCount;
        private Object tlive;

        private String clogo;  // 赛事图像地址
        private String homeLogo; //  主队图像

        public String getHomeLogo() {
            return homeLogo;
        }

        public void setHomeLogo(String homeLogo) {
            this.homeLogo = homeLogo;
        }

        public String getAwayLogo() {
            return awayLogo;
        }

        public void setAwayLogo(String awayLogo) {
            this.awayLogo = awayLogo;
        }

        private String awayLogo;  // 客队图像

        /**
         * An int here, while LeiSuIdBean keeps a seasonId as a String; moving between them needs
         * Integer parsing or String.valueOf.
         */
        private int seasonId;
        /**
         * players and cartoonId are untyped Objects, kept as assigned, with no cast or check in
         * this class.
         */
        private Object players;
        private Object cartoonId;

        public String getClogo() {
            return clogo;
        }

        public void setClogo(String clogo) {
            this.clogo = clogo;
        }

        /**
         * Score lists hold boxed Integers, so an element can be null, and unboxing that element to
         * int would throw NullPointerException.
         */
        private List<Integer> homeScores;
        private List<Integer> awayScores;
        /**
         * With a wildcard element type, elements read back as Object, and nothing but null can be
         * added through this reference.
         */
        private List<?> videoUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getNeutral() {
            return neutral;
        }

        public void setNeutral(int neutral) {
            this.neutral = neutral;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public int getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(int updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getHomePosition() {
            return homePosition;
        }

        public void setHomePosition(String homePosition) {
            this.homePosition = homePosition;
        }

        public String getAwayPosition() {
            return awayPosition;
        }

        public void setAwayPosition(String awayPosition) {
            this.awayPosition = awayPosition;
        }

        public Object getTime() {
            return time;
        }

        public void setTime(Object time) {
            this.time = time;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getViName() {
            return viName;
        }

        public void setViName(String viName) {
            this.viName = viName;
        }

        public String getThName() {
            return thName;
        }

        public void setThName(String thName) {
            this.thName = thName;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getRoundNum() {
            return roundNum;
        }

        public void setRoundNum(String roundNum) {
            this.roundNum = roundNum;
        }

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public int getAwayId() {
            return awayId;
        }

        public void setAwayId(int awayId) {
            this.awayId = awayId;
        }

        public String getCartoonUrl() {
            return cartoonUrl;
        }

        public void setCartoonUrl(String cartoonUrl) {
            this.cartoonUrl = cartoonUrl;
        }

        public int getPeriodCount() {
            return periodCount;
        }

        public void setPeriodCount(int periodCount) {
            this.periodCount = periodCount;
        }

        public Object getTlive() {
            return tlive;
        }

        public void setTlive(Object tlive) {
            this.tlive = tlive;
        }

        public int getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(int seasonId) {
            this.seasonId = seasonId;
        }

        public Object getPlayers() {
            return players;
        }

        public void setPlayers(Object players) {
            this.players = players;
        }

        public Object getCartoonId() {
            return cartoonId;
        }

        public void setCartoonId(Object cartoonId) {
            this.cartoonId = cartoonId;
        }

        public List<Integer> getHomeScores() {
            return homeScores;
        }

        public void setHomeScores(List<Integer> homeScores) {
            this.homeScores = homeScores;
        }

        public List<Integer> getAwayScores() {
            return awayScores;
        }

        public void setAwayScores(List<Integer> awayScores) {
            this.awayScores = awayScores;
        }

        public List<?> getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(List<?> videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
