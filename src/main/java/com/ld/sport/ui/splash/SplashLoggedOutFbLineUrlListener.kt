/*
 * Handles the FB line URL result. A loaded statisticalEntity becomes the current menu data.
 * Otherwise, and on any failure, curLevel rises by one and is re-emitted through stateFlow.
 */
package com.ld.sport.ui.splash

import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.GetFbLineUrl

class SplashLoggedOutFbLineUrlListener(private val activity: SplashActivity) : GetFbLineUrl.GetBaseUrlListener {
    override fun onSuccess() {
        if (Constants.statisticalEntity != null) {
            activity.setCurrentMenuData(Constants.statisticalEntity)
        } else {
            // Incrementing before the assignment means the new value always differs from the old
            // one, so collectors see the change.
            activity.curLevel++
            activity.stateFlow.value = activity.curLevel
        }
    }

    override fun onFail(code: String) {
        activity.curLevel++
        activity.stateFlow.value = activity.curLevel
    }
}
