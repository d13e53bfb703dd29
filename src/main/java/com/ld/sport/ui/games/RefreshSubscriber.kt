/*
 * Handles the result of a request made from the activity. On success it toasts the server message,
 * posts a GameRefreshEventMessage on the default EventBus, then finishes the activity. Errors go
 * to the base ErrorHandleSubscriber, and completion does nothing.
 */
package com.ld.sport.ui.games

import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.luck.picture.lib.tools.ToastUtils

import org.greenrobot.eventbus.EventBus

class RefreshSubscriber(
    private val activity: IntlAllCurrentGameActivity,
    rxErrorHandler: RxErrorHandler
) : ErrorHandleSubscriber<BaseResponse<Any>>(rxErrorHandler) {

    override fun onNext(data: BaseResponse<Any>) {
        ToastUtils.s(activity, data.message)
        EventBus.getDefault().post(GameRefreshEventMessage())
        activity.finish()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {
    }
}
