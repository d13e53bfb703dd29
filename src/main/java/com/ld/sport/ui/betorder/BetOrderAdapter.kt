package com.ld.sport.ui.betorder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * Rows of the bet order list; each item is shown as the row's content text.
 */
class BetOrderAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bet_order_score) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
