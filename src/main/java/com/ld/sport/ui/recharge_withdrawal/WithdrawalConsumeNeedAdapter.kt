/*
 * Binds each consume-need item to a single text line that shows its name and an amount.
 */
package com.ld.sport.ui.recharge_withdrawal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.DrawCondition

/**
 * 提币任务
 */
class WithdrawalConsumeNeedAdapter : BaseQuickAdapter<DrawCondition.ConsumeNeedBean, BaseViewHolder>(R.layout.item_withdrawal_consume_need) {

    override fun convert(holder: BaseViewHolder, item: DrawCondition.ConsumeNeedBean) {
        // A null or empty consumeNeed falls back to consume; for example, name A with consume 5
        // and no consumeNeed shows "A: 5".
        if (item.consumeNeed.isNullOrEmpty()) {
            holder.setText(R.id.tv_gamename_amount, "${item.name}: ${item.consume}")
        } else {
            holder.setText(R.id.tv_gamename_amount, "${item.name}: ${item.consumeNeed}")
        }
    }
}
