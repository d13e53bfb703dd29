/*
 * Handles the user's VIP response. It first fills Constants.vipName from the response's level
 * list, keyed by the level as a string. It then saves the name of the user's current level under
 * "level_name" in AppSPUtils. Errors go to the base handler, and completion does nothing.
 */
package com.ld.sport.ui.main

import com.ld.sport.config.Constants
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils

internal class QueryVipSubscriber(handler: RxErrorHandler):ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(handler) {
    override fun onNext(userVipBaenBaseResponse: BaseResponse<UserVipBaen>) {
        val baen = userVipBaenBaseResponse.data
        val list = userVipBaenBaseResponse.data.list
        for (bean in list){
            Constants.vipName[bean.vipLevel.toString()] = bean.vipName
        }
        // Example: with vipLevel 2 and a list of levels 1, 2 and 3, level 2's name is stored. With
        // vipLevel 9, the first entry's name is stored instead.
        val vipName = baen.list.firstOrNull { it.vipLevel == baen.vipLevel } ?: baen.list[0]
        AppSPUtils.getInstance()
            .commitput("level_name", vipName.vipName)
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {

    }
}
