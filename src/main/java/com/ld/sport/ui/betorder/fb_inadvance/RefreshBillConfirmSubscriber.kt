package com.ld.sport.ui.betorder.fb_inadvance

import android.widget.EditText
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage

import java.math.BigDecimal
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

class RefreshBillConfirmSubscriber(
    private val decimalFormat: DecimalFormat,
    private val multiply: BigDecimal,
    private val fragment: FBParlayAppointmentSettlementSettingFragment,
    handler: RxErrorHandler?
) : ErrorHandleSubscriber<Any>(handler) {
    override fun onComplete() {

    }

    override fun onNext(t: Any) {
// 通知界面刷新订单
        val eventBus: EventBus = EventBus.getDefault()
        // The message carries the formatted return amount, the entered stake, the parlay flag and
        // the currency label. A reply that arrives after the fragment's view is gone is ignored.
        if (fragment.view == null) return
        val eventMessage = RefreshBillEventMessage(
            decimalFormat.format(
                multiply.toDouble()
            ),
            fragment.requireView().findViewById<EditText>(R.id.et).text.toString(),
            fragment.isParlay,
            true,
            true,
            "",
            fragment.requireView()
                .findViewById<TextView>(R.id.tv_currency).text.toString()
        )
        eventBus.post(eventMessage)
        // The callback runs only after the refresh has been posted.
        fragment.cancle.invoke()
    }
}
