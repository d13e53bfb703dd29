package com.ld.sport.ui.betorder.fb_inadvance

import android.widget.EditText
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage

import org.greenrobot.eventbus.EventBus

class SettlementSettingConfirmSubscriber(private val fragment: FBPartAdvanceSettlementSettingFragment, handler: RxErrorHandler) :
    ErrorHandleSubscriber<Any>(handler) {
    /**
     * Marks the order with status 102, then broadcasts the entered amount, stake and currency so
     * bill screens refresh.
     */
    override fun onNext(t: Any) {
        fragment.orderList.pr.st = 102
        EventBus.getDefault().post(
            RefreshBillEventMessage(
                fragment.view!!.findViewById<EditText>(R.id.et).text.toString(),
                fragment.orderList.pr.amt,
                fragment.isParlay, true,
                false, "",
                fragment.view!!.findViewById<TextView>(R.id.tv_currency).text.toString()
            )
        )
        // The views are read while the event is built, so cancle runs only afterwards.
        fragment.cancle.invoke()
    }

    override fun onComplete() {
    }
}
