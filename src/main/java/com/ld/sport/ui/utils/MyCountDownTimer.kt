package com.ld.sport.ui.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown on the main thread that reports the time PASSED since start(): onTick(0),
 * onTick(interval), ... while less than millisInFuture has passed, then onFinish(millisInFuture).
 * Callers show the seconds left as total - passed / 1000.
 */
abstract class MyCountDownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var startTime = 0L

    private val tick = object : Runnable {
        override fun run() {
            val passed = SystemClock.elapsedRealtime() - startTime
            if (passed >= millisInFuture) {
                onFinish(millisInFuture)
                return
            }
            onTick(passed)
            // The next tick lands on the next whole interval since start.
            handler.postDelayed(this, countDownInterval - passed % countDownInterval)
        }
    }

    abstract fun onTick(millisPassed: Long)

    abstract fun onFinish(millisPassed: Long)

    /** Starts (or restarts) the countdown from zero. */
    fun start() {
        cancel()
        startTime = SystemClock.elapsedRealtime()
        handler.post(tick)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }
}
