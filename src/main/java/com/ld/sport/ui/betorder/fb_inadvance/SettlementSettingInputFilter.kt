package com.ld.sport.ui.betorder.fb_inadvance

import android.text.InputFilter
import android.text.Spanned

class SettlementSettingInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // A dot typed into an empty field becomes "0.".
        if (source == ".") {
            if (dest.toString().isEmpty())
                return "0."
        }
        // Once two digits follow the dot, an insertion after the dot is refused. Null keeps the
        // typed text unchanged.
        if (dest.toString().contains(".")) {
            val index = dest.toString().indexOf(".")
            val str = dest.toString().substring(index)
            if (str.length == 3 && dstart > index)
                return ""
        }
        return null
    }
}
