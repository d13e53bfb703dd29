/*
 * Receives the game URL response. On code 200 it saves the URL and HTML, then runs the amount-out
 * step or loads the page, depending on isAmountOut. Any other code toasts and reports the server
 * message.
 */
package com.ld.sport.ui.games

import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.luck.picture.lib.tools.ToastUtils

internal class OpenGameSubscriber(private val activity: GameWebActivity, handler: RxErrorHandler) :
    ErrorHandleSubscriber<GameUrlBean>(handler) {
    override fun onNext(data: GameUrlBean) {
        // The bean is stored on the activity even when its code signals failure.
        activity.data = data
        if (data.code == 200) {
            activity.url = data.url
            activity.html = data.html
            if (activity.isAmountOut) {
                activity.amountOut()
            } else {
                activity.loadUrl()
            }
        } else {
            ToastUtils.s(activity, data.message)
            activity.onOpenGameError(data.message)
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        activity.onError()
    }

    override fun onComplete() {}
}
