/*
 * Maps one sport's event list from JSON with Gson. Each event carries its competition, programme,
 * streams, related scores and market lines; each market line carries its wager selections; each
 * selection carries a list of level-to-odds maps. Under Gson's default naming, a field with no
 * @SerializedName uses its Java name as the JSON key, so renaming RBTime, isExpanded, homeName,
 * awayName, matchId or odds changes what Gson reads. Wager selections extend BaseNode so they can
 * be items of a node-based list adapter.
 */
package com.ld.sport.http.imbean;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * IM体育 一个球类的赛事列表。Public fields with no accessors, set by Gson; a key missing from the
 * JSON leaves null (or false/0 for primitives).
 */
public class ImSportEventBean implements Serializable {

    /**
     * May be null as well as empty when the reply has no events.
     */
    @SerializedName("Events")
    public List<EventsBean> events;

    /**
     * Every nested bean is Serializable so a whole event, down to its selections, can go through
     * Java serialization; a new field of a non-serializable type makes writing fail with
     * NotSerializableException.
     */
    public static class EventsBean implements Serializable {
        @SerializedName("EventId")
        public String eventId;
        @SerializedName("RSportId")
        public String rSportId;
        /**
         * A primitive int, so a missing key reads as 0; its codes are the ones IMEventGroupType
         * names, such as T3 = 3.
         */
        @SerializedName("EventGroupTypeId")
        public int eventGroupTypeId;
        @SerializedName("EventStatusId")
        public String eventStatusId;
        @SerializedName("OutrightEventName")
        public String outrightEventName;
        @SerializedName("Competition")
        public CompetitionBean competition;
        @SerializedName("Programme")
        public ProgrammeBean programme;
        @SerializedName("HomeTeamId")
        public String homeTeamId;
        @SerializedName("HomeTeam")
        public String homeTeam;
        @SerializedName("AwayTeamId")
        public String awayTeamId;
        @SerializedName("AwayTeam")
        public String awayTeam;
        /**
         * Scores and red cards arrive as text here, unlike the int scores of RelatedScoresBean, so
         * parse them before doing arithmetic.
         */
        @SerializedName("HomeScore")
        public String homeScore;
        @SerializedName("AwayScore")
        public String awayScore;
        @SerializedName("HomeRedCard")
        public String homeRedCard;
        @SerializedName("AwayRedCard")
        public String awayRedCard;
        /**
         * 滚球时间 "<阶段> <时钟>"，未开赛为 "!LIVE"
         */
        public String RBTime;
        @SerializedName("RBTimeStatus")
        public String rbTimeStatus;
        /**
         * ISO 8601 date with zone
         */
        @SerializedName("EventDate")
        public String eventDate;
        @SerializedName("GroundTypeId")
        public String groundTypeId;
        @SerializedName("Market")
        public String market;
        /**
         * Boxed: a missing key leaves null, and unboxing that in a condition throws
         * NullPointerException.
         */
        @SerializedName("OpenParlay")
        public Boolean openParlay;
        @SerializedName("HasVisualization")
        public Boolean hasVisualization;
        @SerializedName("BREventId")
        public String brEventId;
        @SerializedName("LiveStreaming")
        public String liveStreaming;
        @SerializedName("LiveStreamingUrl")
        public List<LiveStreamingUrlBean> liveStreamingUrl;
        @SerializedName("TotalMarketLineCount")
        public String totalMarketLineCount;
        /**
         * JSON text with sport specific values (BestOfN, HPoints, APoints, Server ...)
         */
        @SerializedName("ExtraInfo")
        public String extraInfo;
        @SerializedName("RelatedScores")
        public List<RelatedScoresBean> relatedScores;
        @SerializedName("MarketLines")
        public List<MarketLinesBean> marketLines;
        /**
         * 列表展开状态，非接口字段
         */
        public boolean isExpanded;

        /**
         * Bean-style getter for RBTime, which keeps its capitalised name because that name is its
         * JSON key.
         */
        public String getRbTime() {
            return RBTime;
        }

        public static class CompetitionBean implements Serializable {
            @SerializedName("CompetitionId")
            public String competitionId;
            @SerializedName("CompetitionName")
            public String competitionName;
        }

        public static class ProgrammeBean implements Serializable {
            @SerializedName("ProgrammeName")
            public String programmeName;
        }

        public static class LiveStreamingUrlBean implements Serializable {
            @SerializedName("Url")
            public String url;
        }

        public static class RelatedScoresBean implements Serializable {
            /**
             * Text here, while EventsBean.eventGroupTypeId is an int, so comparing the two needs a
             * conversion.
             */
            @SerializedName("EventGroupTypeId")
            public String eventGroupTypeId;
            /**
             * Primitive, so a missing score reads as 0 rather than null.
             */
            @SerializedName("HomeScore")
            public int homeScore;
            @SerializedName("AwayScore")
            public int awayScore;
        }

        public static class MarketLinesBean implements Serializable {
            /**
             * The key is spelled MarketlineId with a lower-case l and must match the JSON exactly.
             */
            @SerializedName("MarketlineId")
            public String marketlineId;
            @SerializedName("BetTypeId")
            public String betTypeId;
            @SerializedName("BetTypeName")
            public String betTypeName;
            @SerializedName("PeriodId")
            public String periodId;
            /**
             * Gson fills this from IsLocked or Locked; when both are present the one read last
             * wins, and when neither is present it stays false.
             */
            @SerializedName(value = "IsLocked", alternate = {"Locked"})
            public boolean locked;
            @SerializedName("WagerSelections")
            public List<WagerSelectionsBean> wagerSelections;
            /**
             * 主客队名称与赛事id，由页面从所属赛事填入，非接口字段
             */
            public String homeName;
            public String awayName;
            public String matchId;

            public static class WagerSelectionsBean extends BaseNode implements Serializable {
                @SerializedName("WagerSelectionId")
                public String wagerSelectionId;
                @SerializedName("SelectionId")
                public String selectionId;
                @SerializedName("SelectionName")
                public String selectionName;
                @SerializedName("Handicap")
                public String handicap;
                @SerializedName("Specifiers")
                public String specifiers;
                @SerializedName("OddsList")
                public List<OddsListBean> oddsList;
                /**
                 * 当前盘口等级的赔率，由页面填入
                 */
                public String odds;

                @Override
                public List<BaseNode> getChildNode() {
                    // Null children make each selection a leaf node with nothing to expand.
                    return null;
                }

                /**
                 * oddsValues is null when the key is missing; its values stay text and are not
                 * parsed here.
                 */
                public static class OddsListBean implements Serializable {
                    /**
                     * 盘口等级(A/B/C/D) -> 赔率
                     */
                    @SerializedName("OddsValues")
                    public Map<String, String> oddsValues;
                }
            }
        }
    }
}
