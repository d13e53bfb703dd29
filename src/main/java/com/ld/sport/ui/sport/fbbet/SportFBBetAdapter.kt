/*
 * Binds each bet-slip row: convert sets the reservation label, then initkeyBoard wires the stake
 * input, quick-amount buttons and reservation stepper, and setData fills the match, odds and limit
 * texts. Several public fields act as state shared by all rows, chiefly selectIndex (the row whose
 * keypad is open) and selectReservation (-1, or the row in reservation mode). Handlers change
 * these fields and call notifyDataSetChanged, so every row rebinds and reads the new state. Typed
 * amounts reach BetAmountWatcher or ReservationWatcher. synchronousAmount copies one stake to
 * every bet and posts BetAmountChangeEventMessage on EventBus.
 */
package com.ld.sport.ui.sport.fbbet

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant.CURRENCY_TYPE
import com.ld.sport.config.Constants.getDecimalFormat
import com.ld.sport.config.Constants.getShowDecimalFormat
import com.ld.sport.config.Constants.handicap
import com.ld.sport.http.BetBean
import com.ld.sport.http.ReservationBetBean
import com.ld.sport.http.eventbus.BetAmountChangeEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.MathUtil
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.NumKeyboardView
import com.ld.sport.ui.widget.StepperView
import org.greenrobot.eventbus.EventBus
import kotlin.math.floor
import java.text.DecimalFormat
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * Every listener is attached again on each bind, because views are recycled between bets.
 */
@SuppressLint("SetTextI18n")
open class SportFBBetAdapter : BaseQuickAdapter<BetBean, BaseViewHolder>(R.layout.item_sport_fb_bet) {
    /**
     * Compared with holder.layoutPosition, so it holds an adapter position, not a bet id; tapping
     * a row's input area sets it.
     */
    var selectIndex = 0
    /**
     * When false, or when the odds are locked, the whole input, keypad and limit area is hidden
     * for the row.
     */
    var isParlay = true
    /**
     * A row shows tv_tips only when its matchId is in this list, the mode is not parlay, and
     * tv_no_parlay_tips is hidden.
     */
    var repeatedMatchIds: MutableList<String> = ArrayList()
    /**
     * Number of decimals used both for the DecimalFormat instances and for the input filter that
     * limits typed decimals.
     */
    var coinFixed = 2
    var blance: String = ""
    /**
     * -1 means no row is in reservation mode; otherwise the matching row shows the stepper and all
     * other rows show view_occlusion.
     */
    var selectReservation: Int = -1
    /**
     * When null, the reservation row still shows the stepper, but no stepper listener or
     * ReservationWatcher is attached.
     */
    var reservationBetBean: ReservationBetBean? = null

    /**
     * initkeyBoard runs before setData, so the input state is fully reset before the texts are
     * filled.
     */
    override fun convert(holder: BaseViewHolder, item: BetBean) {
        holder.setText(R.id.tv_reservation, "+" + LanguageManager.getString(R.string.reservation))
        initkeyBoard(holder, item)
        setData(holder, item)
    }

    /**
     * These ids are reported through BaseQuickAdapter's child-click callback, so whoever owns the
     * adapter handles delete, reservation open/close and the occlusion tap.
     */
    init {
        addChildClickViewIds(R.id.iv_delete)
        addChildClickViewIds(R.id.tv_reservation)
        addChildClickViewIds(R.id.view_occlusion)
        addChildClickViewIds(R.id.tv_close_reservation)
        addChildClickViewIds(R.id.ll_to_reservation_bet)
    }

    private fun initkeyBoard(holder: BaseViewHolder, item: BetBean) {
        val decimalFormat = getDecimalFormat(coinFixed)
        val ll_keyboard = holder.getView<LinearLayout>(R.id.ll_keyboard)
        val view_cursor = holder.getView<View>(R.id.view_cursor)
        val ll_edit = holder.getView<LinearLayout>(R.id.ll_edit)
        val ll_edit_parent = holder.getView<LinearLayout>(R.id.ll_edit_parent)
        val tv_quota = holder.getView<TextView>(R.id.tv_quota)
        val ll_quota = holder.getView<View>(R.id.ll_quota)
        // The sync icon is shown in its non-clickable style when the slip holds a single bet.
        ll_keyboard.findViewById<ImageView>(R.id.iv_synchronous).setImageResource(if (data.size == 1) R.drawable.ico_synchronous_noclick else R.drawable.ico_synchronous)

        holder.setText(R.id.tv_currency, CURRENCY_TYPE)

        val opEntity = item.oddsBean.opEntity
        // A missing opEntity is treated as au "0", so in single mode the no-parlay tip is then
        // shown.
        val amountUnit = opEntity?.au ?:"0"
        holder.setGone(R.id.tv_no_parlay_tips,amountUnit != "0" || isParlay)

        // Reads the visibility that was set one line above, so the two tips never show together.
        if (repeatedMatchIds.contains(item.matchId) && holder.getView<View>(R.id.tv_no_parlay_tips).visibility == View.GONE && !isParlay) {
            holder.setGone(R.id.tv_tips, false)
        } else {
            holder.setGone(R.id.tv_tips, true)
        }
        val et = holder.getView<EditText>(R.id.et)
        holder.getView<View>(R.id.iv_clean).setOnClickListener { view: View? -> et.setText("") }

        // 清空输入框上已有的 TextWatcher，避免复用时重复监听
        try {
            // Clears every TextWatcher on the recycled EditText through TextView's private
            // mListeners field. Without this, each rebind would add another watcher and a previous
            // bet's watcher would react to this bet's input. If reflection throws, only the stack
            // trace is printed and earlier watchers stay in place.
            val mListeners = TextView::class.java.getDeclaredField("mListeners")
            mListeners.isAccessible = true
            val mListenersField: ArrayList<*>?
            if (mListeners[et] != null) {
                mListenersField = mListeners[et] as ArrayList<*>
            } else {
                mListenersField = null
            }
            if (mListenersField == null) {
                // A null list is replaced by an empty one so later addTextChangedListener calls
                // find a list to add to.
                mListeners[et] = ArrayList<Any>()
            } else {
                mListenersField.clear()
            }

        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }


        if (isParlay && !item.isOddsLock) {
            ll_keyboard.visibility = View.VISIBLE
            view_cursor.visibility = View.VISIBLE
            startCursorAnim(view_cursor)
            ll_edit.visibility = View.VISIBLE
            ll_edit_parent.visibility = View.VISIBLE
            tv_quota.visibility = View.VISIBLE
            ll_quota.visibility = View.VISIBLE
            val keyboard_view = holder.getView<NumKeyboardView>(R.id.keyboard_view)
            keyboard_view.setEditText(et)
            // The keypad's point key is repurposed to copy this bet's stake to all bets instead of
            // typing a decimal point.
            keyboard_view.findViewById<View>(R.id.tv_point).setOnClickListener { synchronousAmount(item.betAmount) }
            // These buttons add 100, 1000 and 10000 to the current text through addAmount; tv_max
            // replaces the text with maxAmount.
            holder.getView<TextView>(R.id.tv_1000).setOnClickListener { addAmount(et, "100") }
            holder.getView<TextView>(R.id.tv_5000).setOnClickListener { addAmount(et, "1000") }
            holder.getView<TextView>(R.id.tv_10000).setOnClickListener { addAmount(et, "10000") }
            holder.getView<TextView>(R.id.tv_max).setOnClickListener { et.setText(decimalFormat.format(item.maxAmount).toString().removeZero()) }


            // Runs while no watcher is attached, so restoring the stored stake does not fire a
            // change event.
            et.setText(item.betAmount.removeZero())
            // Every touch is consumed, so the system keyboard never opens; input arrives only
            // through NumKeyboardView.
            et.setOnTouchListener { v: View, event: MotionEvent -> true }
            et.clearFocus()
            // Only the selected row keeps its keypad and blinking cursor; other rows get the grey
            // border and a stopped cursor.
            if (selectIndex == holder.layoutPosition) {
                ll_keyboard.visibility = View.VISIBLE
                view_cursor.visibility = View.VISIBLE
                startCursorAnim(view_cursor)
                ll_edit.setBackgroundResource(R.drawable.bg_cb222f_5_stork)
            } else {
                ll_edit.setBackgroundResource(R.drawable.bg_f5f5f5_5_stork)
                ll_keyboard.visibility = View.GONE
                view_cursor.clearAnimation()
                view_cursor.visibility = View.GONE
            }
            ll_edit.setOnClickListener {
                selectIndex = holder.layoutPosition
                // A full rebind is needed so the row selected before also closes its keypad.
                notifyDataSetChanged()
            }
            // While any row is in reservation mode, plain stake edits are not watched on any row.
            if (selectReservation == -1) {
                et.addTextChangedListener(BetAmountWatcher(et, item, Ref.ObjectRef<DecimalFormat>().apply { element = decimalFormat }))
            }

            et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            //限制小数位数不超过 coinFixed 位
            et.setFilters(arrayOf<InputFilter>(object : InputFilter {

                // With coinFixed = 2: "." typed into an empty box becomes "0.". Once the text
                // holds "12.34", the part from the dot, ".34", has length 3 = coinFixed + 1, so
                // a further insertion after the dot is rejected. Returning null
                // keeps the input as typed.
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // source是将要输入的内容，dest是输入框中原来的内容
                    if (source == "." && dest.toString().isEmpty()) {
                        return "0."
                    }
                    if (dest.toString().contains(".")) {
                        val index = dest.toString().indexOf(".")
                        val str = dest.toString().substring(index)
                        // dstart > index lets a digit still be inserted before the dot when the
                        // decimals are full; only caret positions after the dot are blocked.
                        if (str.length == coinFixed + 1 && dstart > index) {
                            return ""
                        }
                    }
                    return null
                }
            })

            )


            //当前项处于预约状态时显示赔率步进器，并为步进器和输入框添加监听
            if (selectReservation == holder.layoutPosition) {
                // In the reservation row the +reservation label and the overlay are hidden, and
                // the stepper and reservation bet area are shown.
                holder.setGone(R.id.tv_reservation, true)
                holder.setGone(R.id.view_occlusion, true)
                holder.setGone(R.id.sv_stepper, false)
                holder.setGone(R.id.ll_reservation_bet, false)
                val sv_stepper = holder.getView<StepperView>(R.id.sv_stepper)
                reservationBetBean?.let {
                    val odds = item.oddsBean.opEntity!!.od.toDouble()
                    // Derives a starting amount from mly and the decimal odds, rounds it down with
                    // formatNumber, and caps it at mly. Example: mly 500, odds 1.8 gives 500/0.8 =
                    // 625, rounded to 620, which exceeds 500, so 500 is used; with odds 3, 250
                    // stays 250.
                    var watchAmount = decimalFormat.format((it.mly / (odds - 1))).removeZero()
                    val amountValue = watchAmount.toDouble()
                    val formatAmount: Double = formatNumber(amountValue)
                    watchAmount = formatAmount.toString().removeZero()
                    if (watchAmount.toDouble() > it.mly) {
                        watchAmount = decimalFormat.format(it.mly).removeZero()
                    }
                    // QuotaUpdater and ReservationWatcher receive this same holder object, so both
                    // refer to one value.
                    val max = Ref.ObjectRef<String>().apply { element = watchAmount }
                    val stepperListener = QuotaUpdater(
                        sv_stepper,
                        max,
                        Ref.ObjectRef<DecimalFormat>().apply { element = decimalFormat },
                        it,
                        this,
                        holder
                    )
                    sv_stepper.onTextChangeListener = stepperListener
                    val show = holder.getView<View>(R.id.ll_to_reservation_bet)
                    et.addTextChangedListener(
                        ReservationWatcher(
                            holder,
                            sv_stepper,
                            this,
                            it,
                            max,
                            Ref.ObjectRef<View>().apply { element = show }
                        )
                    )
                }

                // The stepper starts at the current showOd, and the same value is passed to
                // setMinOdd.
                sv_stepper.setText(item.oddsBean.opEntity!!.showOd)
                sv_stepper.setMinOdd(item.oddsBean.opEntity!!.showOd)
            } else {
                // With no reservation open, rows offer +reservation; while another row is in
                // reservation mode, view_occlusion covers this row and its tap is reported as a
                // child click.
                if (selectReservation == -1) {
                    holder.setGone(R.id.tv_reservation, false)
                    holder.setGone(R.id.view_occlusion, true)
                    holder.setGone(R.id.sv_stepper, true)
                    holder.setGone(R.id.ll_reservation_bet, true)
                } else {
                    holder.setGone(R.id.tv_reservation, false)
                    holder.setGone(R.id.view_occlusion, false)
                    holder.setGone(R.id.sv_stepper, true)
                    holder.setGone(R.id.ll_reservation_bet, true)
                }
            }
        } else {
            // Locked odds or non-parlay mode hide the entire input area, including the reservation
            // bet area.
            ll_keyboard.visibility = View.GONE
            view_cursor.visibility = View.GONE
            view_cursor.clearAnimation()
            ll_edit.visibility = View.GONE
            holder.setGone(R.id.ll_reservation_bet, true)
            ll_edit_parent.visibility = View.GONE
            tv_quota.visibility = View.GONE
            ll_quota.visibility = View.GONE
            ll_quota.visibility = View.GONE
        }
    }

    /**
     * Fades the cursor from transparent to opaque in 500 ms, then back, forever; clearing first
     * restarts it from the beginning on every bind.
     */
    fun startCursorAnim(view: View) {
        view.clearAnimation()
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 500
        animation.interpolator = AccelerateInterpolator()
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }

    fun setData(holder: BaseViewHolder, item: BetBean) {
        getDecimalFormat(coinFixed)
        // opEntity must be non-null here; the !! throws otherwise.
        val betOpEntity = item.oddsBean.opEntity!!
        // The name is na when present, else nm; li is appended after a space only in the na case,
        // because the if binds to that branch alone.
        holder.setText(
            R.id.tv_bet_type,
            LanguageManager.getString(R.string.betting) + ':' + (if (TextUtils.isEmpty(betOpEntity.getNa())) betOpEntity.getNm() else betOpEntity.getNa() + if ((betOpEntity.getLi() == null) || (betOpEntity.getLi()!!.isEmpty())) "" else " " + betOpEntity.getLi())
        )
        holder.setText(
            R.id.tv_ball_play_type,
            ' '.toString() + (if (item.inPlay) LanguageManager.getString(R.string.sport_rolling) else "") + ' '.toString() + betOpEntity.getGameName()
        )
        val ivBallType = holder.getView<ImageView>(R.id.iv_ball_type)
        // Any other ball id clears the image.
        if (item.ballId == "1") {
            ivBallType.setImageResource(R.drawable.icon_ft)
        } else if (item.ballId == "3") {
            ivBallType.setImageResource(R.drawable.icon_bk)
        } else if (item.ballId == "5") {
            ivBallType.setImageResource(R.drawable.icon_tn)
        } else if (item.ballId == "13") {
            ivBallType.setImageResource(R.drawable.icon_vb)
        } else if (item.ballId == "15") {
            ivBallType.setImageResource(R.drawable.icon_tt)
        } else {
            ivBallType.setImageDrawable(null)
        }
        holder.setText(R.id.tv_match_name, item.matchName)
        // Outright bets show a fixed label instead of home vs away with the score.
        if (item.isChampion) {
            holder.setText(R.id.tv_team_score, LanguageManager.getString(R.string.sport_outright_betting))
        } else {
            holder.setText(
                R.id.tv_team_score,
                item.homeName + " vs " + item.awayName + " (" + item.score + ")"
            )
        }
        holder.setText(R.id.tv_odds, "@" + item.oddsBean.odds)
        // While any row is in reservation mode the limit text is not rewritten here.
        if (selectReservation == -1) {
            val quota: String = LanguageManager.getString(R.string.sport_limit)
            val minAmount: String =
                getShowDecimalFormat(coinFixed).format(item.minAmount).removeZero()
            val maxAmount: String =
                getShowDecimalFormat(coinFixed).format(item.maxAmount).removeZero()
            holder.setText(R.id.tv_quota, "$quota:$minAmount-$maxAmount")
        }
        // handicap "1" selects the Hong Kong odds label; any other value shows the European one.
        holder.setText(
            R.id.tv_handicap,
            if ((handicap == "1")) LanguageManager.getString(R.string.sport_hong_kong_plate) else LanguageManager.getString(
                R.string.sport_european_plate
            )
        )

        // Locked odds take priority over odds changes. isOddsChange 1 colours the odds with
        // color_cb222f, any other non-zero value with color_22bf80, and 0 hides the change label.
        if (item.isOddsLock) {
            holder.setVisible(R.id.tv_bet_change, true)
            holder.setText(R.id.tv_bet_change, LanguageManager.getString(R.string.sport_market_closed))
            holder.setTextColor(
                R.id.tv_odds,
                context.resources.getColor(R.color.color_333333_ffffff)
            )
        } else if (!item.isOddsLock && item.isOddsChange != 0) {
            holder.setVisible(R.id.tv_bet_change, true)
            holder.setText(R.id.tv_bet_change, LanguageManager.getString(R.string.bet_change))
            if (item.isOddsChange == 1) {
                holder.setTextColor(R.id.tv_odds, context.resources.getColor(R.color.color_cb222f))
            } else {
                holder.setTextColor(R.id.tv_odds, context.resources.getColor(R.color.color_22bf80))
            }
        } else {
            holder.setTextColor(
                R.id.tv_odds,
                context.resources.getColor(R.color.color_333333_ffffff)
            )
            holder.setVisible(R.id.tv_bet_change, false)
        }
    }

    fun addAmount(et: EditText, amount: String) {
        val trim = et.text.toString()
        // An empty box takes the button amount as it is; otherwise the sum is written back, which
        // fires the attached watchers.
        if (trim.length == 0) {
            et.setText(amount)
        } else {
            // toPlainString keeps large sums out of exponent form. Example: "250" plus "1000"
            // gives 1250.0, written as "1250.0" before removeZero.
            et.setText(BigDecimal.valueOf(trim.toDouble() + amount.toDouble()).toPlainString().removeZero())
        }
    }

    /**
     * 根据投注规则将数字归拢到整数位。
     *
     *
     * 归拢规则如下：
     * - 如果数字小于 1，则保留最多两位小数。
     * - 如果数字大于等于 1 但小于 50，则向下取整。
     * - 如果数字大于等于 50 但小于 1000，则将数字十位数向下取整，即去除个位数的值。
     * - 如果数字大于等于 1000 但小于 10000，则将数字百位和十位数向下取整，即去除个位数和十位数的有效数字。
     * - 如果数字大于等于 10000 但小于 100000，则按千位向下取整。
     * - 如果数字大于等于 100000，则按万位向下取整。
     * - 如果归拢结果为 0，则返回原数字。
     *
     * @param number 要进行归拢的数字
     * @return 投注归拢后的数字，保留适当的小数位数
     */
    fun formatNumber(number: Double): Double {
        // 定义小数位数为 2
        val decimalPlaces = "100".toDouble()
        // 用于存储归拢后的结果
        var result: Double

        // 如果数字小于 1，则保留最多两位小数
        if (number < 1) {
            // Example: 0.567 becomes 0.56, and 0.004 floors to 0, so the last step returns 0.004
            // unchanged.
            result = floor(number * decimalPlaces) / decimalPlaces
        }

        else if (number < 50) {
            // Example: 37.8 becomes 37.
            result = floor(number)
        } else if (number >= 50.0 && number < 1000.0) {
            val decimalPlaces = 10.0
            // Example: 625 becomes 620.
            result = floor(number/decimalPlaces) * decimalPlaces
        }  else if (number >= 1000.0 && number < 10000.0) {
            val decimalPlaces = 100.0
            // Example: 4321 becomes 4300.
            result = floor(number/decimalPlaces) * decimalPlaces
        }
        else if (number >= 10000.0 && number < 100000.0) {
            val decimalPlaces = 1000.0
            // Example: 56789 becomes 56000.
            result = floor(number/decimalPlaces) * decimalPlaces
        }

        else {
            val decimalPlaces = 10000.0
            // Example: 234567 becomes 230000.
            result = floor(number/decimalPlaces) * decimalPlaces
        }

        // A result of zero returns the input, so a positive number is never rounded down to
        // nothing.
        if (result == 0.0) return number else  return result
    }


    /**
     * Copies the given stake to every bet and recomputes its maybeWin. When handicap is "1",
     * getMultiplierValue gets "0" as its third argument; otherwise it gets the stake itself.
     */
    fun synchronousAmount(amount: String) {
        // A stake worth zero leaves all bets untouched.
        if (amount.zeroToDouble() == 0.0)
            return
        for (datum in data) {
            datum.betAmount = amount
            var maybeWin: String
            if (amount.isNotEmpty()) {
                maybeWin = if (handicap == "1") {
                    MathUtil.getMultiplierValue(datum.betAmount, datum.oddsBean.odds, "0")
                } else {
                    MathUtil.getMultiplierValue(
                        datum.betAmount,
                        datum.oddsBean.odds,
                        datum.betAmount
                    )
                }
                datum.maybeWin = maybeWin

            } else {
                datum.maybeWin = ""
            }
            // Both calls sit inside the loop, so a slip of three bets rebinds three times and
            // posts three events.
            notifyDataSetChanged()
            EventBus.getDefault().post(BetAmountChangeEventMessage())
        }
    }
}
