/*
 * Reacts to the amount-out request: any emitted value makes the activity load its game URL, and an
 * error goes to the base handler and then to the activity's error view.
 */
package com.ld.sport.ui.games

import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class AmountOutSubscriber(private val activity: GameWebActivity, handler: RxErrorHandler) :
    ErrorHandleSubscriber<Any>(handler) {
    override fun onNext(data: Any) {
        activity.loadUrl()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        activity.onError()
    }

    override fun onComplete() {}
}
