/*
 * Shows each bottom contact entry as an image loaded from its imgUrl into iv. No other fields are
 * bound, and no child clicks are registered.
 */
package com.ld.sport.ui.widget

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

class RightCoinContactAdapter : BaseQuickAdapter<Beans.BottomContactDotBean, BaseViewHolder>(R.layout.item_right_coin_contact, null) {
    override fun convert(holder: BaseViewHolder, item: Beans.BottomContactDotBean) {
        Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.iv))
    }

}
