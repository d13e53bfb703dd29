/*
 * Copies a scroll offset onto the row's HorizontalScrollView and flips the im_gif icon depending
 * on how far the provider's prantHorizontal is scrolled.
 */
package com.ld.sport.ui.sport.adapter.provider

import android.view.View
import android.widget.HorizontalScrollView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.ui.widget.OnItemScrollView

class FTMatchScrollListener constructor(
    private val horizontal: HorizontalScrollView,
    private val provider: SportFTMatchNodeProvider,
    private val helper: BaseViewHolder,
) :
    OnItemScrollView {
    override fun OnScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
        horizontal.scrollTo(l, t)
        // Reads prantHorizontal's own scrollX rather than l, and the !! throws if it is unset. For
        // example, scrollX 150 rotates the icon 180 degrees, and 100 or less resets it to 0.
        if (provider.prantHorizontal!!.getScrollX() > 100) {
            helper.getView<View>(R.id.im_gif).setRotation(180f)
        } else {
            helper.getView<View>(R.id.im_gif).setRotation(0f)
        }
    }
}
