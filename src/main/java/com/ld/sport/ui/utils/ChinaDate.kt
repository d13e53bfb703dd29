package com.ld.sport.ui.utils

import android.icu.util.ChineseCalendar
import java.text.SimpleDateFormat
import java.util.Locale

/** Gregorian to Chinese lunar dates (ICU ChineseCalendar). */
object ChinaDate {
    /**
     * date is "yyyy-MM-dd". With yearOnly the lunar year is given as its Gregorian number
     * ("2024-02-09" -> "2023", "2024-02-10" -> "2024"); otherwise "yyyy-MM-dd" of the lunar date
     * (a leap month has the number of the month it repeats). Throws on an unparsable date.
     */
    @JvmStatic
    fun solarToLunar(date: String, yearOnly: Boolean): String {
        val calendar = ChineseCalendar()
        calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!
        val year = calendar.get(ChineseCalendar.EXTENDED_YEAR) - 2637
        if (yearOnly) return year.toString()
        return String.format(
            Locale.US, "%d-%02d-%02d", year,
            calendar.get(ChineseCalendar.MONTH) + 1, calendar.get(ChineseCalendar.DAY_OF_MONTH)
        )
    }
}
