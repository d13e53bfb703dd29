/*
 * A no-argument callback that, when invoked, reads the order number from the shared reference at
 * that moment and passes it to the activity's cancle.
 */
package com.ld.sport.ui.recharge_withdrawal

import com.ld.sport.http.Beans
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class CancelOrderAction(private val activity: WalletReachargeDetailsActivity,
                        private val bankChargeBean: Ref.ObjectRef<Beans.BankChargeBean>)
    : Function0<Unit> {
    override fun invoke() {
        activity.cancle(bankChargeBean.element.orderNo)
    }
}
