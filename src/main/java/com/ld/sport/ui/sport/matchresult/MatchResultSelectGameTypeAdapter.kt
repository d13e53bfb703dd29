/*
 * Binds each game type string to a title view. The row at position index is drawn as selected,
 * with white text on the bg_cb222f_6 background, and every other row is drawn in grey on
 * bg_f5f5f5_5_stork.
 */
package com.ld.sport.ui.sport.matchresult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class MatchResultSelectGameTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_match_result_select_game_type) {

    /**
     * Position drawn as selected. It is read only during binding, so rows already on screen change
     * only after the adapter is notified.
     */
    var index = 0
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(com.egab.nhvpbhg.R.id.tv_title, item)
        if (index == holder.layoutPosition) {
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv_title, context.resources.getColor(R.color.white))
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_title, R.drawable.bg_cb222f_6)
        } else {
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv_title, context.resources.getColor(R.color.color_999999))
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_title, R.drawable.bg_f5f5f5_5_stork)
        }
    }
}
