/*
 * Opens ExchangeActivity only when isLoginAndShowDialog returns true for the context; the cast
 * requires a FragmentActivity context, and the id is not used.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.me.exchange.ExchangeActivity
import com.ld.sport.ui.utils.AppSPUtils

/**
 * （跳转）额度转换
 */
class TransferMoneyPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {

        if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
            val intent = Intent(context, ExchangeActivity::class.java)
            context.startActivity(intent)
        }
    }

}
