/*
 * Applies a successful collect or uncollect reply on the all-current-games screen. The game's key
 * goes into or out of Constants.collectionGameIds, then the adapter redraws so the collect marks
 * match. Errors go to the base handler.
 */
package com.ld.sport.ui.games

import com.ld.sport.config.Constants
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class AllCurrentGameCollectionSubscriber (val serviceType:String,
                           val gameId: String?,
                           val addOrDel:String,
                           val activity: AllCurrentGameActivity,handler: RxErrorHandler) : ErrorHandleSubscriber<BaseResponse<Any>>(
    handler
) {
        override fun onNext(data: BaseResponse<Any>) {
            // The key is serviceType alone, or serviceType&gameId: "svc" and "12" give "svc&12".
            val type = serviceType+if(gameId.isNullOrEmpty())"" else ("&"+gameId)
            if(addOrDel=="1"){
                Constants.collectionGameIds.add(type)
            }else{
                Constants.collectionGameIds.remove(type)
            }
            activity.mAdapter.notifyDataSetChanged()
        }

        override fun onError(t: Throwable) {
            super.onError(t)
        }

        override fun onComplete() {
        }

}
