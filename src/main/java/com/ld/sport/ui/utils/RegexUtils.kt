package com.ld.sport.ui.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Regex-based text helpers for amounts and odds. */
object RegexUtils {
    private const val FAST_CLICK_MS = 500L
    private var lastClickTime = 0L
    private val TRAILING_ZEROS = Regex("0+$")
    private val TRAILING_DOT = Regex("\\.$")
    private val ALL_ZERO = Regex("^[+-]?0*(\\.0*)?$")
    private val THOUSANDS = Regex("(\\d)(?=(\\d{3})+$)")

    /** A number text without trailing decimal zeros: "12.50" -> "12.5", "12.0" -> "12"; null or blank -> "0". */
    @JvmStatic
    fun getValue(value: String?): String {
        val s = value?.trim()
        if (s.isNullOrEmpty()) return "0"
        return if (s.contains(".")) s.replace(TRAILING_ZEROS, "").replace(TRAILING_DOT, "") else s
    }

    /** Like getValue, but null or blank stays "". */
    @JvmStatic
    fun getStr(value: String?): String = if (value.isNullOrBlank()) "" else getValue(value)

    /** True for a zero written in any form ("0", "0.00", "", ...). */
    @JvmStatic
    fun isAllZero(value: String?): Boolean = value == null || ALL_ZERO.matches(value.trim())

    /** Groups the integer part in thousands and keeps the decimals: "1234567.800" -> "1,234,567.800". */
    @JvmStatic
    fun format(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        val sign = if (value.startsWith("-")) "-" else ""
        val body = value.removePrefix("-")
        val dot = body.indexOf('.')
        val intPart = if (dot < 0) body else body.substring(0, dot)
        val decimals = if (dot < 0) "" else body.substring(dot)
        return sign + intPart.replace(THOUSANDS, "$1,") + decimals
    }

    /** A money amount with thousands groups and two decimals (cut, not rounded); non-numbers are returned as given. */
    @JvmStatic
    fun getFormatMoney(value: String?): String {
        val amount = value?.trim()?.toBigDecimalOrNull() ?: return value ?: ""
        val pattern = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US))
        pattern.roundingMode = RoundingMode.DOWN
        return pattern.format(amount)
    }

    /** True when called again within 500 ms of the previous call. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < FAST_CLICK_MS
        lastClickTime = now
        return fast
    }
}
