/*
 * Converts IM sport event data into the list models used by the sport screens, and keeps the IM
 * favourites lists. createNewLeagueMatchBean and createChampionCountryBean group events into
 * league or country sections. Each event passes through eventToNewLeagueMatchEventBean, which
 * parses live time, extra info and scores, and builds odds through getOddsAllBean and getOpEntity.
 * IM sport ids are first converted by imIdtoFbId, so every when on sportId uses the converted
 * numbering. isOpenMap is shared with callers: each grouping reads an earlier expanded state and
 * writes the current one back. Favourites live in Constants.imCollection and imChampionCollection,
 * loaded by initimCollection and written by the save methods.
 */
package com.ld.sport.ui.imsport

import android.text.TextUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.BkScore
import com.ld.sport.http.ChampionCountryBean
import com.ld.sport.http.ChampionMatchBean
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.OddsAllBean
import com.ld.sport.http.OddsBean
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.bean.MksEntity
import com.ld.sport.http.bean.Moc
import com.ld.sport.http.bean.OpEntity
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.removeZero
import org.json.JSONObject
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * All members sit in the companion object, so callers use them as static helpers without an
 * instance.
 */
class IMSportLeagueMatchBeanFactory {

    companion object {
        /**
         * Groups outright events into sections by programme name, and within a section into one
         * ChampionMatchBean per competitionId. Sections keep the order in which they first appear.
         * Each event must have at least one market line, because its selection count is read at
         * index 0. Example: two events of one competition with 3 and 2 selections give one match
         * bean whose tms is "5".
         */
        fun createChampionCountryBean(leagueWrapperEntity: List<ImSportEventBean.EventsBean>?, isOpenMap: HashMap<String,Boolean>?,ballId:String):List<ChampionCountryBean>{
            val list = arrayListOf<ChampionCountryBean>()
            leagueWrapperEntity?.forEach { record->
                val countryName = record.programme.programmeName
                // TextUtils.equals also counts two null names as equal, so events without a
                // programme name share one section.
                val index = list.indexOfFirst { bean: ChampionCountryBean ->
                    TextUtils.equals(
                        bean.countryName,
                        countryName
                    )
                }
                if(index == -1){
                    // A new section defaults to expanded. A state already stored in isOpenMap
                    // under the programme name wins, and the result is written back so the next
                    // rebuild keeps it.
                    var expanded = true
                    isOpenMap?.run {
                        if(get(countryName) != null){
                            expanded = get(countryName)!!
                        }
                        put(countryName,expanded)
                    }
                    val countryBean = ChampionCountryBean(countryName, null)
                    countryBean.isExpanded = expanded
                    // arrayListOf gives a mutable list, which the else branch below casts to
                    // ArrayList and appends to.
                    countryBean.list = arrayListOf(
                        recordToChampionMatchBean(arrayListOf(record),ballId)
                    )
                    list.add(countryBean)
                }else{
                    val countryBean = list[index];
                    // Matches on the competitionId of the first event in each bean. Every event
                    // added to a bean shares that id, so the first event stands for the whole
                    // group.
                    var championMatch = countryBean.list?.find {championMatchBean ->
                        championMatchBean.eventsBean!![0].competition.competitionId ==
                                record.competition.competitionId
                    }
                    if( championMatch != null){
                        championMatch.eventsBean?.add(record)
                        // tms is a running selection count, parsed back from its string on each
                        // add. It counts only the first market line of each event.
                        championMatch.tms = (championMatch.tms.toInt() + record.marketLines[0].wagerSelections.size).toString()
                    }else{
                        (countryBean.list as ArrayList<ChampionMatchBean>).add(recordToChampionMatchBean(arrayListOf(record),ballId))
                    }
                }
            }
            // Marks the final match bean of every section as isLast.
            list.forEach {  record ->
                record.list?.last()?.isLast = true
            }
            return list
        }
        /**
         * Unwraps the response's events. A null wrapper, null events or an empty list all give an
         * empty result, and isOpenMap is left untouched.
         */
        fun createChampionCountryBean(
            leagueWrapperEntity: ImSportEventBean?,
            isOpenMap: HashMap<String,Boolean>?,
            ballId:String
        ): List<ChampionCountryBean> {
            val list = arrayListOf<ChampionCountryBean>()
            leagueWrapperEntity?.events?.run {
                if(isNotEmpty()){
                    return createChampionCountryBean(leagueWrapperEntity.events, isOpenMap,ballId);
                }
            }
            return list
        }

        /**
         * Builds one outright match bean from the events of one competition. Id, name and
         * selection count come from the first event, so record must be non-empty and that event
         * needs a market line. The name has the VS-IM tag text and every asterisk removed. The
         * list passed in is kept as eventsBean, so events added to it later appear in the bean.
         */
        fun recordToChampionMatchBean(
            record: ArrayList<ImSportEventBean.EventsBean>,
            ballId: String
        ): ChampionMatchBean {
            val tms = record[0].marketLines[0].wagerSelections.size
            val competitionId = record[0].competition.competitionId
            val competitionName = record[0].competition.competitionName
            val premium = competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"), "").replace("*","")
            return ChampionMatchBean(
                competitionId,
                "",
                premium,
                tms.toString(),
                ballId,
                false,
                "IM",
                record
            )
        }

        /**
         * Groups events into league sections by comparing each competitionName only with the
         * previous one. The input should therefore be ordered by league: the order A, A, B, A
         * yields three sections, with the last A on its own.
         */
        fun createNewLeagueMatchBean(
            list: List<ImSportEventBean.EventsBean>?,
            isOpenMap: HashMap<String, Boolean>?
        ): List<LeagueMatchBean> {
            val leagueMatchBeanList = arrayListOf<LeagueMatchBean>()
            // Holds the raw name of the section currently being filled.
            var leagueName: String = "-"
            list?.forEachIndexed { index, event ->
                if (event.competition.competitionName != leagueName) {
                    event.competition.run {
                        var expanded: Boolean = true
                        // Expanded state is keyed here by competitionId as a string, while the
                        // champion grouping keys it by programme name. A stored value wins over
                        // the default true and is then written back.
                        isOpenMap?.let { openMap ->
                            openMap[event.competition.competitionId.toString()]?.let { isOpen ->
                                expanded = isOpen
                            }
                            openMap[event.competition.competitionId.toString()] = expanded
                        }

                        leagueName=competitionName
                        // Title and sub title both use the cleaned name. Grouping compares the raw
                        // competitionName, so two raw names that clean to the same text still form
                        // separate sections.
                        val premium = competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"), "").replace("*","")
                        val newBean = LeagueMatchBean(
                            premium,
                            null,
                            expanded,
                            competitionId.toString(),
                            premium,
                            ""
                        )
                        newBean.isExpanded = expanded
                        newBean.list = arrayListOf(eventToNewLeagueMatchEventBean(event))
                        leagueMatchBeanList.add(newBean)
                    }

                }else{
                    (leagueMatchBeanList.last().list as ArrayList<MatchEventBean>).add(eventToNewLeagueMatchEventBean(event))
                }
            }
            // Once every event is placed, the final event in each section is flagged isLast.
            leagueMatchBeanList.forEach {
                it.list?.last()?.apply { isLast = true }
            }
            return leagueMatchBeanList
        }
        /**
         * Takes only the events of the first sport in the parent, so any later sports are ignored.
         * Missing or empty data gives an empty result.
         */
        fun createNewLeagueMatchBean(imSportEventParentBean: ImSportEventParentBean, isOpenMap: HashMap<String, Boolean>?): List<LeagueMatchBean>{
            var eventList = arrayListOf<ImSportEventBean.EventsBean>()
            imSportEventParentBean.sports?.let {
                if(!it.isNullOrEmpty()){
                    it.first().events?.let {
                        if(!it.isNullOrEmpty()){
                            it.forEach {

                                eventList.add(it)
                            }
                        }
                    }
                }
            }
            return createNewLeagueMatchBean(eventList, isOpenMap)
        }
        /**
         * Builds the display model for one event. Any "VS -" tag plus one following whitespace is
         * removed from team names, and scores fall back to "0". Sport-specific extra info JSON can
         * replace the scores and set best-of and serving side. Live time comes from rbTime and
         * odds from getOddsAllBean. Statistics come from getFTMoc plus getScore, which fills the
         * same Moc object that is passed on as ftMoc.
         */
        fun eventToNewLeagueMatchEventBean(event: ImSportEventBean.EventsBean): MatchEventBean {
            val nameA: String = event.homeTeam?.replace(Regex("VS\\s*-\\s"), "") ?: ""
            val nameB: String = event.awayTeam?.replace(Regex("VS\\s*-\\s"), "") ?: ""
            var scoreA: String = event.homeScore ?: "0"
            var scoreB: String = event.awayScore ?: "0"
            var servingSide: String = ""
            var bestOfN: String = ""
            // Sport ids are converted to the other numbering first. An unknown id gives "", so
            // none of the branches below run and bestOfN and servingSide stay "".
            val sportId = imIdtoFbId(event.rSportId.toInt())
            when (sportId) {
                "5" -> {
                    LogUtil.i(event.extraInfo)
                    event.extraInfo?.let {
                        if (!it.isNullOrEmpty()) {
                            try {
                                // JSONObject throws on malformed text, and the catch keeps the
                                // values set above. optString returns "" for a missing key, so an
                                // object without HPoints or APoints replaces the event scores with
                                // "".
                                val obj: JSONObject = JSONObject(it)
                                bestOfN = obj.optString("BestOfN")
                                scoreA = obj.optString("HPoints")
                                scoreB = obj.optString("APoints")
                                val sn = obj.optString("Server")
                                // servingSide is "0" when Server is "A", "1" for any other
                                // non-empty value, and "" when Server is missing.
                                if (sn.isEmpty()) {
                                    servingSide = ""
                                } else {
                                    if (sn == "A") {
                                        servingSide = "0"
                                    } else {
                                        servingSide = "1"
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                "15", "13" -> {
                    LogUtil.i(event.extraInfo)
                    event.extraInfo?.let {
                        if (!it.isNullOrEmpty()) {
                            try {
                                val obj: JSONObject = JSONObject(it)
                                // For these sports only the best-of count is read; the scores stay
                                // as the event gives them.
                                bestOfN = obj.optString("BestOfN")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                "1" -> {
                    event.extraInfo?.let {
                        if (!it.isNullOrEmpty()) {
                            try {
                                val obj: JSONObject = JSONObject(it)
                                obj.optString("HomeTeamYellowCardScore")
                                obj.optString("AwayTeamYellowCardScore")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            // Team logo URLs are built from the team ids under Constants.imgUrl.
            val matchLogoA: String = Constants.imgUrl + "MLOGO/TeamImageFile/" + event.homeTeamId + ".png"
            val matchLogoB: String = Constants.imgUrl + "MLOGO/TeamImageFile/" + event.awayTeamId + ".png"

            var time: String = ""
            var bear: String = ""
            var periodTime: String = ""

            // An empty rbTime, or "!LIVE" in any letter case, means the event has not started. The
            // period then shows the localized not-started text, and time and bear stay empty.
            if (event.rbTime.isNullOrEmpty() || event.rbTime.uppercase(Locale.getDefault()) == "!LIVE") {
                periodTime = LanguageManager.getString(R.string.not_started_alt)
                time = ""
                bear = ""
            } else {
                // rbTime is split on spaces into a period code and a clock. Example: "1H 23:45"
                // gives time "1425" (23 × 60 + 45 seconds) and bear "1H". "2H 40" gives "2400",
                // because a bare number is read as minutes. A clock with more than one colon gives
                // an empty time. Non-numeric parts make toInt throw, and nothing here catches it.
                val match: String = event.rbTime
                val substring: List<String> = match.split(" ")
                if (substring.size > 1) {
                    if (substring[1].contains(":")) {
                        var arr: List<String> = substring[1].split(":")
                        if (arr.size == 2) {
                            val minutesInSeconds = arr[0].toInt() * 60
                            val seconds = arr[1].toInt() * 1L
                            time = (minutesInSeconds + seconds).toString()
                        } else {
                            time = ""
                        }
                    } else {
                        val s = substring[1]
                        time = if (s.isNotEmpty()){
                            (s.toInt() * 60L).toString()
                        }else{
                            ""
                        }
                    }
                } else {
                    time = ""
                }
                // The period label comes from the first token even when no clock follows it.
                periodTime = ImStatusUtils.getPeriod(substring[0])
                bear = substring[0]

            }

            var competitionName = event.competition.competitionName
            competitionName=competitionName.replace(Regex("VS\\s*-\\s*IM\\s*独家"), "").replace("*","")
            // ftMoc is created before MatchEventBean so getScore can add corners, penalties,
            // yellow cards or set totals to it. The bean then holds that same updated object.
            val ftMoc = getFTMoc(event)
            // Arguments are positional. eventDate must be an ISO zoned date-time, since any other
            // text makes parse throw, and the start time is stored as epoch milliseconds in a
            // string. Missing openParlay defaults to false and missing market to 1. The build time
            // is recorded from the system clock.
            val match = MatchEventBean(nameA, // 主场名称
                nameB, // 客场名称
                scoreA, // 主场主队得分
                scoreB, // 主场客队分数
                "", // 主场主队红卡数量
                "", // 主场客队红卡数量
                time, // 倒计时 (秒)
                event.eventId, // 比赛ID
                event.competition.competitionId, // 联赛ID
                event.hasVisualization ?: false, // 是否有动画直播
                event.liveStreaming == "1", // 是否有视频直播
                bear, // 比赛进行时间
                periodTime, // 滚球阶段
                getScore(event, ftMoc),
                event.totalMarketLineCount ?: "", // 更多玩法数量
                getOddsAllBean(
                    event.marketLines,
                    sportId,
                    nameA, // 主场名称
                    nameB,
                    event.openParlay?:false,
                    event.market?.toInt()?:1,
                    event.eventId
                ), // 赔率数据
                ftMoc, // 足球赛事统计数据
                ZonedDateTime
                    .parse(event.eventDate, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                    .withZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                    .toInstant()
                    .toEpochMilli()
                    .toString(), // 比赛开赛时间
                event.groundTypeId == "0", // 滚球盘
                event.market=="3", // 时间区间
                sportId, // 球类id
                competitionName, // 联赛名称
                competitionName, // 依赖联赛名称
                nameA, // 主场名称
                nameB,
                matchLogoA, // 主场logo
                matchLogoB,
                event.rbTimeStatus != "3", // 是否关盘
                servingSide,
                bestOfN,
                System.currentTimeMillis(),
                null,
                event,
                false,
                "IM"
            )
            return match
        }

        /**
         * Reads related scores per converted sport id. For football ("1") it only fills moc: group
         * "2" gives corners, "22" penalties and "100" yellow cards. For "3", each non-zero pair
         * becomes a BkScore with the away score as the first argument. For "5", group "8" replaces
         * moc's main score; for "13" and "15", group "14" does; other groups there become BkScore
         * entries. Pairs that are 0 on both sides are skipped, and unknown sports give an empty
         * list.
         */
        fun getScore(event: ImSportEventBean.EventsBean,moc:Moc): ArrayList<BkScore> {

            val score = arrayListOf<BkScore>()
            val sportId = imIdtoFbId(event.rSportId.toInt())
            event.relatedScores?.forEach {
                when (sportId) {
                    "1" -> {
                        if (it.eventGroupTypeId == "2") {
                            //角球
                            it.awayScore //客队
                            it.homeScore //主队
                            moc.hcn = it.homeScore.toString()
                            moc.acn = it.awayScore.toString()
                        }else if (it.eventGroupTypeId == "22") {
                            //点球
                            it.awayScore //客队
                            it.homeScore //主队
                            moc.hhs = it.homeScore.toString()
                            moc.ahs = it.awayScore.toString()
                        } else if (it.eventGroupTypeId == "100") {
                            //黄卡
                            it.awayScore //客队
                            it.homeScore //主队
                            moc.hyc = it.homeScore.toString()
                            moc.ayc = it.awayScore.toString()
                        }
                    }
                    "3" -> {
                        if (it.awayScore != 0 || it.homeScore != 0) {
                            score.add(BkScore(it.awayScore.toString(), it.homeScore.toString(), ""))
                        }
                    }
                    "5" -> {
                        if (it.eventGroupTypeId == "8") {
                            moc.homeScore = it.homeScore.toString()
                            moc.awayScore = it.awayScore.toString()
                        } else {
                            if (it.awayScore != 0 || it.homeScore != 0) {
                                score.add(BkScore(it.awayScore.toString(), it.homeScore.toString(), ""))
                            }
                        }
                    }
                    "15", "13" -> {
                        if (it.eventGroupTypeId == "14") {
                            moc.homeScore = it.homeScore.toString()
                            moc.awayScore = it.awayScore.toString()
                        } else {
                            if (it.awayScore != 0 || it.homeScore != 0) {
                                score.add(BkScore(it.awayScore.toString(), it.homeScore.toString(), ""))
                            }
                        }
                    }
                }

            }
            return score
        }

        /**
         * Picks the main markets for list display. Only bet types "1" to "4" are used, and lines
         * without selections are skipped. periodId "1" fills the full-time slots and "2" the
         * h-prefixed half-time slots; other periods are ignored. Because of the null checks, each
         * slot keeps the first line that reaches it, and later lines of the same type and period
         * are dropped.
         */
        fun getOddsAllBean(
            list: List<ImSportEventBean.EventsBean.MarketLinesBean>?,
            sportId: String,
            homeName: String,
            awayName: String,
            openParlay:Boolean,
            market:Int,
            matchId:String
        ): OddsAllBean {
            val oddsAllBean=OddsAllBean()
            list?.forEach {
                    if (it.betTypeId == "4" || it.betTypeId == "3" || it.betTypeId == "2" || it.betTypeId == "1" ){
                        // return@forEach skips only this market line and acts like continue.
                        if (it.wagerSelections.isNullOrEmpty()) return@forEach
                        val isLock = it.locked
                        val opA = getOpEntity(it, 0, homeName, awayName,openParlay,isLock,market, matchId)
                        val opB =getOpEntity(it, 1, homeName, awayName,openParlay,isLock,market, matchId)
                        // The shown odds are "0" whenever ss isn't "1", which happens when the
                        // line is locked. The OpEntity is still attached.
                        val OddsBeanA = OddsBean(
                            opA.gameId.toString(),
                            if(opA.ss == "1") opA.od else "0",opA.ss,
                            "",
                            opA.nm,
                            "",
                            opA.nm,
                            opA.nm,
                            "",
                            opA.gameId.toString(),
                            "",
                            "",
                            opA
                        )
                        val OddsBeanB = OddsBean(
                            opB.gameId.toString(),
                            if(opB.ss == "1") opB.od else "0",opB.ss,
                            "",
                            opB.nm,
                            "",
                            opB.nm,
                            opB.nm,
                            "",
                            opB.gameId.toString(),
                            "",
                            "",
                            opB
                        )
                        // Type "1" fills the rq slots, with giveWay set to the signed line. Type
                        // "2" fills the dx slots, with giveWay set to the selection name followed
                        // by the line with minus signs dropped: name "X" and line "2.5" give
                        // "X2.5".
                        when (it.betTypeId){
                            "1" -> {
                                OddsBeanA.giveWay=opA.li
                                OddsBeanB.giveWay=opB.li
                                if(it.periodId == "1"&&oddsAllBean.rqHOdds == null){
                                    oddsAllBean.rqHOdds = OddsBeanA
                                    oddsAllBean.rqAOdds = OddsBeanB
                                }else if(it.periodId == "2"&&oddsAllBean.hrqHOdds == null){
                                    oddsAllBean.hrqHOdds = OddsBeanA
                                    oddsAllBean.hrqAOdds = OddsBeanB
                                }
                            }
                            "2" -> {
                                OddsBeanA.giveWay=opA.na+opA.li.replace("-","")
                                OddsBeanB.giveWay=opB.na+opB.li.replace("-","")
                                if(it.periodId == "1"&&oddsAllBean.dxHOdds == null){
                                    oddsAllBean.dxHOdds = OddsBeanA
                                    oddsAllBean.dxAOdds = OddsBeanB
                                }else if(it.periodId == "2"&&oddsAllBean.hdxHOdds == null){
                                    oddsAllBean.hdxHOdds = OddsBeanA
                                    oddsAllBean.hdxAOdds = OddsBeanB
                                }

                            }
                            "3","4" -> {

                                val opZ = getOpEntity(it, 1, homeName, awayName,openParlay,isLock,market, matchId)
                                val OddsBeanZ = OddsBean(
                                    opZ.gameId.toString(),
                                    if(opZ.ss == "1") opZ.od else "0",opZ.ss,
                                    "",
                                    opZ.nm,
                                    "",
                                    opZ.nm,
                                    opZ.nm,
                                    "",
                                    opZ.gameId.toString(),
                                    "",
                                    "",
                                    opZ
                                )
                                // Types "3" and "4" fill the dy slots, with OddsBeanA in the Z
                                // slot and OddsBeanZ in the K slot.
                                if(it.periodId == "1"&&oddsAllBean.dyZOdds == null){
                                    oddsAllBean.dyZOdds = OddsBeanA
                                    oddsAllBean.dyKOdds = OddsBeanZ
                                }else if(it.periodId == "2"&&oddsAllBean.hdyZOdds == null){
                                    oddsAllBean.hdyZOdds = OddsBeanA
                                    oddsAllBean.hdyKOdds = OddsBeanZ
                                }
                                // Only football also stores the selection at index 2 in the dyH
                                // and hdyH slots; for other sports those slots stay null.
                                if (sportId == "1") {


                                    val opH = getOpEntity(it, 2, homeName, awayName,openParlay,isLock,market, matchId)
                                    val OddsBeanH = OddsBean(
                                        opH.gameId.toString(),
                                        if(opH.ss == "1") opH.od else "0",opH.ss,
                                        "",
                                        opH.nm,
                                        "",
                                        opH.nm,
                                        opH.nm,
                                        "",
                                        opH.gameId.toString(),
                                        "",
                                        "",
                                        opH
                                    )
                                    if (it.periodId == "1"&&oddsAllBean.dyHOdds == null){
                                        oddsAllBean.dyHOdds = OddsBeanH
                                    } else if(it.periodId == "2"&&oddsAllBean.hdyHOdds == null){
                                        oddsAllBean.hdyHOdds = OddsBeanH
                                    }

                                }
                            }
                            else -> {}
                        }

                    }
            }

            return oddsAllBean
        }

        //详情赔率数据
        fun getOpEntity(item: ImSportEventBean.EventsBean.MarketLinesBean, type: Int, homeName: String
                        , awayName:String,openParlay:Boolean, isLock:Boolean,market:Int,matchId:String): OpEntity {
            // Builds one option from selection index type. If the line has no such index, only au
            // and ss are set and every other field keeps its default. The selection object f is
            // changed in place: its name gets specifier values substituted and its odds are
            // overwritten, so the source event bean changes too.
            val entity = OpEntity()

            // Elvis binds tighter than the comparison, so this reads (size ?: 0) > type, and a
            // null list counts as empty.
            if (item.wagerSelections?.size ?: 0 > type) {
                val f = item.wagerSelections[type]
               // Bet type "35" uses score arithmetic from processSelection. Every other type does
               // plain {key} substitution through getSelectionName.
               if(item.betTypeId == "35"){
                   f.selectionName = processSelection(f.selectionName, f.specifiers)
               }else{
                   f.selectionName = getSelectionName(f.selectionName, f.specifiers)
               }

                entity.nm = f.selectionName
                entity.na = f.selectionName
                entity.ty = f.wagerSelectionId
                entity.selectionId = f.selectionId
                entity.periodId = item.periodId
                entity.betTypeId = item.betTypeId
                entity.market = market
                entity.specifiers = f.specifiers
                entity.homeName=homeName
                entity.awayName=awayName
                entity.matchId=matchId
                // Odds are taken from the first odds entry's map under Constants.oddsLevel, or
                // under "A" when that is null; a missing key gives "0". The !! throws when
                // oddsList is null or empty, or when its first entry has no oddsValues.
                var od = f.oddsList?.firstOrNull()?.oddsValues!!.get(Constants.oddsLevel?:"A")?: "0"
                f.odds = od
                if(f.odds.isNullOrEmpty())f.odds="0"
                // The odds text goes through FBSportLeagueMatchBeanFactory.fromString, and "0" is
                // used when that returns null.
                entity.od = FBSportLeagueMatchBeanFactory.fromString(f.odds) ?: "0"
                entity.showOd = entity.od
                // When there is a handicap, li is the unsigned text from getHandicap. For bet type
                // "1" a sign is then added per side: a positive handicap gives selection "1" a "-"
                // and selection "2" a "+", and a negative handicap does the reverse. A zero
                // handicap stays "0". Example: handicap "-0.5" on selection "1" gives "+" followed
                // by getHandicap's text for 0.5.
                f?.handicap?.run {
                    val rq = toDouble()
                    entity.li = getHandicap(rq)
                    if (item.betTypeId == "1") {
                        if (toDouble() > 0) {
                            when (f.selectionId) {
                                "1" -> {
                                    entity.li = ("-" + entity.li)
                                }
                                "2" -> {
                                    entity.li = ("+" + entity.li)
                                }
                            }
                        } else if (toDouble() < 0) {
                            when (f.selectionId) {
                                "1" -> {
                                    entity.li = ("+" + entity.li)
                                }
                                "2" -> {
                                    entity.li = ("-" + entity.li)
                                }
                            }
                        }
                    }
                    entity.handicap = this
                }
                // Any "1x2" in the bet type name, with or without spaces and with either case of
                // x, becomes the localized win label.
                entity.gameName = item.betTypeName.replace(Regex("1\\s*[xX]\\s*2"),LanguageManager.getString(R.string.winBet))
                entity.gameId = item.marketlineId.toLong()
                // ss is set again below from isLock, so the parameter decides its final value.
                entity.ss = if (item.locked.not()) "1" else "-1"
                // na holds the side label: the home or away team for types "1", "3" and "4", and
                // the selection name for "2". For "1" the shown text nm becomes the signed line.
                // For "2" it becomes the name plus the line without minus signs. For "3", index 2
                // keeps the selection name as na.
                when (item.betTypeId) {
                    "1" -> {
                        if (type == 0) {
                            entity.na = (homeName)
                        } else {
                            entity.na = (awayName)
                        }
                        entity.nm = (entity.li)
                    }
                    "2" -> {
                        entity.na = (f.selectionName)
                        entity.nm = (entity.na+entity.li.replace("-",""))
                    }
                    "3" -> {
                        if (type == 0) {
                            entity.na = (homeName)
                        } else if (type == 1) {
                            entity.na = (awayName)
                        }
                    }
                    "4" -> {
                        if (type == 0) {
                            entity.na = (homeName)
                        } else {
                            entity.na = (awayName)
                        }
                    }
                }
            }
            // These two fields are set even when the index is out of range. au is "1" only when
            // openParlay is true.
            entity.au = if(openParlay) "1" else "0"
            entity.ss = if(isLock.not()) "1" else "-1"

            return entity
        }
        /**
         * Formats a handicap line without a sign. A multiple of 0.5 prints as its absolute value,
         * and a quarter line splits into its two neighbouring lines. Example: 0.75 gives the texts
         * for 0.5 and 1.0 joined by "/", each passed through removeZero. -1.5 gives 1.5, because
         * -1.5 % 0.5 is -0.0, which compares equal to 0.0.
         */
        fun getHandicap(rq: Double): String {
            if (rq == 0.0) {
                return "0"
            }
            return if (rq % 0.5 == 0.0) {
                abs(rq).toString().removeZero()
            } else {
                (abs(rq) -0.25).toString().removeZero() + "/" +
                (abs(rq) +0.25).toString().removeZero()
            }
        }

        /**
         * Seeds the statistics with the main score and red cards, each defaulting to "0". getScore
         * later adds the other figures to the same object.
         */
        fun getFTMoc(event: ImSportEventBean.EventsBean): Moc {
            val moc = Moc()
            moc.homeScore = event.homeScore?:"0"
            moc.awayScore = event.awayScore?:"0"
            moc.hrc = event.homeRedCard?:"0"
            moc.arc = event.awayRedCard?:"0"
            return moc
        }
        //详情
        fun marketLinesBean2MgEntity(
            marketlines: ImSportEventBean.EventsBean.MarketLinesBean,
            homeName: String,
            awayName:String
            ,openParlay:Boolean,market:Int,matchId:String
        ): MgEntity {
            // Wraps one market line as a detail group that holds exactly one MksEntity. mty joins
            // bet type and period, so type "1" in period "2" gives "1period2" and lines of one
            // type in different periods stay apart. The lock state passed on is the line's own
            // locked flag.
            val mge = MgEntity()
            mge.homeName=homeName
            mge.awayName=awayName
            mge.mty = "${marketlines.betTypeId}period${marketlines.periodId}"
            mge.pe = marketlines.periodId
            mge.nm = marketlines.betTypeName.replace(Regex("1\\s*[xX]\\s*2"),LanguageManager.getString(R.string.winBet))
            val ops = arrayListOf<MksEntity>()
            ops.add(getMksEntity(marketlines, homeName, awayName, openParlay, marketlines.locked, market, matchId))
            mge.mks = ops
            return mge

        }

        //组装mks
        fun getMksEntity(
            marketlines: ImSportEventBean.EventsBean.MarketLinesBean,
            homeName: String,
            awayName: String,
            openParlay: Boolean,
            isLock: Boolean,
            market: Int,
            matchId: String
        ): MksEntity {
            // Builds the options of one line in display order. Lines with two or three selections
            // are listed by index, except a three-way bet type "3" line, which is listed as 0, 2,
            // 1 so that index 2 sits between the other two. Any other size lists every index, and
            // size 0 gives an empty range with no options.
            val mks = MksEntity()
            mks.id = marketlines.marketlineId.toLong()
            val op = arrayListOf<OpEntity>()
            when (marketlines.wagerSelections.size) {
                2 -> {
                    op.add(getOpEntity(marketlines, 0, homeName, awayName,openParlay,isLock,market, matchId))
                    op.add(getOpEntity(marketlines, 1, homeName, awayName,openParlay,isLock,market, matchId))

                }
                3 -> {
                    if (marketlines.betTypeId  == "3"){
                        op.add(getOpEntity(marketlines, 0, homeName, awayName,openParlay,isLock,market, matchId))
                        op.add(getOpEntity(marketlines, 2, homeName, awayName,openParlay,isLock,market, matchId))
                        op.add(getOpEntity(marketlines, 1, homeName, awayName,openParlay,isLock,market, matchId))
                    }else{
                        op.add(getOpEntity(marketlines, 0, homeName, awayName,openParlay,isLock,market, matchId))
                        op.add(getOpEntity(marketlines, 1, homeName, awayName,openParlay,isLock,market, matchId))
                        op.add(getOpEntity(marketlines, 2, homeName, awayName,openParlay,isLock,market, matchId))
                    }

                }
                else -> {
                    for (i in 0..(marketlines.wagerSelections.size - 1)) {
                        op.add(getOpEntity(marketlines, i, homeName, awayName,openParlay,isLock,market, matchId))
                    }
                }
            }
            mks.op = op
            return mks
        }

        /**
         * Maps a converted sport id back to IM numbering. For the five known sports it undoes
         * imIdtoFbId; any other id gives 0.
         */
        fun fbId2IMId(id: String): Int {
            return when (id) {
                "3" -> 2
                "13" -> 40
                "15" -> 36
                "1" -> 1
                "5" -> 3
                else -> {
                    0
                }
            }
        }

        /**
         * Re-expresses a "yyyy-MM-dd HH:mm:ss" text, read in the service time zone, in timeZone.
         * Without Constant.serviceTimeZone the input is read in the device default zone. A
         * ParseException is printed and "" returned. TimeZone.getTimeZone falls back to GMT for an
         * unknown id.
         */
        fun getIMTimeZoneTime(dateStr: String, timeZone: String): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                if (!TextUtils.isEmpty(Constant.serviceTimeZone)) {
                    //不为空，赋值给时区
                    simpleDateFormat.timeZone =
                        TimeZone.getTimeZone(Constant.serviceTimeZone)
                }
                var date = simpleDateFormat.parse(dateStr)
                // The same formatter is reused: switching its zone after parsing makes format
                // write the parsed instant in the target zone.
                simpleDateFormat.timeZone =
                    TimeZone.getTimeZone(timeZone);
                return simpleDateFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Builds a bet slip entry flagged isChampion. The score text is "home:away" when isplay is
         * true and "0:0" otherwise.
         */
        fun getIMChampionBetData(
            item: MatchEventBean,
            oddsBean: OddsBean
        ): BetBean {
            return BetBean(
                item.d_homeName,
                item.d_awayName,
                item.d_match_name,
                item.match_id,

                item.k,
                item.isplay,
                item.ballId,
                oddsBean,
                if (item.isplay) "${item.homeScore}:${item.awayScore}" else "0:0",
                isChampion = true
            )
        }
        /**
         * Toggles matchId in the favourites set of ballId. It is added when absent and removed
         * when present, and the set is created when the ball has none yet. Champion and normal
         * favourites are kept in separate maps and saved under separate keys.
         */
        fun collection(ballId:String,matchId:String,isChampion:Boolean = false) {
            if (isChampion) {
                var ids = Constants.imChampionCollection[ballId]
                if (ids == null) {
                    ids = hashSetOf(matchId)
                    Constants.imChampionCollection[ballId]=ids
                }else if (ids.contains(matchId)) {
                    ids.remove(matchId)
                } else {
                    ids.add(matchId)
                }
                // Saves every ball's set, not only the one that changed.
                saveChamionCollection()
            }else{
                var ids = Constants.imCollection[ballId]
                if (ids == null) {
                    ids = hashSetOf(matchId)
                    Constants.imCollection[ballId]=ids
                    saveChamionCollection()
                }else if (ids.contains(matchId)) {
                    ids.remove(matchId)
                } else {
                    ids.add(matchId)
                }
                saveCollection()
            }
        }
        /**
         * A ball without a set counts as not collected; the champion check below follows the same
         * rule.
         */
        fun isCollection(ballId:String,matchId:String):Boolean {
            var ids = Constants.imCollection[ballId]?: HashSet<String>()
            return ids.contains(matchId)
        }
        fun isChamionCollection(ballId:String,matchId:String):Boolean {
            var ids = Constants.imChampionCollection[ballId]?: HashSet<String>()
            return ids.contains(matchId)
        }
        /**
         * Writes each ball's set under ballId + "im_collection_matchids", the key initimCollection
         * reads, using commitPut. A null set is saved as an empty one.
         */
        fun saveCollection() {
            for (item in Constants.imCollection.keys){
                AppSPUtils.getInstance().commitPut(item+"im_collection_matchids", Constants.imCollection[item].run { this?: HashSet<String>() })
            }
        }
        /**
         * Same as saveCollection, but for champion favourites under the
         * "im_collection_champion_matchids" suffix.
         */
        fun saveChamionCollection() {
            for (item in Constants.imChampionCollection.keys){
                AppSPUtils.getInstance()
                    .commitPut(item+"im_collection_champion_matchids", Constants.imChampionCollection[item].run { this?: HashSet<String>() })
            }

        }
        /**
         * Fills {key} placeholders in the name from specifiers of the form key=value&key=value.
         * Example: "Over {total}" with "total=2.5" gives "Over 2.5". Parts without exactly one "="
         * are skipped, and placeholders with no value stay as they are. Null specifiers return the
         * name unchanged.
         */
        fun getSelectionName(selectionName: String, specifiers: String?): String {
            var name: String = selectionName
            specifiers?. let {
                for (spec in it.split("&")) {
                    var spec = spec.split("=")
                    if (spec.size == 2) {
                        val key = spec[0]
                        val value = spec[1]
                        name =
                            name.replace(
                                "{${key}}",
                                value
                            )
                    }
                }

            }
            return name
        }
        /**
         * Takes the first two digit runs in specifiers as x and y, treating a missing run as 0. It
         * then replaces {x-y} or {y-x} with their signed difference. Example: specifiers holding 3
         * then 1 turn {x-y} into "+2" and {y-x} into "-2"; a zero difference prints "0". When the
         * name contains both placeholders, only {x-y} is replaced.
         */
        fun processSelection(selectionName: String, specifiers: String): String {
            val scores = Regex("[0-9]+").findAll(specifiers).map { it.value }.toList()
            val firstNumber = scores.getOrElse(0) { "0" }
            val secondNumber = scores.getOrElse(1) { "0" }

            var processed =  selectionName
            if (selectionName.contains("{x-y}")) {
                val value = firstNumber.toInt() - secondNumber.toInt()
                processed =  selectionName.replace(
                    "{x-y}",
                    if (value > 0)"+$value" else value.toString()
                )
            } else if (selectionName.contains("{y-x}")) {
                val value =  secondNumber.toInt() - firstNumber.toInt()
                processed =  selectionName.replace(
                    "{y-x}",
                    if (value > 0)"+$value" else value.toString()
                )
            }
            return processed
        }
        /**
         * Loads both favourites maps from preferences for the five converted sport ids, using the
         * same keys the save methods write. An empty stored set becomes a new HashSet. Each map is
         * replaced as a whole, so calling this again drops any unsaved changes.
         */
        fun initimCollection() {
            var listeningTypeIds = arrayListOf("1","3","5","13","15")
            Constants.imCollection = HashMap<String, Set<String>>().apply {
                listeningTypeIds.forEach {
                    put(it,AppSPUtils.getInstance().getStringSet(it+"im_collection_matchids").let {
                        if(it.isEmpty()){
                            HashSet()
                        }else
                            it
                    })
                }
            }
            Constants.imChampionCollection = HashMap<String, Set<String>>().apply {
                listeningTypeIds.forEach {
                    put(it,AppSPUtils.getInstance().getStringSet(it+"im_collection_champion_matchids").let {
                        if(it.isEmpty()){
                            HashSet()
                        }else
                            it
                    })
                }
            }
        }
        /**
         * Ids 1 to 8 move up by two (1 gives 3, 8 gives 10), and 9 to 17 move down by seven (9
         * gives 2, 17 gives 10). Any other id gives 0, so every valid result lies in 2..10.
         */
        fun imComboSelection2sn(id: Int): Int {
            return when (id) {
                in (1..8) -> {
                    id + 2
                }
                in (9..17) -> {
                    id - 7
                }
                else -> 0
            }
        }
        /**
         * Maps currency type codes: 1 to 4, 3 to 1, 4 to 2, and every other value, 2 included, to
         * 3.
         */
        fun imCurrencyType2FBType(currentType: Int): Int {
            return when (currentType) {
                1 -> 4
                3 -> 1
                4 -> 2
                else -> 3
            }
        }
        /**
         * Converts IM sport ids to the numbering that every when on sportId in this file uses. An
         * unknown id gives "", which matches no branch.
         */
        fun imIdtoFbId(id: Int): String {
            return when (id){
                1 -> "1"
                2 -> "3"
                3 -> "5"
                40 -> "13"
                36 -> "15"
                else -> ""
            }
        }
    }
}
