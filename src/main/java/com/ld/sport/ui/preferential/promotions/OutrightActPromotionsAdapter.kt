package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.OutrightPromotionBean

/**
 * Shows one tier per row, with win and lose thresholds and their rewards.
 */
class OutrightActPromotionsAdapter :
    BaseQuickAdapter<OutrightPromotionBean.ListDTO, BaseViewHolder>(R.layout.item_promotions_outright) {

    override fun convert(holder: BaseViewHolder, item: OutrightPromotionBean.ListDTO) {
        // Rows are striped by layout position, as in the match list.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_f7f7f7_1f1f1f))

        } else {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_ffffff_2c2c2c))
        }
        // Amounts are shown as minimums, e.g. a winAmount of 100 is shown as "≥100".
        holder.setText(R.id.tv_1,"\u2265${item.winAmount}")
        holder.setText(R.id.tv_2,item.winAdd)
        holder.setText(R.id.tv_3,"\u2265${item.loseAmount}")
        holder.setText(R.id.tv_4,item.loseAdd)
    }
}
