/*
 * Binds each chuck-act tier row in the item_help_act_level layout. Rows are striped by layout
 * position, with even positions in one color and odd positions in the other. validAmount, amount
 * and flowMultiple fill three text views.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ChuckActBean

class ChuckActAdapter : BaseQuickAdapter<ChuckActBean.ListDTO, BaseViewHolder> (R.layout.item_help_act_level){
    override fun convert(holder: BaseViewHolder, item: ChuckActBean.ListDTO) {
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_f7f7f7_1f1f1f)
            )
        } else {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_ffffff_2c2c2c)
            )
        }
        holder.setText(R.id.tv_level,item.validAmount)
        holder.setText(R.id.tv_rescue_proportion,item.amount)
        // The view ids come from item_help_act_level, so their names do not match the fields they
        // show.
        holder.setText(R.id.tv_top_rescue_amount,item.flowMultiple)
    }


}
