/*
 * Loads each string item into its row's image with Glide, after prefixing it with serverUrl.
 */
package com.ld.sport.ui.me.personalinformation

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class ImageAdapter: BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_image) {

    /**
     * Read at bind time, so it must be set before rows are bound. Rows already on screen keep the
     * old prefix until they are rebound.
     */
    var serverUrl: String = ""

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context)
            .load(serverUrl + item)
            .into(holder.getView<ImageView>(R.id.iv))
    }
}
