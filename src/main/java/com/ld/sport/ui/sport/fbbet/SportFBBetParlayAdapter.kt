/*
 * Renders one row per parlay option with its type label, odds and stake limit, plus a stake input
 * that is typed on an in-row number keyboard rather than the system keyboard. The shared
 * selectIndex decides which single row shows the keyboard and blinking cursor; tapping a row's
 * edit box sets it and redraws every row. Each row's text watcher checks the typed amount, caps it
 * at sos.mx and writes betAmount and maybeWin back into the bean, then posts
 * BetAmountChangeEventMessage so listeners can re-read the totals. synchronousAmount copies one
 * row's amount into every row using the same maybeWin rule.
 */
package com.ld.sport.ui.sport.fbbet

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.BetParlayBean
import com.ld.sport.http.eventbus.BetAmountChangeEventMessage
import com.ld.sport.http.eventbus.MoveUpEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.MathUtil
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.NumKeyboardView

import java.text.DecimalFormat
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * 投注详情-》串关玩法适配器
 */
class SportFBBetParlayAdapter :
    BaseQuickAdapter<BetParlayBean, BaseViewHolder>(R.layout.item_sport_fb_bet_parlay) {
    var isParlay: Boolean = true

   /**
    * Adapter position of the row whose keyboard is open; -1 matches no layoutPosition, so every
    * row starts closed.
    */
   var selectIndex = -1

    /**
     * Number of decimal places the input filter accepts and the count passed to the decimal
     * formats.
     */
    var coinFixed: Int = 2//金额小数

    /**
     * When false, the list collapses to its first row only.
     */
    var isMore: Boolean = true

    var blance: String = ""
    /**
     * Example: with 4 items, isMore false gives 1, true gives 4; an empty list gives 0 either way.
     */
    override fun getItemCount(): Int {
        return if (isMore) {
            data.size
        } else {
            if (data.isNotEmpty()) 1 else data.size
        }
    }

    override fun convert(holder: BaseViewHolder, item: BetParlayBean) {
        val decimalFormat: DecimalFormat = Constants.getDecimalFormat(coinFixed)

        holder.setText(R.id.tv_currency, Constant.CURRENCY_TYPE)
        // Example: in=2, sn=0 and 3 items gives "2*3", the strand text, then "2"; sn=4 gives
        // "2*4", the strand text, then "1".
        holder.setText(
            R.id.tv_parlay_type,
            "${item.sos.`in`}*${if (item.sos.sn == 0) data.size else item.sos.sn}${
                LanguageManager.getString(
                    R.string.strand
                )
            }" +
                    "${if (item.sos.sn == 0) item.sos.`in` else "1"}"
        )
        holder.setText(R.id.tv_odds, "@${item.sos.sodd}")


        holder.setText(
            R.id.tv_quota, LanguageManager.getString(R.string.sport_limit) + ":" + (
                Constants.getShowDecimalFormat(coinFixed).format(item.sos.mi.toDouble())
            ).removeZero() +
                    "-" + (
                Constants.getShowDecimalFormat(coinFixed).format(item.sos.mx.toDouble())
            ).removeZero()
        )

        // Only values 1 and 2 get their own odds colour; any other value falls back to
        // color_333333.
        when (item.isOddsChange) {
            1 -> {
                holder.setTextColor(R.id.tv_odds, context.resources.getColor(R.color.color_cb222f))
            }

            2 -> {
                holder.setTextColor(R.id.tv_odds, context.resources.getColor(R.color.color_22bf80))
            }

            else -> holder.setTextColor(R.id.tv_odds, context.resources.getColor(R.color.color_333333))
        }


        //键盘
        val llKeyboard = holder.getView<LinearLayout>(R.id.ll_keyboard)
        //光标
        val cursorView = holder.getView<View>(R.id.view_cursor)
        //编辑框框
        val lLedit = holder.getView<LinearLayout>(R.id.ll_edit)
        //输入框
        val et = holder.getView<EditText>(R.id.et)
        //清空输入框
       holder.getView<View>(R.id.iv_clean).setOnClickListener {
            // Clearing goes through the text watcher below, which hides the clean icon, empties
            // maybeWin and posts the change event.
            et.setText("")
        }

        // 清除复用视图上残留的 TextWatcher
        try {
            // Reflection on TextView's private listener list removes watchers left by an earlier
            // bind of this recycled EditText; otherwise an old watcher would keep writing into the
            // previously bound item. It also drops any other watcher on this field, and if the
            // field lookup fails the old watchers stay.
            val mListeners = TextView::class.java.getDeclaredField("mListeners")
            mListeners.isAccessible = true
            var mListenerList: ArrayList<*>? = null
            if (mListeners.get(et) != null) {
                mListenerList = mListeners.get(et) as ArrayList<*>
            }
            if (mListenerList == null) {
                mListeners.set(et, ArrayList<Any>())
            } else {
                mListenerList.clear()
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        /*金额+100*/
        holder.getView<TextView>(R.id.tv_1000).setOnClickListener {
            // The typed result still passes through the watcher, so a sum above sos.mx is cut back
            // to the cap.
            addAmount( et,"100")
        }
        /*金额+1000*/
        holder.getView<TextView>(R.id.tv_5000).setOnClickListener {
            addAmount( et,"1000")

        }
        /*金额+10000*/
       holder.getView<TextView>(R.id.tv_10000).setOnClickListener {
            addAmount( et,"10000")

        }
        /*最大*/
       holder.getView<TextView>(R.id.tv_max).setOnClickListener {
            // Fills in the formatted cap directly, the largest value the watcher accepts.
            et.setText(decimalFormat.format(item.sos.mx.toDouble()).removeZero())
        }
        val numKeyboardView = holder.getView<NumKeyboardView>(R.id.keyboard_view)
        numKeyboardView.setEditText(et)
        /*同步金额*/
        numKeyboardView.findViewById<View>(R.id.tv_point).setOnClickListener {
            // Copies this row's current betAmount into every row of the list.
            synchronousAmount(item.betAmount)
        }
        /*不弹出系统键盘*/
        et.setOnTouchListener { _, _ ->
            true
        }
        // Only the row equal to selectIndex shows the keyboard, red-bordered box and blinking
        // cursor; other rows also clear any running cursor animation, since a recycled view may
        // still carry one.
        et.clearFocus()
        if (selectIndex == holder.layoutPosition) {
            llKeyboard.visibility = View.VISIBLE
            cursorView.visibility = View.VISIBLE
            startCursorAnim(cursorView)
            lLedit.setBackgroundResource(R.drawable.bg_cb222f_5_stork)
        } else {
            lLedit.setBackgroundResource(R.drawable.bg_f5f5f5_5_stork)
            llKeyboard.visibility = View.GONE
            cursorView.visibility = View.GONE
            cursorView.clearAnimation()
        }

        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs on every text change, including the setText calls made inside this method and
            // at the end of the bind.
            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                // Non-empty text without a dot, other than "0", that zeroToDouble reads as zero,
                // such as "00", is reset to "0". The setText re-enters this watcher, which then
                // takes the else branch.
                if (string.zeroToDouble() == 0.0 && string != "0" && string.isNotEmpty() && !string.contains(".")) {
                    et.setText("0")
                } else {
                    // Example: sos.mx "500" and typed "600" resets the text to the formatted 500,
                    // and the re-entered watcher then stores that capped value.
                    if (string.zeroToDouble() > item.sos.mx.zeroToDouble()) {
                        et.setText(decimalFormat.format(item.sos.mx.toDouble()).toString().removeZero())
                    } else {
                        // The raw typed string is stored, so betAmount may hold a trailing dot
                        // such as "12.".
                        item.betAmount = string
                        if (string.isNotEmpty()) {
                            // The third argument differs by comboSelection: "0" when it is
                            // non-zero, otherwise betAmount times sos.in as a string, e.g. "10"
                            // and 3 give "30.0".
                            if (item.sos.comboSelection != 0) {
                                item.maybeWin =
                                    MathUtil.getMultiplierValue(
                                        item.betAmount,
                                        item.sos.sodd,
                                        "0"
                                    )

                            } else {
                                item.maybeWin =
                                    MathUtil.getMultiplierValue(
                                        item.betAmount,
                                        item.sos.sodd,
                                        (item.betAmount.toFloat() * item.sos.`in`).toString()
                                    )
                            }
                            holder.setGone(R.id.iv_clean, false)

                        } else {
                            holder.setGone(R.id.iv_clean, true)
                            item.maybeWin = ""

                        }

                        // Posted for every accepted value, including the bind-time setText, so
                        // each redraw also notifies listeners.
                        EventBus.getDefault().post(BetAmountChangeEventMessage())
                    }
                }
            }
        })
        // 设置仅可输入小数
        et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // Assigning the array replaces any filters set on this EditText in an earlier bind.
        et.filters = (arrayOf<InputFilter>(object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                //首位输入小数点时补0
                if (source == "." && dest.toString().isEmpty())
                    // A lone "." typed into an empty field becomes "0.".
                    return "0."
                if (dest.toString().contains(".")) {
                    val index = dest.toString().indexOf(".")
                    //获取截取分割线后的小数部分
                    val num = dest.toString().substring(index)
                    //小数位数达到coinFixed时不再接受输入
                    if (num.length == coinFixed + 1 && dstart > index) {
                        return ""
                    }
                }
                return null
            }
        }))
        // Set after the watcher and filter are attached, so the stored amount is run back through
        // the watcher, refreshing maybeWin and the clean icon's visibility.
        et.setText(item.betAmount)
        /*编辑*/
        lLedit.setOnClickListener {
            // Redrawing all rows closes the previously open keyboard; only tapping the first row
            // also posts MoveUpEventMessage.
            selectIndex = holder.layoutPosition
            notifyDataSetChanged()
            if (holder.layoutPosition == 0){
                EventBus.getDefault().post(MoveUpEventMessage())
            }
        }
    }

    /**
     * Fades from 0 to 1 over 500 ms and back again without end, a 1 s blink; clearing first stops
     * a rebind from starting a second animation.
     */
    fun startCursorAnim(view: View) {
        view.clearAnimation()
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 500L
        alphaAnimation.interpolator = AccelerateInterpolator()
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        view.startAnimation(alphaAnimation)
    }

    /**
     * Empty text takes the amount as-is; otherwise the values are added as doubles, e.g. "50" plus
     * "100" gives 150.0, and toPlainString keeps large sums out of exponent notation before
     * removeZero.
     */
    fun addAmount(et: EditText, amount: String) {
        val text = et.text.toString()
        if (text.isEmpty()) {
            et.setText(amount)
        } else {
            et.setText(BigDecimal.valueOf(text.toDouble() + amount.toDouble()).toPlainString().removeZero())
        }
    }


    /**
     * An amount that zeroToDouble reads as zero leaves every row unchanged.
     */
    fun synchronousAmount(amount: String) {
        if (amount.zeroToDouble() == 0.0) {
            return
        }
        // Each row gets the same betAmount and a maybeWin computed the same way as in the text
        // watcher; the redraw then puts the new amount into each row's input.
        data.forEach { it ->
            it.betAmount = amount
            if (amount.isNotEmpty()) {
                if (it.sos.comboSelection != 0) {
                    it.maybeWin =
                        MathUtil.getMultiplierValue(
                            it.betAmount,
                            it.sos.sodd,
                            "0"
                        )

                } else {
                    it.maybeWin =
                        MathUtil.getMultiplierValue(
                            it.betAmount,
                            it.sos.sodd,
                            (it.betAmount.toFloat() * it.sos.`in`).toString()
                        )
                }

            } else {
                it.maybeWin = ""
            }
            notifyDataSetChanged()
            EventBus.getDefault().post(BetAmountChangeEventMessage())
        }

    }
}
