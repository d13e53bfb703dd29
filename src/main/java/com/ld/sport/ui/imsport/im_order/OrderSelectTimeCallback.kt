/*
 * Applies a chosen time range to the bet order fragment by storing the index and start and end
 * times on it, then updating the time label to match. It then resets paging to page 1 and reloads
 * the list for the fragment's current type.
 */
package com.ld.sport.ui.imsport.im_order

import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

internal class OrderSelectTimeCallback(private val fragment: IMBetOrderFragment) :
    Function3<String, String, Int, Unit> {
    override fun invoke(startTime: String, endTime: String, index: Int) {
        fragment.mIndex = index
        fragment.startTime = startTime
        fragment.endTime = endTime
        // Indexes 0 to 3 select the today, yesterday, weekly and custom labels; any other index
        // leaves the label unchanged.
        when (fragment.mIndex) {
            0 -> fragment.requireView().findViewById<TextView>(R.id.tv_time).text =
                LanguageManager.getString(R.string.today)
            1 -> fragment.requireView().findViewById<TextView>(R.id.tv_time).text =
                LanguageManager.getString(R.string.yesterday)
            2 -> fragment.requireView().findViewById<TextView>(R.id.tv_time).text =
                LanguageManager.getString(R.string.user_betRecord_weekly)
            3 -> {
                fragment.startTime = startTime
                fragment.endTime = endTime
                fragment.requireView().findViewById<TextView>(R.id.tv_time).text =
                    LanguageManager.getString(R.string.user_betRecord_custom)
            }
        }
        fragment.page = 1
        // Types 0, 1 and 2 reload bet orders, statements and cancelled orders respectively; any
        // other type triggers no reload.
        when (fragment.type) {
            0 -> {
                fragment.getBetOrderData()
            }
            1 -> {
                fragment.getStatement()
            }
            2 -> {
                fragment.getCancleBetOrderData()
            }
        }
    }
}
