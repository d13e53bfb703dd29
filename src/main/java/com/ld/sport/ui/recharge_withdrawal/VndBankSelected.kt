/*
 * Applies a chosen VND bank by showing its name in tv_channel and storing its code on the
 * activity.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.http.Beans

class VndBankSelected(private val activity: DCReachargeActivity) : (Beans.VndBankBean) -> Unit {
    override fun invoke(vdn: Beans.VndBankBean) {
        activity.findViewById<TextView>(R.id.tv_channel).let {
            it.setText(vdn.name)
        }
        activity.vndBankCode=vdn.code
    }

}
