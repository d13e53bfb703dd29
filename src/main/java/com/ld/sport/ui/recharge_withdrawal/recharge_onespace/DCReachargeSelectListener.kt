/*
 * Callback for picking a recharge channel: stores the item in the shared
 * Constants.selectConnenctRechage, or clears it to null when the item's id is null or empty, then
 * has the fragment refresh its channel display.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ConnenctRechageBean

internal class DCReachargeSelectListener(private val fragment: DCReachargeFragment) : Function1<ConnenctRechageBean.ConnenctRechageBeanListBean, Unit> {
    override fun invoke(it: ConnenctRechageBean.ConnenctRechageBeanListBean) {
        if (it.id.isNullOrEmpty()) {
            Constants.selectConnenctRechage = null
            fragment.setConnenctRechargeData()
        } else {
            Constants.selectConnenctRechage = it
            fragment.setConnenctRechargeData()
        }
    }
}
