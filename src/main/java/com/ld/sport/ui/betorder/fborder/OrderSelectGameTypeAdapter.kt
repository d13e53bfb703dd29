/*
 * Lists game platforms by name and highlights the one whose serviceType equals gameType. That
 * platform gets the selected background and the app's overall color as text color, while the rest
 * get the plain background and the theme text color.
 */
package com.ld.sport.ui.betorder.fborder

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans

class OrderSelectGameTypeAdapter :
    BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_order_select_game_type) {
    /**
     * Empty by default, so no platform is highlighted until a caller sets it; changing it does not
     * refresh the rows by itself.
     */
    var gameType = ""
    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        holder.setText(R.id.tv, item.name)
        if (item.serviceType == gameType) {
            holder.setBackgroundResource(
                R.id.ll,
                R.drawable.bg_cb222f_15_stork
            )
            holder.setTextColor(R.id.tv, Color.parseColor(Constants.overallColor))
        } else {
            holder.setBackgroundResource(
                R.id.ll,
                R.drawable.bg_f5f5f5_15_stork
            )
            holder.setTextColor(R.id.tv, context.resources.getColor(R.color.color_333333_ffffff))
        }
    }
}
