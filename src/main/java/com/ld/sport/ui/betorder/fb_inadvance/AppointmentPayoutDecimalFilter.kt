package com.ld.sport.ui.betorder.fb_inadvance

import android.text.InputFilter
import android.text.Spanned

/**
 * Same rules as AppointmentStakeDecimalFilter, for the wished payout field (et1).
 */
class AppointmentPayoutDecimalFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // 处理新输入的字符
        if (source == ".") {
            // A "." typed into an empty field becomes "0.".
            if (dest.toString().isEmpty()) {
                // 处理第一个点的输入
                return "0."
            }
        }

        // 检查已有部分是否已经包含小数点
        if (dest.toString().contains(".")) {
            // 如果已经有小数点，检查小数点后面是否已经有两位数字
            val index = dest.toString().indexOf(".")
            val len = dest.toString().substring(index)
            // Substring length 3 means the dot plus two digits, so further input after the dot is
            // rejected.
            if (len.length == 3 && dstart > index) {
                return ""
            }
        }

        return null
    }

}
