package com.ld.sport.ui.splash

import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.GetFbLineUrl

class SplashLoggedInFbLineUrlListener(private val activity: SplashActivity) : GetFbLineUrl.GetBaseUrlListener {
    /**
     * Same flow as SplashLoggedOutFbLineUrlListener: use the statistical entity if present, else
     * advance one level.
     */
    override fun onSuccess() {
        if (Constants.statisticalEntity != null) {
            activity.setCurrentMenuData(Constants.statisticalEntity)
        } else {
            activity.curLevel++
            activity.stateFlow.value = activity.curLevel
        }
    }

    /**
     * Failure advances the level just as a missing entity does.
     */
    override fun onFail(code: String) {
        activity.curLevel++
        activity.stateFlow.value = activity.curLevel
    }
}
