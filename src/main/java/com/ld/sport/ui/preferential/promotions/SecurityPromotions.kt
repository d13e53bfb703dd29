/*
 * Promotion handler that opens the security center, but only when the login check passes. The id
 * parameter is unused.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.utils.AppSPUtils

class SecurityPromotions : PromotionsHandlerInterface {
    override fun handle(
        context: Context?,
        id: String
    ) {
        // context must be a FragmentActivity, because the cast runs before the check.
        if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity))context.startActivity(Intent(context, SafeCenterActivity::class.java))
    }
}
