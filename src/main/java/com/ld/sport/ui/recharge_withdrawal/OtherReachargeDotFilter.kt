/*
 * When a dot is typed into an empty field, the filter inserts "0." instead. Returning null keeps
 * all other input as typed.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.text.InputFilter
import android.text.Spanned

class OtherReachargeDotFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == "." && dest.toString().isEmpty()) {
            return "0."
        }
        return null
    }

}
