/*
 * Binds each leg of a parlay bet into one row. It cleans the team and league names, builds the bet
 * text from the selection, handicap and odds, picks a sport icon, and sets a status icon and label
 * from the leg's confirmation and settlement codes. Order-level values kept in the adapter fields
 * (order id, create time, odds type, settlement status) are read by convert and getDetails, so
 * they must be set before rows bind. Each row gets its own nested detail list, which an arrow
 * toggles. The open state is stored on the item so recycled rows restore it.
 */
package com.ld.sport.ui.imsport.im_order

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans.BetOrderDetailsBean
import com.ld.sport.http.imbean.IMBetListInfoBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils

import java.text.SimpleDateFormat
import java.util.Date

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * 综合过关子订单适配器
 */
class IMBetParlayChildAdapter : BaseQuickAdapter<IMBetListInfoBean.WagerItemListBean, BaseViewHolder>(R.layout.item_fb_bet_parlay_child, null) {
    /**
     * Order-level values the owner fills in before binding; every row reads the same values.
     */
    var betConfirmationStatus: Int = 0
    var betSettlementStatus: Int = 0
    var outcome: Int = 0
    /**
     * getDetails shows the European label only when this is 3; any other value shows the Hong Kong
     * label.
     */
    var oddsType: Int = 0// im1=M，2=H，3=E
    /**
     * Shown both in the bet-time line and in the detail rows.
     */
    var createTime: String = ""
    /**
     * Shown as the order number in the first detail row.
     */
    var id: String = ""

    override fun convert(holder: BaseViewHolder, item: IMBetListInfoBean.WagerItemListBean) {

        getOrderWinOrLossStatus(
            betConfirmationStatus,
            betSettlementStatus,
            item.wagerItemOutcome ?: 0,
            item.wagerItemConfirmationStatus ?: 0,
            holder.getView(R.id.iv_winorloss_status),
            holder.getView(R.id.tv_winorloss_status)
        )
        // The regex matches "VS", optional spaces, a hyphen and exactly one whitespace character,
        // so "VS - Team A" becomes "Team A". The result is written back into the item, so a later
        // bind finds nothing more to strip.
        item.homeTeamName = item.homeTeamName?.replace("VS\\s*-\\s".toRegex(), "")
        item.awayTeamName = item.awayTeamName?.replace("VS\\s*-\\s".toRegex(), "")

        // 联赛去掉独家&*
        item.competitionName =
            item.competitionName?.replace("VS\\s*-\\s*IM\\s*独家".toRegex(), "")?.replace("*", "")
        val homeTeamName = item.homeTeamName ?: ""  //主队
        val awayTeamName = item.awayTeamName ?: ""  // 客队

        //赛事选项
        if (item.betTypeId != 35) {
            item.selectionName = IMSportLeagueMatchBeanFactory.getSelectionName(
                item.selectionName,
                item.specifiers
            )
        } else {
            item.selectionName =
                IMSportLeagueMatchBeanFactory.processSelection(
                    item.selectionName,
                    item.specifiers
                )
        }
        // Gets the already cleaned team names and the selection id, and returns the text shown
        // before the handicap.
        val selectionName = IMBetOrderAdapter.getSelectionName(
            item.selectionName,
            homeTeamName,
            awayTeamName,
            item.betTypeSelectionId
        )
        //让球
        val handicap = if (item.handicap != null) {
            // Non-null here because the branch checks item.handicap first.
            val dHandicap = item.handicap!!.toDouble()
            var handicap = IMSportLeagueMatchBeanFactory.getHandicap(dHandicap)
            // Only bet type 1 gets an explicit sign: a positive line gets "+" and a negative one
            // gets "-". Zero stays unsigned.
            if (item.betTypeId == 1) {
                if (dHandicap > 0) {
                    handicap = "+$handicap"
                } else if (dHandicap < 0) {
                    handicap = "-$handicap"
                }
            }
            // Only bet types 1 and 2 show handicap text. Every other type gets "" even when a
            // handicap is present, so its bet text is selection plus odds only.
            if (item.betTypeId == 2 || item.betTypeId == 1) {
                handicap
            } else {
                ""
            }
        } else "" // 大小
        // Produces "<betting>: <selection><handicap> @<odds>", for example "...: Home+0.5 @1.95"
        // when the handicap text is "0.5" on a type-1 bet.
        holder.setText(
            R.id.tv_bet_type,
            LanguageManager.getString(R.string.betting)+": " + selectionName + handicap + " @" + item.odds
        )

        // Adds the in-play label only when market is 3. Any "1x2" or "1 X 2" in the bet type name
        // becomes the localized win label. "|home-away" wager score is appended only when the home
        // score is non-empty.
        holder.setText(
            R.id.tv_bet_score_time,
            "${if (item.market == 3) LanguageManager.getString(R.string.sport_rolling) else ""}${
                item.betTypeName.replace(
                    "1\\s*[xX]\\s*2".toRegex(),
                    LanguageManager.getString(R.string.winBet)
                )
            }${
                if (!item.wagerHomeTeamScore.isNullOrEmpty()) {
                    "|" + item.wagerHomeTeamScore + "-" + item.wagerAwayTeamScore
                } else {
                    ""
                }
            }"
        )
        holder.setText(
            R.id.tv_match_name,
            item.competitionName
        )
        holder.setText(
            R.id.tv_team_name,
            "$homeTeamName VS $awayTeamName"
        )
        holder.setText(
            R.id.tv_bet_time,
            LanguageManager.getString(R.string.game_betting_time)+": ${createTime}"
        )

        // The sport id is first mapped by imIdtoFbId and then converted to Int. Unmatched ids
        // clear the image so a recycled row does not keep the previous leg's icon.
        when (IMSportLeagueMatchBeanFactory.imIdtoFbId(item.sportId).toInt()) {
            1 -> {
                holder.getView<ImageView>(R.id.iv_ball_type)
                    .setImageResource(R.drawable.icon_ft)
            }
            5 -> {
                holder.getView<ImageView>(R.id.iv_ball_type)
                    .setImageResource(R.drawable.icon_tn)
            }
            15 -> {
                holder.getView<ImageView>(R.id.iv_ball_type)
                    .setImageResource(R.drawable.icon_tt)
            }
            13 -> {
                holder.getView<ImageView>(R.id.iv_ball_type)
                    .setImageResource(R.drawable.icon_vb)
            }
            3 -> {
                holder.getView<ImageView>(R.id.iv_ball_type)
                    .setImageResource(R.drawable.icon_bk)
            }
            else -> {
                holder.getView<ImageView>(R.id.iv_ball_type)
                    .setImageDrawable(null)
            }
        }
        // A new score adapter is created and attached on every bind, filled with this item's
        // detail rows.
        val scoreAdapter = BetOrderScoreAdapter()
        holder.getView<RecyclerView>(R.id.rlv_details).adapter = scoreAdapter
        scoreAdapter.setNewInstance(getDetails(item,selectionName, handicap))
        // Visibility and arrow rotation are restored from item.isOpenDetails, because the view
        // holder may have shown another item before.
        holder.getView<RecyclerView>(R.id.rlv_details).visibility =
            if (item.isOpenDetails) View.VISIBLE else View.GONE
        val ivArrow = holder.getView<View>(R.id.iv_arrow)
        ivArrow.rotation = if (item.isOpenDetails) 180f else 0f
        // The toggle is decided by the list's current visibility. It also writes the new state
        // into item.isOpenDetails so it survives scrolling and rebinding.
        ivArrow?.setOnClickListener {
            if (holder.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                item.isOpenDetails = true
                ivArrow.rotation = 180f
            } else {
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                item.isOpenDetails = false
                ivArrow.rotation = 0f
            }

        }
    }

    /**
     * Works in two passes. First the label comes from the leg's confirmation code. Then, if the
     * order is settled, the outcome overrides it. Example: statusChild 2, settlementStatus 1,
     * outcome 1 first sets "no result", then replaces it with "won".
     */
    private fun getOrderWinOrLossStatus(
        status: Int,
        settlementStatus: Int,//结算状态：1->注单已结算
        settlementOutcome: Int,//注项结算结果：1->赢；2->输；3->走水；4->赢半；5->输半；6->赛事腰斩；
        statusChild: Int,//注项确认状态 0-准备中 1-等待中 2-已确认 3-已取消 4-未匹配
        iv: ImageView,
        statusv: TextView
    ) {
        when (statusChild) {
            0, 1, 3, 4 -> {
                if (statusChild == 0 || statusChild == 1) {
                    iv.setImageResource(R.drawable.icon_new_bet_wait)

                    statusv.text = LanguageManager.getString(R.string.create)
                    // An eight-digit ARGB string whose leading "4d" is the alpha byte.
                    statusv.setTextColor(Color.parseColor("#4dac6a00"))
                } else if (statusChild == 3 || statusChild == 4) {  //取消 未匹配
                    iv.setImageResource(R.drawable.icon_bet_new_draw)

                    statusv.text = LanguageManager.getString(R.string.game_cancelled)
                    statusv.setTextColor(Color.parseColor("#4d999999"))
                }

            }
            2 -> {
                iv.setImageResource(R.drawable.icon_new_bet_loss)

                statusv.text = LanguageManager.getString(R.string.bet_order_no_result)
                statusv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
            }
            else -> {
                iv.setImageDrawable(null)

                statusv.text = ""
            }
        }
        // 已结算且未取消/未匹配时显示结算结果
        if (settlementStatus == 1 && settlementOutcome != 0 && statusChild != 3 && statusChild != 4) {
            when (settlementOutcome) {
                0 -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    statusv.text = LanguageManager.getString(R.string.bet_order_no_result)
                    statusv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
                1 -> {  //赢；
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    statusv.text = LanguageManager.getString(R.string.status_WON)
                    // Replacing "#" with "#4d" turns a "#RRGGBB" theme color into "#4dRRGGBB", the
                    // same color with the alpha used by the other labels.
                    statusv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                2 -> {    //输
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    statusv.text = LanguageManager.getString(R.string.status_LOSS)
                    statusv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
                3 -> {
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    statusv.text = LanguageManager.getString(R.string.status_DRAW)
                    statusv.setTextColor(Color.parseColor("#4d999999"))
                }
                4 -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    statusv.text = LanguageManager.getString(R.string.status_HALF_WON)
                    statusv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                }
                5, 6 -> { // 输半 同输
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    statusv.text =LanguageManager.getString(R.string.status_HALF_LOSS)
                    statusv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
            }
        }

    }

    /**
     * Builds ten label/value rows in fixed order for the nested list. The selection and handicap
     * text are passed in so the rows match the bet line shown in convert.
     */
    private fun getDetails(
        item: IMBetListInfoBean.WagerItemListBean,
        selectionName: String,
        handicap: String
    ): ArrayList<BetOrderDetailsBean> {
        return ArrayList<BetOrderDetailsBean>().apply {

            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_orderNo), id))
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.business_betting_time), createTime))
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_gamePlay), item.betTypeName.replace("1\\s*[xX]\\s*2".toRegex(), LanguageManager.getString(R.string.winBet))))// 玩法
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_betOdd), "${selectionName + handicap + " @" + item.odds}"))// 投注项和赔率
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_league), item.competitionName))
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_team), "${item.homeTeamName ?: ""} VS ${item.awayTeamName ?: ""}"))
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_betScore), if (!item.wagerHomeTeamScore.isNullOrEmpty()){item.wagerHomeTeamScore + "-" + item.wagerAwayTeamScore}else{""}))
            // Parses eventDateTime as an ISO zoned string. withZoneSameInstant keeps the instant,
            // so the epoch millis are unchanged; the value is then formatted in Constant.TimeZone.
            // A malformed string throws here, and nothing in this method catches it.
            val startTime = ZonedDateTime.parse(
                item.eventDateTime,
                DateTimeFormatter.ISO_ZONED_DATE_TIME
            ).withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant()
                .toEpochMilli()
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_startTime), DateFormatUtils.getTimeZoneTime(startTime, Constant.TimeZone)))
            // Shows "-" when the home full-time score is null. Otherwise both scores are truncated
            // with toInt, and the away score is asserted non-null.
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_result), if (item.homeTeamFTScore == null) "-" else "${item.homeTeamFTScore!!.toInt()}-${item.awayTeamFTScore!!.toInt()}"))
            add(BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_pan),if (this@IMBetParlayChildAdapter.oddsType==3) LanguageManager.getString(R.string.sport_european_plate) else  LanguageManager.getString(R.string.sport_hong_kong_plate)))
        }
    }

    /**
     * Reads utc as epoch milliseconds, and toLong throws on non-numeric text. The result is
     * formatted with the device's default time zone and locale.
     */
    private fun utcToCst(utc: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(utc.toLong())
        return sdf.format(date)
    }
}
