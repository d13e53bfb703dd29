/*
 * Binds one menu section per row: a title, an icon and a nested two-column grid of that menu's
 * platformList. Each bind creates a fresh child adapter and grid manager for the inner
 * RecyclerView. The URL prefix is passed down before data is set, and a tap on a grid tile opens
 * GameTypeActivity for the tapped platform.
 */
package com.ld.sport.ui.games

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans.AmusementGamePlateformMenuBean
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class GamesHomeItemAdapter : BaseQuickAdapter<AmusementGamePlateformMenuBean, BaseViewHolder>(R.layout.item_games_home) {

    var imgServerUrl: String  = ""
    override fun convert(holder: BaseViewHolder, item: AmusementGamePlateformMenuBean) {
        holder.setText(R.id.tv_title, item.name)
        Glide.with(context).load(imgServerUrl + item.iconUrl).placeholder(R.drawable.ledong_icon).into(holder.getView(R.id.iv))

        val rlv = holder.getView<RecyclerView>(R.id.rlv)

        val childAdapter = GamesHomeItemChildAdapter()
        val layoutManager = GridLayoutManager(context, 2)

        rlv.setHasFixedSize(true)
        // A recycled row's inner RecyclerView keeps its decorations, so the decoration is added
        // only once; otherwise the spacing would grow with every rebind.
        if (rlv.itemDecorationCount == 0){
            rlv.addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Positions 0 and 1 form the first grid row and get 10dp on top. Every tile
                    // gets 10dp below it. Even positions (left column) get 2dp on the right and
                    // odd positions get 2dp on the left, which leaves a 4dp gap between columns.
                    if (position <= 1){
                        outRect.top = CommonUtil.dip2px(context, 10f)
                    }
                    outRect.bottom = CommonUtil.dip2px(context, 10f)
                    if (position % 2 == 0){
                        outRect.right = CommonUtil.dip2px(context, 2f)
                    }else{
                        outRect.left = CommonUtil.dip2px(context, 2f)
                    }
                }
            })
        }

        rlv.adapter = childAdapter

        // Set before setNewInstance below, because that call triggers the child binds that read
        // this prefix.
        childAdapter.imgServerUrl  = imgServerUrl



        // Reads the platform from the child adapter's current data at the tapped position.
        childAdapter.setOnItemClickListener{ adapter, view, position ->
            GameTypeActivity.startGameTypeActivity(context, childAdapter.data[position])
        }

        childAdapter.setNewInstance(item.plateformList?.toMutableList())

        rlv.layoutManager = layoutManager
    }

}
