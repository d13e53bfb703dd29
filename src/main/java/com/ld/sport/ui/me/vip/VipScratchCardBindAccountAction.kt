/*
 * Opens the account management screen, passing Constant.CURRENCY_TYPE as the "currencyType" extra.
 * It can be passed wherever a () -> Unit callback is expected.
 */
package com.ld.sport.ui.me.vip

import android.content.Intent
import com.ld.sport.config.Constant
import com.ld.sport.ui.me.security_center.AccountManageActivity

internal class VipScratchCardBindAccountAction(private val activity: VipActivity) :
    Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, AccountManageActivity::class.java)
        intent.putExtra("currencyType", Constant.CURRENCY_TYPE)
        activity.startActivity(intent)
    }
}
