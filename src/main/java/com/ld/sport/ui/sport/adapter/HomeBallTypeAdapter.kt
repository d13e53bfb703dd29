/*
 * Shows ball-type labels as a row of tabs; the tab whose adapter position equals selectIndex gets
 * color_ca222f text and a stroked background. Other tabs get color_333333 text and no background.
 * A change to selectIndex shows only after the old and new rows are rebound.
 */
package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class HomeBallTypeAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_ball_type) {
    var selectIndex = 0
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_num, item)
        if (selectIndex == holder.adapterPosition) {
            holder.setTextColor(R.id.tv_num, context.resources.getColor(R.color.color_ca222f))
            holder.setBackgroundResource(com.app.main.R.id.ll, R.drawable.corner_stroke_ca222f_10_bg)
        } else {
            holder.setTextColor(R.id.tv_num, context.resources.getColor(R.color.color_333333))
            holder.setBackgroundResource(com.app.main.R.id.ll, 0)
        }

    }
}
