/*
 * Turns a decimal point typed into an empty field into "0.".
 */
package com.ld.sport.ui.recharge_withdrawal

import android.text.InputFilter
import android.text.Spanned

class DecimalPointFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int):
            CharSequence? {
        // 如果输入的是小数点
        if (source == "."&&dest.toString().isEmpty()) {
            // For example, typing "." with dest "" gives "0.".
            return "0."
        }
        // Returning null keeps the typed text as it is.
        return null

    }
}
