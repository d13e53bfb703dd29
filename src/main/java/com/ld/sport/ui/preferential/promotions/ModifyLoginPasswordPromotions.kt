/*
 * Handles the login password promotion: after the login check passes it opens the password change
 * screen with isModifyLoginPw set to true, otherwise it returns without navigating.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.utils.AppSPUtils

/**
 * 修改登录密码界面入口
 */
class ModifyLoginPasswordPromotions: PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {
        // Same precondition as the fund password handler: a null or non-FragmentActivity context
        // fails this cast.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
            return
        }
        var intent  = Intent(context,ModifyPwActivity::class.java)
        intent.putExtra("isModifyLoginPw",true)
        context.startActivity(intent)
    }

}
