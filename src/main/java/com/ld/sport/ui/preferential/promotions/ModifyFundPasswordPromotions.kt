/*
 * Handles the fund password promotion by running the login check and opening the security center
 * screen only when it passes.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.utils.AppSPUtils

/**
 * 修改/设置资金密码处理类
 */
class ModifyFundPasswordPromotions: PromotionsHandlerInterface {
    override fun handle(context: Context?, id: String) {

        // The context must be a FragmentActivity; a null or other context makes this cast throw
        // before any login check runs.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)){
            return
        }
        var intent  = Intent(context,SafeCenterActivity::class.java)
        context.startActivity(intent)
    }

}
