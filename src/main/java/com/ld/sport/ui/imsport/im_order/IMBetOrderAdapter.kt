/*
 * Binds IM bet records into one of two row layouts: single bets use item type 1 and parlays use
 * item type 2. Every row first gets coin icons and stake and payout amounts, formatted at the
 * currency's precision and scaled by betShowMultiple. It then branches on settlement status. A
 * settled row shows the result and the effective stake; an unsettled row shows its confirmation
 * state and any early-settlement offer. Outcome and settlement values adjusted for early
 * settlement drive the second stage. A parlay row hands its legs to an IMBetParlayChildAdapter. A
 * single row builds its selection text and an expandable detail list from the companion helpers.
 */
package com.ld.sport.ui.imsport.im_order

import android.graphics.Color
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
import com.ld.sport.http.imbean.IMBetListInfoBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.zeroToDouble

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class IMBetOrderAdapter :
    BaseMultiItemQuickAdapter<IMBetListInfoBean, BaseViewHolder>() {
    /**
     * Bet type ids for which a winning single's effective stake is capped at the stake instead of
     * taken from the win-loss amount; read only in the outcome 1 branch of convert.
     */
    var mtys = arrayListOf(6, 158)
    /**
     * Display multiplier applied to stake, payout, result and effective-stake text. Values other
     * than 1.0 and 1000.0 also hide the early-settlement tip after the main branches run.
     */
    var betShowMultiple: Double = 1.0
    /**
     * Uppercased with Locale.ROOT to look up the coin icon and compared by exact name against
     * Constants.allCooin for precision; the value "VND" also scales the early-settlement price by
     * 1000.
     */
    var currency: String = ""

    /**
     * The registered item types must match the itemType each bean reports, or the adapter has no
     * layout for it. Taps on the two settlement tip views go to the adapter's child click listener
     * and are not handled in this class.
     */
    init {
        addItemType(1, R.layout.item_bet_order)
        addItemType(2, R.layout.item_parlay_bet_order)
        addChildClickViewIds(R.id.tv_advance_settlement_tips)
        addChildClickViewIds(R.id.tv_advance_settlement_details_tips)
    }

    override fun convert(holder: BaseViewHolder, item: IMBetListInfoBean) {
        // Both coin images load the same icon for the current currency; the placeholder drawable
        // is shown while Glide loads it.
        Glide.with(context)
            .load( Constants.coinIcon[currency.uppercase(Locale.ROOT)])
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_coin_bet))
        Glide.with(context)
            .load(Constants.coinIcon[currency.uppercase(Locale.ROOT)])
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_coin_maybe))
        // Decimal precision comes from the toFixed of the coin whose name equals currency; with no
        // matching coin or no toFixed, two decimals are used. For example, toFixed 4 formats a
        // stake of 12.5 with four decimals before scaling is shown.
        val maxAccuracy = Constants.allCooin?.find { it.name == currency }?.toFixed
            ?.let { Constants.getShowDecimalFormat(it) } ?: run {
            Constants.getShowDecimalFormat(2)
        }
        // Stake and payout are multiplied by betShowMultiple before formatting: a stake of 10 with
        // a multiple of 1000 is shown as 10000 at the chosen precision.
        holder.setText(R.id.tv_bet_amount, maxAccuracy.format(item.inputtedStakeAmount * betShowMultiple))
        holder.setText(R.id.tv_bet_amount_maybe, maxAccuracy.format(item.potentialPayout.toDouble() * betShowMultiple))
        //betSettlementStatus 结算状态 0=未结算 1=已结算
        if (item.betSettlementStatus != null && item.betSettlementStatus == 1) {
            holder.setGone(R.id.tv_advance_settlement_tips, true)
            holder.setText(
                R.id.tv_maybe_win,
                LanguageManager.getString(R.string.business_effective_betting)
            )//已结算的 用 有效投注金额 跟 输赢金额
            // The result starts as the server's win-loss amount, converted to Float.
            var betResultAmount =
                item.memberWinLossAmount.toFloat()//输赢金额

            // 有提前结算金额时，用提前结算金额减去投注金额重新计算输赢
            if (item.betTradeBuyBackAmount != 0.0) {
                betResultAmount =
                    BigDecimal(item.betTradeBuyBackAmount!!).subtract(BigDecimal(item.inputtedStakeAmount))
                        .toFloat()
            }
            // The result is shown scaled. Only a strictly positive result gets the highlight
            // color; zero and negative results use the theme text color.
            holder.setText(R.id.tv_bet_statu, maxAccuracy.format(betResultAmount * betShowMultiple))
            (if (betResultAmount > 0) {
                holder.setTextColor(R.id.tv_bet_statu, Color.parseColor("#d52e21"))
            } else {
                holder.setTextColor(
                    R.id.tv_bet_statu,
                    context.resources.getColor(R.color.color_333333_ffffff)
                )
            }) ?: run {
                holder.setText(R.id.tv_bet_statu, "")
            }


            //如果是reject cancel就显示 0
            if (item.betConfirmationStatus == 3 || item.betConfirmationStatus == 4) {
                holder.setText(R.id.tv_bet_amount_maybe, "0")
            } else {
                //计算有效投注金额
                var amount = BigDecimal(item.inputtedStakeAmount).toDouble()
                val memberWinlossAmount =
                    BigDecimal(item.memberWinLossAmount).toDouble()
                // Reads the first wager item for odds and bet type, so the list needs at least one
                // element.
                val wagerItem = item.wagerItemList[0]

                //单注
                if (item.itemType == 1) {
                    // For odds type 3 the odds have 1 subtracted before they are compared with the
                    // minimum valid odds; other types compare the raw odds. For example, 1.5 under
                    // type 3 becomes 0.5.
                    val bcOdds = if (item.oddsType == 3) {
                        (wagerItem.odds - 1)
                    } else {
                        wagerItem.odds
                    }
                    // With early settlement, the effective stake is the absolute gap between stake
                    // and buy-back: stake 10 and buy-back 7 give 3.
                    if (item.betTradeBuyBackAmount != 0.0) {
                        // 有提前结算时，有效投注为投注金额与提前结算金额之差
                        val settlementMoney = item.betTradeBuyBackAmount
                        amount = abs(amount - settlementMoney!!)
                    } else {
                        // A null outcome, a draw (3) or odds below Constants.validAmountOdd yield
                        // 0. A loss (2) keeps the full stake.
                        if (item.outcome == null) {
                            amount = 0.0
                        } else if (item.outcome == 3 || Constants.validAmountOdd.zeroToDouble() > bcOdds

                        ) {
                            amount = 0.0
                        } else if (item.outcome == 2) {
                            // 输的注单按全部投注金额计算
                        } else if (item.outcome == 1) {

                            // For a win, the stake is kept only when the bet type is in mtys and
                            // the stake does not exceed the win-loss amount; otherwise the
                            // win-loss amount is used. Stake 10, win-loss 8, type 6 gives 8; stake
                            // 10, win-loss 25, type 6 gives 10.
                            var returnNum =
                                if (mtys.contains(wagerItem.betTypeId) && amount <= memberWinlossAmount) {
                                    amount
                                } else {
                                    memberWinlossAmount
                                }
                            amount = returnNum
                        } else if (item.outcome == 4) {
                            // Outcome 4 uses the win-loss amount, outcome 5 uses half the stake
                            // (10 gives 5), and any other outcome gives 0.
                            amount = memberWinlossAmount
                        } else if (item.outcome == 5) {
                            amount = amount / 2
                        } else {
                            amount = 0.0
                        }
                    }
                } else {
                    //串关
                    if (memberWinlossAmount < 0) {
                        // The parlay ratio is (payout + stake) divided by the stake per
                        // combination. Stake 30 over 3 combinations with payout 60 gives 90 / 10 =
                        // 9. Below validAmountOdd + 1 the effective stake is 0; a losing parlay
                        // above that keeps the full stake. noOfCombination must be non-null here.
                        val ratio =
                            (item.potentialPayout + item.inputtedStakeAmount) / (item.inputtedStakeAmount / item.noOfCombination!!)
                        if (Constants.validAmountOdd.zeroToDouble() + 1 > ratio) {
                            amount = 0.0
                        }
                    } else {
                        val ratio =
                            (item.potentialPayout + item.inputtedStakeAmount) / (item.inputtedStakeAmount / item.noOfCombination!!)
                        if (Constants.validAmountOdd.zeroToDouble() + 1 > ratio) {
                            amount = 0.0
                        } else {
                            // A winning parlay above the threshold has its effective stake capped
                            // at the win-loss amount.
                            if (amount > memberWinlossAmount) {
                                amount = memberWinlossAmount
                            }
                        }
                    }
                }
                // The effective stake replaces the payout text set at the top of convert and is
                // scaled the same way.
                holder.setText(
                    R.id.tv_bet_amount_maybe,
                    maxAccuracy.format(amount.toFloat() * betShowMultiple)
                )
            }
        } else {
            // Unsettled rows relabel the stake and the maximum-win captions.
            holder.setText(R.id.tv_bet1, LanguageManager.getString(R.string.betting))
            holder.setText(R.id.tv_maybe_win, LanguageManager.getString(R.string.sport_max_win))


            // The early-settlement offer is shown only when a buy-back price exists. That price is
            // not multiplied by betShowMultiple; only VND applies its own ×1000.
            if (item.buyBackPricing != null) {
                holder.setGone(R.id.tv_advance_settlement_tips, false)
                if (currency == "VND") {
                    //越南盾展示的提前结算金额要乘以1000
                    holder.setText(
                        R.id.tv_advance_settlement_tips,
                        LanguageManager.getString(R.string.user_betRecord_settlement) + "  " + maxAccuracy.format(
                            item.buyBackPricing!!.toDouble() * 1000
                        )
                    )
                } else {
                    holder.setText(
                        R.id.tv_advance_settlement_tips,
                        LanguageManager.getString(R.string.user_betRecord_settlement) + "  " + maxAccuracy.format(
                            item.buyBackPricing!!.toDouble()
                        )
                    )
                }

            } else {
                holder.setGone(R.id.tv_advance_settlement_tips, true)
            }
            // Status text follows confirmation status 1 to 4, and any other value falls back to
            // the settlement status text or an empty string.
            holder.setText(
                R.id.tv_bet_statu, when (item.betConfirmationStatus) {
                    1 -> LanguageManager.getString(R.string.create)
                    2 -> LanguageManager.getString(R.string.confirmed)
                    3 -> LanguageManager.getString(R.string.rejected)
                    4 -> LanguageManager.getString(R.string.game_cancelled)
                    else -> when (item.betSettlementStatus) {
                        1 -> LanguageManager.getString(R.string.settled)
                        else -> ""
                    }
                }
            )
            // Only rejected and cancelled bets get the highlight color; every other status uses
            // the theme text color.
            holder.setTextColor(
                R.id.tv_bet_statu, when (item.betConfirmationStatus) {
                    1 -> context.resources.getColor(R.color.color_333333_ffffff)
                    2 -> context.resources.getColor(R.color.color_333333_ffffff)
                    3 -> Color.parseColor("#d52e21")
                    4 -> Color.parseColor("#d52e21")
                    else -> when (item.betSettlementStatus) {
                        1 -> context.resources.getColor(R.color.color_333333_ffffff)
                        else -> context.resources.getColor(R.color.color_333333_ffffff)
                    }
                }
            )
        }
        // Odds type 2 shows the Hong Kong label; every other value, null included, shows the
        // European label.
        holder.setText(
            R.id.tv_hk, when (item.oddsType) {
                2 -> LanguageManager.getString(R.string.sport_hong_kong_plate)
                else -> LanguageManager.getString(R.string.sport_european_plate)
            }
        )
        //倍数不是1或1000时不显示提前结算
        if (betShowMultiple != 1.0 && betShowMultiple != 1000.0) {
            // Runs after both branches, so it overrides the visibility set in the unsettled
            // branch.
            holder.setGone(R.id.tv_advance_settlement_tips, true)
        }
        //要处理明细里面的提前结算和部分提前结算。
        var shownOutcome = item.outcome
        var shownSettlementStatus = item.betSettlementStatus
        if (item.betTradeBuyBackAmount != 0.0) {
            holder.setGone(R.id.tv_advance_settlement_details_tips, false)
            //大于投注金额记为赢，否则记为输
            if (item.betTradeBuyBackAmount!! > item.inputtedStakeAmount) {
                shownOutcome = 1
            } else {
                shownOutcome = 2
            }
            shownSettlementStatus = 1
        } else {
            holder.setGone(R.id.tv_advance_settlement_details_tips, true)
        }
        // Item types other than 1 and 2 bind nothing beyond the shared views above.
        when (item.itemType) {
            2 -> {
                //串关
                val adapter = IMBetParlayChildAdapter().apply {
                    this.id = item.wagerId
                    this.betConfirmationStatus = item.betConfirmationStatus!!
                    this.betSettlementStatus = shownSettlementStatus!!
                    this.outcome = shownOutcome?:0
                    this.oddsType = item.oddsType!!
                    this.createTime = DateFormatUtils.getTimeZoneTime(
                        ZonedDateTime.parse(item.wagerCreationDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                            .withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli(),
                        Constant.TimeZone
                    )
                }
                // A new child adapter is created on every bind, so no leg state carries over
                // between recycled rows.
                holder.getView<RecyclerView>(R.id.rlv).adapter = adapter
                adapter.setNewInstance(item.wagerItemList)
                IMSportLeagueMatchBeanFactory.imComboSelection2sn(item.comboSelection!!)
                // Combo selections below 9 are treated as 0 and produce "n*Lxn", where L is the
                // leg count: 2 combinations over 3 legs gives "2*3x2". Higher values map through
                // imComboSelection2sn to s and produce "n*sx1".
                val comboSelection = if (item.comboSelection!! < 9) {
                    0
                } else {
                    IMSportLeagueMatchBeanFactory.imComboSelection2sn(item.comboSelection!!)
                }
                val betText = "${item.noOfCombination}*${if (comboSelection == 0) item.wagerItemList.size else comboSelection
                }x${if (comboSelection != 0) "1" else item.noOfCombination}"
                holder.setText(
                    R.id.tv_bet_type,
                    "${LanguageManager.getString(R.string.user_betRecord_turbo)}:$betText"
                )
            }

            1 -> {
                //单关
                holder.setText(
                    R.id.tv_bet_time,
                    "${LanguageManager.getString(R.string.game_betting_time)}: ${
                        DateFormatUtils.getTimeZoneTime(
                            ZonedDateTime.parse(item.wagerCreationDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                                .withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli(),
                            Constant.TimeZone
                        )
                    }"
                )
                // The badge uses the adjusted outcome and settlement status, with a null outcome
                // treated as 0.
                getOrderWinOrLossStatus(
                    item.betConfirmationStatus!!,
                    shownSettlementStatus!!,
                    shownOutcome ?: 0,
                    holder.getView(R.id.iv_winorloss_status),
                    holder.getView(R.id.tv_winorloss_status),
                )


                val wagerItemList = item.wagerItemList
                val bean = wagerItemList.first()
                // Team and competition names are cleaned in place on the bean. Once the patterns
                // are removed they no longer match, so rebinding the same bean leaves the text
                // unchanged.
                bean.homeTeamName = bean.homeTeamName?.replace("VS\\s*-\\s".toRegex(), "")
                bean.awayTeamName = bean.awayTeamName?.replace("VS\\s*-\\s".toRegex(), "")
                bean.competitionName = bean.competitionName?.replace("VS\\s*-\\s*IM\\s*独家".toRegex(), "")?.replace("*","")

                val home = bean.homeTeamName ?: ""
                val away = bean.awayTeamName ?: ""
                // Bet type 35 formats its selection through processSelection and every other type
                // through the factory's getSelectionName. The result is written back into the
                // bean.
                bean.selectionName = if (bean.betTypeId == 35) {
                    IMSportLeagueMatchBeanFactory.Companion.processSelection(
                        bean.selectionName, bean.specifiers
                    )
                }else {
                    IMSportLeagueMatchBeanFactory.Companion.getSelectionName(bean.selectionName,bean.specifiers)
                }

                // The companion getSelectionName then swaps in a team name for certain selection
                // ids; betTypeSelectionId must be non-null.
                var selectionName = "${getSelectionName(bean.selectionName, home, away,bean.betTypeSelectionId!!)}"
                // The handicap text is parsed as Double and formatted by the factory. Bet type 1
                // adds "+" for positive and "-" for negative raw values, type 2 uses the formatted
                // value unsigned, and other types or a null handicap give an empty mark.
                var mark = bean.handicap?.toDouble()?.run {
                    val handicap = IMSportLeagueMatchBeanFactory.Companion.getHandicap(this)
                    when(bean.betTypeId) {
                        1 -> {
                            if(this > 0) "+" + handicap
                           else if(this < 0) "-" + handicap
                           else handicap
                        }
                        2 -> handicap
                        else -> ""
                    }
                } ?: ""
                // Outright bets (type 11) show the outright team and event name and hide the team
                // row.
                if (bean.betTypeId == 11) {
                    holder.setText(R.id.tv_bet_type, "${LanguageManager.getString(
                        R.string.betting)}: ${bean.outrightTeamName} @${bean.odds}")
                    holder.setText(R.id.tv_bet_score_time, "${bean.betTypeName} ${bean.eventOutrightName}")
                    holder.setGone(R.id.tv_team_name, true)
                }else {
                    holder.setText(
                        R.id.tv_bet_type,
                        "${LanguageManager.getString(R.string.betting)}: $selectionName$mark @${bean.odds}"
                    )

                    // Market 3 prefixes the live label. A "1x2"-style name is replaced by the
                    // localized win label, and "|home-away" is appended when a wager-time score
                    // exists.
                    holder.setText(
                        R.id.tv_bet_score_time, "${when (bean.market) {
                            3 -> LanguageManager.getString(R.string.sport_rolling)
                            else -> ""
                        }}${bean.betTypeName.replace("1\\s*[xX]\\s*2".toRegex(),LanguageManager.getString(R.string.winBet))}${when {
                            bean.wagerHomeTeamScore.isNullOrEmpty() -> ""
                            else -> "|${bean.wagerHomeTeamScore}-${bean.wagerAwayTeamScore}"
                        }}"
                    )
                    holder.setGone(R.id.tv_team_name, false)
                    holder.setText(R.id.tv_team_name, "$home VS $away")
                }
                holder.setText(R.id.tv_match_name, bean.competitionName)
                // The final score line appears only when the home full-time score exists, and the
                // away score is then asserted non-null.
                if (bean.homeTeamFTScore != null) {
                    holder.setGone(R.id.tv_match_result, false)
                    holder.setText(
                        R.id.tv_match_result,
                        "${LanguageManager.getString(R.string.sport_result)} ${bean.homeTeamFTScore!!.toInt()}-${bean.awayTeamFTScore!!.toInt()}"
                    )
                } else {
                    holder.setGone(R.id.tv_match_result, true)
                }
                val adapter = BetOrderScoreAdapter().apply {
                }
                holder.getView<RecyclerView>(R.id.rlv_details).adapter = adapter
                // The detail rows reuse the same selection name and mark as the header, computed
                // from the already cleaned bean.
                adapter.setNewInstance(getDetails(
                    item,
                    "${getSelectionName(bean.selectionName, home, away,bean.betTypeSelectionId!!)}",
                    mark
                ))
                // The expanded state lives on the item, so a recycled view restores it on rebind.
                // The arrow listener toggles from the current visibility and writes the state
                // back.
                holder.getView<RecyclerView>(R.id.rlv_details).visibility = if (item.isOpenDetails) View.VISIBLE else View.GONE
                val arrow = holder.getView<View>(R.id.iv_arrow)
                arrow.rotation = if (item.isOpenDetails) 180f else 0f
                arrow.setOnClickListener {
                    if (holder.getView<RecyclerView>(R.id.rlv_details).visibility == View.GONE) {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.VISIBLE
                        item.isOpenDetails = true
                        arrow.rotation = 180f
                    } else {
                        holder.getView<RecyclerView>(R.id.rlv_details).visibility = View.GONE
                        item.isOpenDetails = false
                        arrow.rotation = 0f
                    }
                }
                holder.getView<ImageView>(R.id.iv_ball_type).apply {
                    // Sport ids are mapped with imIdtoFbId before choosing an icon. Other ids
                    // clear the image.
                    when(IMSportLeagueMatchBeanFactory.imIdtoFbId(bean.sportId!!).toInt()) {
                        1 -> setImageResource(R.drawable.icon_ft)
                        3 -> setImageResource(R.drawable.icon_bk)
                        5 -> setImageResource(R.drawable.icon_tn)
                        15 -> setImageResource(R.drawable.icon_tt)
                        13 -> setImageResource(R.drawable.icon_vb)
                        else -> setImageDrawable(null)
                    }
                }
                //未确认且未结算的注单不展示输赢
                if(item.betConfirmationStatus != 2 && item.betConfirmationStatus != 3 && item.betConfirmationStatus != 4) {
                    // The early return skips only the two lines below that unhide the badge;
                    // confirmed, rejected or cancelled bets always show it.
                    if(shownSettlementStatus != 1) {
                        holder.setGone(R.id.iv_winorloss_status,true)
                        holder.setGone(R.id.tv_winorloss_status,true)
                        return
                    }
                }
                holder.setGone(R.id.iv_winorloss_status,false)
                holder.setGone(R.id.tv_winorloss_status,false)
            }
            else -> {}
        }
    }

    /**
     * Sets the badge in two passes. Confirmation status sets the base icon and text, and
     * settlement status 1 lets a known outcome overwrite them. For example, confirmation 2 with
     * settled outcome 3 ends as the draw state. An outcome of 0 or above 6 keeps the
     * confirmation-based display.
     */
    private fun getOrderWinOrLossStatus(
        betConfirmationStatus: Int,
        betSettlementStatus: Int,
        outcome:Int,
        iv: ImageView,
        tv: TextView,
    ) {
        when (betConfirmationStatus) {
            0, 1 -> {
                //等待结算
                iv.setImageResource(R.drawable.icon_new_bet_wait)
                tv.text = LanguageManager.getString(R.string.create)
                tv.setTextColor(Color.parseColor("#4dac6a00"))
            }

            2 -> {
                //未中
                iv.setImageResource(R.drawable.icon_new_bet_loss)
                tv.text = LanguageManager.getString(R.string.bet_order_no_result)
                tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
            }

            3, 4 -> {
                //撤销
                iv.setImageResource(R.drawable.icon_bet_new_draw)
                tv.text = LanguageManager.getString(R.string.game_cancelled)
                tv.setTextColor(Color.parseColor("#4d999999"))
            }

            else -> {
                iv.setImageDrawable(null)
                tv.text = ""
            }
        }
        // Only settlement status 1 reaches the outcome check; for any other value the
        // confirmation-based display stands.
        when (betSettlementStatus) {
            1 -> {
                when (outcome) {
                    1 -> {
                        //赢
                        iv.setImageResource(R.drawable.icon_bet_new_win)
                        tv.text = LanguageManager.getString(R.string.status_WON)
                        tv.setTextColor(
                            Color.parseColor(
                                Constants.overallColor.replace("#", "#4d")
                            )
                        )
                        tv.setTextColor(
                            Color.parseColor("#cb223f".replace("#", "#4d"))
                        )
                    }

                    2 -> {
                        //未中
                        iv.setImageResource(R.drawable.icon_new_bet_loss)
                        tv.text = LanguageManager.getString(R.string.status_LOSS)
                        tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                    }

                    4 -> {
                        //赢一半
                        iv.setImageResource(R.drawable.icon_bet_new_win)
                        tv.text = LanguageManager.getString(R.string.status_HALF_WON)
                        tv.setTextColor(
                            Color.parseColor(
                                Constants.overallColor.replace("#", "#4d")
                            )
                        )
                        tv.setTextColor(
                            Color.parseColor("#cb223f".replace("#", "#4d"))
                        )
                    }

                    5, 6 -> {
                        //输一半
                        iv.setImageResource(R.drawable.icon_new_bet_loss)
                        tv.text = LanguageManager.getString(R.string.status_HALF_LOSS)
                        tv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
                    }

                    3 -> {
                        //平
                        iv.setImageResource(R.drawable.icon_bet_new_draw)
                        tv.text = LanguageManager.getString(R.string.status_DRAW)
                        tv.setTextColor(Color.parseColor("#4d999999"))
                    }
                }
            }
        }

    }

    /**
     * Parses the string as epoch milliseconds and formats it with the default locale and time
     * zone; toLong throws NumberFormatException on non-numeric input.
     */
    private fun utcToCst(utc: String): String {
        val milliSeconds: Long = utc.toLong()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: String = formatter.format(Date(milliSeconds))
        return date
    }

    companion object {
        /**
         * Builds label/value rows from the bet and its first wager item in a fixed order: order
         * number, bet time, play, selection with odds, league, teams (skipped for outrights), bet
         * score (blank without one), start time, result ("-" without one) and odds type.
         * eventDateTime must be ISO zoned, or parsing throws.
         */
        fun getDetails(item: IMBetListInfoBean, selectionName: String, handicap: String): ArrayList<Beans.BetOrderDetailsBean> {
            val wagerItemList = item.wagerItemList
            val bean = wagerItemList.first()
            return ArrayList<Beans.BetOrderDetailsBean>().apply {
                add(Beans.BetOrderDetailsBean("${LanguageManager.getString(R.string.user_betRecord_orderNo)}", item.wagerId))
                add(Beans.BetOrderDetailsBean("${LanguageManager.getString(R.string.business_betting_time)}",
                    DateFormatUtils.getTimeZoneTime(
                        ZonedDateTime.parse(item.wagerCreationDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                            .withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli(),
                        Constant.TimeZone
                    )))
                if(bean.betTypeId == 11) {
                    add(Beans.BetOrderDetailsBean("${LanguageManager.getString(R.string.user_betRecord_gamePlay)}", "${item.wagerItemList[0].betTypeName} ${bean.eventOutrightName}"))
                    add(Beans.BetOrderDetailsBean("${LanguageManager.getString(R.string.user_betRecord_betOdd)}", "${bean.outrightTeamName} @${bean.odds}"))
                } else {
                    add(Beans.BetOrderDetailsBean("${LanguageManager.getString(R.string.user_betRecord_gamePlay)}", "${item.wagerItemList[0].betTypeName.replace("1\\s*[xX]\\s*2".toRegex(), LanguageManager.getString(R.string.winBet))}"))
                    add(Beans.BetOrderDetailsBean("${LanguageManager.getString(R.string.user_betRecord_betOdd)}", "${selectionName}${handicap} @${bean.odds}"))
                }
                add(Beans.BetOrderDetailsBean("${LanguageManager.getString(R.string.user_betRecord_league)}", bean.competitionName))
                if(bean.betTypeId != 11) {
                    add(Beans.BetOrderDetailsBean(
                        "${LanguageManager.getString(R.string.user_betRecord_team)}",
                        "${bean.homeTeamName ?: ""} VS ${bean.awayTeamName ?: ""}"
                    )
                    )
                }
                add(Beans.BetOrderDetailsBean(
                    "${LanguageManager.getString(R.string.user_betRecord_betScore)}",
                    "${
                        when {
                            bean.wagerHomeTeamScore.isNullOrEmpty() -> ""
                            else -> "${bean.wagerHomeTeamScore}-${bean.wagerAwayTeamScore}"
                        }
                    }"
                )
                )
                add(Beans.BetOrderDetailsBean(
                    "${LanguageManager.getString(R.string.user_betRecord_startTime)}",
                    DateFormatUtils.getTimeZoneTime(
                        ZonedDateTime.parse(bean.eventDateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                            .withZoneSameInstant(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli(),
                        Constant.TimeZone
                    )
                ))
                add(Beans.BetOrderDetailsBean(
                    "${LanguageManager.getString(R.string.user_betRecord_result)}",
                    "${
                        bean.homeTeamFTScore?.let { "${it.toInt()}-${bean.awayTeamFTScore!!.toInt()}" } ?: "-"
                    }"
                ))
                add(Beans.BetOrderDetailsBean(
                    "${LanguageManager.getString(R.string.user_betRecord_pan)}",
                    LanguageManager.getString(when(item.oddsType) { 2 -> R.string.sport_hong_kong_plate; else -> R.string.sport_european_plate })))
            }
        }
        /**
         * Selection ids 1, 5 and 8 map to the home name, ids 2, 6 and 9 map to the away name, and
         * any other id keeps the given selection text. For example, id 6 with away team "B"
         * returns "B".
         */
        fun getSelectionName(selectionName: String, homeName: String, awayName: String, selectionId: Int): String {
           return when(selectionId) {
               1,5 -> {
                   homeName
               }
               2,6 -> {
                   awayName
               }
               8 -> homeName
               9 -> awayName
               else -> selectionName
           }
        }
    }
}
