/*
 * Saves the red-group count string from the response into Constants.redCut. It then broadcasts the
 * same string in a RedCutEventMessage.
 */
package com.ld.sport.ui.main

import com.ld.sport.config.Constants
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RedCutEventMessage

import org.greenrobot.eventbus.EventBus

class QueryRedGroupCntSubscriber(errorHandler: RxErrorHandler) : ErrorHandleSubscriber<BaseResponse<String>>(errorHandler, false) {
    override fun onNext(data: BaseResponse<String>) {
        // The value is stored before the post, so any handler that reads Constants.redCut sees the
        // new count.
        Constants.redCut=data.data
        EventBus.getDefault().post(RedCutEventMessage(data.data))
    }

    override fun onComplete() {}
}
