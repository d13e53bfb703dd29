/*
 * Turns server match records (LeagueWrapperEntity and LeagueEntity) into the beans the sport lists
 * display, and holds the bet-slip and favourites logic those lists trigger. Records are grouped
 * into country or league headers, and each record becomes a MatchEventBean carrying names, scores,
 * per-period scores and the odds that getOddsAllBean picks from its market groups. Tapping odds
 * builds a BetBean, and addBetData adds, swaps or removes it in the shared Constants.betList, then
 * posts an AddBetDataEventMessage on EventBus. Favourites live in Constants.fbCollection and
 * Constants.fbChampionCollection: initFbCollection loads them from AppSPUtils, and collection
 * toggles entries and writes them back. The remaining helpers format odds, convert dates and
 * timestamps, and map sport and currency codes in both directions.
 */
package com.ld.sport.ui.sport

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.BkScore
import com.ld.sport.http.ChampionCountryBean
import com.ld.sport.http.ChampionMatchBean
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.OddsAllBean
import com.ld.sport.http.OddsBean
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.bean.Moc
import com.ld.sport.http.bean.NsgEntity
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.StatusUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Holds only a companion object, so every function is called on the class name and any state lives
 * in Constants and AppSPUtils.
 */
class FBSportLeagueMatchBeanFactory {
    companion object {

        /**
         * Shared formatter with the pattern 0.000; it is a var, so replacing it changes it for
         * every caller.
         */
        var decimalFormat: DecimalFormat = Constants.getDefaultDecimalFormat("0.000")
        /**
         * Groups champion records by lg.rnm, in the order each rnm first appears, and returns an
         * empty list when records is null or empty. Records with the same rnm join one group even
         * when they are not next to each other, because the group is found by search rather than
         * by comparing with the previous record.
         */
        fun createChampionCountryBean(
            leagueWrapperEntity: LeagueWrapperEntity,
            isOpenMap: HashMap<String, Boolean>?
        ): List<ChampionCountryBean> {
            val countryMatchList: MutableList<ChampionCountryBean> = mutableListOf()
            if (leagueWrapperEntity.records.isNullOrEmpty()) {
                return countryMatchList
            }
            for (record in leagueWrapperEntity.records) {
                // Expanded state comes from isOpenMap keyed by rnm and defaults to true when the
                // map is null or has no entry. For example, a map holding {"X": false} collapses
                // group X, and any other group opens.
                val isExpanded = isOpenMap?.let {
                    return@let isOpenMap[record.lg.rnm] ?: true
                } ?: true
                // Linear search over the groups built so far; -1 means this rnm has not been seen
                // yet.
                val i =
                    countryMatchList.indexOfFirst { it.countryName == record.lg.rnm }
                if (i == -1) {
                    isOpenMap?.let {
                        // The state is written back only when a group is first created, so a new
                        // rnm is added to the caller's map as expanded.
                        isOpenMap.put(record.lg.rnm, isExpanded)
                    }
                    val expand = ChampionCountryBean(record.lg.rnm, null)
                    expand.isExpanded = isExpanded
                    val list: ArrayList<ChampionMatchBean> =
                        arrayListOf(recordToChampionMatchBean(record))
                    expand.list = list
                    countryMatchList.add(expand)
                } else {
                    (countryMatchList[i].list as ArrayList<ChampionMatchBean>).add(
                        recordToChampionMatchBean(record)
                    )
                }
            }
            // Every group is created with one element, so last() always finds an item; flagging it
            // marks where each group ends.
            for (leagueMatchBean in countryMatchList) {
                leagueMatchBean.list?.last()?.isLast = true
            }
            return countryMatchList
        }
        /**
         * Copies the record id, league logo URL, name, tms and sid into a ChampionMatchBean.
         */
        fun recordToChampionMatchBean(record: LeagueEntity): ChampionMatchBean {
            return ChampionMatchBean(
                record.id,
                record.lg.lurl,
                record.nm,
                record.tms,
                record.sid
            )
        }
        /**
         * Groups match records by league, but only runs of consecutive records with the same lg.na
         * are merged. For example, leagues A, A, B, A give three groups, A(2), B(1) and A(1), and
         * both A groups share one expanded flag keyed by league id.
         */
        fun createNewLeagueMatchBean(
            leagueWrapperEntity: LeagueWrapperEntity,
            isOpenMap: HashMap<String, Boolean>?
        ): List<LeagueMatchBean> {
            val leagueMatchBeanList: MutableList<LeagueMatchBean> = mutableListOf()
            if (leagueWrapperEntity.records.isNullOrEmpty()) {
                return leagueMatchBeanList
            }
            // Holds the name of the group currently being filled; each record's lg.na is compared
            // with it to decide between starting a group and appending to the last one.
            var currentLeagueName = "-"
            for (record in leagueWrapperEntity.records) {
                if (record.lg.na != currentLeagueName) {
                    val isExpanded = isOpenMap?.let {
                        // Expanded state here is keyed by lg.id as a string, not by name, and
                        // defaults to true.
                        return@let isOpenMap[record.lg.id.toString()] ?: true
                    } ?: true
                    // Writes the state back for each new group, so after the call the map holds an
                    // entry for every league id in the records.
                    isOpenMap?.let {
                        isOpenMap.put(record.lg.id.toString(), isExpanded)
                    }
                    currentLeagueName = record.lg.na
                    // The constructor already receives isExpanded, and the next line sets the same
                    // value again on the bean.
                    val expand = LeagueMatchBean(
                        record.lg.na, null, isExpanded,record.lg.id.toString(),record.lg.na,record.lg.lurl )
                    expand.isExpanded = isExpanded
                    val list: ArrayList<MatchEventBean> =
                        arrayListOf(recordToNewLeagueMatchEventBean(record))
                    expand.list = list
                    leagueMatchBeanList.add(expand)
                } else {
                    (leagueMatchBeanList.last().list as ArrayList<MatchEventBean>).add(
                        recordToNewLeagueMatchEventBean(record)
                    )
                }
            }
            // Flags the final match of each league group; no group is ever empty, because each one
            // starts with its first record.
            for (leagueMatchBean in leagueMatchBeanList) {
                leagueMatchBean.list?.last()?.isLast = true
            }
            return leagueMatchBeanList
        }

        /**
         * Builds one MatchEventBean from a record: team names from ts, a base score from getFTMoc
         * for sid 1 and 3, per-period scores from nsg for sid 3, 15, 13 and 5, and odds from
         * getOddsAllBean. For sid 15 and 13, the displayed score is replaced by the last collected
         * period entry. For sid 5, the entry with pe 5000 sets it.
         */
        fun recordToNewLeagueMatchEventBean(record: LeagueEntity): MatchEventBean {
            var is_home = ""
            var match_name = ""
            var hurl = ""
            var aurl = ""
            // is_home receives the first team's name and match_name the second's, and hurl and
            // aurl take their logo URLs. All four stay empty when ts is null or empty.
            record.ts?.let {
                if (it.isNotEmpty()) {
                    is_home = it[0].na ?: ""
                    match_name = it[1].na ?: ""

                    hurl = it[0].lurl
                    aurl = it[1].lurl
                }
            }
            // Null when the record has no nsg entries; otherwise a Moc filled from the matching
            // entries.
            val mocEntity = getFTMoc(record)

            var homeScore: String
            var awayScore: String
            // Only sid 1 and 3 take the score from the Moc, with "0" for missing values. Every
            // other sport starts at "0:0" and may be overwritten by the nsg branches below.
            if ((record.sid == "1" || record.sid=="3") && mocEntity != null) {
                homeScore = mocEntity.homeScore ?: "0"
                awayScore = mocEntity.awayScore ?: "0"
            } else {
                homeScore = "0"
                awayScore = "0"
            }
            //篮球得分数据
            val bkScoreList: MutableList<BkScore> = mutableListOf()
            // Each branch needs a non-empty nsg and a matching sid; for any other sid, bkScoreList
            // stays empty.
            if(!record.nsg.isNullOrEmpty()&&record.sid=="3"){
                for (nsgEntity in record.nsg) {
                    // Entries with pe 3003 or 3004 are appended to the list as soon as they are
                    // met.
                    if (nsgEntity.pe == 3003 || nsgEntity.pe == 3004) {
                        //总比分
                        val totalScore = nsgEntity.sc[1].toString()
                        // The BkScore is built with sc[1] as its first argument and sc[0] as its
                        // second.
                        val bkScore = nsgEntity.sc[0].toString()

                        bkScoreList.add(BkScore(totalScore, bkScore, ""))
                    }else if(nsgEntity.pe == 3005||
                        nsgEntity.pe == 3006||
                        nsgEntity.pe == 3007||
                        nsgEntity.pe == 3008||
                        nsgEntity.pe == 3009||
                        nsgEntity.pe == 3010||
                        nsgEntity.pe == 3011){
                        // pe 3005 empties the list before adding its own entry, so any 3003/3004
                        // entries read earlier are dropped. For example, nsg in the order 3003,
                        // 3005, 3006 leaves two entries, 3005 and 3006.
                        if(nsgEntity.pe == 3005){
                            // 第一节数据，先清空再添加
                            bkScoreList.clear()
                        }
                        //总比分
                        val totalScore = nsgEntity.sc[1].toString()
                        val bkScore = nsgEntity.sc[0].toString()
                        bkScoreList.add(BkScore(totalScore, bkScore, ""))

                    }
                }
            } else if (!record.nsg.isNullOrEmpty() && record.sid == "15") {
                // Collects entries with pe 15002 to 15008 in nsg order; other pe values are
                // skipped.
                for (nsgEntity in record.nsg) {
                    if (nsgEntity.pe == 15002 ||
                        nsgEntity.pe == 15003 ||
                        nsgEntity.pe == 15004 ||
                        nsgEntity.pe == 15005 ||
                        nsgEntity.pe == 15006 ||
                        nsgEntity.pe == 15007 ||
                        nsgEntity.pe == 15008) {
                        val totalScore = nsgEntity.sc[1].toString()
                        val bkScore = nsgEntity.sc[0].toString()
                        bkScoreList.add(BkScore(totalScore, bkScore, ""))
                    }
                }
                // 比分取最后一局
                if (bkScoreList.isNotEmpty()) {
                    // The score becomes the h and a of the last collected entry. For example, if
                    // entries for 15002 and 15003 are collected in that order, the 15003 entry
                    // supplies homeScore and awayScore.
                    homeScore = bkScoreList.last().h
                    awayScore = bkScoreList.last().a
                }
            } else if (!record.nsg.isNullOrEmpty() && record.sid == "13") {
                // Same collection as the sid 15 branch, using pe 13002 to 13008.
                for (nsgEntity in record.nsg) {
                    if (nsgEntity.pe == 13002 ||
                        nsgEntity.pe == 13003 ||
                        nsgEntity.pe == 13004 ||
                        nsgEntity.pe == 13005 ||
                        nsgEntity.pe == 13006 ||
                        nsgEntity.pe == 13007 ||
                        nsgEntity.pe == 13008) {
                        val totalScore = nsgEntity.sc[1].toString()
                        val bkScore = nsgEntity.sc[0].toString()
                        bkScoreList.add(BkScore(totalScore, bkScore, ""))
                    }
                }
                // 比分取最后一局
                if (bkScoreList.isNotEmpty()) {
                    // As in the sid 15 branch, the last collected entry decides the displayed
                    // score, and the score stays "0:0" if none matched.
                    homeScore = bkScoreList.last().h
                    awayScore = bkScoreList.last().a
                }
            } else if (!record.nsg.isNullOrEmpty() && record.sid == "5") {
                // Collects pe 5002 to 5006 into the list. Separately, an entry with pe 5000 sets
                // the displayed score, with homeScore from sc[0] and awayScore from sc[1].
                for (nsgEntity in record.nsg) {
                    if (nsgEntity.pe == 5002 ||
                        nsgEntity.pe == 5003 ||
                        nsgEntity.pe == 5004 ||
                        nsgEntity.pe == 5005 ||
                        nsgEntity.pe == 5006) {
                        val totalScore = nsgEntity.sc[1].toString()
                        val bkScore = nsgEntity.sc[0].toString()
                        bkScoreList.add(BkScore(totalScore, bkScore, ""))
                    }
                    if (nsgEntity.pe == 5000) {
                        homeScore = nsgEntity.sc[0].toString()
                        awayScore = nsgEntity.sc[1].toString()
                    }
                }
            }

            // mc.s as text, or an empty string when the record has no mc.
            val matchClock = if (record.mc != null) record.mc.s.toString() else ""
            val matchId = record.id
            val leagueId = record.lg.id
            // True whenever the record's `as` collection has at least one element.
            val isStep = if (record.`as`. isNullOrEmpty()) false else true
            // True when at least one of the four stream URLs (flvHD, flvSD, m3u8HD, m3u8SD) is
            // non-empty; false when vs is null or all four are empty.
            val isVideo =
                if (record.vs != null) {
                    if (record.vs.flvHD.isNullOrEmpty() &&
                        record.vs.flvSD.isNullOrEmpty() &&
                        record.vs.m3u8HD.isNullOrEmpty() &&
                        record.vs.m3u8SD.isNullOrEmpty()
                    ) {
                        false
                    } else {
                        true
                    }
                }else false
            // live keeps the raw mc.pe text, and timeState is the same value passed through
            // StatusUtils.getPeriod. Both are empty without mc.
            val live = if (record.mc != null) record.mc.pe.toString() else ""
            val timeState = if (record.mc != null) StatusUtils.getPeriod(record.mc.pe.toString()) else ""
            val match_date =
                if (record.tms.isNullOrEmpty()) "" else record.tms
            // Never null; a record without market groups gives an OddsAllBean with no odds set.
            val oddsAllBean = getOddsAllBean(record)
            val play = record.bt.toString()
            // neutral is true only for ne equal to "1", and betHalf only for ms equal to "5". Any
            // other value, null included, gives false.
            val neutral = record.ne == "1"
            val betHalf = record.ms == "5"
            val gameId = record.sid
            // category and categoryZM both carry the league name.
            val category = record.lg.na
            val categoryZM = record.lg.na
            // False when mc is null or mc.isR is null.
            val isRed = record.mc?.isR ?: false
            val venue = if (record.ssi.isNullOrEmpty()) "" else record.ssi
            val schedule = if (record.fid.isNullOrEmpty()) "" else record.fid

            // Stamps the bean with the time it was built, in epoch milliseconds.
            val kTime = System.currentTimeMillis()

            // Arguments are positional, so their order must match the MatchEventBean constructor.
            // The team names are passed twice, and the source record goes last so holders of the
            // bean can reach the raw entity.
            return MatchEventBean(
                is_home, match_name,
                homeScore,
                awayScore, "", "", matchClock, matchId, leagueId,
                isStep, isVideo, live, timeState, bkScoreList, match_date, oddsAllBean, mocEntity,
                play, neutral, betHalf, gameId, category, categoryZM, is_home, match_name, hurl,
                aurl, isRed, venue, schedule, kTime, record
            )
        }

         /**
          * Returns null when nsg is null or empty; otherwise it returns a Moc in which each field
          * holds the last matching nsg entry, or the Moc default if none matched. homeScore and
          * awayScore depend on sport-specific pe and tyg pairs, and the other fields are read from
          * pe 1000 or 1002.
          */
         fun getFTMoc(record: LeagueEntity): Moc? {
             if (record.nsg == null || record.nsg.isEmpty()) return null
            var moc = Moc()
        for (nsgEntity in record.nsg) {
            // The when applies at most one of its branches to each entry, while the if blocks
            // after it are checked independently for the same entry.
            when {
                (nsgEntity.pe == 1000 || nsgEntity.pe == 3001) && nsgEntity.tyg == "5" -> {
                    //总比分
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
                nsgEntity.pe == 15001 && nsgEntity.tyg == "5559"-> {
                    //局比
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
                nsgEntity.pe == 5001 && nsgEntity.tyg == "5556"-> {
                    //局比
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
                nsgEntity.pe == 5000 && nsgEntity.tyg == "5559"-> {
                    //局比
                    moc.tnhScore = nsgEntity.sc[0].toString()
                    moc.tnaScore = nsgEntity.sc[1].toString()
                }
                nsgEntity.pe == 13001 && nsgEntity.tyg == "5556"-> {
                    //局比
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
            }
            // Entries with pe 1002 and tyg "5" fill hhs and ahs.
            if (nsgEntity.pe == 1002 && nsgEntity.tyg == "5") {
                //第一节总比分
                moc.hhs = nsgEntity.sc[0].toString()
                moc.ahs = nsgEntity.sc[1].toString()
            }
            // The cn, rc and yc pairs are read only from pe 1000, each with its own tyg value.
            if (nsgEntity.pe == 1000 && nsgEntity.tyg == "6") {
                moc.hcn = nsgEntity.sc[0].toString()
                moc.acn = nsgEntity.sc[1].toString()
            }
            if (nsgEntity.pe == 1000 && nsgEntity.tyg == "8") {
                //红牌数据
                moc.hrc = nsgEntity.sc[0].toString()
                moc.arc = nsgEntity.sc[1].toString()

            }
            if (nsgEntity.pe == 1000 && nsgEntity.tyg == "7") {
                //黄牌数据
                moc.hyc = nsgEntity.sc[0].toString()
                moc.ayc = nsgEntity.sc[1].toString()
                }
            }
            return moc
        }
        /**
         * Works on a bare nsg list. It differs from the record version: the main score also
         * accepts pe 1001, all sport-specific scores require tyg "5", the cn/rc/yc pairs come from
         * pe 1001, and tnhScore/tnaScore are never set.
         */
        fun getFTMoc(record: List<NsgEntity>?): Moc? {
            if (record == null || record.isEmpty()) return null
            var moc = Moc()
            for (nsgEntity in record) {
                if ((nsgEntity.pe == 1000 || nsgEntity.pe == 1001 || nsgEntity.pe == 3001) && nsgEntity.tyg == "5") {
                    //总比分
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
                if (nsgEntity.pe == 5001&& nsgEntity.tyg == "5") {
                    //局比
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
                if (nsgEntity.pe == 13001&& nsgEntity.tyg == "5") {
                    //局比
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
                if (nsgEntity.pe == 15001&& nsgEntity.tyg == "5") {
                    //局比
                    moc.homeScore = nsgEntity.sc[0].toString()
                    moc.awayScore = nsgEntity.sc[1].toString()
                }
                if (nsgEntity.pe == 1002 && nsgEntity.tyg == "5") {
                    //第一节总比分
                    moc.hhs = nsgEntity.sc[0].toString()
                    moc.ahs = nsgEntity.sc[1].toString()
                }
                if (nsgEntity.pe == 1001 && nsgEntity.tyg == "6") {
                    moc.hcn = nsgEntity.sc[0].toString()
                    moc.acn = nsgEntity.sc[1].toString()
                }
                if (nsgEntity.pe == 1001 && nsgEntity.tyg == "8") {
                    //红牌数据
                    moc.hrc = nsgEntity.sc[0].toString()
                    moc.arc = nsgEntity.sc[1].toString()

                }
                if (nsgEntity.pe == 1001 && nsgEntity.tyg == "7") {
                    //黄牌数据
                    moc.hyc = nsgEntity.sc[0].toString()
                    moc.ayc = nsgEntity.sc[1].toString()
                }
            }
            return moc
        }
        /**
         * Walks the record's market groups and fills OddsAllBean slots by market type (mty) and
         * period (pe). Only the first market of each group is used, and a slot keeps the first
         * group that fills it, because each assignment checks for null first. It also mutates the
         * option entities in place (gameName, au, gameId, od, showOd), and those same objects are
         * attached to the OddsBeans.
         */
        fun getOddsAllBean(record: LeagueEntity): OddsAllBean {
            if (record.mg.isNullOrEmpty()) {
                return OddsAllBean()
            }
            val odds = OddsAllBean()
            for (mg in record.mg) {
                var mks = mg.mks
                // Only mks[0] of each group is considered; any further markets are ignored.
                val mk = mks[0]
                // A market with a single option ends the whole method, not just this group, and
                // returns whatever slots were already filled.
                if (mk.op.size == 1) {
                    return odds
                }
                val opEntity = mk.op
                //修改下注信息
                opEntity[0].gameName = mg.nm
                opEntity[0].au = mk.au
                opEntity[0].gameId = mk.id
                // A missing od becomes "0", so the BigDecimal below gets a number; "0" then yields
                // a showOd of "-1" when handicap is not "2".
                opEntity[0].od = if (opEntity[0].od.isNullOrEmpty()) "0" else opEntity[0].od
                // With handicap "2", the odds are shown unchanged. Otherwise 1 is subtracted: for
                // example, od "1.95" becomes showOd "0.95".
                opEntity[0].showOd = if (Constants.handicap == "2") opEntity[0].od else {
                    BigDecimal(opEntity[0].od).subtract(BigDecimal("1")).toString()
                }
                opEntity[1].gameName = mg.nm
                opEntity[1].au = mk.au
                opEntity[1].gameId = mk.id
                opEntity[1].od = if (opEntity[1].od.isNullOrEmpty()) "0" else opEntity[1].od
                opEntity[1].showOd = if (Constants.handicap == "2") opEntity[1].od else {
                    BigDecimal(opEntity[1].od).subtract(BigDecimal("1")).toString()
                }

                // The odds text is formatted through getHKOrEuropeodd only when mk.ss is "1"; any
                // other ss shows "0". The option entity is attached so the bet slip can reach it.
                var homeOdd = OddsBean(
                    mk.id.toString(),
                    if (mk.ss == "1") getHKOrEuropeodd(opEntity[0].od) else "0",
                    mk.ss,
                    "",
                    opEntity[0].nm,
                    "",
                    mg.nm,
                    mg.nm,
                    mg.mty,
                    mk.id.toString(), "", opEntity = opEntity[0]
                )
                var awayOdd = OddsBean(
                    mk.id.toString(),
                    if (mk.ss == "1") getHKOrEuropeodd(opEntity[1].od) else "0",
                    mk.ss,
                    "",
                    opEntity[1].nm,
                    "",
                    mg.nm,
                    mg.nm,
                    mg.mty,
                    mk.id.toString(), "", opEntity = opEntity[1]
                )
                // mty picks the slot family. 1010 gives the jq slots, the second group gives the
                // three-way dy slots, the third the handicap rq slots, and the fourth the dx
                // slots.
                when (mg.mty) {
                    "1010" -> {
                        // The jq slots are filled only for pe "1001" and only once.
                        if (mg.pe == "1001" ){
                            if(odds.jqHOdds == null){
                                odds.jqHOdds = homeOdd
                                odds.jqAOdds = awayOdd
                            }
                        }
                    }
                    "1005","5001","13001","3004","15001" -> {
                        var drawHomeOdd: OddsBean? = null
                        var drawAwayOdd: OddsBean? = null
                        // For sid 1, option 1 becomes drawHomeOdd and option 2 becomes
                        // drawAwayOdd, and option 2 is prepared the same way as options 0 and 1.
                        // For other sports, option 1 becomes drawAwayOdd and drawHomeOdd stays
                        // null.
                        if(record.sid=="1"){
                            drawHomeOdd = OddsBean(
                                mk.id.toString(),
                                if (mk.ss == "1") getHKOrEuropeodd(opEntity[1].od) else "0",
                                mk.ss,
                                "",
                                opEntity[1].nm,
                                "",
                                mg.nm,
                                mg.nm,
                                mg.mty,
                                mk.id.toString(), "", opEntity = opEntity[1]
                            )
                            drawAwayOdd = OddsBean(
                                mk.id.toString(),
                                if (mk.ss == "1") getHKOrEuropeodd(opEntity[2].od) else "0",
                                mk.ss,
                                "",
                                opEntity[2].nm,
                                "",
                                mg.nm,
                                mg.nm,
                                mg.mty,
                                mk.id.toString(), "", opEntity = opEntity[2]
                            )
                            // Repeats the preparation already done for option 1 and adds it for
                            // option 2, after the two OddsBeans above were built from their od
                            // values.
                            opEntity[1].gameName =  mg.nm
                            opEntity[1].au =  mk.au
                            opEntity[1].gameId =  mk.id
                            opEntity[1].od = if( opEntity[1].od.isNullOrEmpty() ) "0" else  opEntity[1].od
                            opEntity[1].showOd = if (Constants.handicap == "2") opEntity[1].od else {
                                BigDecimal(opEntity[1].od).subtract(BigDecimal("1")).toString()
                            }
                            opEntity[2].gameName =  mg.nm
                            opEntity[2].au =  mk.au
                            opEntity[2].gameId  = mk.id
                            opEntity[2].od = if( opEntity[2].od.isNullOrEmpty() ) "0" else  opEntity[2].od
                            opEntity[2].showOd = if (Constants.handicap == "2") opEntity[2].od else {
                                BigDecimal(opEntity[2].od).subtract(BigDecimal("1")).toString()
                            }
                        }else{
                            drawAwayOdd = OddsBean(
                                mk.id.toString(),
                                if (mk.ss == "1") getHKOrEuropeodd(opEntity[1].od) else "0",
                                mk.ss,
                                "",
                                opEntity[1].nm,
                                "",
                                mg.nm,
                                mg.nm,
                                mg.mty,
                                mk.id.toString(), "", opEntity = opEntity[1]
                            )
                            opEntity[1].gameName =  mg.nm
                            opEntity[1].au =  mk.au
                        }
                        // These pe values fill the full-match slots, and 1002 or 3003 fill the
                        // h-prefixed slots. Any other pe leaves this group unused.
                        if(mg.pe == "1001" || mg.pe == "1013"|| mg.pe == "1006"|| mg.pe == "3001"|| mg.pe == "15001"|| mg.pe == "13001"|| mg.pe == "5001" ){
                            // dyKOdds receives drawAwayOdd and dyHOdds receives drawHomeOdd, which
                            // can be null outside sid 1.
                            if(odds.dyZOdds == null){
                                odds.dyZOdds = homeOdd
                                odds.dyKOdds = drawAwayOdd
                                odds.dyHOdds = drawHomeOdd
                            }
                        }else if(mg.pe == "1002" || mg.pe == "3003") {
                            if(odds.hdyZOdds == null) {
                                odds.hdyZOdds = homeOdd
                                odds.hdyKOdds = drawAwayOdd
                                odds.hdyHOdds = drawHomeOdd
                            }
                        }
                    }
                    "1000","15002","3002","5004","13002" -> {
                        ///让球盘
                            homeOdd.giveWay = opEntity[0].li
                            // Handicap lines come from the options' li values before the OddsBeans
                            // are stored.
                            awayOdd.giveWay = opEntity[1].li
                        // Filled only once per period family; the null check looks at the away
                        // slot, and both slots are set together.
                        if(mg.pe == "1001" || mg.pe == "1013"|| mg.pe == "1006"|| mg.pe == "3001"|| mg.pe == "15001"|| mg.pe == "13001"|| mg.pe == "5001"){
                            if(odds.rqAOdds == null){
                                odds.rqHOdds = homeOdd
                                odds.rqAOdds = awayOdd
                            }
                        }else if(mg.pe == "1002" || mg.pe == "3003") {
                            if(odds.hrqAOdds == null) {
                                odds.hrqHOdds = homeOdd
                                odds.hrqAOdds = awayOdd
                            }
                        }
                    }
                    "1007","3003","5003","15003","13003" -> {
                        //大小
                            homeOdd.giveWay =homeOdd.giveWay.uppercase(Locale.getDefault())
                            // Uppercases whatever giveWay the OddsBeans already hold, using the
                            // device locale; unlike the handicap branch, li is not copied here.
                            awayOdd.giveWay =awayOdd.giveWay.uppercase(Locale.getDefault())
                        if(mg.pe == "1001" || mg.pe == "1013"|| mg.pe == "1006"|| mg.pe == "3001"|| mg.pe == "15001"|| mg.pe == "13001"|| mg.pe == "5001" ){
                            if(odds.dxHOdds == null){
                                odds.dxHOdds =homeOdd
                                odds.dxAOdds =awayOdd
                            }
                        }else if(mg.pe == "1002" || mg.pe == "3003") {
                            if(odds.hdxHOdds == null) {
                                odds.hdxHOdds = homeOdd
                                odds.hdxAOdds = awayOdd
                            }
                        }
                    }
                }
            }
            return odds
        }

        /**传入赔率 格式化*/
        fun getHKOrEuropeodd(odd: String):String{
            // Empty and non-positive odds give "0". Otherwise the value is shown as is when
            // handicap is "2", or with 1 subtracted, and then trimmed by fromString. For example,
            // "2.5" with handicap "2" returns "2.50", and "1.955" with another handicap returns
            // "0.955".
            if (odd.isEmpty()) return "0"

            return if (odd.toFloat() > 0.0f) {
                fromString(if (Constants.handicap == "2") odd else BigDecimal(odd).subtract(BigDecimal("1")).toString())
            } else {
                "0"
            }
        }
        /**
         * Trims the fraction for display by truncating it, without rounding. Every check looks at
         * the original fraction split[1], not at the already-shortened text. For example, "0.9567"
         * gives "0.956", "0.950" gives "0.95", "0.9" gives "0.90", and "2.0" gives "2", because
         * the later "0" check overrides the "2.00" set just before it. Text without a dot is
         * returned unchanged, and null gives "".
         */
        fun fromString(odds: String?) :String{
            if (odds == null) return  ""
            var formatted: String = odds
            if(odds.contains(".")){
                val split = odds.split(".").toTypedArray()
                if(split!=null&&split.size==2&&split[1].length>3){
                    formatted = "${split[0]}.${(split[1].substring(0,3))}"
                }
                if(split!=null&&split.size==2&&split[1].length==3&&split[1][2]=='0'){
                    formatted = formatted.substring(0,formatted.length-1)
                }
                if(split!=null&&split.size==2&&split[1].length==1){
                    formatted = "${odds}0"
                }
                if(split!=null&&split.size==2&&(split[1].equals("00")||split[1].equals("0")))
                    formatted = split[0]
                if(split!=null&&split.size==2&&split[1].equals("000"))
                    formatted = split[0]
            }
            return formatted
        }
        /**
         * The base time is Constant.time, parsed as yyyy-MM-dd HH:mm:ss, or the current time when
         * it is empty or fails to parse. past days are then added, and a negative value goes
         * backwards.
         */
        fun getFutureDate(past: Int): String {
            val calendar = Calendar.getInstance()
            if(!Constant.time.isNullOrEmpty()){
                try {
                    calendar.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Constant.time)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Calendar is lenient by default, so a day-of-year beyond the year's length rolls
            // over; for example, the last day of a year plus 1 becomes the first day of the next.
            calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + past
            val today = calendar.time
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return dateFormat.format(today)
        }
        fun date2TimeStamp(date: String, format: String): Long {
            // Returns 0 for an empty string or unparsable text. Parsing uses the device's default
            // time zone, so the same text gives different millis on devices in different zones.
            if (date.isEmpty()) return 0
            try {
                val sdf = SimpleDateFormat(format)
                return sdf.parse(date).getTime()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }
        /**
         * 日期转毫秒（时间戳）
         */
        fun date2TimeStamp_2(
            date: String?,
            format: String
        ): String {
            // Returns the parsed epoch millis as text, or "" when parsing fails; a null date also
            // ends up in the catch and gives "".
            try {
                val sdf =
                    SimpleDateFormat(format)
                return (sdf.parse(date).getTime()).toString() + ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        fun timeStamp2Date(
            date: String,
            format: String
        ): String {
            // date must be epoch millis in decimal; non-numeric text throws NumberFormatException
            // and the method returns "". Output uses the device's default time zone.
            try {
                val sdf =
                    SimpleDateFormat(format)
                return sdf.format(Date(date.toLong()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }


        fun getFBBetData(item: MatchEventBean, oddsBean:OddsBean ) : BetBean {
            // The bet entry holds a copy of the OddsBean rather than the caller's instance. The
            // score text is "home:away" for matches in play and "0:0" otherwise.
            val data  = oddsBean.copy()
             val fbBetData = BetBean(item.d_homeName, item.d_awayName, item.d_match_name, item.match_id, item.k, item.isplay,item.ballId, data,if (item.isplay) "${item.homeScore}:${item.awayScore}" else "0:0")
            return fbBetData
        }

        /**冠军投注数据*/
        fun getFBChampionBetData(item: MatchEventBean, oddsBean:OddsBean ) : BetBean {
            // Unlike getFBBetData, this passes oddsBean itself, not a copy, and flags the entry as
            // a champion bet.
            val fbBetData = BetBean(item.d_homeName, item.d_awayName, item.d_match_name, item.match_id,
                item.k, item.isplay,item.ballId, oddsBean,if (item.isplay) "${item.homeScore}:${item.awayScore}" else "0:0",isChampion = true)
            return fbBetData
        }
        fun addBetData(fbBetData: BetBean ,startView: View? = null){
            // Rapid repeat taps are dropped before anything changes, and no event is posted.
            if (NoDoubleClickUtils.isFastClick()) return

            val eventMessage = AddBetDataEventMessage()
            // Entries are matched by oddsBean.id. A match means the user tapped a selection
            // already in the slip.
            if (Constants.betList.find { it.oddsBean.id == fbBetData.oddsBean.id } != null){
                // If the lookup finds nothing, the method posts a dialog event and returns without
                // changing the list.
                val s = Constants.betList.find { it.oddsBean.id == fbBetData.oddsBean.id }?: run {
                    eventMessage.isShowDialog = true
                    EventBus.getDefault().post(eventMessage)
                    return
                }
                // Uses the list size before the removal below. For example, with two entries in
                // the slip, tapping one of them gives isShowDialog false.
                eventMessage.isShowDialog = Constants.betList.size != 2
                //如果是同一个盘口 并且形式一样就 删除
                if (  s.oddsBean.opEntity!!.ty == fbBetData.oddsBean.opEntity!!.ty) {
                    Constants.betList.remove(s)
                } else {
                    Constants.betList.remove(s)
                    Constants.betList.add(fbBetData)
                    eventMessage.view = startView
                }
            }else{
                // The slip holds at most ten entries; an eleventh shows the limit toast and posts
                // no event.
                if (Constants.betList.size>=10){
                    ToastUtils.showShort( LanguageManager.getString(R.string.cross_betting_limit_reached))
                    return
                }
                Constants.betList.add(fbBetData)
                // startView is passed only once the slip holds more than one entry; for the first
                // entry it stays unset.
                if (Constants.betList.size>1)eventMessage.view = startView
                eventMessage.isShowDialog = true
            }
            EventBus.getDefault().post(eventMessage)

        }


        /**
         * Toggles matchId in the favourite set for ballId, creating the set on first use. The
         * champion branch writes only the champion sets; the other branch writes the regular sets.
         */
        fun collection(ballId:  String,matchId: String, isChampion: Boolean = false) {
            if (isChampion){
                val s = Constants.fbChampionCollection[ballId]
                if (s==null){
                    val newSet = hashSetOf(matchId)
                    Constants.fbChampionCollection[ballId] = newSet
                }else if (s.contains(matchId)){
                    s.remove(matchId)
                }else{
                    s.add(matchId)
                }
                saveChamionCollection()
            }else{
                val s = Constants.fbCollection[ballId]
                if (s==null){
                    val newSet = hashSetOf(matchId)
                    Constants.fbCollection[ballId] = newSet
                    saveChamionCollection()
                }else if (s.contains(matchId)){
                    s.remove(matchId)
                }else{
                    s.add(matchId)
                }
                saveCollection()
            }
        }
        /**
         * False when no set exists for ballId; the champion sets are not consulted.
         */
        fun isCollection(ballId: String,matchId: String): Boolean {
            val s = Constants.fbCollection[ballId]
            return  (s?:HashSet<String>()).contains(matchId)
        }
        fun isChamionCollection(ballId: String,matchId: String): Boolean {
            val s = Constants.fbChampionCollection[ballId]
            return  (s?:HashSet<String>()).contains(matchId)
        }

         /**
          * Rewrites every ball id's set, not only the one that changed, under the key ballId +
          * "collection_matchids", e.g. "1collection_matchids".
          */
         fun saveCollection() {
            Constants.fbCollection.keys.forEach {
                AppSPUtils.getInstance().put(it + "collection_matchids",
                    Constants.fbCollection[it] ?: HashSet<String>()
                )
            }
        }
         /**
          * Same as saveCollection, but for champion favourites, under the suffix
          * "collection_champion_matchids".
          */
         fun saveChamionCollection() {
            Constants.fbChampionCollection.keys.forEach {
                AppSPUtils.getInstance().put(it + "collection_champion_matchids",
                    Constants.fbChampionCollection[it] ?: HashSet<String>()
                )
            }

        }

        /**
         * Replaces both favourite maps with new ones for ball ids 1, 3, 5, 13 and 15, loading each
         * set from preferences. Ball ids outside this list get a set only when collection first
         * adds to them.
         */
        fun initFbCollection() {
            val ballIds = arrayListOf("1","3","5","13","15")
            Constants.fbCollection = HashMap()
            ballIds.forEach {
                // A stored set with no elements is swapped for a new HashSet instead of keeping
                // the one returned by getStringSet.
                Constants.fbCollection[it] = AppSPUtils.getInstance().getStringSet(it+"collection_matchids").let {
                    if (it.size==0) HashSet<String>() else it
                }
            }
            Constants.fbChampionCollection = HashMap()
            ballIds.forEach {
                Constants.fbChampionCollection[it] = AppSPUtils.getInstance().getStringSet(it+"collection_champion_matchids").let {
                    if (it.size==0) HashSet<String>() else it
                }
            }
        }
        /**
         * Localized sport name for the ids in this file; any other id gives "".
         */
        fun getBallName(ballId: String):String{
            return  when(ballId){
                "1"->  LanguageManager.getString(R.string.sport_football)
                "3"-> LanguageManager.getString(R.string.sport_basketball)
                "5"-> LanguageManager.getString(R.string.sport_tennis)
                "13"-> LanguageManager.getString(R.string.sport_volleyball)
                "15"-> LanguageManager.getString(R.string.sport_ping_pong)
                else ->""
            }
        }

        /**
         * Maps a sport id to its two-letter code; getBallID is the exact inverse, and unknown
         * input gives "" both ways.
         */
        fun getBallType(ballId: String):String{
            return  when(ballId){
                "1"->  "FT"
                "3"-> "BK"
                "5"-> "TN"
                "13"-> "VB"
                "15"-> "TT"
                else ->""
            }
        }

        fun getBallID(ballType: String):String{
            return  when(ballType){
                "FT"-> "1"
                "BK"-> "3"
                "TN"-> "5"
                "VB"-> "13"
                "TT"-> "15"
                else ->""
            }
        }

        /**
         * Matching is case-sensitive, and unknown names fall back to 1, the same id as CNY. "VND"
         * is caught by the first check and returns 1000, the same as "VNDK", and "24coin" maps to
         * Int.MAX_VALUE.
         */
        fun getCurrencyId(name: String):Int{
            if (name == "VND") return 1000
            return when(name) {
                "CNY" -> 1
                "USD" -> 2
                "EUR" -> 3
                "GBP" -> 4
                "TWD" -> 6
                "MYR" -> 7
                "SGD" -> 8
                "THB" -> 9
                "VND" -> 10
                "KRW" -> 11
                "IDR" -> 14
                "JPY" -> 12
                "INR" -> 15
                "AUD" -> 16
                "COP" -> 18
                "HKD" -> 5
                "MMK" -> 17
                "PHP" -> 13
                "BRL" -> 22
                //-----------虚拟币币种----------
                "USDT" -> 200
                "BTC" -> 201
                "ETH" -> 202
                "LTC" -> 203
                "DOGE" -> 204
                "BCH" -> 205
                "DASH" -> 206
                "ETC" -> 207
                "BUSD" -> 208
                "USDC" -> 209
                "VNDK"-> 1000
                "24coin"-> (Int.MAX_VALUE)
                else -> 1
            }

        }

        /**
         * Parses yyyy-MM-dd and returns the localized weekday label. Text that cannot be parsed
         * leaves the calendar at the current time, so today's weekday is returned.
         */
        fun dateToWeek(datetime: String): String {
            var f = SimpleDateFormat("yyyy-MM-dd")
            val weekDays:Array<String> = arrayOf(LanguageManager.getString(R.string.sport_SUN),LanguageManager.getString(R.string.sport_MON),LanguageManager.getString(R.string.sport_TUE),LanguageManager.getString(R.string.sport_WED),LanguageManager.getString(R.string.sport_THU),LanguageManager.getString(R.string.sport_FRI),LanguageManager.getString(R.string.sport_SAT))

            val cal = Calendar.getInstance()
            try {
                val date: Date = f.parse(datetime)
                cal.setTime(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays,
            // which starts at the SUN string; the clamp keeps the index from going negative.
            var w = cal.get(Calendar.DAY_OF_WEEK) - 1
            if (w < 0) {
                w = 0
            }
            return weekDays[w]
        }

        /**
         * Reverse of getCurrencyId: both 10 and 1000 give "VND", and Int.MAX_VALUE and any
         * unlisted id give "". As a member extension of the companion, it is usable only inside
         * this class or where the companion is a receiver, e.g. within
         * with(FBSportLeagueMatchBeanFactory) { ... }.
         */
        val Int.idCurrency: String
            get() {
                var currency: String = ""
                when (this) {
                    1  -> currency =  "CNY"
                    2  -> currency =  "USD"
                    3  -> currency =  "EUR"
                    4  -> currency =  "GBP"
                    6  -> currency =  "TWD"
                    7  -> currency =  "MYR"
                    8  -> currency =  "SGD"
                    9  -> currency =  "THB"
                    10 -> currency =  "VND"
                    11 -> currency =  "KRW"
                    12 -> currency =  "JPY"
                    13 -> currency =  "PHP"
                    14 -> currency =  "IDR"
                    15 -> currency =  "INR"
                    16 -> currency =  "AUD"
                    17 -> currency =  "MMK"
                    18 -> currency =  "COP"
                    5  -> currency =  "HKD"
                    22 -> currency =  "BRL"
                    1000   -> currency =  "VND"
                    //虚拟币币种
                    200  -> currency =  "USDT"
                    201  -> currency =  "BTC"
                    202  -> currency =  "ETH"
                    203  -> currency =  "LTC"
                    204  -> currency =  "DOGE"
                    205  -> currency =  "BCH"
                    206  -> currency =  "DASH"
                    207  -> currency =  "ETC"
                    208  -> currency =  "BUSD"
                    209  -> currency =  "USDC"
                    else    -> currency =  ""
                }
                return currency
            }


    }

}
