/*
 * Binds each MgEntity as an expandable group. The arrow rotation, the nested grid's visibility and
 * the bg_line divider all follow isExpanded. The group's mks list fills a two-column grid through
 * a new FBChampionChildTwoAdapter. Taps on rootView are only registered as child clicks, so
 * whoever listens on this adapter must toggle isExpanded and rebind.
 */
package com.ld.sport.ui.sport.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.MgEntity

class FBChampionTwoAdapter :
    BaseQuickAdapter<MgEntity, BaseViewHolder>(R.layout.item_fb_praent_champion_two) {
    var url = ""
    init {
        addChildClickViewIds(R.id.rootView)
    }
    override fun convert(helper: BaseViewHolder, item: MgEntity) {
        helper.setText(com.app.main.R.id.tv_name, item.nm)
        val ivExpand = helper.getView<ImageView>(com.app.main.R.id.iv_status)
        ivExpand.setRotation(if (item.isExpanded) 0F else 180F)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_champion)
        recyclerView.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        helper.setGone(R.id.bg_line, !item.isExpanded)

        // A new child adapter and layout manager are built on every bind, and url is copied in at
        // that point, so url must be set before rows are bound.
        val championAdapter = FBChampionChildTwoAdapter(url)
        recyclerView.setAdapter(championAdapter)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(200)
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Each option takes one of the two columns, so options pair up two per row.
                return 1
            }
        }
        recyclerView.setLayoutManager(gridLayoutManager)


        championAdapter.setNewInstance(item.mks)


    }
}
