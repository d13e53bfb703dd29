/*
 * On a successful reply, this subscriber posts a RefreshBillEventMessage with its show flag
 * cleared and then closes through the fragment's callback. It reads no views, so it needs no check
 * that the view still exists.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import org.greenrobot.eventbus.EventBus

class AppointmentHideBillSubscriber(private val fragment: FBAppointmentSettlementSettingFragment,errorHandler: RxErrorHandler):
    ErrorHandleSubscriber<Any>(errorHandler) {
    override fun onNext(any: Any) {
        val refreshBillEventMessage = RefreshBillEventMessage()
        refreshBillEventMessage.setShow(false)
        EventBus.getDefault().post(refreshBillEventMessage)
        fragment.cancle.invoke()
    }

    override fun onComplete() {}
}
