/*
 * Subscribes to an AmusementGameBean request only so that its errors reach the RxErrorHandler;
 * completion and each emitted value are ignored.
 */
package com.ld.sport.ui.splash

import com.ld.sport.http.Beans
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class CheckVersionSubscriber(
    handler: RxErrorHandler,
) : ErrorHandleSubscriber<Beans.AmusementGameBean>(handler, false) {
    override fun onComplete() = Unit
    override fun onNext(o: Beans.AmusementGameBean) = Unit

    override fun onError(t: Throwable) {
        // Hands the failure to the base class so the handler still processes it.
        super.onError(t)
    }
}
