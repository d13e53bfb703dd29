/*
 * Function object that stores a picked ConnenctRechageBean list item in the shared
 * Constants.selectConnenctRechage, then calls setConnenctRechargeData on the owning fragment.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ConnenctRechageBean

class ConnenctRechargeSelectListener(private val fragment: OtherReachargeFragment) : (ConnenctRechageBean.ConnenctRechageBeanListBean) -> Unit {
    override fun invoke(item: ConnenctRechageBean.ConnenctRechageBeanListBean) {
        // An item whose id is null or empty clears the shared selection to null instead of storing
        // it.
        if (item.id.isNullOrEmpty()) {
            Constants.selectConnenctRechage = null
            fragment.setConnenctRechargeData()
        } else {
            Constants.selectConnenctRechage = item
            fragment.setConnenctRechargeData()
        }
    }
}
