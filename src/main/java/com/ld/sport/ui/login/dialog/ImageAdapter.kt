/*
 * Shows each Bitmap of the list in the iv view of an item_verify_image row.
 */
package com.ld.sport.ui.login.dialog

import android.graphics.Bitmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class ImageAdapter : BaseQuickAdapter<Bitmap?, BaseViewHolder>(R.layout.item_verify_image) {

    override fun convert(holder: BaseViewHolder, item: Bitmap?) {
        // A null item sets resource 0, which clears any image a reused row still shows.
        if (item != null)
            holder.setImageBitmap(com.egab.nhvpbhg.R.id.iv, item)
        else
            holder.setImageResource(com.egab.nhvpbhg.R.id.iv, 0)
    }
}
