/*
 * Reacts to edits of a reservation stake. It shows the expected winnings for the current stepper
 * odds and enables the reservation button only when the stake is allowed. It reads the maximum
 * that QuotaUpdater writes into the shared max Ref, so max must already hold a numeric string
 * before the first edit.
 */
package com.ld.sport.ui.sport.fbbet

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.ReservationBetBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.MathUtil
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.StepperView
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class ReservationWatcher(
    private val holder: BaseViewHolder,
    private val svStepper: StepperView,
    private val adapter: SportFBBetAdapter,
    private val bean: ReservationBetBean,
    private val max: Ref.ObjectRef<String>,
    private val llToReservationBet: Ref.ObjectRef<View>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val double = s.toString().zeroToDouble()
        // A zero or unparsable stake clears the winnings text, and it also leaves the button
        // disabled below.
        if (double == 0.0) {
            holder.setText(R.id.tv_mebay_reservation_win, "")

        } else {
            // This mirrors QuotaUpdater's adjustment in the opposite direction. Handicap "2" uses
            // the stepper value directly, and others add 1, so a stake of 10 at stepper 0.8 is
            // multiplied with odds "1.8".
            var win = MathUtil.getMultiplierValue(
                double.toString(),
                when (Constants.handicap) {
                    "2" -> svStepper.getText()
                    else -> BigDecimal(svStepper.getText()).add(BigDecimal("1")).toString()
                },
                double.toString(),
            )
            holder.setText(
                R.id.tv_mebay_reservation_win,
                LanguageManager.getString(R.string.sport_winning_amount) + Constants.getShowDecimalFormat(
                    adapter.coinFixed
                ).format(win.toDouble())
            )
        }
        val balance = Constants.seleceCoin.balance
        // All four conditions must hold: the stake is non-zero, strictly below the selected coin's
        // balance, at most max, and at least bean.mis.
        if (double < balance.toDouble() && double != 0.0 && double <= max.element.toDouble() && bean.mis <= double) {
            llToReservationBet.element.isEnabled = true
            llToReservationBet.element.setBackgroundResource(R.drawable.bg_cb222f_22)
        } else {
            llToReservationBet.element.isEnabled = false
            val bg = adapter.context.resources.getDrawable(R.drawable.bg_e59197_22) as GradientDrawable
            // Inserting "55" after "#" turns a colour such as "#CB222F" into the translucent
            // "#55CB222F" for the disabled look.
            bg.setColor(Color.parseColor(Constants.overallColor.replace("#", "#55")))
            llToReservationBet.element.background = bg
        }

    }
}
