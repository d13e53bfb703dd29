/*
 * On each emitted response, stores bask under isAutoBask before calling the fragment's
 * refreshAutoBask, so the refresh reads the new value; errors go to the base handler.
 */
package com.ld.sport.ui.me

import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils

class AutoBaskSubscriber(private val bask: String, private val fragment: MeFragment, errorHandler: RxErrorHandler?) : ErrorHandleSubscriber<Any>(errorHandler) {
    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(o: Any) {
        AppSPUtils.getInstance().put("isAutoBask", bask)
        fragment.refreshAutoBask()
    }

    override fun onComplete() {}
}
