/*
 * Binds each menu entry to a row showing its name. The row whose gameType equals the adapter's
 * gameType gets a stroked background and the configured overall color, and every other row gets
 * the plain style.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans

class SelectGameTypeAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformMenuBean,BaseViewHolder>(R.layout.item_select_game_type,null) {

    /**
     * Starts empty, so only an entry whose gameType is also empty matches at first. Rows restyle
     * only when they are bound again after this changes.
     */
    var gameType = ""

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformMenuBean) {
        holder.setText(com.egab.nhvpbhg.R.id.tv,item.name)
        if(item.gameType==gameType){
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.ll,R.drawable.bg_cb222f_20_stork)
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv,Color.parseColor(Constants.overallColor))
        }else{
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.ll,R.drawable.bg_f5f5f5_20)
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv,context.resources.getColor(R.color.color_333333_ffffff))
        }
    }
}
