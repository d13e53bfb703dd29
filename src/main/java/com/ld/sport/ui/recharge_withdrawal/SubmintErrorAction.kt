/*
 * Wraps a failure as a callback that calls submint on the activity with the error message and the
 * currency.
 */
package com.ld.sport.ui.recharge_withdrawal

class SubmintErrorAction(private val activity: DCReachargeActivity,private val error: Throwable,private val currency: String) : () -> Unit {
    override fun invoke() {
        // The !! throws when the throwable has no message.
        activity.submint(error.message!!, currency)
    }

}
