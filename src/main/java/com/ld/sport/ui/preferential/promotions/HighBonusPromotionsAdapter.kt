/*
 * Binds each high-bonus tier to an item_high_bonus row, showing its deposit and bonus amounts,
 * with alternating row backgrounds.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.HighBonusBean

class HighBonusPromotionsAdapter : BaseQuickAdapter<HighBonusBean, BaseViewHolder>(
    R.layout.item_high_bonus
) {
    override fun convert(holder: BaseViewHolder, item: HighBonusBean) {
        // Even positions (0, 2, …) get color_f7f7f7_1f1f1f and odd ones get color_ffffff_2c2c2c.
        // Both branches set a colour because a recycled holder keeps its earlier background.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_f7f7f7_1f1f1f))
        }else {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_ffffff_2c2c2c))
        }
        holder.setText(R.id.tv_low, item.depositAmount)
        holder.setText(com.egab.nhvpbhg.R.id.tv_top, item.amount)
    }
}
