/*
 * Shows the chosen Vietnamese bank's name on the recharge screen and stores its code in the
 * activity's vndBankCode.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.http.Beans

class OtherReachargeVndBankCallback(private val activity: OtherReachargeActivity) : (Beans.VndBankBean) -> Unit {
    override fun invoke(vdn: Beans.VndBankBean) {
        activity.findViewById<TextView>(R.id.tv_channel).text=vdn.name
        activity.vndBankCode = vdn.code
    }
}
