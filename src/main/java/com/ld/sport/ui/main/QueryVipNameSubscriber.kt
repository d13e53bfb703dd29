/*
 * Copies VIP level names from a list response into the shared Constants.vipName map, keyed by the
 * level as a string. A null data list leaves the map unchanged. Levels seen again overwrite their
 * names, and other keys stay. Errors go to the base handler, and completion does nothing.
 */
package com.ld.sport.ui.main

import com.ld.sport.config.Constants
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

internal class QueryVipNameSubscriber(handler: RxErrorHandler):ErrorHandleSubscriber<BaseResponse<List<UserVipBaen.VipLevelBean>>>(handler) {
override fun onNext(userVipBaenBaseResponse: BaseResponse<List<UserVipBaen.VipLevelBean>>) {
    userVipBaenBaseResponse.data?.let {  list->
        for (bean in list){
            Constants.vipName[bean.vipLevel.toString()] = bean.vipName
        }
    }


    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {

    }
}
