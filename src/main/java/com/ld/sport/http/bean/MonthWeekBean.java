/*
 * Describes weekly and monthly card offers: a shared flow multiple, one current week card, one
 * current month card, and a list of each kind. Every card is a MonthCardDTO that holds its amount,
 * a bought flag, a list of sign-in entries and a list of received-reward records. A caller reads a
 * card first and then walks its two lists. All values, including flags and amounts, are strings,
 * and every list field is null until its setter is called.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class MonthWeekBean {

    /**
     * This outer flowMultiple is separate from the one in each SignListDTO, and setting one does
     * not change the other.
     */
    private String flowMultiple;
    /**
     * weekCard and monthCard use the same MonthCardDTO type as the entries in the two lists below,
     * so the same reading code works for a single card or for any list entry.
     */
    private MonthCardDTO weekCard;
    private MonthCardDTO monthCard;

    private List<MonthCardDTO> weekCardList;
    private List<MonthCardDTO> monthCardList;

    public List<MonthCardDTO> getWeekCardList() {
        return weekCardList;
    }

    public void setWeekCardList(List<MonthCardDTO> weekCardList) {
        this.weekCardList = weekCardList;
    }

    public List<MonthCardDTO> getMonthCardList() {
        return monthCardList;
    }

    public void setMonthCardList(List<MonthCardDTO> monthCardList) {
        this.monthCardList = monthCardList;
    }

    public MonthCardDTO getWeekCard() {
        return weekCard;
    }

    public void setWeekCard(MonthCardDTO weekCard) {
        this.weekCard = weekCard;
    }

    public MonthCardDTO getMonthCard() {
        return monthCard;
    }

    public void setMonthCard(MonthCardDTO monthCard) {
        this.monthCard = monthCard;
    }

    public String getFlowMultiple() {
        return flowMultiple;
    }

    public void setFlowMultiple(String flowMultiple) {
        this.flowMultiple = flowMultiple;
    }

    public static class MonthCardDTO {

        private String cardAmount;
        /**
         * isBuy is a String, not a boolean, so a check must compare its text. It has no default,
         * so null must be handled as its own case.
         */
        private String isBuy;
        private List<SignListDTO> signList;
        /**
         * receiveRecordList and signList are independent lists, and nothing here keeps their
         * lengths or entries in step.
         */
        private List<RecordListDTO> receiveRecordList;

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public List<RecordListDTO> getReceiveRecordList() {
            return receiveRecordList;
        }

        public void setReceiveRecordList(List<RecordListDTO> receiveRecordList) {
            this.receiveRecordList = receiveRecordList;
        }

        public String getCardAmount() {
            return cardAmount;
        }

        public void setCardAmount(String cardAmount) {
            this.cardAmount = cardAmount;
        }

        public List<SignListDTO> getSignList() {
            return signList;
        }

        public void setSignList(List<SignListDTO> signList) {
            this.signList = signList;
        }

        /**
         * One received-reward entry: when it was received, the game name and the amount received,
         * all as strings.
         */
        public static class RecordListDTO {


            private String receiveTime;

            private String gameName;
            private String receiveAmount;

            public String getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public String getReceiveAmount() {
                return receiveAmount;
            }

            public void setReceiveAmount(String receiveAmount) {
                this.receiveAmount = receiveAmount;
            }
        }

        /**
         * One sign-in entry. isSign is text like isBuy. Its flowMultiple is held per entry, apart
         * from the outer one on MonthWeekBean.
         */
        public static class SignListDTO {

            private String gameName;
            private String time;
            private String signAmount;
            private String flowMultiple;
            private String isSign;

            public String getFlowMultiple() {
                return flowMultiple;
            }

            public void setFlowMultiple(String flowMultiple) {
                this.flowMultiple = flowMultiple;
            }

            public String getSignAmount() {
                return signAmount;
            }

            public void setSignAmount(String signAmount) {
                this.signAmount = signAmount;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public String getIsSign() {
                return isSign;
            }

            public void setIsSign(String isSign) {
                this.isSign = isSign;
            }
        }
    }
}
