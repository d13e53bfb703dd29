/*
 * Promotion handler that opens the red-packet promotion screen, but only when the login check
 * passes. The id parameter is ignored.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.preferential.RedPreferentialActivity
import com.ld.sport.ui.utils.AppSPUtils

class RedPacketActivityPromotions : PromotionsHandlerInterface {
    override fun handle(
        context: Context?,
        id: String
    ) {
        // context is cast to FragmentActivity first. A null context or one of another type throws
        // before any check runs.
        if ( AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity))context.startActivity(Intent(context, RedPreferentialActivity::class.java))
    }
}
