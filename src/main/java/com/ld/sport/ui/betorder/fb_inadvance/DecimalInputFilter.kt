package com.ld.sport.ui.betorder.fb_inadvance

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入首位为小数点时补0
 * 已有两位小数时不再接受小数点后的输入
 */
class DecimalInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A lone "." typed into an empty field is replaced with "0.", so the amount never starts
        // with the point.
        if (source == "." && dest.toString().isEmpty()) {
            return "0.";
        } else if (dest.toString().contains(".")) {
            val index = dest.toString().indexOf(".", 0, false)
            val substring = dest.toString().substring(index)
            // The substring starts at the point, so a length of 3 means two decimals are already
            // present; returning "" rejects an edit after the point.
            if (substring.length == 3 && dstart > index) {
                return ""
            }
        }
        // Null keeps the typed text unchanged.
        return null
    }
}
