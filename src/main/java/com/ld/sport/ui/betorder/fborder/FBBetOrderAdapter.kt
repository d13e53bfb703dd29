/*
 * Binds bet order records to one of two row layouts: single bets use itemType 1 and parlays use
 * itemType 2. convert first fills the currency icons and the stake and win amounts, using the
 * currency's precision and scaling each amount by betShowMultiple. It then works out the status or
 * profit text, the early-settlement links, and the body for the row type. Taps never act here;
 * they post an event message or a bet leg object to the default EventBus. convert also writes to
 * the record itself (isOpenDetails, sa, ops[0].sr), and later binds of the same record read those
 * values back.
 */
package com.ld.sport.ui.betorder.fborder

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
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.eventbus.ShowAdvanceDetailFragmentEventMessage
import com.ld.sport.http.eventbus.ShowConfirmAdvanceFragmentEventMessage
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.zeroToDouble
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * The adapter starts with no rows, and data is supplied later through the library's data setters.
 * Both row types are filled by the single convert method, which branches on itemType.
 */
class FBBetOrderAdapter : BaseMultiItemQuickAdapter<FBOrderBean.RecordsBean, BaseViewHolder>(null) {
    /**
     * These are values of ops[0].mty, used only in the sr == "4" branch of the single-bet
     * valid-amount calculation. Listed values keep the smaller of validAmount and settleDiff. Any
     * other value always takes settleDiff.
     */
    var mtys = arrayListOf(
        1080,
        1099,
        1100,
        1111,
        1123,
        1186,
        1188,
        1001006,
        1001010
    )

    /**
     * The type numbers must match the values in RecordsBean.itemType, because the when at the end
     * of convert branches on the same 1 and 2.
     */
    init {
        addItemType(1, R.layout.item_bet_order)//非串关
        addItemType(2, R.layout.item_parlay_bet_order)//串关
    }
    /**
     * Every money figure is multiplied by this value just before formatting, so 1.0 shows the
     * amounts unchanged. It is read only in convert, so rows already bound keep their old text
     * until they are bound again.
     */
    var betShowMultiple = 1.0
    /**
     * The order of steps matters here. The settled block near the end runs after the status block,
     * and for st == 5 it overwrites tv_maybe_win and tv_bet_statu. The single-bet body then reads
     * ops[0].sr, which that block may have just rewritten.
     */
    override fun convert(holder: BaseViewHolder, item: FBOrderBean.RecordsBean) {
        // The currency code comes from an extension property on cid declared in
        // FBSportLeagueMatchBeanFactory and may be null. The icon map is looked up with the
        // upper-cased code, while allCooin below is matched on the code as given.
        val idCurrency = FBSportLeagueMatchBeanFactory.run { item.cid.idCurrency }
        var coiniconPath = Constants.coinIcon[idCurrency?.uppercase()]//币种图标路径
        Glide.with(context).load(coiniconPath).placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_coin_bet))
        Glide.with(context).load(coiniconPath).placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_coin_maybe))

        // An exact name match gives the currency's toFixed precision for every amount in the row.
        // If allCooin is null or no entry matches, the format uses 2 decimals.
        var curecy = Constants.allCooin?.find {
            it.name == idCurrency
        }
        val format = if (curecy == null) Constants.getShowDecimalFormat(2) else Constants.getShowDecimalFormat(curecy.toFixed)//已匹配到货币就取货币精度,否则默认2位小数
        // These two texts are defaults only; the status branches below may replace them.
        holder.setText(R.id.tv_bet_amount, format.format(item.sat.times(betShowMultiple)))//投注金额
        holder.setText(R.id.tv_bet_amount_maybe, format.format(item.lwa.times(betShowMultiple)))//可赢金额
        // Settled, cancelled and rejected orders show a profit of sa minus sat instead of a status
        // word. For example, sat 100 and sa "150" gives 50 in the normal color, while sa "80"
        // gives -20 in the other color. A profit of exactly 0 also takes the second color. A null
        // sa leaves the text empty.
        if(item.st ==5||item.st==3||item.st==2){
            holder.setText(R.id.tv_maybe_win, LanguageManager.getString(R.string.business_effective_betting))
            item.sa?.let {
                val profit=(it.toDouble()-item.sat)
                holder.setText(R.id.tv_bet_statu, format.format(profit.times(betShowMultiple)))
                if(profit>0) {
                    holder.setTextColor(R.id.tv_bet_statu,context.resources.getColor(R.color.color_333333_ffffff))
                }else{
                    holder.setTextColor(R.id.tv_bet_statu,Color.parseColor("#FF0015"))
                }
            } ?: holder.setText(R.id.tv_bet_statu, "")
            // Only st 5 gets a computed valid amount. For st 3 and st 2, tv_bet_amount_maybe is
            // set to "0" in the else branch.
            if (item.st != 3 && item.st != 2) {
                if (item.st == 5) {//有效投注额
                    // The starting valid amount is stake minus cots, computed with BigDecimal; for
                    // example, sat 100 and cots 30 gives 70.
                    var validAmount = BigDecimal(item.sat).subtract(BigDecimal(item.cots)).toDouble()
                    // The "0" default is stored back on the record, so sa is non-null for the
                    // profit sum in the settled block further down and for later binds.
                    if (item.sa == null) {
                        item.sa = "0"
                    }
                    // settleDiff is sa minus the starting valid amount; for example, sa "150"
                    // minus 70 gives 80. Several of the sr cases use it as the amount or as a cap.
                    val settleDiff = BigDecimal(item.sa.zeroToDouble()).subtract(BigDecimal(validAmount)).toDouble()
                    // Only the first leg is consulted, so ops must hold at least one element.
                    // Indexing an empty list throws IndexOutOfBoundsException.
                    val sr = item.ops[0].sr
                    if (item.itemType == 1) {
                        // netOdds is the decimal odds minus one; for example, od 1.85 gives 0.85.
                        // It is compared with the threshold in Constants.validAmountOdd.
                        val netOdds = item.ops[0].od - 1
                        // A missing sr or a zero starting amount falls back to the absolute gap
                        // between cops and sat; for example, cops 0 and sat 100 gives 100.
                        if (sr.isNullOrEmpty() || validAmount == 0.0) {
                            validAmount = Math.abs(item.cops - item.sat)
                        } else if (sr != "2" && sr != "7" && !(Constants.validAmountOdd.zeroToDouble() > netOdds)) {
                            // In the ladder, sr "3" keeps the stake-based amount. "4" applies the
                            // mtys rule. "5" takes settleDiff, "6" halves the amount (70 becomes
                            // 35), and any other code gives 0.
                            if (sr != "3") {
                                if (sr == "4") {
                                    // Worked example with validAmount 70 and settleDiff 80: an mty
                                    // in the list keeps 70, while any other mty becomes 80.
                                    if (!mtys.contains(item.ops[0].mty) || validAmount > settleDiff) {
                                        validAmount = settleDiff
                                    }
                                } else if (sr == "5") {
                                    validAmount = settleDiff
                                } else if (sr == "6") {
                                    validAmount /= 2
                                } else {
                                    validAmount = 0.0
                                }
                            }
                        } else {
                            validAmount = 0.0
                        }
                    } else {
                        // Parlays test the ratio mla / us against validAmountOdd + 1 instead of
                        // the leg's odds. For example, validAmountOdd "0.5" with mla 3 and us 2
                        // gives a ratio of 1.5 against a limit of 1.5. That ratio counts as
                        // passing, because only a limit strictly greater than the ratio fails.
                        if (sr.isNullOrEmpty() || validAmount == 0.0) {
                            validAmount = Math.abs(item.cops - item.sat)
                        } else if (settleDiff < 0.0) {
                            if (Constants.validAmountOdd.zeroToDouble() + 1 > item.mla / item.us) {
                                validAmount = 0.0
                            }
                        } else if (!(Constants.validAmountOdd.zeroToDouble() + 1 > item.mla / item.us)) {
                            if (validAmount > settleDiff) {
                                validAmount = settleDiff
                            }
                        } else {
                            validAmount = 0.0
                        }
                    }
                    // This replaces the lwa-based text set at the top of convert.
                    holder.setText(R.id.tv_bet_amount_maybe, format.format(validAmount.times(betShowMultiple)))
                }
            } else {
                holder.setText(R.id.tv_bet_amount_maybe, "0")
            }
        } else {
            // For pending orders, a non-zero cots reduces the displayed stake to sat minus cots;
            // for example, sat 100 and cots 40 shows 60.
            if (item.cots != 0.0) {
                holder.setText(
                    R.id.tv_bet_amount,
                    format.format((BigDecimal(item.sat.toString()).subtract(
                        BigDecimal(item.cots)
                    )).toDouble().times(betShowMultiple))
                )//有接受金额赋值
                holder.setText(R.id.tv_bet1, LanguageManager.getString(R.string.betting))
            } else {
                holder.setText(R.id.tv_bet1, LanguageManager.getString(R.string.betting))
            }

            holder.setText(R.id.tv_maybe_win, LanguageManager.getString(R.string.sport_max_win))//预计可赢金额

            // The branches are checked from top to bottom, so st values 0 to 4 are decided before
            // pr?.st is looked at. pr?.st 101 or 102 only labels an order whose st matched none of
            // the earlier branches.
            var status = ""
            when {
                item.st == 0 -> {
                    status = LanguageManager.getString(R.string.create)
                }
                item.st == 1 -> {
                    status = LanguageManager.getString(R.string.confirming)
                }
                item.st == 2 -> {
                    status = LanguageManager.getString(R.string.rejected)
                }
                item.st == 3 -> {
                    status = LanguageManager.getString(R.string.game_cancelled)
                }
                item.st == 4 -> {
                    status = LanguageManager.getString(R.string.confirmed)
                }
                item.pr?.st == 101 -> {//提前结算
                    status = LanguageManager.getString(R.string.confirmed)
                }
                item.pr?.st == 102 -> {//提前结算
                    status = LanguageManager.getString(R.string.confirmed)
                }
                item.st == 5 -> {
                    status = LanguageManager.getString(R.string.settled)
                }
                else -> status = ""
            }
            holder.setText(R.id.tv_bet_statu, status)//投注状态
            // The color choice follows the same branch order as the label above, so the text and
            // its color stay paired.
            holder.setTextColor(
                R.id.tv_bet_statu, when {
                    item.st == 0 -> {
                        context.resources.getColor(R.color.color_333333_ffffff)
                    }
                    item.st == 1 -> {
                        Color.parseColor("#d52e21")
                    }
                    item.st == 2 -> {
                        Color.parseColor("#d52e21")
                    }
                    item.st == 3 -> {
                        Color.parseColor("#d52e21")
                    }
                    item.st == 4 -> {
                        context.resources.getColor(R.color.color_333333_ffffff)
                    }
                    item.st == 5 -> {
                        context.resources.getColor(R.color.color_333333_ffffff)
                    }
                    item.pr?.st == 101 -> {//提前结算
                        context.resources.getColor(R.color.color_333333_ffffff)
                    }
                    item.pr?.st == 102 -> {//提前结算
                        context.resources.getColor(R.color.color_333333_ffffff)
                    }
                    else -> context.resources.getColor(R.color.color_333333_ffffff)
                }
            )
        }


        // The same of == 2 flag also picks bo over od for the odds shown in the bet type line and
        // in getDetails.
        var hkStr = if (item.ops[0].of == 2) R.string.sport_hong_kong_plate else R.string.sport_european_plate
        holder.setText(R.id.tv_hk, LanguageManager.getString(hkStr))//当前盘口

        //提前结算
        if (item.pr?.st == 102) {
            // setGone with false shows a view. While the early settlement is in progress, the tip
            // is visible but disabled, shows the in-progress text, and the details link is hidden.
            holder.setGone(R.id.tv_advance_settlement_tips, false)
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)
            holder.setText(R.id.tv_advance_settlement_tips,LanguageManager.getString(R.string.advance_settlement_int_tips))
            holder.getView<View>(R.id.tv_advance_settlement_tips).isEnabled = false
        } else {
            // Rows are recycled, so the tip is hidden and re-enabled here. Otherwise a row that
            // showed the disabled state would keep it for the next record bound to it.
            holder.setGone(R.id.tv_advance_settlement_tips, true)
            holder.getView<View>(R.id.tv_advance_settlement_tips).isEnabled = true
        }
        // This chain makes the pr.st 102 state win over the others. Next comes a positive
        // early-settlement offer with coc not 5, then the details link, and finally hiding both
        // views.
        if (item.pr?.st == 102) {
            // The pending early-settlement tip set above stays as it is.
        } else if (item.pr?.amt != null && !TextUtils.isEmpty(item.pr!!.amt) && item.pr!!.amt.toDouble() > 0 && item.coc != 5) {
            holder.setGone(R.id.tv_advance_settlement_tips, false)
            // The offer is the remaining stake times amt; for example, sat 100, cots 20 and amt
            // "0.9" gives 72, before scaling by betShowMultiple.
            var bigDecimal = (BigDecimal(item.sat)
                .subtract(BigDecimal(item.cots))).multiply(
                    BigDecimal(item.pr!!.amt)
            )//投注份数-部分接受份数
            holder.setText(
                R.id.tv_advance_settlement_tips,
                LanguageManager.getString(R.string.user_betRecord_settlement) + "  " + format.format(bigDecimal.toDouble().times(betShowMultiple))
            )//提前结算
            // The listener is replaced on every bind. It sends the stake as a string, the offer
            // amount, the order id, whether the order is a parlay, and the record itself.
            holder.getView<View>(R.id.tv_advance_settlement_tips).setOnClickListener {
                EventBus.getDefault().post(
                    ShowConfirmAdvanceFragmentEventMessage(
                        item.sat.toString(),
                        item.pr!!.amt,
                        item.id,
                        item.itemType == 2,
                            item
                    )
                )//弹出提前结算dialog
            }
            // The detail link is hidden whenever an early-settlement offer is shown.
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)
        } else if (item.coc == 5
            || (item.cots != 0.0 && item.st == 5)
            || (item.pr != null && item.pr!!.amt.isNullOrEmpty() && item.coc != 0)) {
            // The details link is shown instead of the offer when coc is 5, when part of the stake
            // was accepted on a settled order, or when pr exists without an amount and coc is not
            // 0.
            holder.setGone(R.id.tv_advance_settlement_tips, true)
            holder.setGone(R.id.tv_advance_settlement_details_tips, false)
            holder.getView<View>(R.id.tv_advance_settlement_details_tips).setOnClickListener {//提前结算详情弹窗
                EventBus.getDefault().post(
                    ShowAdvanceDetailFragmentEventMessage(
                        item.itemType == 2,
                            item
                    )
                )
            }
        }else {
            // Both views are hidden so a recycled row shows no leftover link from an earlier
            // record.
            holder.setGone(R.id.tv_advance_settlement_tips, true)
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)
        }
        // For st 5, this overwrites the profit and label set earlier in convert. When sat equals
        // cots exactly, profit is cops minus sat; for example, cops 120 and sat 100 gives 20.
        if(item.st==5){//win or lose
            holder.setText(R.id.tv_maybe_win, LanguageManager.getString(R.string.business_effective_betting))
          if(item.sat==item.cots){
              // For single bets, this rewrites ops[0].sr on the record to "3" or "4" depending on
              // whether cops is below sat. getOrderWinOrLossStatus reads the new value in the same
              // bind. The valid-amount calculation above only sees it on the next bind.
              if(item.itemType==1){
                  if (item.cops < item.sat){
                      item.ops[0].sr ="3"
                  }else{
                      item.ops[0].sr ="4"
                  }
              }
              val profit= item.cops-item.sat
              holder.setText(R.id.tv_bet_statu, format.format(profit.times(betShowMultiple)))
              if(profit>0) {
                  holder.setTextColor(R.id.tv_bet_statu,context.resources.getColor(R.color.color_333333_ffffff))
              }else{
                  holder.setTextColor(R.id.tv_bet_statu,Color.parseColor("#ff0000"))
              }
          }else{
              // Otherwise profit is cots plus sa minus sat; for example, cots 30, sa "80" and sat
              // 100 gives 10. sa is non-null here because the st 5 path above replaced a null with
              // "0".
              val profit=BigDecimal(item.cots).add(BigDecimal(item.sa)) .toDouble()-item.sat
              holder.setText(R.id.tv_bet_statu, format.format(profit.times(betShowMultiple)))
              if(profit>0) {
                  holder.setTextColor(R.id.tv_bet_statu,context.resources.getColor(R.color.color_333333_ffffff))
              }else{
                  holder.setTextColor(R.id.tv_bet_statu,Color.parseColor("#ff0000"))
              }
          }
        }
        when (item.itemType) {
            1 -> {
                holder.setText(
                    R.id.tv_bet_time, LanguageManager.getString(R.string.game_betting_time) + ": " +
                            DateFormatUtils.getTimeZoneTime(item.cte, Constant.TimeZone)
                )
                //非串关
                var adapter = BetOrderScoreAdapter()
                // A new BetOrderScoreAdapter is created on each bind and filled with the rows from
                // getDetails.
                holder.getView<RecyclerView>(R.id.rlv_details).adapter = adapter
                adapter.setNewInstance(getDetails(item))
                // Expanded or collapsed state is kept on the record in isOpenDetails, so it
                // survives recycling. The arrow rotation is restored from the same flag.
                holder.getView<RecyclerView>(R.id.rlv_details).visibility =if(item.isOpenDetails)View.VISIBLE else  View.GONE
                var iv_arrowIv = holder.getView<ImageView>(R.id.iv_arrow)
                iv_arrowIv.rotation = if(item.isOpenDetails)180f else 0f
                // The toggle reads the list's current visibility, flips it, and stores the new
                // state back on the record.
                iv_arrowIv.setOnClickListener {
                    if (holder.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                        item.isOpenDetails=true
                        iv_arrowIv.rotation = 180f
                    } else {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                        item.isOpenDetails=false
                        iv_arrowIv.rotation = 0f
                    }
                }
                // The first leg object itself is posted as the event, not a wrapper message.
                holder.getView<View>(R.id.cl_layout).setOnClickListener {//跳详情页面
                    EventBus.getDefault().post(item.ops[0])

                }
                // A null sr is passed as "", which clears the status views when st is 5.
                getOrderWinOrLossStatus(item.st,item.ops[0].sr?:"",holder.getView(R.id.iv_winorloss_status),holder.getView(R.id.tv_winorloss_status))//非串关 视图

                holder.setText(R.id.tv_bet_type, LanguageManager.getString(R.string.betting) + ": " + item.ops[0].onm
                        + " @" + (if(item.ops[0].of ==2) item.ops[0].bo.toString() else item.ops[0].od.toString()))//投注类型  od ： 当前盘口赔率 of ： 当前盘口风格
                // The line is the rolling label when isIp is true, then mgn, then "|" plus re when
                // re is non-empty.
                holder.setText(R.id.tv_bet_score_time,
                        (if (item.ops[0].isIp) LanguageManager.getString(R.string.sport_rolling) else "") + item.ops[0].mgn
                        +
                        (if (item.ops[0].re.isNullOrEmpty()) "" else  "|"+item.ops[0].re))
                holder.setText(R.id.tv_match_name, item.ops[0].ln.toString())//赛事名
                holder.setText(R.id.tv_team_name,  item.ops[0].mn)//球队名

                var imgSportType = holder.getView<ImageView>(R.id.iv_ball_type)//赛种图标
                // The else branch clears the image so a recycled row does not keep the previous
                // record's sport icon.
                when (item.ops[0].sid) {//赛种id
                    1 -> imgSportType.setImageResource(R.drawable.icon_ft)
                    3 ->  imgSportType.setImageResource(R.drawable.icon_bk)
                    5 ->  imgSportType.setImageResource(R.drawable.icon_tn)
                    13 ->  imgSportType.setImageResource(R.drawable.icon_vb)
                    15 ->  imgSportType.setImageResource(R.drawable.icon_tt)
                    else -> imgSportType.setImageDrawable(null)
                }

                // The helper also sets icons and text for st 0, 1 and 4, but single rows only show
                // them for st 5, 3 and 2.
                if(item.st==5||item.st==3||item.st==2){//已结算 取消 拒绝 显示
                    holder.setGone(R.id.iv_winorloss_status,false)
                    holder.setGone(R.id.tv_winorloss_status,false)

                }else{
                    holder.setGone(R.id.iv_winorloss_status,true)
                    holder.setGone(R.id.tv_winorloss_status,true)

                }
                // A null or empty rs hides the result line entirely.
                if (item.ops[0].rs.isNullOrEmpty()) {
                    holder.setGone(R.id.tv_match_result,true)
                } else {
                    holder.setGone(R.id.tv_match_result, false)
                    holder.setText(R.id.tv_match_result, LanguageManager.getString(R.string.sport_result) +" "+ item.ops[0].rs)//比赛结果
                }
            }
            2 -> {
                //串关
                var adapter = FBBetParlayChildAdapter()
                // The child adapter gets the order's st, id and formatted create time before its
                // data. Every leg row can therefore use the order-level values.
                adapter.st = item.st
                adapter.id=item.id
                adapter.createTime=DateFormatUtils.getTimeZoneTime(item.cte, Constant.TimeZone)

                holder.getView<RecyclerView>(R.id.rlv).adapter = adapter
                // The legs list from the record is handed to the child adapter as is.
                adapter.setNewInstance(item.ops)
                holder.setText(R.id.tv_bet_type, LanguageManager.getString(R.string.user_betRecord_turbo) + ":" + item!!.bt)//投注类型
                // The tapped leg is chosen by position in item.ops and posted to EventBus.
                adapter.setOnItemClickListener { adapterInner, view, position ->//跳详情页面
                    EventBus.getDefault().post(item.ops[position])
                }
            }
        }


    }


    private fun utcToCst( utc:String): String {
        // The pattern has no explicit locale or time zone, so the text uses the device defaults.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // utc must be a decimal string of epoch milliseconds; anything else throws
        // NumberFormatException from toLong.
        val dateTime = dateFormat.format(Date(utc.toLong()))
        return dateTime
    }

    /**
     * 获取已结算订单的输赢状态  --输 赢 走水
     */
    private fun getOrderWinOrLossStatus(statusCode: Int, resultStatus: String,iv:ImageView,tv:TextView){
        // Codes 0 to 4 are handled in this first when. Any other code, including 5, clears both
        // views here. The block below then fills them for 5 only, based on resultStatus.
        when (statusCode) {
            0, 1->{//待确认  接受中
                iv.setImageResource(R.drawable.icon_new_bet_wait)
                tv.text=LanguageManager.getString(R.string.create)
                // The eight-digit "#4d…" strings are ARGB values for parseColor, with 4d as the
                // alpha byte.
                tv.setTextColor(Color.parseColor("#4dac6a00" ))
            }
            2-> {//拒绝
                iv.setImageResource(R.drawable.icon_bet_new_draw)
                tv.text=LanguageManager.getString(R.string.game_cancelled)
                tv.setTextColor(Color.parseColor("#4d999999" ))
            }
            3->{//取消
                iv.setImageResource(R.drawable.icon_bet_new_draw)
                tv.text=LanguageManager.getString(R.string.game_cancelled)
                tv.setTextColor(Color.parseColor("#4d999999" ))
            }
            4->{//已确认
                iv.setImageResource(R.drawable.icon_new_bet_loss)
                tv.text=LanguageManager.getString(R.string.bet_order_no_result)
                tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
            }
            else -> {
                iv.setImageDrawable(null)
                tv.text=""
            }
        }

        // Settled orders are mapped by resultStatus. Unknown codes and the empty string clear both
        // views.
        if (statusCode == 5) {

            when (resultStatus) {
                "0" -> {
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text=LanguageManager.getString(R.string.bet_order_no_result)
                    tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
                "3" -> {//输
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text=LanguageManager.getString(R.string.status_LOSS)
                    tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
                "2" -> {//走水
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.text=LanguageManager.getString(R.string.status_DRAW)
                    tv.setTextColor(Color.parseColor("#4d999999" ))
                }
                "6" -> {//输一半
                    iv.setImageResource(R.drawable.icon_new_bet_loss)
                    tv.text=LanguageManager.getString(R.string.status_HALF_LOSS)
                    tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                }
                "5" -> {//赢一半
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text=LanguageManager.getString(R.string.status_HALF_WON)
                    // Only the last setTextColor call takes effect. Both calls turn a six-digit
                    // color into ARGB by replacing "#" with "#4d".
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                    tv.setTextColor(Color.parseColor("#cb223f".replace("#", "#4d")))
                }
                "4" -> {//赢
                    iv.setImageResource(R.drawable.icon_bet_new_win)
                    tv.text=LanguageManager.getString(R.string.status_WON)
                    tv.setTextColor(Color.parseColor(Constants.overallColor.replace("#", "#4d")))
                    tv.setTextColor(Color.parseColor("#cb223f".replace("#", "#4d")))
                }
                "7" -> {//注单取消
                    iv.setImageResource(R.drawable.icon_bet_new_draw)
                    tv.text=LanguageManager.getString(R.string.game_cancelled)
                    tv.setTextColor(Color.parseColor("#4d999999" ))
                }
                "" -> {
                    iv.setImageDrawable(null)
                    tv.text=""
                }
                else ->{
                    iv.setImageDrawable(null)
                    tv.text=""
                }
            }
        }
    }


    companion object {
        /**
         * getDetails builds the label and value rows for the single-bet detail list, always ten
         * rows in a fixed order, all from ops[0]. Because it is in the companion object, other
         * classes can call it without an adapter instance.
         */
        fun getDetails(item: FBOrderBean.RecordsBean): ArrayList<Beans.BetOrderDetailsBean> {
            var list = ArrayList<Beans.BetOrderDetailsBean>()
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_orderNo),  item.id))
            list.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.business_betting_time),
                    DateFormatUtils.getTimeZoneTime(item.cte, Constant.TimeZone)
                )
            )
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_gamePlay), item.ops[0].mgn))
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_betOdd), item.ops[0].onm +
                    " @" + (if(item.ops[0].of ==2) item.ops[0].bo.toString() else item.ops[0].od.toString())))
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_league), item.ops[0].ln.toString()))
            list.add(Beans.BetOrderDetailsBean(LanguageManager.getString(R.string.user_betRecord_team), item.ops[0].mn))
            // An empty or null re shows "-".
            list.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_betScore),
                    if (item.ops[0].re .isNullOrEmpty()) "-" else item.ops[0].re
                )
            )
            // The start time comes from ops[0].bt and uses the same Constant.TimeZone conversion
            // as the betting time.
            list.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_startTime),
                    DateFormatUtils.getTimeZoneTime(item.ops[0].bt, Constant.TimeZone)
                )
            )
            // Only a null rs becomes "-"; an empty rs gives an empty value.
            list.add(
                Beans.BetOrderDetailsBean(
                LanguageManager.getString(R.string.user_betRecord_result),
                item.ops[0].rs ?: "-"
            ))

            // This follows the same of == 2 rule as the plate label in convert, so the detail row
            // and the header match.
            list.add(
                Beans.BetOrderDetailsBean(
                    LanguageManager.getString(R.string.user_betRecord_pan),
                    if (item.ops[0].of ==2) LanguageManager.getString(R.string.sport_hong_kong_plate)
                    else LanguageManager.getString(R.string.sport_european_plate  )
                )
            )
            // A new list is returned on each call, so callers can hand it straight to
            // setNewInstance.
            return list
        }
    }

}
