/*
 * Opens the recharge list for this promotion, but only after the login check passes. Otherwise the
 * login dialog shows and nothing opens.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.utils.AppSPUtils

class CurrencySelectionPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return
        RechargeListActivity.startRechargeListActivity(context)
    }
}
