/*
 * Promotion handler that calls AccountManageActivity's start helper, but returns early when
 * isLoginAndShowDialog reports false. The context must be a FragmentActivity, or the cast throws.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.utils.AppSPUtils

class BindCardPromotions : PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return
        AccountManageActivity.startAccountManageActivity(context)
    }
}
