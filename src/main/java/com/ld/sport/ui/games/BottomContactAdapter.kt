/*
 * Shows each bottom contact entry as an image that Glide loads from the item's imgUrl, with no
 * placeholder or error image.
 */
package com.ld.sport.ui.games

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

class BottomContactAdapter :
    BaseQuickAdapter<Beans.BottomContactDotBean, BaseViewHolder>(R.layout.item_bottom_contact) {
    override fun convert(holder: BaseViewHolder, item: Beans.BottomContactDotBean) {
        Glide.with(context).load(item.imgUrl).into(holder.getView(com.egab.nhvpbhg.R.id.iv))
    }
}
