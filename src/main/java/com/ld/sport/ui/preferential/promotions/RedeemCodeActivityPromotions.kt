/*
 * Promotion handler that opens the redeem-code screen, but only when the login check passes. The
 * id argument is ignored.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.me.exchange.ConvertCdkActivity
import com.ld.sport.ui.utils.AppSPUtils

class RedeemCodeActivityPromotions : PromotionsHandlerInterface {
    override fun handle(
        context: Context?,
        id: String
    ) {
        // The FragmentActivity cast comes before the login check, so a null or non-activity
        // context throws here.
        if ( AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity))context.startActivity(Intent(context, ConvertCdkActivity::class.java))
    }
}
