/*
 * Keys a game as serviceType or serviceType&gameId, applies the add or removal to
 * Constants.collectionGameIds and reloads the activity's current tab with getData.
 */
package com.ld.sport.ui.games

import com.ld.sport.config.Constants
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

/**
 * 收藏或取消收藏后更新本地收藏列表并刷新数据
 */
class IntlGameTypeCollectionSubscriber (private val serviceType:String,private val gameId:String?,private val addOrDel:String,private val activity:IntlGameTypeActivity, handler: RxErrorHandler?) : ErrorHandleSubscriber<BaseResponse<Any>>(handler) {

    override fun onNext(data: BaseResponse<Any>) {
        val key = if(!gameId.isNullOrEmpty()){
            serviceType + "&" + gameId
        }else{
            serviceType
        }
        // Only "1" adds; any other value removes the key.
        if(addOrDel == "1"){
            Constants.collectionGameIds.add(key)
        }else{
            Constants.collectionGameIds.remove(key)
        }
        // Runs after the list change, so the reloaded data sees the updated collection.
        activity.getData(activity.currentType)
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {
    }


}
