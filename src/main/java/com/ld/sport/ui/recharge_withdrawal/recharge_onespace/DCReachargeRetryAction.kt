/*
 * Callback that resubmits through the fragment with the captured throwable's message and currency;
 * the message must be non-null.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

internal class DCReachargeRetryAction(private val fragment: DCReachargeFragment, private val t: Throwable, private val currency: String) : Function0<Unit> {
    override fun invoke() {
        fragment.submint(t.message!!, currency)
    }
}
