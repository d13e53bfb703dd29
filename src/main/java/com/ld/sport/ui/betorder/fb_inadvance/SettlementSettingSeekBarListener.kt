/*
 * Turns a drag on the TextSeekBar into a settlement value, then writes that value into the input
 * field, the seek bar percent label and the return-amount text. bigDecimal is the amount that the
 * percent scales, and smis from the order is added on top of it. sat holds the total used as the
 * base for the percent label.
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

class SettlementSettingSeekBarListener(
    private val bigDecimal: BigDecimal,
    private val fragment: FBPartAdvanceSettlementSettingFragment,
    private val decimalFormat: DecimalFormat,
    private val sat: Ref.ObjectRef<String>,
    private val showDecimalFormat: DecimalFormat
) : SeekBarViewOnChangeListener {
    override fun touch(percent: Float, eventType: Event) {
        val decimal = bigDecimal * BigDecimal(percent.toString())
        // At exactly 100% smis is added here and then again below: with bigDecimal 90 and smis 10,
        // percent 0.5 gives 55, while percent 1 gives 110.
        val price = if (percent == 1f) (decimal + BigDecimal(fragment.orderList.pr.smis))
        else decimal
        val finalPriceWithoutFee = price + BigDecimal(fragment.orderList.pr.smis)
        val priceWithoutFeeStr = decimalFormat.format(finalPriceWithoutFee.toDouble())
        (fragment.view!!.findViewById<TextSeekBar>(R.id.tvsb)).
        setText((priceWithoutFeeStr.toFloat() / (sat.element.toFloat()) * 100).toInt().toString() + "%")
        ((fragment.view!!.findViewById<TextView>(R.id.tv_confirm_rmb))).setText(
            LanguageManager.getString(R.string.return_amount) + ":" + showDecimalFormat.format(
                (finalPriceWithoutFee * BigDecimal(fragment.orderList.pr.amt)).toDouble()
            )
        )
        (fragment.view!!.findViewById<EditText>(R.id.et)).setText(decimalFormat.format(finalPriceWithoutFee.toDouble()))
    }
}
