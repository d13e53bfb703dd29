/*
 * When run, looks up the image of the prize at prizeIndex on the activity's wheel view and passes
 * it, with the draw result and luckNum, to the activity's showLucky.
 */
package com.ld.sport.ui.preferential.promotions

import android.view.View
import com.ld.sport.R
import com.ld.sport.http.bean.LuckyBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.ui.webview.LuckyWheelView

internal class LuckyPrizeRunnable(
    private val activity: LuckyRoulettePromotionActivity,
    private val isWinning: Boolean,
    private val response: BaseResponse<Any>,
    private val prizeIndex: Int,
    private val luckNum: Int
) : Runnable {
    override fun run() {
        // prizeIndex must be a valid index into prizeList or this throws, and the view with this
        // id must be a LuckyWheelView or the cast fails.
        val img = (activity.findViewById<View>(R.id.luckyWheelView) as LuckyWheelView).prizeList[prizeIndex].img
        activity.showLucky(isWinning, response, img, luckNum)
    }
}
