/*
 * Callback that resubmits through the fragment using the captured throwable's message, which must
 * be non-null.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

internal class BankReachargeRetryAction(private val fragment: BankReachargeFragment, private val t: Throwable) : Function0<Unit> {
    override fun invoke() {
        fragment.submint(t.message!!)
    }
}
