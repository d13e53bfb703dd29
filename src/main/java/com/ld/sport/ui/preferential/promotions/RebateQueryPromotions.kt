/*
 * Promotion handler that opens the self-help rebate screen, but only when the login check passes.
 * The id argument is ignored.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.me.rebate.SelfHelpRebateActivity
import com.ld.sport.ui.utils.AppSPUtils

class RebateQueryPromotions : PromotionsHandlerInterface {
    override fun handle(
        context: Context?,
        id: String
    ) {
        // context must be a FragmentActivity. The cast happens before the login check, so any
        // other context makes the cast throw.
        if ( AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) context.startActivity(Intent(context, SelfHelpRebateActivity::class.java))
    }
}
