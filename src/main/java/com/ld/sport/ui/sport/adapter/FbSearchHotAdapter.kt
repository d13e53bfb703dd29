package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * The hot search words under the match search field; a tap searches the word.
 */
class FbSearchHotAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fb_search_hot) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
    }
}
