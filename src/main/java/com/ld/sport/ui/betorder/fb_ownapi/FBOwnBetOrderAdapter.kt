/*
 * Renders a user's sports bet orders in a RecyclerView using two layouts, one for single bets
 * (itemType 1) and one for parlays (itemType 2). For each row, convert first fills the parts both
 * layouts share: the currency icons, the stake, the status or profit text, the handicap label and
 * the early-settlement tap. It then branches on itemType. A single bet gets a collapsible details
 * list built by getDetails, a win/loss badge from getOrderWinOrLossStatus, and selection and
 * market labels built from StatusUtils lookups with placeholders filled by replaceName. A parlay
 * passes its ops to a child adapter. Whether a single's details are expanded is kept on the item
 * itself, so recycled holders show the right state.
 */
package com.ld.sport.ui.betorder.fb_ownapi

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.OwnFbOrderBean
import com.ld.sport.http.eventbus.ShowAdvanceDetailFragmentEventMessage
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.StatusUtils

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * Constructed with no data. The library chooses the layout for each row from the bean's itemType.
 */
class FBOwnBetOrderAdapter : BaseMultiItemQuickAdapter<OwnFbOrderBean, BaseViewHolder>(null) {

    /**
     * 串关和其他串
     */
    var pList = arrayListOf("1072","1075","1076","1077", "3974", "3977")

    /**
     * 特殊盘口
     */
    var mList = arrayListOf("1000","1002","1011","1086","1007","1010","1021","1022","1030","1057","1058","1063","1065","1066","1078","1087","1115")

    /**
     * Only item types 1 and 2 have a layout registered here.
     */
    init {
        addItemType(1, R.layout.item_bet_order)
        addItemType(2, R.layout.item_parlay_bet_order)
    }

    /**
     * Runs on every bind and reads ops[0] without a bounds check, so each order is expected to
     * carry at least one op.
     */
    override fun convert(holder: BaseViewHolder, item: OwnFbOrderBean) {
        item.status = "3"
        // The same icon, looked up by currencyType, is loaded into both coin views. Glide shows
        // the placeholder while the image loads.
        val s = Constants.coinIcon[item!!.currencyType]
        Glide.with(context).load(s).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(R.id.iv_coin_bet))
        Glide.with(context).load(s).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(R.id.iv_coin_maybe))

        // The number of decimals comes from the coin in Constants.allCooin whose name matches
        // currencyType. If the list is null or no coin matches, two decimals are used.
        val decimalFormat =
            Constants.allCooin?.firstOrNull { it!!.name == item.currencyType }?.let { Constants.getShowDecimalFormat(it.toFixed) }
                ?: Constants.getShowDecimalFormat(2)

        // The stake shown is amount plus totalStake. For example, amount "10" and totalStake 5.0
        // display as 15 in the coin's format.
        holder.setText(R.id.tv_bet_amount, decimalFormat.format(item.amount.toDouble() + item.totalStake))
        // Statuses other than 5, 3 and 2 show a status word and colour here. Those three statuses
        // instead show profit and valid amount in the else branch.
        if (item.status!="5"&&item.status!="3"&&item.status!="2") {
            holder.setText(R.id.tv_maybe_win, LanguageManager.getString(R.string.sport_max_win))
            when (item.status) {
                "0" -> holder.setText(R.id.tv_bet_statu, LanguageManager.getString(R.string.create))
                "1" -> holder.setText(R.id.tv_bet_statu, LanguageManager.getString(R.string.confirming))
                "2" -> holder.setText(R.id.tv_bet_statu, LanguageManager.getString(R.string.rejected))
                "3" -> holder.setText(R.id.tv_bet_statu, LanguageManager.getString(R.string.game_cancelled))
                "4" -> holder.setText(R.id.tv_bet_statu, LanguageManager.getString(R.string.confirmed))
                "5" -> holder.setText(R.id.tv_bet_statu, LanguageManager.getString(R.string.settled))
                else -> holder.setText(R.id.tv_bet_statu, "")
            }
            // Status 1 uses the colour that marks positive profit below. Every other value,
            // including unknown ones, uses the non-positive colour.
            when (item.status) {
                "0" -> holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                "1" -> holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                "2" -> holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                "3" -> holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                "4" -> holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                "5" -> holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                else -> holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
            }
        } else {
            // For finished orders the second label switches to effective betting, and the status
            // slot holds the profit.
            holder.setText(R.id.tv_maybe_win, LanguageManager.getString(R.string.business_effective_betting))
            //输赢额
            item.profit?.let{
                // Profit is parsed as a double and formatted with the coin's decimals. Only values
                // above zero get the positive colour, so "0" and negative values share the other
                // colour. A null profit clears the text.
                holder.setText(R.id.tv_bet_statu, decimalFormat.format(it.toDouble()))
                if (it.toDouble() > 0.0) {
                    holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
                } else {
                    holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
                }
            }?:run { holder.setText(R.id.tv_bet_statu, ""); }
            //有效金额
            holder.setText(R.id.tv_bet_amount_maybe, decimalFormat.format(item.validAmount.toDouble()))
        }

        // An unknown oddsStyle leaves this label empty (see getHandicap).
        holder.setText(R.id.tv_hk, getHandicap(item.ops[0].oddsStyle))
        // For status 5 this repeats the settled profit display after the handicap label has been
        // set.
        if (item.status == "5") {
            holder.setText(R.id.tv_maybe_win, LanguageManager.getString(R.string.business_effective_betting))
            holder.setText(R.id.tv_bet_statu, decimalFormat.format(item.profit.toDouble()))
            if (item.profit.toDouble() > 0.0) {
                holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
            } else {
                holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#59a734"))
            }
        }
        //======================提前结算==========================
        //coc为5时可点击查看提前结算详情；否则totalStake为0且（pr为空、amt不为空或coc为0）时不可点击
        var hideClick = if ( item.coc == 5) false else (item.totalStake == 0.0 && (item.pr == null || !item.pr.amt.isNullOrEmpty() || item.coc == 0))
        // Both early-settlement labels are hidden on every bind, whatever hideClick says.
        holder.setGone(R.id.tv_advance_settlement_tips, true)
        holder.setGone(R.id.tv_advance_settlement_details_tips, true)
        // Worked case: coc 3, totalStake 0.0 and a pr whose amt is empty give hideClick false, so
        // the listener is attached.
        if (!hideClick ){
            // The tap does not open anything itself. It posts an event on the default EventBus,
            // and a subscriber elsewhere decides what to show.
            holder.getView<View>(R.id.tv_advance_settlement_details_tips).setOnClickListener {
                val betOrderBeanShowItem =
                    ShowAdvanceDetailFragmentEventMessage().apply {
                        // The receiver learns whether the order is a parlay from itemType 2.
                        isParlay = item.itemType == 2
                        setOrder(item)
                    }
                EventBus.getDefault().post(betOrderBeanShowItem)
            }
        }

        when (item.itemType) {
            1 -> {
                // Creation time is shifted into Constant.TimeZone and shown in the helper's
                // default format.
                holder.setText(
                    R.id.tv_bet_time,
                    LanguageManager.getString(R.string.game_betting_time) + ": " + DateFormatUtils.getTimeZoneTime(item.dateCreated, Constant.TimeZone)
                )
                // A new details adapter is created on every bind and filled with the label/value
                // rows from getDetails.
                val betOrderScoreAdapter = BetOrderScoreAdapter()
                holder.getView<RecyclerView>(R.id.rlv_details).adapter = betOrderScoreAdapter
                betOrderScoreAdapter.setNewInstance(getDetails(item))//设置数据
                // Visibility and arrow rotation are restored from item.isOpenDetails. Without
                // this, a recycled holder would show the previous row's expanded state.
                holder.getView<RecyclerView>(R.id.rlv_details).visibility =
                    if (item.isOpenDetails) View.VISIBLE else View.GONE
                val view = holder.getView<View>(R.id.iv_arrow)
                view.rotation = if (item.isOpenDetails) 180f else 0f
                // The toggle reads the list's current visibility, flips it, and writes the new
                // state back to the item so it survives scrolling. The arrow is rotated 180
                // degrees while the list is open.
                view.setOnClickListener {
                    if (holder.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility =
                            View.VISIBLE
                        item.isOpenDetails = true
                        view.rotation = 180f
                    } else {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility =
                            View.GONE
                        item.isOpenDetails = false
                        view.rotation = 0f
                    }
                }
                // 是否赢了或者输了
                getOrderWinOrLossStatus(
                    item.status.toInt(),
                    item.ops[0].resultStatus ?: "",
                    holder.getView<ImageView>(R.id.iv_winorloss_status),
                    holder.getView<TextView>(R.id.tv_winorloss_status),
                )

                // Builds the selection text with the same rules getDetails uses, so the two should
                // be changed together.
                var betSelectionStr = ""
                // For market types in pList, or for champion bets, the server's betSelection text
                // is used as it is.
                if (pList.contains(item.ops[0]!!.marketType) || item.ops[0]!!.isChampion) {//串关和其他串
                    betSelectionStr = item.ops[0]!!.betSelection
                } else {
                    // Otherwise an option template is looked up from optionType and its
                    // placeholders are filled from the op.
                    betSelectionStr = StatusUtils.getOption(item.ops[0]!!.optionType)
                    betSelectionStr = replaceName(betSelectionStr, item.ops[0]!!)
                }
                // Market types in mList get the line value l appended with no space, so selection
                // "X" with l "2.5" becomes "X2.5".
                if(mList.contains(item.ops[0]!!.marketType)){//特殊盘口
                    betSelectionStr+=item.ops[0]!!.l
                }
                // 玩法名
                var marketName = StatusUtils.getMarketType(item.ops[0]!!.marketType)
                // The market name template gets the same placeholder substitution as the
                // selection.
                marketName = replaceName(marketName,item.ops[0])

                // 周期名
                val marketPeriod = StatusUtils.getFBPeriod(item.ops[0]!!.mapNum)

                // Without betTypeName, the labels are built from the lookups above. With it, the
                // raw betSelection and betTypeName are shown and the period is left out.
                if (item.ops[0].betTypeName.isNullOrEmpty()){
                    holder.setText(
                        R.id.tv_bet_type,
                        LanguageManager.getString(R.string.betting) + ": " + betSelectionStr + " @" + item.ops[0]!!.odds.toDouble()
                    )
                    // The second line is the rolling prefix (when isIp), then the market name,
                    // then "-period" if a period exists, then "|score" if betScore exists. For
                    // example, market "M", period "P" and score "1-0" give "M-P|1-0".
                    holder.setText(
                        R.id.tv_bet_score_time,("${if(item.ops[0]!!.isIp) LanguageManager.getString(R.string.sport_rolling) else ""}"+marketName) + ("${if(marketPeriod.isNullOrEmpty()) "" else "-"+marketPeriod}") + ("${if(item.ops[0]!!.betScore.isNullOrEmpty()) "" else "|"+item.ops[0]!!.betScore}")
                    )
                }else{
                    holder.setText(
                        R.id.tv_bet_type,
                        LanguageManager.getString(R.string.betting) + ": " + item.ops[0]!!.betSelection + " @" + item.ops[0]!!.odds.toDouble()
                    )
                    holder.setText(
                        R.id.tv_bet_score_time, ("${if(item.ops[0]!!.isIp) LanguageManager.getString(R.string.sport_rolling)else ""}"+item.ops[0].betTypeName) + ("${if(item.ops[0]!!.betScore.isNullOrEmpty()) "" else "|"+item.ops[0]!!.betScore}")
                    )
                }

                // 赛事
                holder.setText(
                    R.id.tv_match_name,
                    item.ops[0]!!.matchName ?: ""
                )
                // Champion bets have no pair of teams, so the team line is cleared and hidden.
                // Other bets show "master vs. guest", with missing names left blank.
                if (item.ops[0].isChampion) {
                    holder.setText(
                        R.id.tv_team_name,
                        ""
                    )
                    holder.setGone(R.id.tv_team_name,true)
                } else {
                    holder.setGone(R.id.tv_team_name,false)
                    holder.setText(
                        R.id.tv_team_name,
                        "${item.ops[0]!!.masterName ?: ""} vs. ${item.ops[0]!!.guestName ?: ""}"
                    )

                }
                // Only ball ids 1, 3, 5, 13 and 15 set an icon here; others clear it.
                val tvBettype = holder.getView<ImageView>(R.id.iv_ball_type)
                when (item.ops[0].ballId) {
                    1 -> { //足球
                        tvBettype.setImageResource(R.drawable.icon_ft)
                    }
                    3 -> { //篮球
                        tvBettype.setImageResource(R.drawable.icon_bk)
                    }
                    5 -> { //网球
                        tvBettype.setImageResource(R.drawable.icon_tn)
                    }
                    13 -> { //排球
                        tvBettype.setImageResource(R.drawable.icon_vb)
                    }
                    15 -> { //乒乓球
                        tvBettype.setImageResource(R.drawable.icon_tt)
                    }
                    else -> {
                        // The icon is cleared because holders are reused. Without this, another
                        // row's ball icon would remain visible.
                        tvBettype.setImageDrawable(null)
                    }
                }
                // The badge is shown only for statuses 5, 3 and 2, the same statuses that show
                // profit above.
                if (item.status=="5"||item.status=="3"||item.status=="2") {
                    holder.setGone(R.id.iv_winorloss_status, false)
                    holder.setGone(R.id.tv_winorloss_status, false)
                } else {
                    holder.setGone(R.id.iv_winorloss_status, true)
                    holder.setGone(R.id.tv_winorloss_status, true)
                }
            }
            // The child adapter receives status, id, remark and creation time before its data is
            // set, so its rows can use them. All ops are passed, not only the first.
            2 -> {
                // 串关部分
                val adapter = FBOwnBetParlayChildAdapter()
                // The status string must be numeric here. A non-numeric value throws
                // NumberFormatException.
                adapter.st = item!!.status.toInt()
                adapter.id = item!!.id
                adapter.opRemark = item!!.opRemark
                // Unlike the single-bet time, this uses the format returned by
                // getSimpleDateFormat5toAll.
                adapter.createTime = DateFormatUtils.getTimeZoneTime(
                    item.dateCreated,
                    Constant.TimeZone,
                    DateFormatUtils.getSimpleDateFormat5toAll()
                )
                holder.getView<RecyclerView>(R.id.rlv).adapter = adapter
                adapter.setNewInstance(item!!.ops)
                // The parlay header shows the turbo label followed by gameMarketName, with no
                // space after the colon.
                holder.setText(
                    R.id.tv_bet_type,
                    LanguageManager.getString(R.string.user_betRecord_turbo) + ":" + item!!.gameMarketName
                )
            }
        }
    }

    /**
     * Works in two passes. The first sets the badge from the order status: 0 or 1 wait, 2 or 3
     * cancelled, 4 no result, and anything else clears it. The second, only for status 5 with a
     * result string, overrides the badge from the op's resultStatus. For example, status 5 with
     * "Won" shows the win icon in the overall colour.
     */
    private fun getOrderWinOrLossStatus(
        status: Int,
        status2: String,
        iv: ImageView,
        tv: TextView
    ) {
        if (status == 0 || status == 1) {
            iv.setImageResource(R.drawable.icon_new_bet_wait)
            tv.text = LanguageManager.getString(R.string.create)
            tv.setTextColor(Color.parseColor("#4dac6a00"))
        } else if (status == 2 || status == 3) {
            iv.setImageResource(R.drawable.icon_bet_new_draw)
            tv.text = LanguageManager.getString(R.string.game_cancelled)
            tv.setTextColor(Color.parseColor("#4d999999"))
        } else if (status == 4) {
            iv.setImageResource(R.drawable.icon_new_bet_loss)
            tv.text = LanguageManager.getString(R.string.bet_order_no_result)
            tv.setTextColor(Color.parseColor("#4d05bc0e"))
        } else {
            iv.setImageDrawable(null)
            tv.text = ""
        }
        // Status 5 has already been cleared by the first pass. If status2 matches none of the
        // cases below, the badge stays empty.
        if (status == 5 && !TextUtils.isEmpty(status2)) {
            when (status2) {
                "LooseReturn" -> {
                    //输
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.status_HALF_LOSS)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }

                "Return" -> {
                    //平局
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.text = LanguageManager.getString(R.string.status_DRAW)
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }

                "NoResulted" -> {
                    //待开奖
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.bet_order_no_result)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }

                "Won" -> {
                    //赢
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.status_WON)
                    // Constants.overallColor gets "4d" inserted after its '#', giving it the same
                    // leading byte as the other badge colours.
                    tv.setTextColor(
                        Color.parseColor(
                            Constants.overallColor.replace(
                                "#",
                                "#4d"
                            )
                        )
                    )
                }

                "Lost" -> {
                    //输
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text = LanguageManager.getString(R.string.status_LOSS)
                    tv.setTextColor(Color.parseColor("#4d05bc0e"))
                }

                "WinReturn" -> {
                    //赢
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text = LanguageManager.getString(R.string.status_HALF_WON)
                    tv.setTextColor(
                        Color.parseColor(
                            Constants.overallColor.replace(
                                "#",
                                "#4d"
                            )
                        )
                    )
                }

                "Cancel" -> {
                    //取消
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.text = LanguageManager.getString(R.string.game_cancelled)
                    tv.setTextColor(Color.parseColor("#4d999999"))
                }
            }
        }
    }

    /**
     * 转换时间戳
     */
    private fun utcToCst(utc: String): String {
        // The input string is read as epoch milliseconds and formatted in the device's default
        // time zone. A non-numeric string throws NumberFormatException.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(utc.toLong()))
    }

    /**
     * 获取详情
     */
    fun getDetails(item: OwnFbOrderBean): ArrayList<Beans.BetOrderDetailsBean> {
        // Builds the ordered label/value rows for a single bet's expandable list, reading only
        // ops[0]. The rows begin with order number and bet time, followed by bet details, timing,
        // result, handicap and remarks.
        val tempList = ArrayList<Beans.BetOrderDetailsBean>()

        var betSelectionStr = ""
        if (pList.contains(item!!.ops[0]!!.marketType)|| item!!.ops[0]!!.isChampion) {//串关和其他串
            betSelectionStr = item!!.ops[0]!!.betSelection
        } else {
            betSelectionStr = StatusUtils.getOption(item!!.ops[0]!!.optionType)
            betSelectionStr = replaceName(betSelectionStr, item!!.ops[0]!!)
        }

        // For mList market types the line value is appended here too, exactly as in convert.
        if(mList.contains(item!!.ops[0]!!.marketType)){//特殊盘口
            betSelectionStr+=item!!.ops[0]!!.l
        }

        // 玩法名
        var marketName = StatusUtils.getMarketType(item!!.ops[0]!!.marketType)
        marketName = replaceName(marketName,item!!.ops[0])

        // 周期名
        val marketPeriod = StatusUtils.getFBPeriod(item!!.ops[0]!!.mapNum)

        // 详情项名字
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_orderNo),
                item.id
            )
        )
        // Uses the same time-zone conversion and format as the bet-time line in convert.
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.business_betting_time),
                DateFormatUtils.getTimeZoneTime(
                    item.dateCreated,
                    Constant.TimeZone
                )
            )
        )

        // Chooses between lookup-built text and the raw betTypeName/betSelection, mirroring
        // convert's split.
        if (item.ops[0].betTypeName.isNullOrEmpty()){

            tempList.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_gamePlay),
                    marketName +
                            "${if(marketPeriod.isNullOrEmpty()) "" else "-"+marketPeriod}"
                )
            )
            tempList.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_betOdd),
                    betSelectionStr +" @" +item!!.ops[0]!!.odds
                )
            )
        }else{
            tempList.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_gamePlay),
                    item.ops[0].betTypeName
                )
            )
            tempList.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_betOdd),
                    item.ops[0].betSelection +" @" +item!!.ops[0]!!.odds
                )
            )
        }
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_league),
                item.ops[0].matchName ?: ""
            )
        )
        // Champion bets skip the team row, so the list has one fewer entry for them.
        if (!item.ops[0].isChampion)
            tempList.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_team),
                    "${item.ops[0].masterName ?: ""} vs. ${item.ops[0].guestName ?: ""}"
                )
            )
        // A missing score shows "-", a null result shows "-", and a null remark shows as empty.
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_betScore),
                if(item.ops[0].betScore.isNullOrEmpty()) "-" else item.ops[0].betScore
            )
        )
        // Event start time is shifted into Constant.TimeZone, like the bet time.
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_startTime),
                DateFormatUtils.getTimeZoneTime(item!!.ops[0]!!.eventDatetime,Constant.TimeZone)
            )
        )
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_result),
                item.ops[0].result ?: ("-")
            )
        )
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_pan),
                getHandicap(item.ops[0].oddsStyle)
            )
        )
        tempList.add(
            Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.remarks),
                item.opRemark ?: ("")
            )
        )
        return tempList
    }

    /**
     * Only these four oddsStyle strings are recognised, matched exactly and case-sensitively. Any
     * other value returns an empty string.
     */
    fun getHandicap(str: String): String {
        var handicapName = ""
        if (str == "INDONESIA") {
            handicapName = LanguageManager.getString(R.string.indonesia_handicap)
        } else if (str == "MALAY") {
            handicapName = LanguageManager.getString(R.string.malay_handicap)
        } else if (str == "HONGKONG") {
            handicapName = LanguageManager.getString(R.string.sport_hong_kong_plate)
        } else if (str == "EUROPE") {
            handicapName = LanguageManager.getString(R.string.sport_european_plate)
        }
        return handicapName
    }

    /**
     * 替换赔率名称中的关键元素
     */
    fun replaceName(str: String, op: OwnFbOrderBean.OpsBean): String {

        // Placeholders are replaced one after another, and null fields become empty strings. For
        // example, "{H} -{L}" with masterName "Team1" and l "1.5" gives "Team1 -1.5".
        return str.replace("{H}", op.masterName ?: "")
            .replace("{A}", op.guestName ?: "")
            .replace("{L}", op.l ?: "")
            .replace("{P}", op.betSelection ?: "")
    }
}
