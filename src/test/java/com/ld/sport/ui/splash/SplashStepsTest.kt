package com.ld.sport.ui.splash

import android.os.Looper
import com.ld.sport.Launch
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash's two timers as SplashActivity arms them: the token cap moves on, the overall cap reports its error. */
@RunWith(RobolectricTestRunner::class)
class SplashStepsTest {
    init {
        Launch.server() // the splash probes its lines as soon as it is created: point them at the stand-in
    }

    @Test
    fun theTokenCapDropsTheTokenRequestsAndEndsTheSteps() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        val request = Disposables.empty()
        splash.d1 = request
        splash.runnable.run()
        assertTrue(request.isDisposed)
        assertEquals(7, splash.curLevel)
        assertEquals(7, splash.stateFlow.value)
    }

    @Test
    fun theOverallCapShowsTheNoLineDialogWithTheFirstPendingStep() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        splash.splashErrorList.clear()
        splash.splashErrorList.add(splash.checkVersionErrorcode)
        splash.splashErrorList.add(splash.languageErrorcode)
        splash.splashRunnable.run()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.splashFail)
        assertEquals("10003", (splash.noNetWorkFragmentDialog as NoNetWorkFragmentDialog).code)
    }
}
