/*
 * Reports whether a call comes within 300 ms of the previous call, using one timestamp shared by
 * all callers.
 */
package com.ld.sport.ui.utils

class NoDoubleClickUtils {
    companion object {
        private var lastClickTime: Long = 0
        private var lastClickTime2: Long = 0
        //点击间隔300毫秒
        private const val CLICK_DURATION = 300
        fun isFastClick(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, calls at 1000 and 1250 ms return true. The time is still recorded, so a
            // call at 1500 ms is also fast.
            val isFastClick = currentTimeMillis - lastClickTime2 < CLICK_DURATION
            lastClickTime2 = currentTimeMillis
            return isFastClick
        }
    }
}
