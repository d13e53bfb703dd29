/*
 * onDrawOver finds the nearest header at or above the first visible row. It binds that header into
 * a cached holder of its view type and draws the holder's view over the list at the top padding.
 * The holder is created and bound through the adapter's own createViewHolder and bindViewHolder
 * and kept per view type. It is rebound only when the header position changes or the adapter
 * reports a data change. When the adapter is switched, the data observer moves to the new adapter
 * and the cached holders are dropped.
 */
package com.ld.sport.ui.utils

import android.graphics.Canvas
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header item of the section at the top of a RecyclerView while it scrolls. An item is
 * a header when its view type is registered and the type's creator returns true for its position.
 * The copy at the top is a separate holder bound by the adapter; the next header pushes it up.
 */
class PinnedHeaderDecoration : RecyclerView.ItemDecoration() {
    fun interface PinnedHeaderCreator {
        fun create(parent: RecyclerView, adapterPosition: Int): Boolean
    }

    private val creators = SparseArray<PinnedHeaderCreator>()
    private val holders = SparseArray<RecyclerView.ViewHolder>()
    private var boundAdapter: RecyclerView.Adapter<*>? = null
    /**
     * The position last bound into the cached holder; NO_POSITION forces a rebind on the next
     * draw.
     */
    private var boundPosition = RecyclerView.NO_POSITION
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        // Any change can alter the header's data even at the same position, so every callback
        // forces a rebind.
        override fun onChanged() {
            boundPosition = RecyclerView.NO_POSITION
        }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    }

    fun registerTypePinnedHeader(itemType: Int, creator: PinnedHeaderCreator) {
        creators.put(itemType, creator)
    }

    private fun isPinnedHeader(parent: RecyclerView, adapter: RecyclerView.Adapter<*>, position: Int): Boolean =
        creators.get(adapter.getItemViewType(position))?.create(parent, position) == true

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        if (parent.childCount == 0) return
        val firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (firstPosition == RecyclerView.NO_POSITION) return
        var headerPosition = firstPosition
        // Walks back one position at a time, so the cost grows with the distance to the previous
        // header. If there is no header above, nothing is drawn.
        while (headerPosition >= 0 && !isPinnedHeader(parent, adapter, headerPosition)) headerPosition--
        if (headerPosition < 0) return
        val header = bindHeader(parent, adapter, headerPosition).itemView

        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > headerPosition && isPinnedHeader(parent, adapter, position)) {
                // Once the next header's top comes within the pinned header's height, the pinned
                // header moves up by the overlap. For example, height 40 and top 25 give an offset
                // of -15.
                if (child.top < header.height) offset = child.top - header.height
                break
            }
        }
        c.save()
        // Places the header inside the list's left and top padding, at the width that measure gave
        // it.
        c.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
        header.draw(c)
        c.restore()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindHeader(parent: RecyclerView, adapter: RecyclerView.Adapter<*>, position: Int): RecyclerView.ViewHolder {
        if (boundAdapter !== adapter) {
            boundAdapter?.unregisterAdapterDataObserver(dataObserver)
            holders.clear()
            boundAdapter = adapter
            adapter.registerAdapterDataObserver(dataObserver)
            boundPosition = RecyclerView.NO_POSITION
        }
        val type = adapter.getItemViewType(position)
        val typedAdapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = holders.get(type) ?: typedAdapter.createViewHolder(parent, type).also { holders.put(type, it) }
        // Binding only when the position changes keeps the adapter from rebinding on every frame.
        if (boundPosition != position) {
            typedAdapter.bindViewHolder(holder, position)
            boundPosition = position
            measure(parent, holder.itemView)
        }
        return holder
    }

    private fun measure(parent: RecyclerView, view: View) {
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val lp = view.layoutParams
        // A fixed layout height is used exactly; otherwise the view wraps its content up to the
        // list's height.
        val heightSpec = if (lp != null && lp.height > 0) View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec)
        // Lays the view out at the origin because it is never attached; it is drawn only through
        // the canvas translation.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
