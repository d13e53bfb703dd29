/*
 * Builds the rows of a match's betting-market list for IM sport data and sorts those rows into
 * category tabs. getLeagueList turns raw market lines into MgEntity groups, merging lines that
 * share a type and name. It emits each group as a title row followed by a body row. It moves
 * groups pinned in Constants.fbTypeMap for the match to the front and applies saved collapse
 * states from Constants.fbCollapsedOrExpandList. Correct-score groups pass through getCorrectScore
 * and alignToRectangularArray to become a three-column grid. imDataClassification then filters a
 * flat group list against the category table in playsCategroyConfIM, in that table's order.
 */
package com.ld.sport.ui.imsport

import android.text.Html

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.PlaysCategroyConfIMBean
import com.ld.sport.http.bean.MgEntity
import com.ld.sport.http.bean.OpEntity
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.language.LanguageManager

/**
 * Has no instance state; every helper and both config lists sit in the companion object and are
 * shared process-wide.
 */
class IMSportDataHandleManager {
    companion object{

        //获取盘口数据
        fun getLeagueList(
            marketLines: List<ImSportEventBean.EventsBean.MarketLinesBean>,  //所有数据
            matchId: String,
            homeName: String,
            awayName: String,
            openParlay: Boolean,
            isLock: Boolean,
            market: Int,

            ): ArrayList<MgEntity> {

            // Number of pinned groups for this match, or 0 when the match has no entry, in which
            // case topList stays empty and nothing is pinned.
            var tab=Constants.fbTypeMap[matchId]?.size?:0
            // 置顶的玩法，每个占标题和内容两行，先用null占位
            val topList = ArrayList<MgEntity?>(tab * 2)
            // Pre-filling with nulls lets pinned rows be set by index in any order; topList[k]
            // would throw on an empty list.
            for (index in 0 until tab * 2) {
                topList.add(null)
            }


            var result = ArrayList<MgEntity>()
            var ml = ArrayList<MgEntity>()  //m类型
            marketLines.forEach {
                // Each line is converted with its own home, away and match values, so every market
                // line becomes one MgEntity with its own mks.
                val temp = IMSportLeagueMatchBeanFactory.marketLinesBean2MgEntity(
                    it,
                    it.homeName,
                    it.awayName,
                    openParlay,
                    market,
                    it.matchId
                )
                // Lines with the same mty and nm collapse into one group whose mks accumulate in
                // arrival order; for example, two "1"/"Handicap" lines give one group with both
                // lines' markets.
                val tempMg = ml.find { it.mty == temp.mty && it.nm == temp.nm }
                if (tempMg != null) {
                    tempMg.mks.addAll(temp.mks)
                } else {
                    ml.add(temp)
                }
            }
            // Each merged group yields a title bean followed by the group itself as the body row,
            // and index is the group's order after merging.
            ml.forEachIndexed { index, it ->
                it.mty = it.mty.split("period")[0]
                val bean = MgEntity()
                result.add(bean)
                bean.isTitle = true
                // Flattens the options of every market in the group into one list, in market
                // order; the capacity assumes each market has as many options as the first.
                var list = ArrayList<OpEntity>(it.mks.size * it.mks[0].op.size)
                for (kIndex in it.mks.indices) {
                    val op = it.mks[kIndex].op
                    list.addAll(op)
                }
                bean.position = index
                bean.nm = it.nm
                bean.mty = it.mty
                bean.pe = it.pe
                // The title keeps a reference to its body so expand and collapse can act on both
                // rows together.
                bean.childBean = it
                it.opList = list
                it.position = -1
                // Column count for the grid, taken from how many options the first market has.
                it.spanCount = getSpan(it)
                // Types "6" and "158" replace the flat option list with getCorrectScore's
                // home-win, draw and away-win column order, which needs exactly three columns.
                if (it.mty == "6" || it.mty == "158") {
                    it.opList = getCorrectScore(list)
                    it.spanCount = 3
                }
                var containIn = false  //判断是否已经在前面展示
                // Pinned groups are matched by display name only, and the first matching pinned
                // entry wins because of the break.
                if (Constants.fbTypeMap[matchId] != null) {
                    for (kIndex in Constants.fbTypeMap[matchId]!!.indices) {
                        if (Constants.fbTypeMap[matchId]!![kIndex].name == it.nm) {
                            containIn = true
                            bean.isInTop = true
                            // Pinned groups take the slot pair that matches their order in
                            // fbTypeMap, with the title at an even index and the body right after
                            // it. These overwrite the null placeholders, so other slots stay put.
                            topList[kIndex * 2] = bean
                            topList[kIndex * 2 + 1] = it
                            // The title was appended to result just above, so it is still the last
                            // element; removing it here keeps the title only in topList.
                            result.removeAt(result.size - 1)
                            break
                        }
                    }
                }

                // Saved expand state is looked up by group name, so it survives a refresh of the
                // market data.
                val index =
                    Constants.fbCollapsedOrExpandList.indexOfFirst { expand -> expand.nm == it.nm }
                if (index != -1) {
                    bean.isExpandable =
                        Constants.fbCollapsedOrExpandList[index].isExpandable
                    bean.childBean.isExpandable =
                        Constants.fbCollapsedOrExpandList[index].isExpandable
                    // A saved collapsed state means the body row is left out of result. A saved
                    // expanded state lets it be added unless the group is pinned.
                    containIn = containIn || !bean.isExpandable
                    if (!bean.isExpandable) {
                        // indexOf returns -1 for groups that are not pinned, and then topList is
                        // left untouched.
                        val childIndex = topList.indexOf(bean.childBean)
                        if (childIndex != -1) topList[childIndex] = null
                    }
                }
                // Only non-pinned groups with no saved state or an expanded state get their body
                // row here.
                if (!containIn) {
                    result.add(it)
                }
            }

            // Pinned rows come first in fbTypeMap order, then the rest in merge order; for
            // example, a pinned expanded group B and an unpinned A give B-title, B-body, A-title,
            // A-body.
            result.addAll(0, topList.filterNotNull())
            return result
        }

        /**
         * Returns 1 or 3 when the first market has exactly that many options and 2 in every other
         * case, including an empty mks or a null op list.
         */
        fun getSpan(type: MgEntity): Int {
            return if (type.mks != null && type.mks.size > 0 && type.mks[0].op != null) {
                when (type.mks[0].op?.size) {
                    1 -> 1
                    3 -> 3
                    else -> 2
                }
            } else {
                2
            }
        }


        /**
         * Orders correct-score options into rows of home win, draw or other, away win; for
         * example, "1-0","2-1","0-0","Other","0-1" become 1-0,0-0,0-1 then 2-1,Other,NONE.
         */
        fun getCorrectScore(opEntities: List<OpEntity>): List<OpEntity> {
            val nList = ArrayList<OpEntity>()
            //区分开主队赢，相等，客队赢 3个数组
            val htList = ArrayList<OpEntity>()
            val atList = ArrayList<OpEntity>()
            val elseList = ArrayList<OpEntity>()
            opEntities.forEach {
                // A name without "-" goes to the draw/other column; a name with "-" must have
                // integer parts, or toInt throws NumberFormatException.
                val result = it.na.split("-")
                if (result.size > 1) {
                    val left = result[0].toInt()
                    val right = result[1].toInt()
                    if (left == right) {
                        elseList.add(it)
                    } else if (left > right) {
                        htList.add(it)
                    } else {
                        atList.add(it)
                    }
                } else {
                    elseList.add(it)
                }

            }

            // Home wins are ordered by home goals, then by away goals, both ascending: 1-0, 2-0,
            // 2-1.
            htList.sortWith { o1, o2 ->
                val o1Score = o1.na.split("-")
                val o2Score = o2.na.split("-")
                var result = 0
                if (o1Score[0] == o2Score[0]) {
                    result = o1Score[1].toInt() - o2Score[1].toInt()
                } else {
                    result = o1Score[0].toInt() - o2Score[0].toInt()
                }
                result
            }
            // Away wins are ordered by away goals, then by home goals: 0-1, 0-2, 1-2.
            atList.sortWith { o1, o2 ->
                val o1Score = o1.na.split("-")
                val o2Score = o2.na.split("-")
                var result = 0
                if (o1Score[1] == o2Score[1]) {
                    result = o1Score[0].toInt() - o2Score[0].toInt()
                } else {
                    result = o1Score[1].toInt() - o2Score[1].toInt()
                }
                result
            }
            // Draws are ordered by goals, and names that are not scores go after all draws in
            // their original relative order, since sortWith is stable.
            elseList.sortWith(Comparator { o1, o2 ->
                val o1Score = o1.na.split("-")
                val o2Score = o2.na.split("-")
                if (o1Score.size > 1 && o2Score.size > 1) {
                    return@Comparator o1Score[0].toInt() - o2Score[0].toInt()
                }
                (o2Score.size > 1).compareTo(o1Score.size > 1)
            })
            // The three columns are padded to the same height so that reading row by row always
            // yields exactly three items per row, matching spanCount 3.
            val tArr = alignToRectangularArray(arrayListOf(htList, elseList, atList))
            for (i in tArr[0].indices) {
                nList.add(tArr[0][i])
                nList.add(tArr[1][i])
                nList.add(tArr[2][i])
            }


            return nList
        }

        /**
         * Pads each inner list to the longest length with a placeholder whose odds are "NONE"; an
         * empty outer list gives an empty array, and empty inner lists become all-placeholder
         * rows.
         */
        fun alignToRectangularArray(irregularArray: ArrayList<ArrayList<OpEntity>>): Array<Array<OpEntity>> {
            // 求出所有内部数组长度的最大值
            val maxLength = irregularArray.maxOfOrNull { it.size } ?: 0

            // 创建一个二维数组，用赔率为 NONE 的空选项填充
            val defaultEntity = OpEntity()
            defaultEntity.od = "NONE"
            defaultEntity.showOd = "NONE"
            // Every padded cell holds the same defaultEntity object, so changing one placeholder
            // changes all of them.
            val rectangularArray = Array(irregularArray.size) { Array(maxLength) { defaultEntity } }

            // 将原始数组中的元素复制到需要的位置
            for (i in irregularArray.indices) {
                for (j in irregularArray[i].indices) {
                    rectangularArray[i][j] = irregularArray[i][j]
                }
            }

            return rectangularArray
        }

        /**
         * Appends, in playsCategroyConfIM order, one title and one copied list for each category
         * that has at least one match, so titles[i] always belongs with metaDataBeans[i];
         * categories with no match add nothing to either list.
         */
        fun imDataClassification(
            titles: ArrayList<String>,
            metaDataBeans: ArrayList<ArrayList<MgEntity>>,
            ml: ArrayList<MgEntity>,
            eventGroupTypeId: Int,
            matchName: String
        ) {

            // Each category's filter reads the plays list through it, while data is the group
            // being tested.
            playsCategroyConfIM.forEach {
                val array = when (it.id) {
                    IMBetType.All -> ml
                    // The half-time tab picks groups by period 2 or 3 alone and ignores its own
                    // plays list.
                    IMBetType.Halftime -> ml.filter { data ->
                        data.pe.toInt() in listOf<Int>(
                            2,
                            3
                        )
                    }

                    // Requires the group type to be in plays, period 1, and event group type 1 or
                    // T3.
                    IMBetType.FullTime -> ml.filter { data ->
                        it.plays.map { it.value }.contains(data.mty.toInt()) &&
                                (eventGroupTypeId == 1 || eventGroupTypeId == IMEventGroupType.T3.value) && data.pe.toInt() == 1
                    }

                    // All-or-nothing: every group is shown when the event group type is 2,
                    // otherwise the tab is dropped.
                    IMBetType.Corner -> ml.filter { data ->
                        eventGroupTypeId == 2
                    }

                    // Also all-or-nothing: it needs event group type T3 and a match name
                    // containing the literal 获牌.
                    IMBetType.Cards -> ml.filter { data ->
                        eventGroupTypeId == IMEventGroupType.T3.value&&
                                matchName.contains("获牌")//获牌
                    }

                    // Keeps every group when the event group type is 4 to 7, otherwise none.
                    IMBetType.Quarter -> ml.filter { data ->
                        listOf<Int>(4, 5, 6, 7).contains(eventGroupTypeId)
                    }

                    // Requires a listed type in period 1; mty and pe must be numeric strings, or
                    // toInt throws.
                    IMBetType.Specials -> ml.filter { data ->
                        it.plays.map { it.value }.contains(data.mty.toInt()) &&
                                ( data.pe.toInt() == 1)
                    }

                    else -> {
                        // All remaining categories match purely on the group type being one of
                        // their plays' values, regardless of period.
                        ml.filter { data ->
                            it.plays.map { it.value }.contains(data.mty.toInt())
                        }
                    }
                }
                // A fresh ArrayList is stored so later changes to a tab's list do not touch ml or
                // the filtered view.
                if (array.isNotEmpty()){
                    titles.add(it.title)
                    var datas= ArrayList<MgEntity>()
                    datas.addAll(array)
                    metaDataBeans.add(datas)
                }
            }

        }

        /**
         * Play types listed under the Specials tab; playsCategroyConfIM keeps a reference to this
         * list, so adding to it changes that tab, but assigning a new list here does not.
         */
        var IMSpecialsPlays = arrayListOf<IMAllPlays>(
            IMAllPlays.IMBettingType1x2,
            IMAllPlays.IMBettingTypeDC,
            IMAllPlays.IMBettingTypeHTFT,
            IMAllPlays.IMBettingTypeFTTeamWEHalfH,
            IMAllPlays.IMBettingTypeFTTeamWEHalfA,
            IMAllPlays.IMBettingTypeFTBothHalvesOUO,
            IMAllPlays.IMBettingTypeFTBothHalvesOUU,
            IMAllPlays.IMBettingTypeFTTeamWBHalvesH,
            IMAllPlays.IMBettingTypeFTTeamWBHalvesA,

            IMAllPlays.IMBettingTypeFTHSHalf,
            IMAllPlays.IMBettingTypeFTTeamHSHalfH,
            IMAllPlays.IMBettingTypeFTTeamHSHalfA,
            IMAllPlays.IMBettingTypeFTTeamOU,
            IMAllPlays.IMBettingType1HTeamOU,
            IMAllPlays.IMBettingTypeFTTeamSBothHalvesH,
            IMAllPlays.IMBettingTypeFTTeamSBothHalvesA,
            IMAllPlays.IMBettingType1HDrawNoBet,

            IMAllPlays.IMBettingType40,
            IMAllPlays.IMBettingType41,
            IMAllPlays.IMBettingType44,
            IMAllPlays.IMBettingType45,
            IMAllPlays.IMBettingType55,
            IMAllPlays.IMBettingTypeHTFTOU,
            IMAllPlays.IMBettingTypeHTFT1HOU,
            IMAllPlays.IMBettingTypeHTFTTG,

            IMAllPlays.IMBettingType75,
            IMAllPlays.IMBettingType76,
            IMAllPlays.IMBettingType77,
            IMAllPlays.IMBettingType78,
            IMAllPlays.IMBettingType79,
            IMAllPlays.IMBettingType80,
            IMAllPlays.IMBettingTypeFTODrowNoBet,
            IMAllPlays.IMBettingType179,
            IMAllPlays.IMBettingType180,

            )

        /**
         * Category tabs in display order. Titles are resolved through LanguageManager when the
         * companion object is first initialized, so a later language change shows up only if this
         * var is rebuilt; Html.fromHtml strips markup from the handicap title.
         */
        var playsCategroyConfIM = ArrayList<PlaysCategroyConfIMBean>(
            arrayListOf(
                PlaysCategroyConfIMBean(title = LanguageManager.getString(R.string.web_all),
                    id = IMBetType.All,
                    plays = ArrayList()),
                PlaysCategroyConfIMBean(
                    title = Html.fromHtml(
                        LanguageManager.getString(R.string.sport_handicap_ou_bk)
                    ).toString(),
                    id = IMBetType.HandicapOverUnder,
                    plays = arrayListOf(
                        IMAllPlays.IMBettingTypeAH,
                        IMAllPlays.IMBettingTypeOU,
                        IMAllPlays.IMBettingTypeFTTeamOU,
                        IMAllPlays.IMBettingType1HTeamOU,
                        IMAllPlays.IMBettingType5MinsGOU,
                        IMAllPlays.IMBettingTypeHomeTeamOU,
                        IMAllPlays.IMBettingTypeAwayTeamOU,
                        IMAllPlays.IMBettingType1H3WayHandicap,
                    )),
                PlaysCategroyConfIMBean(
                    title = LanguageManager.getString(R.string.sport_bodan),
                    id = IMBetType.CorrectScore,
                    plays = arrayListOf(
                        IMAllPlays.IMBettingTypeCS,
                        IMAllPlays.IMBettingTypeFTMultiCS,
                        IMAllPlays.IMBettingTypeInverseCS,
                    )),
                PlaysCategroyConfIMBean(
                    title = "反波胆",
                    id = IMBetType.InverseCorrectScore,
                    plays = arrayListOf(
                        IMAllPlays.IMBettingTypeInverseCS
                    )),
                PlaysCategroyConfIMBean(
                    title = LanguageManager.getString(R.string.sport_corner),
                    id = IMBetType.Corner,
                    plays = ArrayList()

                ),

                PlaysCategroyConfIMBean(
                    title = LanguageManager.getString(R.string.penalty_cards),
                    id = IMBetType.Cards,
                    plays = arrayListOf(
                        IMAllPlays.IMBettingTypeAH,
                        IMAllPlays.IMBettingTypeOU,
                        IMAllPlays.IMBettingType1x2,
                    )),
                PlaysCategroyConfIMBean(
                    title = LanguageManager.getString(R.string.sport_goals),
                    id = IMBetType.Goals,
                    plays = arrayListOf(
                        IMAllPlays.IMBettingTypeOU,
                        IMAllPlays.IMBettingTypeOE,
                        IMAllPlays.IMBettingTypeTG,
                        IMAllPlays.IMBettingTypeCS,
                        IMAllPlays.IMBettingTypeFTMultiCS,
                        IMAllPlays.IMBettingTypeFTHomeTeamTG,
                        IMAllPlays.IMBettingTypeFTAwayTeamTG,
                        IMAllPlays.IMBettingTypeBothG,
                        IMAllPlays.IMBettingTypeWhichG,
                        IMAllPlays.IMBettingTypeFTTeamOU,
                        IMAllPlays.IMBettingType1HTeamOU,
                        IMAllPlays.IMBettingTypeHomeTeamOU,
                        IMAllPlays.IMBettingTypeAwayTeamOU,
                        IMAllPlays.IMBettingTypeFTTeamOEH,
                        IMAllPlays.IMBettingTypeFTTeamOEA,
                        IMAllPlays.IMBettingTypeFTTeamLG,
                        IMAllPlays.IMBettingTypeOW,
                        IMAllPlays.IMBettingTypeFTTeamCSH,
                        IMAllPlays.IMBettingTypeFTTeamCSA,
                        IMAllPlays.IMBettingTypeFTTeamEGH,
                        IMAllPlays.IMBettingTypeFTTeamEGA,
                        IMAllPlays.IMBettingTypeFT1X2OU,
                        IMAllPlays.IMBettingTypeFT1X2BothTeamS,
                        IMAllPlays.IMBettingTypeFTOUBothTeamS,
                        IMAllPlays.IMBettingType2HTeamSXG,
                        IMAllPlays.IMBettingTypeFTTeamSXG,
                        IMAllPlays.IMBettingTypeFTDCOU,
                        IMAllPlays.IMBettingTypeFTDCBothTeamS,
                        IMAllPlays.IMBettingTypeFTDCBothTeamS1H,
                        IMAllPlays.IMBettingTypeFTDCBothTeamS2H,
                    )),
                PlaysCategroyConfIMBean(
                    title = LanguageManager.getString(R.string.sport_halftime),
                    id = IMBetType.Halftime,
                    plays = arrayListOf(
                        IMAllPlays.IMBettingTypeAH,
                        IMAllPlays.IMBettingTypeOU,
                        IMAllPlays.IMBettingType1x2,
                        IMAllPlays.IMBettingTypeCS,
                        IMAllPlays.IMBettingTypeOE,
                        IMAllPlays.IMBettingTypeTG,
                        IMAllPlays.IMBettingTypeBothG,
                        IMAllPlays.IMBettingTypeHomeTeamOU,
                        IMAllPlays.IMBettingTypeAwayTeamOU,
                        IMAllPlays.IMBettingTypeFTTeamOU,
                        IMAllPlays.IMBettingType1HTeamOU,
                        IMAllPlays.IMBettingTypeHTFT,
                        IMAllPlays.IMBettingTypeDC,
                        IMAllPlays.IMBettingTypeFTTeamCSH,
                        IMAllPlays.IMBettingTypeFTTeamCSA,
                        IMAllPlays.IMBettingTypeFTTeamWR,
                        IMAllPlays.IMBettingTypeFTTeamEGH,
                        IMAllPlays.IMBettingTypeFTTeamEGA,
                        IMAllPlays.IMBettingTypeFT1X2OU,
                        IMAllPlays.IMBettingTypeFT1X2BothTeamS,
                        IMAllPlays.IMBettingTypeHTFTTG,
                        IMAllPlays.IMBettingTypeHTFTOU,
                        IMAllPlays.IMBettingTypeHTFT1HOU,
                        IMAllPlays.IMBettingType2HTeamSXG,
                        IMAllPlays.IMBettingTypeFTTeamSXG,
                        IMAllPlays.IMBettingType1HDrawNoBet,
                        IMAllPlays.IMBettingTypeFTHSHalf,
                        IMAllPlays.IMBettingTypeFTTeamHSHalfH,
                        IMAllPlays.IMBettingTypeFTTeamHSHalfA,
                        IMAllPlays.IMBettingTypeFTTeamSBothHalvesH,
                        IMAllPlays.IMBettingTypeFTTeamSBothHalvesA,
                        IMAllPlays.IMBettingTypeFTDCBothTeamS,
                        IMAllPlays.IMBettingTypeFTDCBothTeamS1H,
                        IMAllPlays.IMBettingType1H3WayHandicap,
                        IMAllPlays.IMBettingTypeFTTeamWEHalfH,
                        IMAllPlays.IMBettingTypeFTTeamWEHalfA,
                        IMAllPlays.IMBettingTypeFTTeamWBHalvesH,
                        IMAllPlays.IMBettingTypeFTTeamWBHalvesA,
                        IMAllPlays.IMBettingTypeFTBothHalvesOUO,
                        IMAllPlays.IMBettingTypeFTBothHalvesOUU,
                        IMAllPlays.IMBettingTypeFTDCBothTeamS2H,
                    )),
                PlaysCategroyConfIMBean(
                    title = "时段",
                    id = IMBetType.Period,
                    plays = arrayListOf(
                        IMAllPlays.IMBettingTypeFTWillXG,
                        IMAllPlays.IMBettingType15MinsG1X2,
                        IMAllPlays.IMBettingType15MinsGXTHG,
                        IMAllPlays.IMBettingType10MinsG1X2,
                        IMAllPlays.IMBettingType10MinsGXTHG,
                        IMAllPlays.IMBettingType5MinsG1X2,
                        IMAllPlays.IMBettingType5MinsGXTHG,
                        IMAllPlays.IMBettingType5MinsGOU,

                        )),
                PlaysCategroyConfIMBean(
                    title = LanguageManager.getString(R.string.sport_special_bet),
                    id = IMBetType.Specials,
                    plays = IMSpecialsPlays),
            )
        )

    }

}
