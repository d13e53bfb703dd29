/*
 * Saves a refreshed token under "token", and the time it was saved, as epoch milliseconds in a
 * string, under "token_time". Errors go to the base handler.
 */
package com.ld.sport.ui.main

import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils

internal class RefreshTokenSubscriber(handler: RxErrorHandler):ErrorHandleSubscriber<BaseResponse<String>>(handler,false) {
    override fun onNext(data: BaseResponse<String>) {
        AppSPUtils.getInstance().commitput("token", data.data)
        AppSPUtils.getInstance().commitput("token_time", System.currentTimeMillis().toString())

    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {

    }

}
