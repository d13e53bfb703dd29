/*
 * Keeps a bet slip item's stake in step with its amount field. Each edit either rewrites the text
 * to a corrected value, which runs this watcher again, or stores the text as betAmount. In that
 * case it also recomputes maybeWin from the odds and posts a BetAmountChangeEventMessage so
 * listeners can refresh.
 */
package com.ld.sport.ui.sport.fbbet

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.eventbus.BetAmountChangeEventMessage
import com.ld.sport.ui.utils.MathUtil
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class BetAmountWatcher(private val et: EditText, private val item: BetBean, private val decimal: Ref.ObjectRef<DecimalFormat>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        val amount = s.toString()
        // Non-empty text without a dot, other than "0", that reads as zero, such as "00", is
        // replaced by "0". That setText runs this watcher again, and "0" then reaches the last
        // branch.
        if (amount.zeroToDouble() == 0.0 && amount != "0" && amount.isNotEmpty() && !amount.contains(".")) {
            et.setText("0")
        }else if (amount.zeroToDouble()>item.maxAmount){
            // A stake above item.maxAmount is rewritten as maxAmount, formatted with the shared
            // DecimalFormat and passed through removeZero. Nothing is stored in this branch; the
            // call that the setText triggers does the storing.
            et.setText(decimal.element.format(item.maxAmount).toString().removeZero())
        }else {
            item.betAmount = amount
            // Empty text still stores an empty betAmount, clears maybeWin and posts the event.
            item.maybeWin = if (amount.isNotEmpty())  {

                    // Handicap "1" passes "0" as the third argument, and other handicaps pass the
                    // stake again.
                    if (Constants.handicap == "1")
                        MathUtil.getMultiplierValue(item.betAmount, item.oddsBean.odds, "0")
                    else {
                        MathUtil.getMultiplierValue(item.betAmount, item.oddsBean.odds, item.betAmount)
                    }

            }
            else ""

            EventBus.getDefault().post(BetAmountChangeEventMessage())
        }
    }
}
