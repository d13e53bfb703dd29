/*
 * Binds each outright-promotion match row, putting matchName in tv_1 and matchTime in tv_2.
 * Backgrounds alternate by layout position on the ll view: even positions (0, 2, ...) use
 * color_f7f7f7_1f1f1f and odd ones use color_ffffff_2c2c2c, so position 3 gets the second color.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.OutrightPromotionBean

class OutrightActMatchAdapter :
    BaseQuickAdapter<OutrightPromotionBean.MatchListDTO, BaseViewHolder>(R.layout.item_promotions_outright_match) {
    override fun convert(holder: BaseViewHolder, item: OutrightPromotionBean.MatchListDTO) {
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_f7f7f7_1f1f1f))
        } else {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll, context.resources.getColor(R.color.color_ffffff_2c2c2c))
        }

        holder.setText(R.id.tv_1,item.matchName)
        holder.setText(R.id.tv_2,item.matchTime)
    }
}
