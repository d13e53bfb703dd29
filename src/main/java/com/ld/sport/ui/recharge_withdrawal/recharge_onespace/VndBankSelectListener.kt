/*
 * Callback that shows a chosen VndBankBean's name in the fragment's tv_channel view and stores its
 * code in vndBankCode.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.http.Beans

class VndBankSelectListener (private val fragment: OtherReachargeFragment)  : (Beans.VndBankBean) -> Unit {
    override fun invoke(vdn: Beans.VndBankBean) {
        fragment.view?.findViewById<TextView>(R.id.tv_channel)!!.text = vdn.name
        fragment.vndBankCode = vdn.code
    }
}
