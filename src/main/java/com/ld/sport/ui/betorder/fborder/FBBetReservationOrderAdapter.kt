/*
 * Binds reserved bet orders into list rows. Each row shows the stake and possible win in the
 * order's coin, the betting time, a reservation status, a collapsible list of details, and the
 * first selection's match, market and odds. The row whose position equals index switches to an
 * edit layout, where initkeyBoard wires a stake field and an odds stepper to the limits in the
 * shared reservationBetBean. The stepper listener and the stake watcher share one captured maxShow
 * bound, so changing the odds moves the range the watcher accepts. Taps on the four button ids
 * registered in init go to the adapter's child click listener.
 */
package com.ld.sport.ui.betorder.fborder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.ReservationBetBean
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.ui.betorder.BetOrderScoreAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.StepperView

class FBBetReservationOrderAdapter :
    BaseQuickAdapter<FBOrderBean.RecordsBean, BaseViewHolder>(R.layout.item_fb_bet_reservation_order) {
    /**
     * Holds the limits and the entered amount for the row being edited. initkeyBoard reads mis and
     * mly from it and writes the typed stake into its amount, and sets up no stake handling while
     * it is null.
     */
    private var reservationBetBean: ReservationBetBean? = null
    fun getReservationBetBean(): ReservationBetBean? {
        return reservationBetBean
    }

    fun setReservationBetBean(reservationBetBean: ReservationBetBean?) {
        this.reservationBetBean = reservationBetBean
    }

    /**
     * Layout position of the row shown in edit mode; the default of -1 matches no row, so every
     * row shows the plain layout.
     */
    var index = -1
    /**
     * Display-only multiplier applied to sat for the stake and possible-win texts; the edit field
     * is prefilled from the unscaled sat.
     */
    var betShowMultiple = 1.0

    init {
        addChildClickViewIds(R.id.tv_cancle_reservation_order)
        addChildClickViewIds(R.id.iv_modify)
        addChildClickViewIds(R.id.tv_reservation_confirm)
        addChildClickViewIds(R.id.tv_reservation_cancle)
    }

    /**
     * Every read of item.ops[0] assumes the order has at least one selection; an empty ops list
     * throws.
     */
    override fun convert(holder: BaseViewHolder, item: FBOrderBean.RecordsBean) {
        val iv_coin_bet = holder.getView<ImageView>(R.id.iv_coin_bet)
        val iv_coin_maybe = holder.getView<ImageView>(R.id.iv_coin_maybe)
        val cooinName = FBSportLeagueMatchBeanFactory.run { item.cid.idCurrency }
        // Decimal places for the edit field come from the coin whose name matches the order's
        // currency, or 2 when no coin matches.
        var toFixed: Int = Constants.allCooin
            .find { coinBean -> coinBean.name == cooinName }?.toFixed ?: 2
        val imgUrl = Constants.coinIcon[cooinName?.uppercase()]
        Glide.with(context)
            .load(imgUrl)
            .placeholder(R.drawable.ledong_icon)
            .into(iv_coin_bet)
        Glide.with(context)
            .load(imgUrl)
            .placeholder(R.drawable.ledong_icon)
            .into(iv_coin_maybe)
        // apply runs on the nullable find result, so this may be null here, and the display then
        // falls back to 2 decimals.
        Constants.allCooin.find { coinBean -> coinBean.name == cooinName }.apply {
            val decimalFormat = if (this==null){
                Constants.getShowDecimalFormat(2)
            }else{
                Constants.getShowDecimalFormat(this.toFixed)
            }

            holder.setText(R.id.tv_bet_amount, "${decimalFormat.format(item.sat * betShowMultiple)}")
            // Possible win is the net return at decimal odds od: with sat 10, multiple 1 and od
            // 1.85 it shows 8.5.
            holder.setText(
                R.id.tv_bet_amount_maybe,
                "${decimalFormat.format(item.sat * betShowMultiple * (item.ops[0].od - 1))}"
            )
        }
        holder.setText(
            R.id.tv_bet_time,
            LanguageManager.getString(R.string.game_betting_time) + ": " + DateFormatUtils.getTimeZoneTime(
                item.cte, Constant.TimeZone
            )
        )
        var reservationStatus = ""
        // Only rst values 0, 1 and 2 get a label; any other value leaves the status text empty.
        when (item.rst) {
            0 -> {
                reservationStatus = LanguageManager.getString(R.string.user_betRecord_appointment)
            }

            1 -> {
                reservationStatus = LanguageManager.getString(R.string.sport_appointment_successful)
            }

            2 -> {
                reservationStatus = LanguageManager.getString(R.string.reservation_failed)
            }
        }
        holder.setText(R.id.tv_bet_statu, "${reservationStatus}")
        // A new details adapter is created on every bind. The list's visibility and the arrow's
        // rotation are restored from item.isOpenDetails because the row view may be recycled from
        // another order.
        val bcAdapter = BetOrderScoreAdapter()
        val rlvDetails = holder.getView<RecyclerView>(R.id.rlv_details)
        rlvDetails.adapter = bcAdapter
        bcAdapter.setNewInstance(FBBetOrderAdapter.getDetails(item))
        rlvDetails.visibility = if (item.isOpenDetails) View.VISIBLE else View.GONE
        val ivArrow = holder.getView<View>(R.id.iv_arrow)
        ivArrow.rotation = if (item.isOpenDetails) 180f else 0f
        // The toggle writes back to item.isOpenDetails, so the open state survives scrolling and
        // rebinding.
        ivArrow.setOnClickListener {
            if (rlvDetails.visibility == View.GONE) {
                rlvDetails.visibility = View.VISIBLE
                item.isOpenDetails = true
                ivArrow.rotation = 180f
            } else {
                rlvDetails.visibility = View.GONE
                item.isOpenDetails = false
                ivArrow.rotation = 0f
            }
        }


        // The odds shown are bo when of is 2, otherwise od.
        holder.setText(
            R.id.tv_bet_type,
            LanguageManager.getString(R.string.betting) + ": " + item.ops[0].onm + " @" + (if (item.ops[0].of == 2) item.ops[0].bo.toString() else java.lang.String.valueOf(
                item.ops[0].od
            ))
        )
        holder.setText(
            R.id.tv_bet_score_time,
            (if (item.ops[0].isIp) LanguageManager.getString(R.string.sport_rolling) else "") + "" + item.ops[0].mgn + (if ((item.ops[0].re.isNullOrEmpty())) "" else ("|" + item.ops[0].re)) + "  " + LanguageManager.getString(
                if (item.ops[0].of == 2) R.string.sport_hong_kong_plate else R.string.sport_european_plate
            )
        )
        holder.setText(R.id.tv_match_name, "${item.ops[0].ln}")
        holder.setText(R.id.tv_team_name, item.ops[0].mn)
        val ivSt = holder.getView<ImageView>(R.id.iv_ball_type)
        // Unknown sport ids clear the icon, so a recycled row does not keep the previous order's
        // image.
        when (item.ops[0].sid) {
            1 -> ivSt.setImageResource(R.drawable.icon_ft)
            3 -> ivSt.setImageResource(R.drawable.icon_bk)
            5 -> ivSt.setImageResource(R.drawable.icon_tn)
            13 -> ivSt.setImageResource(R.drawable.icon_vb)
            15 -> ivSt.setImageResource(R.drawable.icon_tt)
            else -> ivSt.setImageDrawable(null)
        }
        // toFixed sets the decimal places for the stake field and the limit hint in edit mode.
        initkeyBoard(holder, item, toFixed)

    }

    /**
     * Switches the row between the edit and plain layouts. In edit mode with a reservationBetBean,
     * it fills the stake, shows the min-max hint and keeps the confirm button enabled only for
     * stakes that pass the checks.
     */
    private fun initkeyBoard(
        holder: BaseViewHolder,
        item: FBOrderBean.RecordsBean,
        coinFixed: Int
    ) {
        val tvcurrency: TextView = holder.getView(R.id.tv_currency)
        tvcurrency.setText(Constant.CURRENCY_TYPE)
        if (holder.layoutPosition == index) {
            holder.setBackgroundResource(R.id.ll_edit, R.drawable.bg_cb222f_5_stork)
            holder.setGone(R.id.ll_modify_order, true)
            holder.setGone(R.id.ll_et, false)
            holder.setGone(R.id.ll_confirm, false)
            val etBet: EditText = holder.getView(R.id.et)
            val sv_stepper = holder.getView<StepperView>(R.id.sv_stepper)
            if (reservationBetBean != null) {
                var reservationBean = reservationBetBean
                // The watcher from an earlier bind is kept in the field's tag and removed first;
                // otherwise a recycled field would stack watchers that all write into
                // reservationBean and toggle the confirm button.
                val oldWatcher = etBet.getTag(R.id.et) as? TextWatcher
                if (oldWatcher != null) etBet.removeTextChangedListener(oldWatcher)

                // The stake is prefilled from sat only when nothing has been typed yet. This
                // happens before the new watcher is added, so this setText does not write into
                // amount.
                if (reservationBean!!.amount.isNullOrEmpty()) {
                    holder.setText(
                        R.id.et, (
                        Constants.getDecimalFormat(
                            coinFixed
                        ).format( item.sat)
                        ).removeZero()
                    )
                }
                // Upper stake bound: the limit divided by the net odds, rounded down and capped at the limit
                var maxShow = (
                    Constants.getDecimalFormat(
                        coinFixed
                    ).format(reservationBean!!.mly / (item.ops[0].od - 1) )).removeZero()
                // Example: mly 1000, od 1.85 and 2 decimals give 1176.47. formatNumber rounds that
                // to 1100, which exceeds mly, so the bound becomes 1000. With od 3 the quotient
                // 500 stays 500.
                maxShow = formatNumber(maxShow.toDouble()).toString().removeZero()
                if (maxShow.toDouble() > reservationBean!!.mly) {
                    maxShow = (
                        Constants.getDecimalFormat(
                            coinFixed
                        ).format(reservationBean!!.mly )).removeZero()
                }
                // The hint reads as the limit label, then mis, a dash and maxShow.
                etBet.hint = LanguageManager.getString(R.string.sport_limit) + ":" + (
                    Constants.getDecimalFormat(
                        coinFixed
                    ).format(reservationBean!!.mis)
                ).removeZero() + "-" + maxShow
                // When the stepper's odds change, the bound is recomputed the same way, but for of
                // == 2 the stepper value is used as the divisor directly instead of subtracting 1.
                // maxShow is shared with the watcher below, so later stake checks use the new
                // bound.
                sv_stepper.onTextChangeListener = {
                    maxShow = (
                        Constants.getDecimalFormat(
                            coinFixed
                        ).format(reservationBean!!.mly / ( sv_stepper.getText().toDouble() - (if (item.ops[0].of == 2) 0 else 1) ))).removeZero()
                    maxShow = formatNumber(maxShow.toDouble()).toString().removeZero()
                    if (maxShow.toDouble() > reservationBean!!.mly) {
                        maxShow = (
                            Constants.getDecimalFormat(
                                coinFixed
                            ).format(reservationBean!!.mly )).removeZero()
                    }
                    etBet.hint = LanguageManager.getString(R.string.sport_limit) + ":" + (
                        Constants.getDecimalFormat(
                            coinFixed
                        ).format(reservationBean!!.mis)
                    ).removeZero() + "-" + maxShow
                }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(p0: Editable?) {

                        val inputAmount =
                            p0.toString().zeroToDouble()
                        // The parsed value is stored in amount whether or not it passes the
                        // checks, so the bean always holds the latest entry.
                        reservationBean!!.amount = inputAmount.toString()
                        val amount = Constants.seleceCoin.balance
                        // Confirm is enabled only for a nonzero stake strictly below the selected
                        // coin's balance, no higher than maxShow and at least mis. For example,
                        // mis 10, maxShow 1000 and balance 500 accept stakes from 10 up to just
                        // under 500.
                        if (inputAmount < amount.toDouble() && inputAmount != 0.0 && inputAmount <= maxShow.toDouble() && reservationBean!!.mis <= inputAmount) {
                            holder.getView<View>(R.id.tv_reservation_confirm).isEnabled = true
                        } else {
                            holder.getView<View>(R.id.tv_reservation_confirm).isEnabled = false
                        }

                    }
                }
                etBet.setTag(R.id.et, watcher)
                etBet.addTextChangedListener(watcher)
            }
            // The stepper is seeded with the same odds the row shows (bo for of 2, od otherwise),
            // and this runs even when reservationBetBean is null.
            val s = if (item.ops[0].of == 2) {
                item.ops[0].bo
            } else {
                "${item.ops[0].od}"
            }
            sv_stepper.setText(s.removeZero())
        } else {
            // Rows not being edited hide the stake field and confirm bar and show the modify
            // control again, undoing any edit state a recycled view may carry.
            holder.setGone(R.id.ll_modify_order, false)
            holder.setGone(R.id.ll_et, true)
            holder.setGone(R.id.ll_confirm, true)
            holder.setBackgroundResource(R.id.ll_edit, R.drawable.bg_f5f5f5_5_stork)
        }

    }

    // Rounds down to a step that grows with the magnitude; falls back to the input when that gives zero
    fun formatNumber(number: Double): Double {
        val toDouble = 100.toDouble()
        var result = 0.0
        if (number < 1) {
            // Below 1 the value is floored to two decimals, so 0.456 gives 0.45, and 0.004 gives
            // 0, which the last line turns back into 0.004.
            result = Math.floor(number * toDouble) / toDouble

        } else if (number < 50) {
            result = Math.floor(number * 1).toDouble()
        } else if (number >= 50 && number < 1000) {
            // Between 50 and 1000 it floors to tens, so 537 becomes 530, while 1176.47 falls in
            // the next branch and becomes 1100.
            result = Math.floor(number / 10) * 10.0
        } else if (number >= 1000 && number < 10000) {
            result = Math.floor(number / 100) * 100.0
        } else if (number >= 10000 && number < 100000) {
            result = Math.floor(number / 1000) * 1000.0
        } else if (number >= 100000) {
            result = Math.floor(number / 10000) * 10000.0
        } else {
            // Reached only for NaN, which fails every comparison above.
            result = number
        }
        // A zero result returns the unrounded input, so a tiny positive bound is not shown as 0.
        return if (result == 0.toDouble()) number else result
    }
}
