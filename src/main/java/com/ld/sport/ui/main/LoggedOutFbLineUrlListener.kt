/*
 * Receives the result of a GetFbLineUrl lookup for MainActivity. On success it resets fbDialogShow
 * and posts RefreshSportOddsEventMessage; on failure it shows the activity's FB error dialog.
 */
package com.ld.sport.ui.main

import com.ld.sport.http.eventbus.RefreshSportOddsEventMessage
import com.ld.sport.ui.utils.GetFbLineUrl

import org.greenrobot.eventbus.EventBus

internal class LoggedOutFbLineUrlListener(private val activity: MainActivity) : GetFbLineUrl.GetBaseUrlListener {
    override fun onSuccess() {
        activity.fbDialogShow = false
        EventBus.getDefault().post(RefreshSportOddsEventMessage())
    }

    /**
     * The error code is not used.
     */
    override fun onFail(errCode: String) {
        activity.showFBErrorDialog()
    }
}
