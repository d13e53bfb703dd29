/*
 * Binds each parlay level row, putting the level name in tv_level and its rate in
 * tv_rescue_proportion. Backgrounds alternate by layout position: even positions use
 * color_f7f7f7_1f1f1f and odd ones use color_ffffff_2c2c2c, so the row at position 0 takes the
 * first color.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ParlayPromotionBean

class ParlayPromotionsAdapter : BaseQuickAdapter<ParlayPromotionBean.ListDTO, BaseViewHolder>(R.layout.item_promotions_parlay) {
    override fun convert(holder: BaseViewHolder, item: ParlayPromotionBean.ListDTO) {
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_f7f7f7_1f1f1f))
        } else {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_ffffff_2c2c2c))
        }
        holder.setText(R.id.tv_level,item.name)
        holder.setText(R.id.tv_rescue_proportion,item.rate)

    }
}
