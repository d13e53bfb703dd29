/*
 * A base click listener that forwards a click to onSingleClick only if at least 500 ms have passed
 * since the last forwarded click on that instance.
 */
package com.ld.sport.ui.utils

import android.view.View

abstract class OnSingleClickListener :View.OnClickListener{

    private var mLastClickTime: Long = 0
    private val MIN_CLICK_DELAY_TIME = 500

    //在onClick中判断是不是重复点击
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Rejected clicks leave the time unchanged. Clicks at 0, 300 and 600 ms forward the
            // first and the third.
            mLastClickTime = currentTime
            onSingleClick(v)
        }
    }

    //在onSingleClick中处理点击事件
    abstract fun onSingleClick(v: View)
}
