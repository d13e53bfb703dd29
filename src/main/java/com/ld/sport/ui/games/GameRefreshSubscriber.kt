/*
 * On success, shows the response message as a toast, posts GameRefreshEventMessage so EventBus
 * subscribers reload, then finishes the activity. Errors go to the base handler, and onComplete
 * does nothing.
 */
package com.ld.sport.ui.games

import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.luck.picture.lib.tools.ToastUtils

import org.greenrobot.eventbus.EventBus

class GameRefreshSubscriber (val activity: AllCurrentGameActivity ,handler: RxErrorHandler) : ErrorHandleSubscriber<BaseResponse<Any>>(handler) {
    override
    fun onNext(data: BaseResponse<Any>) {
        ToastUtils.s(activity,data.message)
        EventBus.getDefault().post(GameRefreshEventMessage())
        activity.finish()
        }

        override fun onError(t: Throwable) {
            super.onError(t)
        }

        override fun onComplete() {
        }


}
