/*
 * Handles a successful appointment-settlement reply by reading the stake (et), wished payout (et1)
 * and currency label from the fragment's view. It posts them on the EventBus as a
 * RefreshBillEventMessage and then runs the fragment's close callback.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.widget.EditText
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import org.greenrobot.eventbus.EventBus

class AppointmentConfirmSubscriber(
    val fragment: FBAppointmentSettlementSettingFragment,
    mErrorHandler: RxErrorHandler
) : ErrorHandleSubscriber<Any>(mErrorHandler) {


    override fun onNext(any: Any) {
        // A reply that arrives after the fragment's view is gone is ignored.
        if (fragment.view == null) return
        val refreshBillEventMessage = RefreshBillEventMessage(
            (fragment.view?.findViewById<EditText>(R.id.et))!!.text.toString(),
            (fragment.view?.findViewById<EditText>(R.id.et1))!!.text.toString(),
            fragment.isParlay, true, true, "",
            (fragment.view?.findViewById<TextView>(R.id.tv_currency))!!.text.toString()
        )
        EventBus.getDefault().post(refreshBillEventMessage)
        // The close callback runs only after the post, so listeners get the values before the
        // dialog goes away.
        fragment.cancle.invoke()
    }

    override fun onComplete() {
    }
}
