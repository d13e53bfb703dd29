package com.ld.sport.ui.me.exchange

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * Rows of the USDT choice sheet; each item is the row's name.
 */
class SelectUsdtAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_currency_and_language_type_list_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
    }
}
