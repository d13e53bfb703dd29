/*
 * Promotion handler that returns early when isLoginAndShowDialog reports false, then stores the
 * constructor's type in the shared Constants.betOrderType and opens FBBetOrderActivity. The type
 * travels only through that field, not the intent, so it is set before the start.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.config.Constants
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.utils.AppSPUtils

class BetRecordPromotions(var type: String) : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return
        Constants.betOrderType = type
        val intent = Intent(context, FBBetOrderActivity::class.java)
        context.startActivity(intent)
    }
}
