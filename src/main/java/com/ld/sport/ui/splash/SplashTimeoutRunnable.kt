/*
 * On timeout, disposes whichever of d1, d2 and d3 are set and jumps the splash straight to level
 * 7.
 */
package com.ld.sport.ui.splash

class SplashTimeoutRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.d1?.dispose()
        activity.d2?.dispose()
        activity.d3?.dispose()
        activity.curLevel = 7
        activity.stateFlow.value = activity.curLevel
    }
}
