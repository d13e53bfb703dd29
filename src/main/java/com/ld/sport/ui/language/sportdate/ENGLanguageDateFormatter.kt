/*
 * Shifts a time string into Constant.TimeZone and formats it as an English weekday abbreviation
 * above "(dd Mon)", for example "Tue\n(05 Mar)".
 */
package com.ld.sport.ui.language.sportdate

import com.ld.sport.config.Constant
import com.ld.sport.ui.utils.DateFormatUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class ENGLanguageDateFormatter : ILanguageDateFormatter {
    var month = arrayOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec"
    )

    override fun format(value: String): String {
        val s = DateFormatUtils.getTimeZoneTime(value, Constant.TimeZone, false)
        val week = dateToWeek(s)
        val day = s.substring(8, 10)
        // The two month digits pick an abbreviation: "03" gives index 2, "Mar". A value outside
        // 01–12 throws.
        val m = month[s.substring(5, 7).toInt() - 1]
        return "$week\n($day $m)"
    }

    fun dateToWeek(datetime: String): String {
        val f = SimpleDateFormat("yyyy-MM-dd")
        val weekDays = arrayOf(
            "Sun",
            "Mon",
            "Tue",
            "Wed",
            "Thu",
            "Fri",
            "Sat"
        )
        val cal: Calendar = Calendar.getInstance()
        // If parsing fails, the trace is printed and the calendar keeps the current time, so
        // today's weekday is returned.
        try {
            val date = f.parse(datetime)
            cal.time = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays directly.
        var w = cal[Calendar.DAY_OF_WEEK] - 1
        if (w < 0) {
            w = 0
        }

        return weekDays[w]
    }
}
