/*
 * Limits a stake field to two decimal places and turns a leading dot into "0.". Returning null
 * keeps the typed text, and returning "" drops it.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.text.InputFilter
import android.text.Spanned

class AppointmentStakeDecimalFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // 处理新输入的字符
        if (source == ".") {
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
            // e.g. "12.34" yields ".34", length 3, so new input after the point is dropped.
            if (len.length == 3 && dstart > index) {
                return ""
            }
        }

        return null
    }
}
