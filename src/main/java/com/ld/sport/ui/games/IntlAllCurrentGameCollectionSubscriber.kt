/*
 * Handles a successful collect or uncollect reply on the international all-current-games screen by
 * adding or removing the game's key in Constants.collectionGameIds and redrawing the activity's
 * adapter; errors go to the base handler.
 */
package com.ld.sport.ui.games

import com.ld.sport.config.Constants
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class IntlAllCurrentGameCollectionSubscriber(
    private val serviceType: String,
    private val gameId: String?,
    private val addOrDel: String,
    private val activity: IntlAllCurrentGameActivity,
    rxErrorHandler: RxErrorHandler
) : ErrorHandleSubscriber<BaseResponse<Any>>(rxErrorHandler) {

    override fun onNext(data: BaseResponse<Any>) {
        // With serviceType "svc" and gameId "12" the key is "svc&12"; an empty or null gameId
        // gives "svc".
        val collectIndexKey =
            "${serviceType}${if (!gameId.isNullOrEmpty()) "&$gameId" else ""}"
        if (addOrDel == "1") {
            Constants.collectionGameIds.add(collectIndexKey)
        } else {
            Constants.collectionGameIds.remove(collectIndexKey)
        }
        activity.mAdapter.notifyDataSetChanged()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {
    }

}
