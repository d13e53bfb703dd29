/*
 * A list adapter for deposit channels that draws each row's name and marks one row as selected.
 */
package com.ld.sport.ui.recharge_withdrawal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ThreeDepositBean

class OtherPassagewayReachargeAdapter :
    BaseQuickAdapter<ThreeDepositBean, BaseViewHolder>(R.layout.item_bank_reacharge) {



    override fun convert(holder: BaseViewHolder, item: ThreeDepositBean) {
        holder.setText(com.egab.nhvpbhg.R.id.tv_big, item.showName)
        // Rows are compared with equals. Setting selest does not redraw rows, so the list must be
        // notified after a change.
        if (selest == item) {
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_cb222f_5_stork)
            holder.setGone(R.id.iv_select,false)
        } else {
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.ffffff_5_bg)
            holder.setGone(R.id.iv_select,true)
        }
    }

    var selest: ThreeDepositBean? = null

}
