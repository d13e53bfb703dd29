/*
 * Handles the IM line URL result on the logged-in splash path. It sets the menu data from
 * imSportCountParentBean, or it advances curLevel by one and pushes the new level to stateFlow.
 */
package com.ld.sport.ui.splash

import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.GetIMLineUrl

/**
 * IM线路获取结果回调
 */
class SplashLoggedInImLineUrlListener(private val activity: SplashActivity) : GetIMLineUrl.GetBaseUrlListener {
    override fun onSuccess() {
        if (Constants.imSportCountParentBean != null) {
            activity.setCurrentMenuData(Constants.imSportCountParentBean)
        } else {
            activity.curLevel++
            activity.stateFlow.value = activity.curLevel
        }
    }

    override fun onFail(code: String) {
        // Any failure code just advances the level, the same as when the data is missing.
        activity.curLevel++
        activity.stateFlow.value = activity.curLevel
    }
}
