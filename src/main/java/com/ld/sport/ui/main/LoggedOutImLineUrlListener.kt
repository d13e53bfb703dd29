/*
 * Receives the result of a GetIMLineUrl lookup for MainActivity. On success it resets imDialogShow
 * and posts RefreshIMSportOddsEventMessage; on failure it shows the activity's IM error dialog.
 */
package com.ld.sport.ui.main

import com.ld.sport.http.eventbus.RefreshIMSportOddsEventMessage
import com.ld.sport.ui.utils.GetIMLineUrl

import org.greenrobot.eventbus.EventBus

internal class LoggedOutImLineUrlListener(private val activity: MainActivity) : GetIMLineUrl.GetBaseUrlListener {
    override fun onSuccess() {
        activity.imDialogShow = false
        EventBus.getDefault().post(RefreshIMSportOddsEventMessage())
    }

    /**
     * The error code is not used.
     */
    override fun onFail(errCode: String) {
        activity.showImErrorDialog()
    }
}
