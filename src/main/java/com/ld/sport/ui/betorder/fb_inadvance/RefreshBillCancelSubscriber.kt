/*
 * Handles a successful cancel reply for an appointment settlement form: it posts a refresh event
 * with isShow false, then runs the fragment's cancle callback.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage

import org.greenrobot.eventbus.EventBus

class RefreshBillCancelSubscriber(
    private val fragment: FBParlayAppointmentSettlementSettingFragment,
    handler: RxErrorHandler?
) : ErrorHandleSubscriber<Any>(handler) {
    override fun onComplete() {
    }

    override fun onNext(t: Any) {
        //通知界面刷新订单
        val eventBus: EventBus = EventBus.getDefault()
        val eventMessage = RefreshBillEventMessage()
        eventMessage.isShow = false
        eventBus.post(eventMessage)
        // Invoked after the post, so the form closes only once the refresh event is sent.
        fragment.cancle.invoke()
    }
}
