/*
 * Reacts to splash level changes and ignores every level other than 6 and 7. At level 6 it cancels
 * the pending splashRunnable and requests either the FB or the IM token, depending on fbImSort. At
 * level 7, which SplashTimeoutRunnable can also force, it cancels both pending runnables, ends the
 * ballProgress animation, and calls phoneDeviceId once that animation has had time to finish.
 */
package com.ld.sport.ui.splash

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.widget.CircleNumberProgress

import kotlinx.coroutines.flow.FlowCollector

class SplashStateCollector(private val activity: SplashActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 6) {
            activity.handler.removeCallbacks(activity.splashRunnable)
            //根据配置 获取三方接口
            if (Constants.fbImSort == "fb_sp1") {
                activity.getFbToken()
            } else {
                // Any fbImSort value other than "fb_sp1" takes the IM route, including null or
                // empty.
                activity.getIMToken()
            }
        }

        //进度条结束
        if (value == 7) {
            activity.handler.removeCallbacks(activity.runnable)
            activity.handler.removeCallbacks(activity.splashRunnable)
            activity.findViewById<CircleNumberProgress>(R.id.ballProgress).endAnim()
            // The delay is the animation duration plus 50, so 800 ms of remaining animation gives
            // 850 ms, and phoneDeviceId runs only after endAnim has played out.
            activity.findViewById<CircleNumberProgress>(R.id.ballProgress).postDelayed({
                activity.phoneDeviceId()
            }, activity.findViewById<CircleNumberProgress>(R.id.ballProgress).calculateAnimationDuration() + 50)
        }
    }
}
