/*
 * After a collect or uncollect succeeds, updates Constants.collectionGameIds with the game's key
 * and reloads the GameTypeActivity's current tab through getData, not just a redraw.
 */
package com.ld.sport.ui.games

import com.ld.sport.config.Constants
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class GameTypeCollectionSubscriber(
    private val  serviceType:String?,
    private val  gameId:String?,
    private val  addOrDel:String?,
    private val  activity: GameTypeActivity,
    handleErrors: RxErrorHandler,
) : ErrorHandleSubscriber<BaseResponse<Any>>(handleErrors) {

    override fun onComplete() {
    }

    override fun onNext(data: BaseResponse<Any>) {
        // A null serviceType becomes the text "null" in the key.
        val collectionGameId = serviceType+(if (gameId.isNullOrEmpty())  { "" } else "&" +gameId)

        // Only "1" adds; any other value, null included, removes the key.
        if (addOrDel == "1"){
            Constants.collectionGameIds.add(collectionGameId)

        }else{
            Constants.collectionGameIds.remove(collectionGameId)
        }
        activity.getData(activity.currentType)

    }
}
