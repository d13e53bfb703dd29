/*
 * Binds each sub-bet of a parlay order to a row. Each row shows a win/loss badge, the bet line
 * with its odds, the match and team names, a sport icon, and a nested list of label/value details
 * that can be opened and closed. The parent order's status, bet time and order number sit in the
 * adapter's fields rather than on each item, so one adapter instance serves one parent order. The
 * badge depends on the parent status st together with the item's sr code. The details list is
 * rebuilt on every bind, and the open state is stored on the item so that recycled rows restore
 * it.
 */
package com.ld.sport.ui.betorder.fborder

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
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 体育订单 串关 子订单
 */
class FBBetParlayChildAdapter :
    BaseQuickAdapter<FBOrderBean.RecordsBean.OpsBean, BaseViewHolder>(R.layout.item_fb_bet_parlay_child) {

    //父单的状态
    var st = 0

    //下注时间
    var createTime = ""

    //父单订单号
    var id = ""
    /**
     * This reads the shared fields st, createTime and id at bind time. They must hold the parent
     * order's values before items are bound or rebound, or every row shows the wrong parent data.
     */
    override fun convert(holder: BaseViewHolder, ops: FBOrderBean.RecordsBean.OpsBean) {
        // A null sr becomes an empty string, which matches no result branch, so with st 5 the
        // badge is cleared.
        getOrderWinOrLossStatus(
            st,
            ops.sr ?: "",
            holder.getView<ImageView>(R.id.iv_winorloss_status),
            holder.getView<TextView>(R.id.tv_winorloss_status)
        )

        // When of is 2 the odds come from bo, otherwise from od; getDetails uses the same test.
        // For example, of 2, onm "Over" and bo 0.85 give the betting label followed by ": Over
        // @0.85".
        holder.setText(
            R.id.tv_bet_type,
            LanguageManager.getString(R.string.betting) + ": " + ops.onm + " @" + (if (ops.of == 2) ops.bo.toString() else ops.od.toString()));
        // The rolling prefix appears only when isIp is true, and re is appended after a bar only
        // when it is not empty. For example, mgn "A" with re "1-0" gives "A|1-0".
        holder.setText(
            R.id.tv_bet_score_time, (if (ops.isIp) LanguageManager.getString(R.string.sport_rolling) else "") + ops.mgn + (if (ops.re.isNullOrEmpty()) "" else "|" + ops.re)
        )
        holder.setText(R.id.tv_match_name, ops.ln.toString())
        holder.setText(R.id.tv_team_name, ops.mn)

        holder.setText(R.id.tv_bet_time, LanguageManager.getString(R.string.game_betting_time) + ": " + createTime)


        val ivBallType = holder.getView<ImageView>(R.id.iv_ball_type)
        // Other sid values clear the image.
        when {
            ops.sid == 1 -> {
                ivBallType.setImageResource(R.drawable.icon_ft)
            }
            ops.sid == 3 -> {
                ivBallType.setImageResource(R.drawable.icon_bk)
            }
            ops.sid == 5 -> {
                ivBallType.setImageResource(R.drawable.icon_tn)
            }
            ops.sid == 13 -> {
                ivBallType.setImageResource(R.drawable.icon_vb)
            }
            ops.sid == 15 -> {
                ivBallType.setImageResource(R.drawable.icon_tt)
            }
            else -> {
                // Clearing matters because views are recycled; without it a row would keep the
                // icon of the item it showed before.
                ivBallType.setImageDrawable(null)
            }
        }
        //子单详情
        val adapter_details = BetOrderScoreAdapter()
        // A new BetOrderScoreAdapter is attached and filled from getDetails on every bind, so the
        // nested list always matches the current item and never a recycled one.
        holder.getView<RecyclerView>(R.id.rlv_details).adapter = adapter_details
        adapter_details.setNewInstance(getDetails(ops))
        // Visibility and arrow rotation are restored from isOpenDetails, because the click handler
        // stores the toggle on the item as well as on the view.
        holder.getView<RecyclerView>(R.id.rlv_details).visibility = if (ops.isOpenDetails) View.VISIBLE else View.GONE

        val ivArrow = holder.getView<View>(R.id.iv_arrow)
        ivArrow.rotation = if (ops.isOpenDetails) 180f else 0f
        // The toggle reads the view's current visibility and keeps isOpenDetails and the rotation
        // in step, where 180 degrees means open. Only this row's views change, and the adapter is
        // not notified.
        ivArrow.setOnClickListener {
            if (holder.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                ops.isOpenDetails = true
                ivArrow.rotation = 180f
            } else {
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                ops.isOpenDetails = false
                ivArrow.rotation = 0f
            }

        }
    }

    /**
     * 订单输赢的状态，状态码为 5 时按结算结果显示
     */
    private fun getOrderWinOrLossStatus(statusCode: Int, resultStatus: String, iv: ImageView, tv: TextView) {
        // Every branch sets or clears both views, so a recycled row never keeps an old badge.
        // Codes 0 and 1 show created, 2 and 3 cancelled, and 4 no result. Code 5 and any other
        // code first clear the badge.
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
                tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
            }
            else -> {
                iv.setImageDrawable(null)
                tv.text = ""
            }
        }
        // For status 5 the sr result code then fills in the cleared badge. An sr that matches no
        // branch, including the empty string from a null sr, leaves the badge cleared.
        if (statusCode == 5) {
            when (resultStatus) {
                "4" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.status_WON)
                    // This inserts 4d after the hash, so an overallColor of "#RRGGBB" becomes
                    // "#4dRRGGBB", the same color with alpha 0x4d. It parses only if overallColor
                    // is a six-digit value with a single hash.
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#" + "4d")))

                }
                "5" -> {
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.status_HALF_WON)
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#" + "4d")))

                }
                "3" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.status_LOSS)
                    tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
                "6" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.status_HALF_LOSS)
                    tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))

                }
                "2", "7" -> {
                    // Codes 2 and 7 share the draw icon and the grey color and differ only in the
                    // text: draw for 2, cancelled for 7.
                    when (resultStatus) {
                        "2" -> {
                            iv.setImageResource(R.drawable.icon_bet_new_draw)
                            tv.text = LanguageManager.getString(R.string.status_DRAW)
                            tv.setTextColor(Color.parseColor("#4d999999"))
                        }
                        "7" -> {
                            iv.setImageResource(R.drawable.icon_bet_new_draw)
                            tv.text = LanguageManager.getString(R.string.game_cancelled)
                            tv.setTextColor(Color.parseColor("#4d999999"))
                        }
                    }
                }
                "0" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.bet_order_no_result)
                    tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
                else -> {
                    iv.setImageDrawable(null)
                    tv.text = ""
                }
            }
        }
    }

    //详情赛事数据拼组
    private fun getDetails(recordsBean: FBOrderBean.RecordsBean.OpsBean): ArrayList<Beans.BetOrderDetailsBean> {
        // Builds ten label/value rows in a fixed order. The first two come from the parent's id
        // and createTime fields rather than from the item, and an empty re or a null rs shows "-".
        val list = ArrayList<Beans.BetOrderDetailsBean>()
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_orderNo), id))
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.business_betting_time), createTime))
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_gamePlay), recordsBean.mgn))
        list.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_betOdd), recordsBean.onm + " @" +
                        (if (recordsBean.of == 2) recordsBean.bo.toString() else recordsBean.od.toString())
            )
        )
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_league), recordsBean.ln.toString()))
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_team), recordsBean.mn))
        list.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_betScore),
                if (recordsBean.re.isNullOrEmpty()) "-" else recordsBean.re
            )
        )
        list.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_startTime),
                DateFormatUtils.getTimeZoneTime(recordsBean.bt, Constant.TimeZone)
            )
        )
        list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_result), recordsBean.rs ?: "-"))
        // The plate label follows the same of == 2 test that picks bo over od in the odds row.
        list.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_pan),
                LanguageManager.getString(if (recordsBean.of == 2) R.string.sport_hong_kong_plate else R.string.sport_european_plate)
            )
        )
        return list
    }

    /**
     * Treats utc as epoch milliseconds and formats it in the JVM default time zone as
     * year-month-day hour:minute:second. A string that is not a number makes toLong throw
     * NumberFormatException.
     */
    private fun utcToCst(utc: String): String {
        var sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = Date(utc.toLong())
        return sf.format(date)
    }
}
