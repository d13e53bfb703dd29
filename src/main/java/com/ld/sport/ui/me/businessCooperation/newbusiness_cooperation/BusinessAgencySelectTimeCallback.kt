/*
 * Applies a chosen date range to BusinessAgencyHomeActivity when invoked with start and end times
 * and a preset index. It writes the index and times into the activity's shared fields, labels
 * tv_time for the preset and rewrites both times as yyyy-MM-dd strings. It then reloads the data
 * through initData.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.functions.Function3

/**
 * 日期选择回调
 * @param homeActivity 上下文BusinessAgencyHomeActivity
 */
class BusinessAgencySelectTimeCallback(private val homeActivity: BusinessAgencyHomeActivity):  Function3<String, String, Int, Unit> {
    override fun invoke(startTime: String, endTime: String, index: Int) {
        homeActivity.mIndex=index
        homeActivity.startTime=startTime
        homeActivity.endTime=endTime
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Indexes 0 to 3 pick the this-month, last-month, weekly or custom label; any other index
        // leaves tv_time's text as it was.
        when(index){
            0 ->{
                homeActivity.findViewById<TextView>(R.id.tv_time).text = LanguageManager.getString(R.string.business_this_month)
            }
            1 -> {
                homeActivity.findViewById<TextView>(R.id.tv_time).text = LanguageManager.getString(R.string.business_last_month)
            }
            2 -> {
                homeActivity.findViewById<TextView>(R.id.tv_time).text = LanguageManager.getString(R.string.user_betRecord_weekly)
            }
            3 -> {
                homeActivity.findViewById<TextView>(R.id.tv_time).text = LanguageManager.getString(R.string.user_betRecord_custom)
            }
        }
        // Replaces the raw values stored above: each string is parsed as epoch milliseconds and
        // formatted in the default time zone, and a non-numeric string throws
        // NumberFormatException.
        homeActivity.startTime = simpleDateFormat.format(Date(startTime.toLong()))
        homeActivity.endTime = simpleDateFormat.format(Date(endTime.toLong()))

        // Runs last, so initData sees the new index and the formatted dates.
        homeActivity.initData()
    }
}
