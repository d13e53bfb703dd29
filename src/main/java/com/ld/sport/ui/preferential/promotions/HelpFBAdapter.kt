/*
 * Binds match rows for the help promotion, used by both the FB and IM lists. Row backgrounds
 * alternate by position with the same two colors as the level table.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.HelpActBean

class HelpFBAdapter :
    BaseQuickAdapter<HelpActBean.MatchListDTO, BaseViewHolder>(R.layout.item_help_fb) {
    override fun convert(holder: BaseViewHolder, item: HelpActBean.MatchListDTO) {
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_f7f7f7_1f1f1f))
        } else {
            holder.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_ffffff_2c2c2c))
        }
        // The level, rescue proportion and rescue amount view ids are reused for match time,
        // league name and team pairing.
        holder.setText(R.id.tv_level, item.matchTime)
        holder.setText(R.id.tv_rescue_proportion, item.matchName)
        // Team names are joined with " VS ", so home A and away B show as "A VS B".
        holder.setText(R.id.tv_top_rescue_amount, "${item.masterName} VS ${item.guestName}")
    }
}
