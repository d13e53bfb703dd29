/*
 * Handles a successful reply by saving the given bask value under "isAutoBask" in AppSPUtils and
 * asking the given ChatRoomPrantFragment to refresh its display.
 */
package com.ld.sport.ui.sport.chatroom

import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils

class AutoBaskUpdateSubscriber(
    private val bask: String,
    private val fragment: ChatRoomPrantFragment,
    handler: RxErrorHandler?
) : ErrorHandleSubscriber<Any>(handler) {

    override fun onComplete() {

    }
    override fun onNext(o: Any) {
        AppSPUtils.getInstance().put("isAutoBask", bask)
        fragment.refreshAutoBask()
    }
}
