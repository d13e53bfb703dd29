package com.ld.sport.ui.recharge_withdrawal

import android.text.InputFilter
import android.text.Spanned
import com.ld.sport.http.bean.DrawCondition

// limits the decimal digits of the input to the condition's toFixed
class DrawConditionInputFilter(private val condition: DrawCondition) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A leading "." in an empty field becomes "0.".
        if(source == "." && dest.toString().isEmpty()) {
            return "0."
        }
        if (dest.toString().contains(".")) {
            val idx = dest.toString().indexOf(".")
            val last = dest.toString().substring(idx)
            if (last.length == condition.toFixed.toDouble().toInt() + 1) {
                return ""
            }
        }
        return null
    }
}
