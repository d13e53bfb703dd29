/*
 * Checks login through isLoginAndShowDialog and opens TransactionsRecordActivity only if it
 * returns true; the context must be a FragmentActivity for the cast, and the id is unused.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.me.transactions.TransactionsRecordActivity
import com.ld.sport.ui.utils.AppSPUtils

/**
 * @Description: （跳转）交易记录
 */
class TransactionPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
            if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
                context.startActivity(Intent(context, TransactionsRecordActivity::class.java))
            }
    }

}
