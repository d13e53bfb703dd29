/*
 * Shows picked images plus an add tile, and passes taps on the image view and on the delete icon
 * to the adapter's child-click listener.
 */
package com.ld.sport.ui.me.invite

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ImageBean

class ShowImageAdapter : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_show_image) {

    init {
        addChildClickViewIds(com.egab.nhvpbhg.R.id.iv, com.egab.nhvpbhg.R.id.delete_img)
    }
    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        // Type 1 is the add tile: the plus icon and counter are shown and the delete icon is
        // hidden. The counter counts every item but one, so 3 items in data show "2/3".
        if (item.type == 1) {
            holder.setGone(com.egab.nhvpbhg.R.id.tv, false)
            holder.setGone(com.egab.nhvpbhg.R.id.delete_img, true)
            holder.setImageResource(com.egab.nhvpbhg.R.id.iv,R.drawable.msg_plus)
            holder.setText(com.egab.nhvpbhg.R.id.tv,"${data.size-1}/3")
        } else {
            // Any other type is an image: the counter is hidden, the delete icon is shown, and
            // sourceUrl is loaded center-cropped into the same view.
            holder.setGone(com.egab.nhvpbhg.R.id.tv, true)
            holder.setGone(com.egab.nhvpbhg.R.id.delete_img, false)
            Glide.with(context).load(item.sourceUrl).centerCrop().into(holder.getView<ImageView>(com.egab.nhvpbhg.R.id.iv))
        }
    }

}
