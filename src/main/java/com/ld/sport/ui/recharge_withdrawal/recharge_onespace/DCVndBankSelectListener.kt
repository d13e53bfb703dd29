/*
 * Callback for picking a deposit bank: shows its name in tv_channel and stores its code in the
 * fragment's vndBankCode; the fragment's view must exist.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.Beans

internal class DCVndBankSelectListener(private val fragment: DCReachargeFragment) :
    Function1<Beans.VndBankBean, Unit> {
    override fun invoke(vdn: Beans.VndBankBean) {
        //选择存款银行
        fragment.view!!.findViewById<TextView>(R.id.tv_channel).text = vdn.name
        fragment.vndBankCode = vdn.code
    }
}
