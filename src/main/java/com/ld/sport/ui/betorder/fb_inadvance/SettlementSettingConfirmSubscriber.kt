/*
 * Handles a successful reply to a settlement-setting request made from
 * FBPartAdvanceSettlementSettingFragment. The stake and currency are read from the fragment's
 * views when the subscriber is built. On success it marks the order status, posts a
 * RefreshBillEventMessage carrying the stake, the order amount, the parlay flag and the currency,
 * and then runs the fragment's cancle callback.
 */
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
    // Read when the request is sent, so a reply that arrives after the view is gone still posts
    // them.
    private val cashOutStake = fragment.view!!.findViewById<EditText>(R.id.et).text.toString()
    private val currency = fragment.view!!.findViewById<TextView>(R.id.tv_currency).text.toString()

    override fun onNext(t: Any) {
        // The status is set before the post, so the order already holds 102 when the refresh event
        // goes out.
        fragment.orderList.pr.st = 102
        EventBus.getDefault().post(
            RefreshBillEventMessage(
                cashOutStake,
                fragment.orderList.pr.amt,
                fragment.isParlay, true,
                false, "",
                currency
            )
        )
        fragment.cancle.invoke()
    }

    override fun onComplete() {
    }
}
