package com.ld.sport.ui.recharge_withdrawal

import android.text.InputFilter
import android.text.Spanned

import com.ld.sport.http.bean.DrawCondition

// limits the decimal digits of the input to the condition's toFixed
class DrawConditionInputFilter(private val condition: DrawCondition) :
    InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A dot typed into an empty field becomes "0." so the value never starts with a bare
        // point.
        if (source == "." && dest.toString().isEmpty()) {
            return "0."
        }
        //验证小数点精度，保证小数点后的位数不超过toFixed
        if (dest.toString().contains(".")) {
            val index = dest.toString().indexOf(".")
            val mlength = dest.toString().substring(index).length
            // The length counts the dot, so toFixed 2 rejects input after the dot once dest is "1.25".
            if (mlength == condition.toFixed.toDouble().toInt() + 1 && dstart > index) {
                return ""
            }
        }
        return null
    }

}
