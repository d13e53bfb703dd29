/*
 * Carries an outright promotion's data: the matches it covers, win and lose caps, a flow multiple,
 * past records, the device types it supports and a list of win/lose tiers. The nested ListDTO and
 * MatchListDTO types hold the tier rows and match rows, and the records reuse
 * ChuckActBean.RecordDTO. Every field is a string or a list and is stored exactly as set, and
 * every list is null until its setter is called.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class OutrightPromotionBean {


    private List<MatchListDTO> matchList;
    /**
     * winMax and loseMax are text, so comparing either with an amount needs parsing, and nothing
     * here bounds or validates them.
     */
    private String winMax;
    private String loseMax;
    private String flowMultiple;

    public String getLoseMax() {
        return loseMax;
    }

    public void setLoseMax(String loseMax) {
        this.loseMax = loseMax;
    }

    /**
     * record reuses ChuckActBean.RecordDTO, so any change to that nested type changes what this
     * list holds.
     */
    private List<ChuckActBean.RecordDTO> record;
    /**
     * supportDeviceList holds plain strings, and no matching against a device is done here.
     */
    private List<String> supportDeviceList;
    private List<ListDTO> list;

    public String getFlowMultiple() {
        return flowMultiple;
    }

    public void setFlowMultiple(String flowMultiple) {
        this.flowMultiple = flowMultiple;
    }

    public String getWinMax() {
        return winMax;
    }

    public void setWinMax(String winMax) {
        this.winMax = winMax;
    }

    public List<MatchListDTO> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<MatchListDTO> matchList) {
        this.matchList = matchList;
    }

    public List<ChuckActBean.RecordDTO> getRecord() {
        return record;
    }

    public void setRecord(List<ChuckActBean.RecordDTO> record) {
        this.record = record;
    }

    public List<String> getSupportDeviceList() {
        return supportDeviceList;
    }

    public void setSupportDeviceList(List<String> supportDeviceList) {
        this.supportDeviceList = supportDeviceList;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }


    /**
     * One tier row that pairs a win amount with its add value and a lose amount with its own add
     * value, all as strings.
     */
    public static class ListDTO {

        private String loseAdd;
        private String winAmount;
        private String winAdd;
        private String loseAmount;

        public String getLoseAdd() {
            return loseAdd;
        }

        public void setLoseAdd(String loseAdd) {
            this.loseAdd = loseAdd;
        }

        public String getWinAmount() {
            return winAmount;
        }

        public void setWinAmount(String winAmount) {
            this.winAmount = winAmount;
        }

        public String getWinAdd() {
            return winAdd;
        }

        public void setWinAdd(String winAdd) {
            this.winAdd = winAdd;
        }

        public String getLoseAmount() {
            return loseAmount;
        }

        public void setLoseAmount(String loseAmount) {
            this.loseAmount = loseAmount;
        }
    }


    /**
     * One match row. cid, ballId and matchId are separate string fields, so a lookup must pick the
     * right one. matchTime is kept as text with no date parsing.
     */
    public static class MatchListDTO {

        private String matchSource;
        private String matchTime;
        private String ballId;
        private String matchId;
        private String matchName;
        private String cid;

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
        }

        public String getMatchSource() {
            return matchSource;
        }

        public void setMatchSource(String matchSource) {
            this.matchSource = matchSource;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getBallId() {
            return ballId;
        }

        public void setBallId(String ballId) {
            this.ballId = ballId;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
