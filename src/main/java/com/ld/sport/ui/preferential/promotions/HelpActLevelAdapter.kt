/*
 * Binds one VIP level rule per row into item_help_act_level, showing the level range, the rescue
 * rate as a percentage and the top rescue amount. Row backgrounds alternate between two colors by
 * position.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.HelpActBean

class HelpActLevelAdapter :
    BaseQuickAdapter<HelpActBean.VipListDTO, BaseViewHolder>(R.layout.item_help_act_level) {
    override fun convert(holder: BaseViewHolder, item: HelpActBean.VipListDTO) {
        // Even positions get the f7f7f7/1f1f1f color and odd positions get ffffff/2c2c2c, so
        // position 0 uses the first color.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_f7f7f7_1f1f1f))
        } else {
            holder.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_ffffff_2c2c2c))
        }
        // The range is shown with a hyphen, so vipMin 1 and vipMax 5 display as "1-5".
        holder.setText(R.id.tv_level, "${item.vipMin}-${item.vipMax}")
        holder.setText(R.id.tv_rescue_proportion, "${item.rate}%")
        holder.setText(R.id.tv_top_rescue_amount, item.amount)
    }
}
