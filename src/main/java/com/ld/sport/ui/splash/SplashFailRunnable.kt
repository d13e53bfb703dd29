/*
 * Marks the splash as failed and opens the no-line page with the first recorded splash error, or
 * "-1" when no error was recorded.
 */
package com.ld.sport.ui.splash

/**
 * 标记启动失败并打开无线路页面
 */
class SplashFailRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.splashFail = true
        if (activity.splashErrorList.isNotEmpty()) {
            activity.openNoLine(activity.splashErrorList.first())
        } else {
            activity.openNoLine("-1")
        }
    }
}
