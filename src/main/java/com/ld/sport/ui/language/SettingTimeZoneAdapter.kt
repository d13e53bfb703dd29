/*
 * Binds each TimeZoneBean to a row showing country, city, GMT offset and the current time in that
 * zone, followed by a localized weekday. The zone is split on "/": the first part is shown as the
 * country and the second as the city. Rows whose timeZone equals the timezone field use the
 * overall theme color, and all other rows use the default color. dateToWeek parses the formatted
 * time back into a date and maps its weekday onto localized names.
 */
package com.ld.sport.ui.language

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.TimeZoneBean
import com.ld.sport.ui.utils.DateFormatUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SettingTimeZoneAdapter :
    BaseQuickAdapter<TimeZoneBean, BaseViewHolder>(R.layout.item_setting_time_zone) {
    /**
     * Set by the activity and compared with each item's timeZone in convert to choose the row's
     * colors.
     */
    var timezone: String = ""
    override fun convert(holder: BaseViewHolder, item: TimeZoneBean) {
        item.apply {

            // A zone without "/" makes split[1] go out of range; for "A/B/C", the city shows only
            // B.
            val split = zone.split("/")
            holder.setText(R.id.tv_city, split[1])
            holder.setText(R.id.tv_country, split[0])
            holder.setText(R.id.tv_add_time, gmt)
            // Formats Constant.time in the item's zone, and dateToWeek then reparses the result
            // with the same pattern.
            DateFormatUtils.getTimeZoneTime(Constant.time,item.timeZone, DateFormatUtils.getSimpleDateFormat0to10()).apply {
                holder.setText(R.id.tv_now_time,  this +dateToWeek(this.toString())  )
            }
            if (timezone==timeZone){
                holder.setTextColor(R.id.tv_city, Color.parseColor(Constants.overallColor))
                holder.setTextColor(R.id.tv_add_time, Color.parseColor(Constants.overallColor))
            }else{
                // Both branches set colors because rows are recycled; otherwise a highlight could
                // stay on a reused row.
                holder.setTextColor(R.id.tv_city, context.resources.getColor(R.color.color_333333_ffffff))
                holder.setTextColor(R.id.tv_add_time, context.resources.getColor(R.color.color_333333_ffffff))
            }
        }
    }

      /**
     * Returns the localized weekday name for the given date string.
     */
    fun dateToWeek(datetime: String): String {
        val dateFormater = SimpleDateFormat(DateFormatUtils.getSimpleDateFormat0to10())
        val week = arrayOf(
           LanguageManager.getString(R.string.sport_SUN),
            LanguageManager.getString(R.string.sport_MON),
            LanguageManager.getString(R.string.sport_TUE),
            LanguageManager.getString(R.string.sport_WED),
            LanguageManager.getString(R.string.sport_THU),
            LanguageManager.getString(R.string.sport_FRI),
            LanguageManager.getString(R.string.sport_SAT),
        )
        val cal = Calendar.getInstance()
        // If parsing fails, cal keeps the device's current date, so today's weekday is returned.
        try {
            val date: Date = dateFormater.parse(datetime)
            cal.time = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // DAY_OF_WEEK starts at Sunday = 1
        var w = cal[Calendar.DAY_OF_WEEK] - 1
        // DAY_OF_WEEK runs from 1 to 7, so w is 0 to 6; for example, Monday is 2, giving index 1
        // and sport_MON.
        if (w < 0) w = 0

        return week[w]
    }


}
