/*
 * Opens ExchangeRecordActivity when isLoginAndShowDialog returns true and does nothing otherwise;
 * the context must be a FragmentActivity for the cast to succeed, and the id is ignored.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.me.exchange.ExchangeRecordActivity
import com.ld.sport.ui.utils.AppSPUtils

/**
 * @Description: (跳转)额度记录
 */
class TransferRecordPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {

        if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
            val intent = Intent(context, ExchangeRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
