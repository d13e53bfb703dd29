package com.ld.sport.ui.me.personalinformation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

/**
 * Grid of the built-in avatars; the cell at index carries the selection mark.
 */
class PortraitListAdapter(layoutResId: Int) : BaseQuickAdapter<PortraitBean, BaseViewHolder>(layoutResId) {
    private var index = 0

    fun setIndex(index: Int) {
        this.index = index
    }

    override fun convert(holder: BaseViewHolder, item: PortraitBean) {
        holder.setImageResource(R.id.iv_portrait, item.resId)
        holder.setGone(R.id.iv_select, holder.layoutPosition != index)
    }
}
