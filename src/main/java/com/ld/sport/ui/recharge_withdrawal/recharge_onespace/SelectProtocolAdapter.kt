/*
 * Binds each protocol row to one text view, showing showName, or bankName when showName is null or
 * empty.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ThreeDepositBean

class SelectProtocolAdapter :
    BaseQuickAdapter<ThreeDepositBean, BaseViewHolder>(R.layout.item_select_protocol) {
    override fun convert(holder: BaseViewHolder, item: ThreeDepositBean) {
        if(item.showName.isNullOrEmpty()){
            holder.setText(R.id.tv_name,item.bankName)

        }else{
            holder.setText(R.id.tv_name,item.showName)
        }
    }

}
