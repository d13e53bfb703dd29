/*
 * Handles a choice from the order time picker. It stores the chosen index and range on the
 * fragment, relabels tv_time, and reloads the first page of the list that the fragment's type
 * selects.
 */
package com.ld.sport.ui.betorder.fborder

import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * 时间弹窗选择按钮
 */
internal class OrderTimeSelectListener(private val fragment: FBBetOrderFragment) : (String, String, Int) -> Unit {
    override fun invoke(startStr: String, endStr: String, index: Int) {
        // The new index and range are stored before the reload below, so the request uses startStr
        // and endStr.
        fragment.mIndex = index
        fragment.startTime = startStr
        fragment.endTime = endStr
        // Only indexes 0 to 3 relabel tv_time; any other index leaves the label unchanged but
        // still reloads.
        when (index) {
            0 -> (fragment.view?.findViewById(R.id.tv_time) as TextView).text =
                LanguageManager.getString(
                    R.string.today
                )
            1 -> (fragment.view?.findViewById(R.id.tv_time) as TextView).text =
                LanguageManager.getString(
                    R.string.yesterday
                )
            2 -> (fragment.view?.findViewById(R.id.tv_time) as TextView).text =
                LanguageManager.getString(
                    R.string.user_betRecord_weekly
                )
            3 -> {
                fragment.startTime = startStr
                fragment.endTime = endStr
                (fragment.view?.findViewById(R.id.tv_time) as TextView).text =
                    LanguageManager.getString(
                        R.string.user_betRecord_custom
                    )
            }
        }
        // Paging restarts at 1 for the new range. Type 0 or 1 reloads the order list and type 3
        // the cancelled list, while any other type stores the range without reloading.
        fragment.page = 1
        when (fragment.type) {
            0, 1 -> fragment.getBetOrderData()
            3 -> fragment.getCancleBetOrderData()
        }
    }
}
