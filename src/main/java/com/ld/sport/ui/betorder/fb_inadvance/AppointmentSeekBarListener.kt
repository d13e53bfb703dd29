/*
 * Turns a seek-bar position into a stake and a payout range for appointment settlement. Each touch
 * scales the base amount by the percent and adds smis to get the stake, which goes into et and the
 * bar label. From that stake it derives the win amount and the payout. The results are written
 * into the shared Ref holders, which the fragment reads later, and into et1 and tv_quota2. Every
 * touch needs the fragment's view to exist.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.widget.EditText
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.seekbar.TextSeekBar
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

class AppointmentSeekBarListener(
    val bigDecimal: BigDecimal,
    val fragment: FBAppointmentSettlementSettingFragment,
    val decimalFormat: DecimalFormat,
    val sat: Ref.ObjectRef<String>,
    val subtract: Ref.ObjectRef<BigDecimal>,
    val payout: Ref.ObjectRef<BigDecimal>,
    val maxPayout: Ref.DoubleRef,
    val showDecimalFormat: DecimalFormat,
) : SeekBarViewOnChangeListener {

    override fun touch(percent: Float, eventType: Event) {
        val bigDecimal = bigDecimal.multiply(
            BigDecimal(
                percent.toString()
            )
        )
        // At exactly 100% smis is added twice, otherwise once; e.g. base 100 and smis 10 give 0.5
        // → 60 and 1.0 → 120.
        val bet =
            (if (percent == 1f) bigDecimal.add(
                BigDecimal(fragment.orderList.pr.smis!!.toString())
            ) else bigDecimal).add(
                BigDecimal(fragment.orderList.pr.smis.toString()))
        val format = decimalFormat.format(bet.toDouble())
        // The label is the formatted stake over sat as a whole percent, e.g. 60 / 120 × 100 gives
        // "50%".
        fragment.view!!.findViewById<TextSeekBar>(R.id.tvsb1).setText(
            (format.toFloat() /
                    sat.element.toFloat() * 100).toInt().toString() + "%"
        )

        // 你赢
        subtract.element =
            BigDecimal(format).multiply(BigDecimal(fragment.orderList.ops[0].od.toString())).subtract(
                bet.multiply(
                    BigDecimal(fragment.orderList.pr.amt.toString())
                )
            )

        // et is set before the payout is computed, because the payout reads the stake back from
        // et's text.
        fragment.view!!.findViewById<EditText>(R.id.et).setText(decimalFormat.format(bet.toDouble()))

        //提前结算额
        payout.element = BigDecimal(fragment.view!!.findViewById<EditText>(R.id.et).text.toString()).multiply(
            BigDecimal(fragment.orderList.pr.amt.toString())
        )
        // maxPayout = subtract + payout is the upper bound shown in tv_quota2, and payout is the
        // lower bound.
        maxPayout.element = subtract.element.add(payout.element).toDouble()
        fragment.view!!.findViewById<EditText>(R.id.et1).setText(decimalFormat.format(payout.element.toDouble()))

        fragment.view!!.findViewById<TextView>(R.id.tv_quota2).setText(

            LanguageManager.getString(R.string.sport_limit) + ":" +
                    showDecimalFormat.format(payout.element.toDouble()) + "-" +
                    showDecimalFormat.format(maxPayout.element.toDouble())
        )

    }
}
