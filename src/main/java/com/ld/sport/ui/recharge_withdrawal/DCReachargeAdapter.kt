/*
 * Lists deposit channels as rows that show showName, or bankName when showName is missing. The row
 * equal to selest gets a bordered background and a visible tick, and every other row gets a plain
 * background with no tick.
 */
package com.ld.sport.ui.recharge_withdrawal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ThreeDepositBean

class DCReachargeAdapter : BaseQuickAdapter<ThreeDepositBean, BaseViewHolder>(R.layout.item_bank_reacharge) {
    /**
     * This is compared with == in convert, so it is matched through equals. Setting it does not
     * redraw rows by itself.
     */
    var selest: ThreeDepositBean?= null
    override fun convert(holder: BaseViewHolder, item: ThreeDepositBean) {
        // Both null and "" count as missing.
        if (item.showName.isNullOrEmpty())
            holder.setText(com.egab.nhvpbhg.R.id.tv_big, item.bankName)
        else
            holder.setText(com.egab.nhvpbhg.R.id.tv_big, item.showName)
        if (selest==item){
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_cb222f_5_stork)
            holder.setGone(R.id.iv_select,false)
        } else{
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.ffffff_5_bg)
            holder.setGone(R.id.iv_select,true)
        }
    }


}
