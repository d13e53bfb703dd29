/*
 * Handles a response whose payload is ignored. Each successful emission posts a
 * RefreshBlanceEventMessage on the default EventBus so listeners can reload the balance, and
 * errors go to the inherited handler.
 */
package com.ld.sport.ui.main

import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage

import org.greenrobot.eventbus.EventBus

class AmountInSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<BaseResponse<Any?>>(errorHandler) {
    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onNext(baseResponse: BaseResponse<Any?>) {
        EventBus.getDefault().post(RefreshBlanceEventMessage())
    }

    override fun onComplete() {}
}
