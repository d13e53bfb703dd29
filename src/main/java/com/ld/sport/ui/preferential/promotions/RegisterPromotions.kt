/*
 * Promotion handler that opens registration only for users who are not logged in. A logged-in user
 * gets no action at all.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent

import com.ld.sport.ui.login.RegisterActivity
import com.ld.sport.ui.utils.AppSPUtils

class RegisterPromotions : PromotionsHandlerInterface {
    override fun handle(
        context: Context?,
        id: String
    ) {
        // This check shows no dialog; it simply returns when the user is logged in.
        if ( AppSPUtils.getInstance().isLogin()) {
            return
        }
        // context must be non-null here because of the !!.
        context!!.startActivity(Intent(context, RegisterActivity::class.java))
    }
}
