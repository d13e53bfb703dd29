/*
 * Opens the withdrawal list for a promotion, but only for a logged-in user; the id is unused.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.utils.AppSPUtils

class WithdrawPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        val appSPUtils = AppSPUtils.getInstance()
        // The login check needs a FragmentActivity context; when it returns false, nothing is
        // started.
        if (!appSPUtils.isLoginAndShowDialog(context as FragmentActivity)) {
            return
        }

        WithdrawalListActivity.startWithdrawalListActivity(context)

    }
}
