/*
 * Opens LoginActivity when a login promotion is handled for a guest; a logged-in user gets
 * nothing.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.utils.AppSPUtils

class LoginPromotions:PromotionsHandlerInterface {
    override fun handle(context: Context?,id:String) {
        if (AppSPUtils.getInstance().isLogin()) return
        // The context must be non-null for guests.
        context!!.startActivity(
            Intent(context, LoginActivity::class.java)
        )
    }
}
