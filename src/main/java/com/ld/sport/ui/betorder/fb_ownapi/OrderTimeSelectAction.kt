/*
 * Applies a chosen time filter to the fragment. It stores the index and the start and end strings,
 * sets the tv_time label to the matching localized name, and then reloads orders from page 1.
 */
package com.ld.sport.ui.betorder.fb_ownapi

import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager

/**
 * 注单时间筛选回调：更新时间范围并重新加载注单
 */
class OrderTimeSelectAction(private val fragment: FBOwnBetOrderFragment) : (String, String, Int) -> Unit {
    override fun invoke(startStr: String, endStr: String, index: Int) {
        //0：默认为今天 1：昨天 2：星期 3：自定义
        fragment.mIndex = index
        fragment.startTime = startStr
        fragment.endTime = endStr
        // An index outside 0 to 3 leaves the label as it was, but the orders still reload.
        when(index){
            // The double bang throws if the fragment has no view at this moment.
            0->fragment.view?.findViewById<TextView>(R.id.tv_time)!!.text = LanguageManager.getString(R.string.today)
            1->fragment.view?.findViewById<TextView>(R.id.tv_time)!!.text = LanguageManager.getString(R.string.yesterday)
            2->fragment.view?.findViewById<TextView>(R.id.tv_time)!!.text =
                LanguageManager.getString(R.string.user_betRecord_weekly)
            3->{
                fragment.startTime = startStr
                fragment.endTime = endStr
                fragment.view?.findViewById<TextView>(R.id.tv_time)!!.text =
                    LanguageManager.getString(R.string.user_betRecord_custom)
            }
        }
        // The page is reset before reloading, so results start from the first page of the new
        // range.
        fragment.page = 1
        fragment.getBetOrderData()
    }
}
