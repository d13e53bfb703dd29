/*
 * Shows the red packet dialog when the stored "shareRedPackage" value is "1" or the
 * "ReveiveNextTime" flag is set, and runs the callback when it is dismissed; otherwise it runs the
 * callback at once.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.utils.AppSPUtils

class NewAccountRedSingleJob : MainPopSingleJob {
    override fun launch(context: Context, userInfoDetailsBean: UserInfoDetailsBean, callback: () -> Unit) {
        if (AppSPUtils.getInstance().getString("shareRedPackage") == "1" || AppSPUtils.getInstance().getBoolean("ReveiveNextTime", false)) {
            // The flag is cleared before the dialog shows, so a showing set aside for next time is
            // used up here even if the user closes the dialog at once.
            AppSPUtils.getInstance().put("ReveiveNextTime", false)

            RedPacketDialog(context).apply {
                onDissmissListener {
                    callback()
                }
            }.show()
        }else{
            callback()
        }


    }

    override fun handle(): Boolean = true
}
