/*
 * Lists game type menus as selectable titles. The row whose gameType equals the gameType field is
 * drawn in the overall accent colour with a highlighted outline, and the other rows are drawn in
 * grey.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans

/**
 * 游戏选择游戏类型
 */
class GameSelectGameTypeAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformMenuBean, BaseViewHolder>(R.layout.item_game_select_game_type) {
    /**
     * The selected type. Changing it does not redraw the rows until the adapter binds them again;
     * an empty value matches only items with an empty gameType.
     */
    var gameType: String = ""

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformMenuBean) {
        holder.setText(com.egab.nhvpbhg.R.id.tv_title, item.name)

        if (gameType == item.gameType) {
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv_title, Color.parseColor(Constants.overallColor))
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_title, R.drawable.bg_cb222f_10_stork)
        } else {
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv_title, context.resources.getColor(R.color.color_999999))
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_title, R.drawable.bg_eeeeee_10_stork)
        }

    }
}
