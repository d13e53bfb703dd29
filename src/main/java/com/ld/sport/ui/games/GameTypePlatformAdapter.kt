/*
 * Renders platform tabs, highlighting the tab whose serviceType equals the adapter's serviceType
 * field. The first entry always shows a bundled "all" icon. Other entries load a day or night menu
 * icon from imageUrlHost. After changing serviceType, the caller must refresh the adapter for the
 * highlight to move.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.utils.isDay

class GameTypePlatformAdapter :
    BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.layout_game_title) {

    var serviceType = ""

    var imageUrlHost = ""

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {

        val ivImg = holder.getView<ImageView>(R.id.iv)
        val tvName = holder.getView<TextView>(R.id.tv_title)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)

        tvName.text = item.name

        // The first entry in the data list is treated as the "all" tab.
        if(getItemPosition(item) == 0) {
            ivImg.setImageResource(R.drawable.icon_game_all_new)
        }else {
            if(context.isDay()) {
                Glide.with(context).load(imageUrlHost+item.menuUrl2)
                    .placeholder(R.drawable.ledong_icon).into(ivImg)
            }else {
                Glide.with(context).load(imageUrlHost+item.blackMenuUrl2)
                    .placeholder(R.drawable.ledong_icon).into(ivImg)
            }
        }

        // Both branches set the colour, background and indicator, so recycled views never keep a
        // stale highlight. Background resource 0 removes the drawable.
        if(serviceType==item.serviceType) {
            tvName.setTextColor(context.resources.getColor(R.color.white))
            tvName.setBackgroundResource(R.drawable.bg_cb222f_8)
            ivSelect.visibility = View.VISIBLE
        }else {
            tvName.setTextColor(context.resources.getColor(R.color.color_333333_919191))
            tvName.setBackgroundResource(0)
            ivSelect.visibility = View.GONE
        }

    }

}
