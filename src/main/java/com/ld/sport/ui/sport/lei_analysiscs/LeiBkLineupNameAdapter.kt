/*
 * Binds one player row with alternating background, name, a marker icon and a number badge styled
 * by the starting flag.
 */
package com.ld.sport.ui.sport.lei_analysiscs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.fb.BKLineupBean

class LeiBkLineupNameAdapter :
    BaseQuickAdapter<BKLineupBean, BaseViewHolder>(R.layout.item_lei_bk_lineup_name) {
    override fun convert(holder: BaseViewHolder, item: BKLineupBean) {
        // Even positions get color_f5f5f5_2c2c2c and odd ones color_ffffff_1f1f1f, so rows 0 and 2
        // share a shade.
        holder.setBackgroundColor(R.id.ll, if (holder.position % 2 == 0) context.resources.getColor(R.color.color_f5f5f5_2c2c2c) else context.resources.getColor(R.color.color_ffffff_1f1f1f))
        holder.setText(R.id.tv_name,item.name)
        // These are string comparisons, so null or any value other than "0" hides the icon.
        holder.setVisible(R.id.iv,  "0" == item.isPlaying)
        // When isStarting is "0" the number is white on icon_player_num1; any other value gives
        // dark text on icon_player_num2.
        holder.setTextColor(R.id.tv_num,  context.resources.getColor(if ("0" == item.isStarting) R.color.white else R.color.color_333333))
        holder.setText(R.id.tv_num,item.num)
        holder.setBackgroundResource(R.id.tv_num, if ("0" == item.isStarting) R.drawable.icon_player_num1 else R.drawable.icon_player_num2)
    }
}
