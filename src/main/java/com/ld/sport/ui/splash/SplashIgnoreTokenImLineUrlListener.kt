/*
 * Handles the IM line URL result during splash. On success with IM sport count data, that data
 * becomes the activity's menu data. If the data is missing or the lookup fails, curLevel goes up
 * by one and is published through stateFlow, moving the splash sequence to its next step.
 */
package com.ld.sport.ui.splash

import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.GetIMLineUrl

class SplashIgnoreTokenImLineUrlListener(private val activity: SplashActivity) : GetIMLineUrl.GetBaseUrlListener {
    /**
     * Same handling as SplashLoggedInImLineUrlListener: set the menu data, or advance one level.
     */
    override fun onSuccess() {
        if (Constants.imSportCountParentBean != null) {
            activity.setCurrentMenuData(Constants.imSportCountParentBean)
        } else {
            activity.curLevel++
            activity.stateFlow.value = activity.curLevel
        }
    }

    override fun onFail(code: String) {
        // The failure code is not inspected, so failure and missing data both advance exactly one
        // level.
        activity.curLevel++
        activity.stateFlow.value = activity.curLevel
    }
}
