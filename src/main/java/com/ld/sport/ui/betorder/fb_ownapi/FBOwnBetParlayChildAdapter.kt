/*
 * Binds each leg of a parlay bet order into a list row: a status icon and label, the selection
 * with its odds, a market and period line, the match and team names, a sport icon and a
 * collapsible detail list. The order-level fields st, createTime and id are shared by every row,
 * so they must be set before the rows are bound. Selection and market text come from StatusUtils
 * templates filled in by replaceName, unless the leg has its own betTypeName. getDetails builds
 * label/value rows for a nested BetOrderScoreAdapter, and the expand state is kept on the item so
 * it survives rebinding.
 */
package com.ld.sport.ui.betorder.fb_ownapi

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.OwnFbOrderBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.StatusUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Each row inflates item_fb_bet_parlay_child. A leg's marketType decides whether its selection
 * comes from a template and whether the line value l is appended to it.
 */
class FBOwnBetParlayChildAdapter :
    BaseQuickAdapter<OwnFbOrderBean.OpsBean, BaseViewHolder>(R.layout.item_fb_bet_parlay_child) {

    /**
     * Order status code shared by every leg. getOrderWinOrLossStatus maps 0–4 to fixed states, and
     * 5 means the leg's resultStatus decides the label.
     */
    var st: Int = 0
    /**
     * Bet time of the whole order. It is shown as text in each row and in the detail list, with no
     * formatting applied.
     */
    var createTime: String = ""
    /**
     * Order number, shown as the first detail row of every leg.
     */
    var id: String = ""
    // Market types whose selection text is shown as-is
    var pList: ArrayList<String> = arrayListOf(
        "1072",
        "1075",
        "1076",
        "1077",
        "3974",
        "3977"
    )
    // Market types whose selection text gets the line value appended
    var mList: ArrayList<String> = arrayListOf(
        "1000",
        "1002",
        "1011",
        "1086",
        "1007",
        "1010",
        "1021",
        "1022",
        "1030",
        "1057",
        "1058",
        "1063",
        "1065",
        "1066",
        "1078",
        "1087",
        "1115"
    )

    /**
     * Reads the shared fields st and createTime, so they must be assigned before notifying the
     * adapter. A new BetOrderScoreAdapter is created for the detail list on every bind.
     */
    override fun convert(holder: BaseViewHolder, item: OwnFbOrderBean.OpsBean) {
        var betSelection: String?
        getOrderWinOrLossStatus(st, item.resultStatus ?: "", holder.getView(R.id.iv_winorloss_status), holder.getView(R.id.tv_winorloss_status))
        // Legs whose marketType is in pList, and champion legs, show the raw betSelection. Other
        // legs take the option template and fill its placeholders. For example, a template "{H}"
        // with masterName "Lions" gives "Lions".
        betSelection = if (pList.contains(item.marketType) || item.isChampion) {
                //单独处理
                item.betSelection
            } else {
                val option = StatusUtils.getOption(item.optionType)
                replaceName(option, item)
            }

        // Markets in mList get the line appended directly with no separator. For example, "Lions"
        // with l = "-0.5" becomes "Lions-0.5".
        if (mList.contains(item.marketType))
            betSelection += "${item.l}"

        val marketType = StatusUtils.getMarketType(item.marketType)
        val marketName = replaceName(marketType, item)

        //比赛阶段
        val mapStatus = StatusUtils.getFBPeriod(item.mapNum)

        // Without betTypeName, the leg uses the template-built selection and market name plus the
        // period. With betTypeName, the server-provided selection and type name are used, and the
        // period is left out.
        if (item.betTypeName.isNullOrEmpty()) {
            holder.setText(
                R.id.tv_bet_type,
                LanguageManager.getString(R.string.betting) + ": " + betSelection + " @" + item.odds.toDouble()
            )

            // Joins the in-play label (only when isIp is set), the market name, "-period" when a
            // period exists and "|score" when a bet score exists. For example: "Handicap-1H|1:0".
            holder.setText(
                R.id.tv_bet_score_time, (if (item.isIp) LanguageManager.getString(R.string.sport_rolling) else "") + (marketName
                    ?: "-") + (if (mapStatus.isNullOrEmpty()) "" else "-$mapStatus") + (if (item.betScore.isNullOrEmpty()) "" else "|" + item.betScore)
            )
        }else{
            holder.setText(
                R.id.tv_bet_type,
                LanguageManager.getString(R.string.betting) + ": " + item.betSelection + " @" + item.odds.toDouble()
            )
            holder.setText(
                R.id.tv_bet_score_time, (if (item.isIp) LanguageManager.getString(R.string.sport_rolling) else "") + (item.betTypeName
                    ?: "-") + (if (item.betScore.isNullOrEmpty()) "" else "|" + item.betScore)
            )
        }
        holder.setText(
            R.id.tv_match_name, item.matchName
        )
        //冠军单独处理
        if (item.isChampion) {
            // Champion legs have no home/away pair, so the team line is cleared and hidden. The
            // else branch must make it visible again, because rows are recycled.
            holder.setText(R.id.tv_team_name, "")
            holder.setGone(R.id.tv_team_name, true)
        } else {
            holder.setGone(R.id.tv_team_name, false)
            holder.setText(R.id.tv_team_name, (item.masterName ?: "") + " vs. " + (item.guestName ?: ""))
        }
        holder.setText(
            R.id.tv_bet_time, LanguageManager.getString(R.string.game_betting_time) + ": " + createTime
        )

        // Only ballId values 1, 3, 5, 13 and 15 get an icon. Any other value clears the image so a
        // recycled row does not keep an old icon.
        val ball_type = holder.getView<ImageView>(R.id.iv_ball_type)
        if (item.ballId == 1)
            ball_type.setImageResource(R.drawable.icon_ft)
        else if (item.ballId == 3)
            ball_type.setImageResource(R.drawable.icon_bk)
        else if (item.ballId == 5)
            ball_type.setImageResource(R.drawable.icon_tn)
        else if (item.ballId == 13)
            ball_type.setImageResource(R.drawable.icon_vb)
        else if (item.ballId == 15)
            ball_type.setImageResource(R.drawable.icon_tt)
        else
            ball_type.setImageDrawable(null)

        // details_rv and the view whose adapter is set in the next line are the same RecyclerView,
        // looked up by the same id.
        val details_rv = holder.getView<RecyclerView>(R.id.rlv_details)
        val scoreAdapter = BetOrderScoreAdapter()
        holder.getView<RecyclerView>(R.id.rlv_details).adapter = scoreAdapter
        scoreAdapter.setNewInstance(getDetails(item))

        // Restores the expand state stored on the item, so a recycled row shows this leg's state
        // and not the previous leg's.
        details_rv.visibility = if (item.isOpenDetails) View.VISIBLE else View.GONE
        val icon_arrow = holder.getView<View>(R.id.iv_arrow)
        icon_arrow.rotation = if (item.isOpenDetails) 180f else 0f
        // Toggles based on the current visibility and writes the result back to
        // item.isOpenDetails, so the state holds when the row is bound again. The arrow is rotated
        // 180° while expanded.
        icon_arrow.setOnClickListener{
            if (details_rv.visibility == View.GONE) {
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                item.isOpenDetails = true
                icon_arrow.rotation = 180f
            } else {
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                item.isOpenDetails = false
                icon_arrow.rotation = 0f
            }
        }

    }

    /**
     * Sets the icon, text and color from the order status first. Only when the status is 5 and a
     * resultStatus is present does the second block overwrite those values with the settled
     * outcome. Status 5 with an empty or unknown result keeps the cleared state from the else
     * branch.
     */
    private fun getOrderWinOrLossStatus(statusCode: Int, resultStatus: String?, iv: ImageView, tv: TextView) {
        when (statusCode) {
            0, 1 -> {
                iv.setImageResource(R.drawable.icon_new_bet_wait)
                tv.text = LanguageManager.getString(R.string.create)
                tv.setTextColor(Color.parseColor("#4dac6a00"))
            }
            2, 3 -> {
                iv.setImageResource(R.drawable.icon_bet_new_draw)
                tv.text = LanguageManager.getString(R.string.game_cancelled)
                tv.setTextColor(Color.parseColor("#4d999999"))
            }
            4 -> {
                iv.setImageResource(R.drawable.icon_new_bet_loss)
                tv.text = LanguageManager.getString(R.string.bet_order_no_result)
                tv.setTextColor(Color.parseColor("#4d05bc0e"))
            }
            else -> {
                iv.setImageDrawable(null)
                tv.text = ""
            }
        }

        // Settled orders show the result status instead
        if (statusCode == 5 && !resultStatus.isNullOrEmpty())
            // An unrecognised resultStatus string leaves the view as the first block set it, which
            // for status 5 is a blank icon and blank text.
            when (resultStatus) {
                "Won" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.status_WON)
                    // Inserts "4d" after "#" so the theme color gets the same alpha prefix as the
                    // literal colors. This assumes overallColor begins with "#".
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                "Lost" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.status_LOSS)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                "Return" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.text = LanguageManager.getString(R.string.status_DRAW)
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
                "Cancel" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_draw) // 结果取消也算和
                    tv.text = LanguageManager.getString(R.string.game_cancelled)
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
                "WinReturn" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.status_HALF_WON)
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                "LooseReturn" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.status_HALF_LOSS)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
                "NoResulted" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.bet_order_no_result)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }
            }

    }

    /**
     * Builds the detail rows in a fixed order: order no., bet time, play, selection@odds, league,
     * teams (skipped for champion legs), bet score, start time, result, odds style and remark. The
     * selection and market text are derived the same way as in convert.
     */
    private fun getDetails(ops: OwnFbOrderBean.OpsBean?): ArrayList<Beans.BetOrderDetailsBean> {
        lateinit var betSelection: String
        if (pList.contains(ops!!.marketType) || ops!!.isChampion) {
            //单独处理
            betSelection = ops.betSelection
        } else {
            val option = StatusUtils.getOption(ops.optionType)
            betSelection = replaceName(option, ops)
        }

        if (mList.contains(ops.marketType))
            betSelection += "${ops.l}"

        val marketType = StatusUtils.getMarketType(ops.marketType)
        val marketName = replaceName(marketType, ops!!)

        //比赛阶段
        val mapStatus = StatusUtils.getFBPeriod(ops.mapNum)


        // The play and selection rows follow the same betTypeName rule as the summary line in
        // convert.
        val list: ArrayList<Beans.BetOrderDetailsBean> = arrayListOf()
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_orderNo), id))
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.business_betting_time), createTime))
        if (ops.betTypeName.isNullOrEmpty()) {
            list.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_gamePlay),
                    (marketName?.let { it } ?: "-") + if (mapStatus.isNullOrEmpty()) "" else "-$mapStatus"
                )
            )
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_betOdd), "$betSelection @${ops.odds.toDouble()}"))
        }else {
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_gamePlay), ops.betTypeName))
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_betOdd), "${ops.betSelection} @${ops.odds.toDouble()}"))
        }
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_league), ops?.matchName ?: ""))
        if (!ops.isChampion)
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_team), (ops?.masterName ?: "") + " vs. " + (ops?.guestName ?: "")))
        list.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_betScore),
                if (ops.betScore.isNullOrEmpty()) "-" else ops.betScore
            )
        )
        // The event start time is converted to the configured Constant.TimeZone by
        // DateFormatUtils.
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_startTime), DateFormatUtils.getTimeZoneTime(ops.eventDatetime,Constant.TimeZone)))
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_result), ops?.result ?: "-"))
        // Turns the leg's odds style into a localized name. An unknown style gives an empty value.
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_pan), getHandicap(ops.oddsStyle)))
        // opRemark is one adapter-wide value, so every leg shows the same remark.
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.remarks), opRemark ?: ""))

        return list
    }

    /**
     * Treats the input as epoch milliseconds and formats it in the device's default time zone. A
     * non-numeric string makes toLong throw NumberFormatException.
     */
    private fun utcToCst(utc: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(utc.toLong()))
    }
    /**
     * Matches are exact and case-sensitive. Any other string returns "".
     */
    fun getHandicap(str: String): String {
        when (str) {
            "INDONESIA" -> {
                return LanguageManager.getString(R.string.indonesia_handicap)
            }//印尼盘
            "MALAY" -> {
                return LanguageManager.getString(R.string.malay_handicap)
            }//马来盘
            "HONGKONG" -> {
                return LanguageManager.getString(R.string.sport_hong_kong_plate)
            }//香港盘
            "EUROPE" -> {
                return LanguageManager.getString(R.string.sport_european_plate)
            }//欧盘
            else -> return ""
        }
    }

    /**
     * Adapter-wide remark read by getDetails. It starts empty.
     */
    var opRemark = ""
    /**
     * Replaces {H} with the home name, {A} with the away name, {L} with the line and {P} with the
     * raw selection, using "" for null values. An empty template returns "". For example, "{H}
     * {L}" with masterName "Lions" and l "+1" gives "Lions +1".
     */
    fun replaceName(str: String, op: OwnFbOrderBean.OpsBean): String {
        return if (TextUtils.isEmpty(str)) "" else str.replace("{H}", op.masterName ?: "").replace("{A}", op.guestName ?: "")
            .replace("{L}", op.l ?: "").replace("{P}", op.betSelection ?: "")
    }

}
