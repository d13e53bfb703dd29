/*
 * Promotion handler that opens BindDCLinkActivity with the currency type extra, but returns early
 * when isLoginAndShowDialog reports false. The context must be a FragmentActivity, or the cast
 * throws.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.config.Constant
import com.ld.sport.ui.me.security_center.BindDCLinkActivity
import com.ld.sport.ui.utils.AppSPUtils

class AddCurrencyAddressPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return
        val intent = Intent(context, BindDCLinkActivity::class.java)
        intent.putExtra("currencyType", Constant.CURRENCY_TYPE)
        context.startActivity(intent)
    }
}
