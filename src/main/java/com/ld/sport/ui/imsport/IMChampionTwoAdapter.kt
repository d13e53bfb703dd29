/*
 * Binds each outright event as a collapsible header whose body is a two-column grid of that
 * event's selections. Expansion state comes from item.isExpanded, and only the first market line
 * feeds the grid and its lock flag.
 */
package com.ld.sport.ui.imsport

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.imbean.ImSportEventBean

class IMChampionTwoAdapter :
    BaseQuickAdapter<ImSportEventBean.EventsBean, BaseViewHolder>(R.layout.item_fb_praent_champion_two) {

    var url: String = ""

    init {
        // Registers rootView for child clicks, so the host's child-click listener receives header
        // taps.
        addChildClickViewIds(R.id.rootView)
    }

    override fun convert(helper: BaseViewHolder, item: ImSportEventBean.EventsBean) {
        helper.setText(com.egab.nhvpbhg.R.id.tv_name, item.outrightEventName)
        // The arrow sits at 0 degrees when expanded and is turned 180 when collapsed.
        helper.getView<ImageView>(com.egab.nhvpbhg.R.id.iv_status).rotation =
            if (item.isExpanded) 0f else 180f
        helper.getView<RecyclerView>(R.id.recyclerView_champion).visibility =
            if (item.isExpanded) View.VISIBLE else View.GONE
        helper.setGone(
            R.id.bg_line, !item.isExpanded
        )

        val rv = helper.getView<RecyclerView>(R.id.recyclerView_champion)
        // A fresh child adapter is created on every bind, so its lock flag is set before
        // setNewInstance fills it.
        val adapter = IMChampionChildTwoAdapter(url)
        adapter.isLocked = item.marketLines[0].locked
        rv.adapter = adapter

        rv.isNestedScrollingEnabled = false
        rv.setHasFixedSize(true)
        rv.setItemViewCacheSize(200)
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                return 1
            }
        }
        rv.layoutManager = gridLayoutManager
        adapter.setNewInstance(item.marketLines[0].wagerSelections)

    }
}
