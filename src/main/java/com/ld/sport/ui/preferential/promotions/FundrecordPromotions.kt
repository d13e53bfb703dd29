/*
 * Opens DepositWithdrawalsActivity only when isLoginAndShowDialog returns true, and otherwise
 * returns without navigating. The context must be a FragmentActivity, and the id is not used.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.utils.AppSPUtils

class FundrecordPromotions:PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
            return
        } else {
            context.startActivity(Intent(context, DepositWithdrawalsActivity::class.java))

        }
    }
}
