/*
 * Callback that opens AccountManageActivity from the given BankReachargeFragment, passing the
 * current Constant.CURRENCY_TYPE under the "currencyType" extra.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.content.Intent
import com.ld.sport.config.Constant
import com.ld.sport.ui.me.security_center.AccountManageActivity

internal class BankReachargeAccountAction(private val fragment: BankReachargeFragment) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(fragment.activity, AccountManageActivity::class.java)
        intent.putExtra("currencyType", Constant.CURRENCY_TYPE)
        fragment.startActivity(intent)
    }
}
