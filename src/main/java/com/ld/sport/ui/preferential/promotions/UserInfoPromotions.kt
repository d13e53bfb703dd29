/*
 * Opens the personal information screen for a promotion, but only for a logged-in user; the id
 * argument is unused.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.me.personalinformation.PersonalInfoActivity
import com.ld.sport.ui.utils.AppSPUtils

class UserInfoPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        val appSPUtils = AppSPUtils.getInstance()

        // The login check needs the context as a FragmentActivity; when it returns false, no
        // screen is opened.
        if (!appSPUtils.isLoginAndShowDialog(context as FragmentActivity)) {
            return
        }

        val it = Intent(context, PersonalInfoActivity::class.java)
        context.startActivity(it)
    }
}
