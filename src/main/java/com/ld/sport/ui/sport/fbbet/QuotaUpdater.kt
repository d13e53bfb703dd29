/*
 * Recomputes a reservation bet's maximum stake from the stepper's odds and writes the resulting
 * limit range into the row. The new maximum is stored in the shared max Ref, which
 * ReservationWatcher reads to enable or disable its button.
 */
package com.ld.sport.ui.sport.fbbet

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.ReservationBetBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.StepperView
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

class QuotaUpdater(private val svStepper: StepperView, private val max: Ref.ObjectRef<String>, private val decimal: Ref.ObjectRef<DecimalFormat>, private val bean: ReservationBetBean, private val adapter: SportFBBetAdapter, private val holder: BaseViewHolder) :
    () -> Unit {
    override fun invoke() {
        // Handicap "2" subtracts 1 from the stepper value, so 1.5 becomes 0.5; other handicaps use
        // the value as shown.
        val s = when (Constants.handicap) {
            "2" -> BigDecimal(svStepper.getText()).subtract(BigDecimal("1")).toString()
            else -> svStepper.getText()
        }
        // The maximum is mly divided by those odds, then formatted and rounded. For example, with
        // mly 100 and a stepper at 2, it is 50.
        max.element = decimal.element.format(bean.mly / s.toDouble()).removeZero()
        max.element = adapter.formatNumber(max.element.toDouble()).toString().removeZero()
        // The result is capped at mly itself. With mly 100 and odds 0.5, 200 becomes 100.
        if (max.element.toDouble() > bean.mly) {
            max.element = decimal.element.format(bean.mly).removeZero()
        }
        holder.setText(
            R.id.tv_quota,
            LanguageManager.getString(R.string.sport_limit) + ":" + Constants.getShowDecimalFormat(
                adapter.coinFixed
            ).format(bean.mis).removeZero() + "-" + Constants.getShowDecimalFormat(
                adapter.coinFixed
            ).format(max.element.toDouble())
        )
    }

}
