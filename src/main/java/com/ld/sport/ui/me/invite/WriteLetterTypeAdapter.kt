/*
 * Binds the feedback-type rows and draws one as selected: the row whose position equals index,
 * which WriteLetterActivity sets on a tap before rebinding every row.
 */
package com.ld.sport.ui.me.invite

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class WriteLetterTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_write_letter) {
    var index=0
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_big,item)
        // The selected row gets a stroked background and a visible check icon; others get a plain
        // colour and a hidden icon, with the same text colour either way.
        if (index==holder!!.layoutPosition){
            holder!!.setBackgroundResource(R.id.rl, R.drawable.bg_cb222f_5_stork)
            holder.setTextColor(
                R.id.tv_big,
                context.resources.getColor(R.color.color_333333_ffffff)
            );
            holder.setGone(R.id.iv_select,false)
        }else{
            holder!!.setBackgroundColor(R.id.rl, context.resources.getColor(R.color.color_ffffff_2c2c2c));
            holder.setTextColor(
                R.id.tv_big,
                context.resources.getColor(R.color.color_333333_ffffff)
            );
            holder.setGone(R.id.iv_select,true)
        }
    }
}
