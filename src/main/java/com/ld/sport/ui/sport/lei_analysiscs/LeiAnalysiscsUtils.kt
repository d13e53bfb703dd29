/*
 * Turns raw match-analysis rows and lineup rows into display beans. getMatchListing walks each
 * row, reads team, score and time fields by fixed positions (different positions for "FT" and for
 * any other type), and resolves team and event ids through getNameAndLogo against the maps in
 * AnalysisWrapperPropertiesBean. getMatchAnslysiscs runs afterwards on that list, fills winType,
 * rqType and dxType, and so needs home_score and guest_score already set. getBKLineupBean is
 * separate: it maps one lineup row and its caret-separated stats string into a BKLineupBean. The
 * language choice comes from Constant.LANGUAGE and the match date from Constant.TimeZone, both
 * read at call time.
 */
package com.ld.sport.ui.sport.lei_analysiscs

import com.ld.sport.config.Constant
import com.ld.sport.http.bean.fb.AnalysisBean
import com.ld.sport.http.bean.fb.AnalysisMatcheventsBean
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean
import com.ld.sport.http.bean.fb.BKLineupBean
import com.ld.sport.ui.utils.DateFormatUtils
import java.math.BigDecimal
import java.math.RoundingMode

class LeiAnalysiscsUtils {
    companion object {
        /**
         * Returns a fixed three-slot array: [0] localized name, [1] logo URL, [2] the bean's own
         * id. When id is not a key of beanMap, all three slots stay empty strings, so callers get
         * "" rather than null.
         */
        fun getNameAndLogo(
            type: String,
            id: String,
            beanMap: Map<String, AnalysisMatcheventsBean>
        ): Array<String> {
            var nameEn: String = ""
            var url = ""
            var teamId = ""
            var arrays = Array(3) { "" }

            val bean = beanMap[id]

            bean?.let {
                // Only zh_CN, th_TH and vi_VN pick their own name field; en_US and every other
                // language value fall back to name_en.
                nameEn = when (Constant.LANGUAGE) {
                    "zh_CN" -> {
                        it.name_zh
                    }
                    "en_US" -> {
                        it.name_en
                    }
                    "th_TH" -> {
                        it.name_th
                    }
                    "vi_VN" -> {
                        it.name_vi
                    }
                    else -> {
                        it.name_en
                    }
                }
                // The base path is chosen by type: "FT" gets one path, any other type the other,
                // and the bean's logo is appended unchanged.
                url = if (type == "FT") "https://cdn.sportnanoapi.com/football/team/" + it?.logo
                else "https://cdn.sportnanoapi.com/basketball/team/" + it?.logo
                teamId = it.id
            }

            arrays[0] = nameEn
            arrays[1] = url
            arrays[2] = teamId


            return arrays
        }

        /**
         * Builds one GuestBean per row in itemList, in the same order. Each row is a positional
         * list whose numbers arrive as Double, so ids are turned into keys through
         * toLong().toString(), e.g. 1234.0 becomes "1234". A row whose team slots are not lists
         * still yields a bean, with only time, sclassName and match_id filled.
         */
        fun getMatchListing(
            type: String, itemList: List<List<Any>>,
            analysisWrapperPropertiesBean: AnalysisWrapperPropertiesBean
        ): ArrayList<AnalysisBean.GuestBean> {
            val bean = ArrayList<AnalysisBean.GuestBean>()
            for (i in itemList.indices) {
                val data = AnalysisBean.GuestBean()
                if (type == "FT") {
                    // Slots 5 and 6 must both be lists; otherwise team, score and slot-7 fields
                    // are all skipped for this row.
                    if (itemList[i][5] is List<*> && itemList[i][6] is List<*>) {
                        val homeList = itemList[i][5] as List<Double>
                        data.home_team = getNameAndLogo(
                            type,
                            homeList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[0]
                        data.home_team_logo = getNameAndLogo(
                            type,
                            homeList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[1]
                        data.home_id = getNameAndLogo(
                            type,
                            homeList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[2]
                        // Slot 2 is the base score and slot 3 the half score; slots 7 and 8 below
                        // can overwrite the base score.
                        data.home_score = homeList[2].toInt().toString()
                        data.home_half_score =
                            homeList[3].toInt().toString()

                        val guestList = itemList[i][6] as List<Double>
                        data.guest_team = getNameAndLogo(
                            type,
                            guestList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[0]
                        data.away_team_logo = getNameAndLogo(
                            type,
                            guestList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[1]
                        data.away_id = getNameAndLogo(
                            type,
                            guestList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[2]
                        data.guest_score = guestList[2].toInt().toString()
                        data.guest_half_score = guestList[3].toInt().toString()


                        // Nonzero slot 7 on either side replaces the score with slot 7; nonzero
                        // slot 8 then makes it slot 7 plus slot 8. Example: home [.., 7]=2, [8]=1
                        // and guest [7]=1, [8]=0 give home_score 3 and guest_score 1.
                        if (homeList[7].toInt() > 0 || guestList[7].toInt() > 0) {
                            data.home_score = homeList[7].toInt().toString()
                            data.guest_score = guestList[7].toInt().toString()
                        }
                        if (homeList[8].toInt() > 0 || guestList[8].toInt() > 0) {
                            data.home_score =
                                (homeList[7].toInt() + homeList[8].toInt()).toString()
                            data.guest_score =
                                (guestList[7].toInt() + guestList[8].toInt()).toString()
                        }

                        // jq is the sum of slot 6 of both sides, kept as a string.
                        data.jq =
                            (homeList[6].toInt() + guestList[6].toInt()).toString()

                        val yps = itemList[i][7] as List<*>
                        // Entries 0 and 2 of slot 7 are comma-separated strings; the middle value
                        // is kept only when there are at least three parts, e.g. "a,0.5,b" gives
                        // "0.5". Otherwise rq or dx stays unset, which getMatchAnslysiscs checks
                        // for.
                        val ypsSplit = yps[0].toString().split(",")
                        if (ypsSplit.size > 2) {
                            data.rq = ypsSplit[1]
                        }

                        val dxs = itemList[i][7] as List<*>
                        val dxsSplit = dxs[2].toString().split(",")
                        if (dxsSplit.size > 2) {
                            data.dx = dxsSplit[1]
                        }
                    }
                } else {
                    // For non-FT types the home list sits at slot 6 and the guest list at slot 7,
                    // each checked on its own, so one side can be filled while the other is not.
                    if (itemList[i][6] is List<*>) {
                        val homeList = itemList[i][6] as List<Double>
                        data.home_team = getNameAndLogo(
                            type,
                            homeList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[0]
                        data.home_team_logo = getNameAndLogo(
                            type,
                            homeList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[1]
                        data.home_id = getNameAndLogo(
                            type,
                            homeList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[2]
                        // The full score is the sum of slots 2 to 6 and the half score the sum of
                        // slots 2 and 3. Example: 20, 25, 22, 18, 0 gives home_score 85 and
                        // home_half_score 45.
                        data.home_score = (homeList[2].toInt() + homeList[3].toInt() + homeList[4].toInt() + homeList[5].toInt() + homeList[6].toInt()).toString()
                        data.home_half_score =
                            (homeList[2].toInt() + homeList[3].toInt()).toString()
                    }
                    if (itemList[i][7] is List<*>) {
                        val guestList = itemList[i][7] as List<Double>

                        data.guest_team = getNameAndLogo(
                            type,
                            guestList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[0]
                        data.away_team_logo = getNameAndLogo(
                            type,
                            guestList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[1]
                        data.away_id = getNameAndLogo(
                            type,
                            guestList[0].toLong().toString(),
                            analysisWrapperPropertiesBean.teams
                        )[2]
                        data.guest_score =
                            (guestList[2].toInt() + guestList[3].toInt() + guestList[4].toInt() + guestList[5].toInt() + guestList[6].toInt()).toString()
                        data.guest_half_score =
                            (guestList[2].toInt() + guestList[3].toInt()).toString()
                    }

                    // Here slot 8 holds the comma-separated strings, read with the same three-part
                    // rule as the FT branch.
                    val yps = itemList[i][8] as List<*>
                    val ypsSplit = yps[0].toString().split(",")
                    if (ypsSplit.size > 2) {
                        data.rq = ypsSplit[1]
                    }

                    val dxs = itemList[i][8] as List<*>
                    val dxsSplit = dxs[2].toString().split(",")
                    if (dxsSplit.size > 2) {
                        data.dx = dxsSplit[1]
                    }
                }

                var mactch_id = ""
                // Any failing cast or formatting call leaves match_time empty. Because the time
                // cast runs before the id cast, a failure there also leaves mactch_id empty.
                try {
                    val time: Long
                    if (type == "FT") {
                        // The time value is multiplied by 1000 before formatting. The FT rows keep
                        // time and id at slots 3 and 1, other types at slots 4 and 2.
                        time = (itemList[i][3] as Double).toLong() * 1000
                        mactch_id = (itemList[i][1] as Double).toLong().toString()
                    } else {
                        time = (itemList[i][4] as Double).toLong() * 1000
                        mactch_id = (itemList[i][2] as Double).toLong().toString()
                    }
                    // Only the first 10 characters of the formatted text are kept, and every "-"
                    // becomes "/".
                    var timeZoneTime = DateFormatUtils.getTimeZoneTime(
                        time,
                        Constant.TimeZone,
                        false
                    ).substring(0, 10)
                    timeZoneTime = timeZoneTime.replace("-", "/")
                    data.match_time = timeZoneTime
                } catch (e: Exception) {
                    data.match_time = ""
                }
                // Event names come from matchevents for FT and from events otherwise. The match id
                // is the lookup key, so an unknown id gives an empty sclassName.
                val matchevents = if (type == "FT") {
                    analysisWrapperPropertiesBean.matchevents
                } else {
                    analysisWrapperPropertiesBean.events
                }
                val sclassName = getNameAndLogo(
                    type,
                    mactch_id,
                    matchevents
                )[0]
                data.sclassName = sclassName
                data.match_id = mactch_id

                bean.add(data)
            }
            return bean
        }

        //对阵数据 诺引球  类型
        fun getMatchAnslysiscs(
            matchListing: List<AnalysisBean.GuestBean>,
            leadTeamId: String,
        ) {

            // Mutates each bean in place. homeType is true when leadTeamId equals home_id, and
            // results are mirrored so "1" and "2" are seen from that team's side.
            for (objects in matchListing) {
                val homeType = leadTeamId == objects.home_id
                // Scores are first compared as strings for a draw ("0"), then as integers.
                // Example: 2 to 1 gives "1" when the lead team is home and "2" when it is away.
                if (objects.home_score.equals(objects.guest_score)) {
                    objects.winType = "0"
                } else if (objects.home_score!!.toInt() > objects.guest_score!!.toInt()) {
                    objects.winType = if (homeType) "1" else "2"
                } else {
                    objects.winType = if (homeType) "2" else "1"
                }
                // rq is subtracted from home_score before comparing with guest_score. Example: 2,
                // 1 and rq 0.5 give 1.5 > 1, so "1" for a home lead team. Beans with no rq keep
                // their rqType.
                if (objects.rq != null) {
                    val rq = objects.rq!!.toDouble()
                    if (objects.home_score!!.toDouble() - rq == objects.guest_score!!.toDouble()) {
                        objects.rqType = "0"
                    } else if (objects.home_score!!.toDouble() - rq > objects.guest_score!!.toDouble()) {
                        objects.rqType = if (homeType) "1" else "2"
                    } else {
                        objects.rqType = if (homeType) "2" else "1"
                    }
                }
                // dx is compared with the total of both scores, independent of homeType: equal
                // gives "0", dx above the total "2", below "1". Example: dx 2.5 with a 2 to 1
                // score gives "1".
                if (objects.dx != null) {
                    val doubleDx = objects.dx!!.toDouble()
                    val doubleScore = (objects.home_score!!.toInt()+objects.guest_score!!.toInt()).toDouble()
                    if (doubleDx== doubleScore) {
                        objects.dxType = "0"
                    } else if (doubleDx> doubleScore) {
                        objects.dxType = "2"
                    } else {
                        objects.dxType = "1"
                    }
                }
            }
        }



        /**
         * data must be a list: slot 7 fills pos, slot 5 num, slot 1 (zh_CN) or slot 3 (any other
         * language) the name, and slot 6 a string split on "^". The split parts are used up to
         * index 16, so the string needs at least 17 parts.
         */
        fun getBKLineupBean(data: Any): BKLineupBean {
            val list = data as List<*>
            val bean = BKLineupBean()
            bean.pos = list[7].toString()
            bean.num = list[5].toString()
            bean.name =
                (if (Constant.LANGUAGE == "zh_CN") list[1] else list[3]).toString()
            // Parts 1, 2 and 3 are "made-attempted" pairs split on "-", e.g. "5-8" gives 5 and 8.
            val split = list[6].toString().split("^")
            bean.pts = split[13]
            bean.reb = split[6]
            bean.ast = split[7]
            bean.stl = split[8]
            bean.blk = split[9]
            bean.ba = "-"
            bean.fgm = split[1].split("-")[0]
            bean.fga = split[1].split("-")[1]
            // A percentage is made × 100 / attempted, rounded with RoundingMode.UP (away from
            // zero) to a whole number. Example: 5 of 8 gives 62.5, stored as "63". A zero in the
            // checked field gives "0" without dividing.
            if (bean.fga.equals("0")) {
                bean.fg = "0"
            } else {
                bean.fg =
                    BigDecimal.valueOf(bean.fgm!!.toDouble()).multiply(BigDecimal(100))
                        .divide(BigDecimal.valueOf(bean.fga!!.toDouble()), 0, RoundingMode.UP)
                        .toString()
            }

            bean.pm3 = split[2].split("-")[0]
            bean.pa3 = split[2].split("-")[1]
            if (bean.pm3.equals("0")) {
                bean.p3 = "0"
            } else {
                bean.p3 =
                    BigDecimal.valueOf(bean.pm3!!.toDouble()).multiply(BigDecimal(100))
                        .divide(BigDecimal.valueOf(bean.pa3!!.toDouble()), 0, RoundingMode.UP)
                        .toString()
            }

            bean.ftm = split[3].split("-")[0]
            bean.fta = split[3].split("-")[1]
            if (bean.ftm.equals("0")) {
                bean.ftb = "0"
            } else {
                bean.ftb =
                    BigDecimal.valueOf(bean.ftm!!.toDouble()).multiply(BigDecimal(100))
                        .divide(BigDecimal.valueOf(bean.fta!!.toDouble()), 0, RoundingMode.UP)
                        .toString()
            }

            // oreb and dreb go through toInt(), so a part that is not a whole number throws
            // NumberFormatException. The other parts are copied as text unchanged.
            bean.oreb = split[4].toInt().toString()
            bean.dreb = split[5].toInt().toString()
            bean.tov = split[10]
            bean.pf = split[11]
            bean.addreduce = split[12]
            // Part 0 goes to min, and parts 15 and 16 are copied as text to isPlaying and
            // isStarting.
            bean.min = split[0]
            bean.isPlaying = split[15]
            bean.isStarting = split[16]
            return bean
        }




    }
}
