/*
 * Shifts a time string into Constant.TimeZone and shows the weekday from
 * FBSportLeagueMatchBeanFactory.dateToWeek above "(MM-dd)".
 */
package com.ld.sport.ui.language.sportdate

import com.ld.sport.config.Constant
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.DateFormatUtils

class CMNLanguageDateFormatter : ILanguageDateFormatter {
    override fun format(value: String): String {
        val s = DateFormatUtils.getTimeZoneTime(value, Constant.TimeZone, false)
        val week = FBSportLeagueMatchBeanFactory.dateToWeek(s)
        // Fixed offsets expect the converted string to start with yyyy-MM-dd: characters 5–6 are
        // the month and 8–9 the day.
        val month = s.substring(5, 7)
        val day = s.substring(8, 10)
        return "$week\n($month-$day)"
    }
}
