/*
 * Applies a date picked in the popup to the result fragment: it stores the index and the date,
 * shows the date's weekday label, resets the collapsed state and the arrow, then reloads the data.
 */
package com.ld.sport.ui.sport.matchresult

import android.widget.ImageView
import android.widget.TextView

import com.ld.sport.R

internal class FBMatchResultDatePopupCallback(
    private val fragment: FBMatchResultFragment
) : (Int) -> Unit {
    override fun invoke(timeIndex: Int) {
        fragment.run {
            this.timeIndex = timeIndex
            fragment.matchTime = formatItemDates[timeIndex]
            view!!.findViewById<TextView>(R.id.tv_date).text = dateToWeek(formatItemDates[timeIndex])
            fragment.isPutaway = false
            view!!.findViewById<ImageView>(R.id.iv_status).rotation = 0f
            getData()
        }
    }
}
