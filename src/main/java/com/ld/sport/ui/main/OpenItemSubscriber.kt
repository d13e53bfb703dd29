/*
 * Subscribes to a response and ignores both its payload and its completion. Because onNext and
 * onComplete are empty, only the inherited error handling acts.
 */
package com.ld.sport.ui.main

import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class OpenItemSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<BaseResponse<*>>(errorHandler, false) {

    override fun onNext(data: BaseResponse<*>) {
    }

    override fun onComplete() {
    }
}
