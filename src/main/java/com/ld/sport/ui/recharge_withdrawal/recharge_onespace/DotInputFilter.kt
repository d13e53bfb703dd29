/*
 * Input filter that rewrites a dot typed into an empty field as "0."; any other input is accepted
 * unchanged.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.text.InputFilter
import android.text.Spanned

class DotInputFilter : InputFilter {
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
        // Returning null keeps the typed characters as they are.
        return null
    }
}
