/*
 * Models a match-results response as a three-level tree that Gson fills from JSON: the top object
 * holds a list of competitions, each competition holds its events, and each event holds per-period
 * result rows. Competitions and events also act as nodes for the BaseRecyclerViewAdapterHelper
 * node adapter. A competition is an expandable node whose children are its events, and an event is
 * a leaf whose getChildNode returns null. Competitions also supply a display name and a logo
 * through MatchResultScreenBean; the name comes from the competition name and the logo is always
 * null. The other methods only read or write one field each.
 */
package com.ld.sport.http.imbean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The result type extends BaseImResponse, so Gson reads any fields declared there from the same
 * JSON object alongside Competitions.
 */
public class IMMatchResultBean extends BaseImResponse {

    /**
     * Stays null if the JSON has no Competitions key or sets it to null, so callers must check
     * before iterating.
     */
    @SerializedName("Competitions")
    private List<CompetitionsBean> competitions;

    public List<CompetitionsBean> getCompetitions() {
        return competitions;
    }

    public void setCompetitions(List<CompetitionsBean> competitions) {
        this.competitions = competitions;
    }

    /**
     * One competition in the results; as a BaseExpandNode it can be shown expanded or collapsed in
     * a node adapter, with its events as the rows beneath it.
     */
    public static class CompetitionsBean extends BaseExpandNode implements MatchResultScreenBean {
        /**
         * 联赛的 id
         */
        @SerializedName("CompetitionId")
        private Integer competitionId;
        @SerializedName("SportId")
        private Integer sportId;
        @SerializedName("CompetitionName")
        private String competitionName;
        /**
         * Typed as Object, so Gson keeps whatever JSON value arrives: a string stays a String, a
         * number becomes a Double, an object becomes a map and null stays null. The same holds for
         * every other PY field below, so callers must check the runtime type before using one.
         */
        @SerializedName("CompetitionNamePY")
        private Object competitionNamePY;
        /**
         * CompetitionSeq, like EventSeq and ProgrammeOrderNumber, is stored as received; nothing
         * in this file sorts by it.
         */
        @SerializedName("CompetitionSeq")
        private Integer competitionSeq;
        /**
         * Nested object mapped to ProgrammeBean; null when the JSON leaves it out.
         */
        @SerializedName("Programme")
        private ProgrammeBean programme;
        /**
         * Declared as ArrayList rather than List, so Gson builds an ArrayList directly;
         * getChildNode copies it into the list the adapter sees.
         */
        @SerializedName("Events")
        private ArrayList<EventsBean> events;

        public Integer getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(Integer competitionId) {
            this.competitionId = competitionId;
        }

        public Integer getSportId() {
            return sportId;
        }

        public void setSportId(Integer sportId) {
            this.sportId = sportId;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public Object getCompetitionNamePY() {
            return competitionNamePY;
        }

        public void setCompetitionNamePY(Object competitionNamePY) {
            this.competitionNamePY = competitionNamePY;
        }

        public Integer getCompetitionSeq() {
            return competitionSeq;
        }

        public void setCompetitionSeq(Integer competitionSeq) {
            this.competitionSeq = competitionSeq;
        }

        public ProgrammeBean getProgramme() {
            return programme;
        }

        public void setProgramme(ProgrammeBean programme) {
            this.programme = programme;
        }

        public ArrayList<EventsBean> getEvents() {
            return events;
        }

        public void setEvents(ArrayList<EventsBean> events) {
            this.events = events;
        }

        /**
         * Returns a fresh list on every call, copying the events so that changes made to the
         * returned list never touch the events field. A null events field gives an empty list
         * instead of null: with 3 events it returns a new 3-element list holding the same event
         * objects, and with no Events key it returns an empty list. The copy fits List<BaseNode>
         * because each EventsBean is a BaseNode and the ArrayList copy constructor accepts a
         * collection of a subtype.
         */
        @Override
        public List<BaseNode> getChildNode() {
            return events == null ? new ArrayList<>() : new ArrayList<>(events);
        }

        /**
         * Supplies the MatchResultScreenBean label from the competition name, so it is null
         * whenever CompetitionName is missing.
         */
        @Override
        public String getMrName() {
            return competitionName;
        }

        /**
         * Always returns null, so code reading competitions through MatchResultScreenBean must
         * handle a missing logo.
         */
        @Override
        public String getLogo() {
            return null;
        }

        /**
         * Programme details nested in a competition; a plain holder that is not part of the node
         * tree.
         */
        public static class ProgrammeBean {

            @SerializedName("ProgrammeId")
            private Integer programmeId;
            @SerializedName("ProgrammeName")
            private String programmeName;
            @SerializedName("ProgrammeNamePY")
            private Object programmeNamePY;
            @SerializedName("ProgrammeOrderNumber")
            private Integer programmeOrderNumber;

            public Integer getProgrammeId() {
                return programmeId;
            }

            public void setProgrammeId(Integer programmeId) {
                this.programmeId = programmeId;
            }

            public String getProgrammeName() {
                return programmeName;
            }

            public void setProgrammeName(String programmeName) {
                this.programmeName = programmeName;
            }

            public Object getProgrammeNamePY() {
                return programmeNamePY;
            }

            public void setProgrammeNamePY(Object programmeNamePY) {
                this.programmeNamePY = programmeNamePY;
            }

            public Integer getProgrammeOrderNumber() {
                return programmeOrderNumber;
            }

            public void setProgrammeOrderNumber(Integer programmeOrderNumber) {
                this.programmeOrderNumber = programmeOrderNumber;
            }
        }


        /**
         * One event under a competition, used as a leaf row in the node tree.
         */
        public static class EventsBean extends BaseNode {
            @SerializedName("EventId")
            private Integer eventId;
            /**
             * The accessors for this field are named getRSportId/setRSportId; Gson maps by the
             * annotation on the field, so renaming the accessors does not change the JSON key.
             */
            @SerializedName("RSportId")
            private Integer rSportId;
            @SerializedName("EventName")
            private String eventName;
            @SerializedName("EventNamePY")
            private Object eventNamePY;
            /**
             * EventTypeId, GroundTypeId, EventGroupId and EventGroupTypeId are raw numeric codes
             * kept as received; nothing in this file interprets them.
             */
            @SerializedName("EventTypeId")
            private Integer eventTypeId;
            @SerializedName("EventOutrightName")
            private String eventOutrightName;
            @SerializedName("EventOutrightNamePY")
            private Object eventOutrightNamePY;
            @SerializedName("EventSeq")
            private Integer eventSeq;
            /**
             * Team ids and names arrive as separate fields, and the names are plain strings kept
             * exactly as received.
             */
            @SerializedName("HomeTeamId")
            private Integer homeTeamId;
            @SerializedName("HomeTeam")
            private String homeTeam;
            @SerializedName("HomeTeamPY")
            private Object homeTeamPY;
            @SerializedName("AwayTeamId")
            private Integer awayTeamId;
            @SerializedName("AwayTeam")
            private String awayTeam;
            @SerializedName("AwayTeamPY")
            private Object awayTeamPY;
            @SerializedName("GroundTypeId")
            private Integer groundTypeId;
            /**
             * EventDate is kept as the raw string from the JSON; no parsing or time-zone handling
             * happens here.
             */
            @SerializedName("EventDate")
            private String eventDate;
            /**
             * Boxed Boolean, so a missing key leaves it null rather than false; unboxing it
             * directly would then throw a NullPointerException.
             */
            @SerializedName("HasVisualization")
            private Boolean hasVisualization;
            @SerializedName("BREventId")
            private Integer bREventId;
            @SerializedName("SourceId")
            private String sourceId;
            @SerializedName("MatchDay")
            private Integer matchDay;
            @SerializedName("SeasonId")
            private Integer seasonId;
            @SerializedName("EventGroupId")
            private Integer eventGroupId;
            @SerializedName("EventGroupTypeId")
            private Integer eventGroupTypeId;
            /**
             * RelatedScores and OverallScore are typed Object, so their JSON shape is not fixed
             * here, and Gson fills them with maps, lists, numbers or strings as they arrive.
             */
            @SerializedName("RelatedScores")
            private Object relatedScores;
            /**
             * Per-period results for the event; may be null or empty, and each entry is a
             * ResultListBean.
             */
            @SerializedName("ResultList")
            private List<ResultListBean> resultList;
            @SerializedName("OverallScore")
            private Object overallScore;
            @SerializedName("ExtraInfo")
            private String extraInfo;
            /**
             * The wildcard element type makes Gson read each element as a generic value: a map,
             * list, string, number or boolean.
             */
            @SerializedName("RunnerAddInfo")
            private List<?> runnerAddInfo;

            public Integer getRSportId() {
                return rSportId;
            }

            public void setRSportId(Integer rSportId) {
                this.rSportId = rSportId;
            }

            public Integer getEventId() {
                return eventId;
            }

            public void setEventId(Integer eventId) {
                this.eventId = eventId;
            }

            public String getEventName() {
                return eventName;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public Object getEventNamePY() {
                return eventNamePY;
            }

            public void setEventNamePY(Object eventNamePY) {
                this.eventNamePY = eventNamePY;
            }

            public Integer getEventTypeId() {
                return eventTypeId;
            }

            public void setEventTypeId(Integer eventTypeId) {
                this.eventTypeId = eventTypeId;
            }

            public String getEventOutrightName() {
                return eventOutrightName;
            }

            public void setEventOutrightName(String eventOutrightName) {
                this.eventOutrightName = eventOutrightName;
            }

            public Object getEventOutrightNamePY() {
                return eventOutrightNamePY;
            }

            public void setEventOutrightNamePY(Object eventOutrightNamePY) {
                this.eventOutrightNamePY = eventOutrightNamePY;
            }

            public Integer getEventSeq() {
                return eventSeq;
            }

            public void setEventSeq(Integer eventSeq) {
                this.eventSeq = eventSeq;
            }

            public Integer getHomeTeamId() {
                return homeTeamId;
            }

            public void setHomeTeamId(Integer homeTeamId) {
                this.homeTeamId = homeTeamId;
            }

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }

            public Object getHomeTeamPY() {
                return homeTeamPY;
            }

            public void setHomeTeamPY(Object homeTeamPY) {
                this.homeTeamPY = homeTeamPY;
            }

            public Integer getAwayTeamId() {
                return awayTeamId;
            }

            public void setAwayTeamId(Integer awayTeamId) {
                this.awayTeamId = awayTeamId;
            }

            public String getAwayTeam() {
                return awayTeam;
            }

            public void setAwayTeam(String awayTeam) {
                this.awayTeam = awayTeam;
            }

            public Object getAwayTeamPY() {
                return awayTeamPY;
            }

            public void setAwayTeamPY(Object awayTeamPY) {
                this.awayTeamPY = awayTeamPY;
            }

            public Integer getGroundTypeId() {
                return groundTypeId;
            }

            public void setGroundTypeId(Integer groundTypeId) {
                this.groundTypeId = groundTypeId;
            }

            public String getEventDate() {
                return eventDate;
            }

            public void setEventDate(String eventDate) {
                this.eventDate = eventDate;
            }

            public Boolean getHasVisualization() {
                return hasVisualization;
            }

            public void setHasVisualization(Boolean hasVisualization) {
                this.hasVisualization = hasVisualization;
            }

            public Integer getBREventId() {
                return bREventId;
            }

            public void setBREventId(Integer bREventId) {
                this.bREventId = bREventId;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public Integer getMatchDay() {
                return matchDay;
            }

            public void setMatchDay(Integer matchDay) {
                this.matchDay = matchDay;
            }

            public Integer getSeasonId() {
                return seasonId;
            }

            public void setSeasonId(Integer seasonId) {
                this.seasonId = seasonId;
            }

            public Integer getEventGroupId() {
                return eventGroupId;
            }

            public void setEventGroupId(Integer eventGroupId) {
                this.eventGroupId = eventGroupId;
            }

            public Integer getEventGroupTypeId() {
                return eventGroupTypeId;
            }

            public void setEventGroupTypeId(Integer eventGroupTypeId) {
                this.eventGroupTypeId = eventGroupTypeId;
            }

            public Object getRelatedScores() {
                return relatedScores;
            }

            public void setRelatedScores(Object relatedScores) {
                this.relatedScores = relatedScores;
            }

            public List<ResultListBean> getResultList() {
                return resultList;
            }

            public void setResultList(List<ResultListBean> resultList) {
                this.resultList = resultList;
            }

            public Object getOverallScore() {
                return overallScore;
            }

            public void setOverallScore(Object overallScore) {
                this.overallScore = overallScore;
            }

            public String getExtraInfo() {
                return extraInfo;
            }

            public void setExtraInfo(String extraInfo) {
                this.extraInfo = extraInfo;
            }

            public List<?> getRunnerAddInfo() {
                return runnerAddInfo;
            }

            public void setRunnerAddInfo(List<?> runnerAddInfo) {
                this.runnerAddInfo = runnerAddInfo;
            }

            /**
             * Returning null marks the event as a leaf, so the node adapter shows no rows beneath
             * it.
             */
            @Override
            public List<BaseNode> getChildNode() {
                return null;
            }

            /**
             * One scored period of an event, plus outright-winner and cancellation details.
             */
            public static class ResultListBean {
                @SerializedName("PeriodId")
                private Integer periodId;
                @SerializedName("PeriodName")
                private String periodName;
                /**
                 * HomeScore and AwayScore are strings as sent, so a score such as "2" must be
                 * parsed, for example with Integer.parseInt, before comparing, and a missing score
                 * is null.
                 */
                @SerializedName("HomeScore")
                private String homeScore;
                @SerializedName("AwayScore")
                private String awayScore;
                /**
                 * The winner fields stay null whenever the JSON leaves them out.
                 */
                @SerializedName("OutrightWinnerTeamID")
                private Integer outrightWinnerTeamID;
                @SerializedName("OutrightWinnerTeamName")
                private String outrightWinnerTeamName;
                @SerializedName("OutrightWinnerTeamNamePY")
                private Object outrightWinnerTeamNamePY;
                /**
                 * IsCancelled is a boxed Boolean that is null when absent, so check for null
                 * before treating it as true or false. CancelReason is a bare Integer code that
                 * nothing here interprets.
                 */
                @SerializedName("IsCancelled")
                private Boolean isCancelled;
                @SerializedName("CancelReason")
                private Integer cancelReason;

                public Integer getPeriodId() {
                    return periodId;
                }

                public void setPeriodId(Integer periodId) {
                    this.periodId = periodId;
                }

                public String getPeriodName() {
                    return periodName;
                }

                public void setPeriodName(String periodName) {
                    this.periodName = periodName;
                }

                public String getHomeScore() {
                    return homeScore;
                }

                public void setHomeScore(String homeScore) {
                    this.homeScore = homeScore;
                }

                public String getAwayScore() {
                    return awayScore;
                }

                public void setAwayScore(String awayScore) {
                    this.awayScore = awayScore;
                }

                public Integer getOutrightWinnerTeamID() {
                    return outrightWinnerTeamID;
                }

                public void setOutrightWinnerTeamID(Integer outrightWinnerTeamID) {
                    this.outrightWinnerTeamID = outrightWinnerTeamID;
                }

                public String getOutrightWinnerTeamName() {
                    return outrightWinnerTeamName;
                }

                public void setOutrightWinnerTeamName(String outrightWinnerTeamName) {
                    this.outrightWinnerTeamName = outrightWinnerTeamName;
                }

                public Object getOutrightWinnerTeamNamePY() {
                    return outrightWinnerTeamNamePY;
                }

                public void setOutrightWinnerTeamNamePY(Object outrightWinnerTeamNamePY) {
                    this.outrightWinnerTeamNamePY = outrightWinnerTeamNamePY;
                }

                /**
                 * Named getIsCancelled rather than isCancelled; either way the JSON key comes from
                 * the field annotation.
                 */
                public Boolean getIsCancelled() {
                    return isCancelled;
                }

                public void setIsCancelled(Boolean isCancelled) {
                    this.isCancelled = isCancelled;
                }

                public Integer getCancelReason() {
                    return cancelReason;
                }

                public void setCancelReason(Integer cancelReason) {
                    this.cancelReason = cancelReason;
                }
            }
        }

    }
}
