/*
 * Holds a red-rain promotion: the daily count and deposit rule, the display window, the devices it
 * supports, and a list of ListDTO rounds. Each round gives its red amount, bet amount, flow
 * multiple, times and its own start and end time. The whole window is one startEndTime String with
 * both ends joined by " - ", so callers split it to get the two times. Lists are returned by
 * reference and stay null until set.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class RedRainPromotionBean {

    /**
     * dayCnt : 7
     * dayDeposit : 1000
     * startEndTime : 2024/01/01 00:00 - 2024/02/01 23:59
     * startShowTime : 2024/01/01
     * supportDeviceList : ["2","3"]
     * list : [{"id":1,"redAmount":"82.0","betAmount":"100","flowMultiple":"2","times":"1","startTime":"2024/01/01 00:00","endTime":"2024/01/01 23:59","isRedLevel":"0"},{"id":2,"redAmount":"82.0","betAmount":"100","flowMultiple":"2","times":"1","startTime":"2024/01/01 00:00","endTime":"2024/01/01 23:59","isRedLevel":"0"},{"id":3,"redAmount":"82.0","betAmount":"100","flowMultiple":"2","times":"2","startTime":"2024/01/01 00:00","endTime":"2024/01/01 23:59","isRedLevel":"0"}]
     */



    private String dayCnt;
    private String dayDeposit;
    /**
     * The start and end are held in one String, so reading either end means splitting on the " - "
     * separator.
     */
    private String startEndTime;
    private String startShowTime;
    private List<ListDTO> list;
    /**
     * Device codes are Strings such as "2". A membership check must use the exact text, so the int
     * 2 will not match.
     */
    private List<String> supportDeviceList;

    public String getDayCnt() {
        return dayCnt;
    }

    public void setDayCnt(String dayCnt) {
        this.dayCnt = dayCnt;
    }

    public String getDayDeposit() {
        return dayDeposit;
    }

    public void setDayDeposit(String dayDeposit) {
        this.dayDeposit = dayDeposit;
    }

    public String getStartEndTime() {
        return startEndTime;
    }

    public void setStartEndTime(String startEndTime) {
        this.startEndTime = startEndTime;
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

    public String getStartShowTime() {
        return startShowTime;
    }

    public void setStartShowTime(String startShowTime) {
        this.startShowTime = startShowTime;
    }

    /**
     * Static nested, so a round can be built without a RedRainPromotionBean instance.
     */
    public static class ListDTO {
        /**
         * id : 1
         * redAmount : 82.0
         * betAmount : 100
         * flowMultiple : 2
         * times : 1
         * startTime : 2024/01/01 00:00
         * endTime : 2024/01/01 23:59
         * isRedLevel : 0
         */

        private Integer id;
        private String redAmount;
        private String betAmount;
        /**
         * The flow multiple and times are Strings even though the sample shows integers; parse
         * before any arithmetic such as redAmount times flowMultiple.
         */
        private String flowMultiple;
        private String times;
        private String startTime;
        private String endTime;
        /**
         * A text flag; the sample value is "0". Compare it as a string.
         */
        private String isRedLevel;

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getFlowMultiple() {
            return flowMultiple;
        }

        public void setFlowMultiple(String flowMultiple) {
            this.flowMultiple = flowMultiple;
        }

        public String getIsRedLevel() {
            return isRedLevel;
        }

        public void setIsRedLevel(String isRedLevel) {
            this.isRedLevel = isRedLevel;
        }

        public String getBetAmount() {
            return betAmount;
        }

        public void setBetAmount(String betAmount) {
            this.betAmount = betAmount;
        }

        public String getRedAmount() {
            return redAmount;
        }

        public void setRedAmount(String redAmount) {
            this.redAmount = redAmount;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }
}
