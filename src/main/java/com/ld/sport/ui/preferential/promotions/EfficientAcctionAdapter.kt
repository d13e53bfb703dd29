/*
 * Binds receive-record rows, one per ActiveTreasureReceiveRecordListBean, into
 * item_efficient_acction, showing the name, deposit amount and valid amount on alternating
 * backgrounds.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ActiveTreasureReceiveRecordBean
import com.ld.sport.ui.utils.removeZero

class EfficientAcctionAdapter :
    BaseQuickAdapter<ActiveTreasureReceiveRecordBean.ActiveTreasureReceiveRecordListBean, BaseViewHolder>(
        R.layout.item_efficient_acction, null
    ) {
    override fun convert(holder: BaseViewHolder, item: ActiveTreasureReceiveRecordBean.ActiveTreasureReceiveRecordListBean) {
        // Stripes by adapter position: rows 0, 2, 4… use color_ffffff_000000 and rows 1, 3… use
        // color_f5f5f5_2c2c2c.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_ffffff_000000)
            )
        } else {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_f5f5f5_2c2c2c)
            )
        }
        item.apply {
            holder.setText(R.id.tv_name, name)
            // Both amounts pass through removeZero before they are shown.
            holder.setText(R.id.tv_amount, depositAmount.removeZero())
            holder.setText(R.id.tv_valid_amount, validAmount.removeZero())

        }
    }
}
