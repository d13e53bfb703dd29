/*
 * Subscriber that ignores every emission and the completion signal, passing only errors to the
 * base ErrorHandleSubscriber, which is built with false.
 */
package com.ld.sport.ui.me

import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class CheckConsumeFrontSubscriber (errorHandler: RxErrorHandler?) : ErrorHandleSubscriber<Any>(
    errorHandler,
    false
) {

    override fun onNext(bean: Any) {

    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {
    }
}
