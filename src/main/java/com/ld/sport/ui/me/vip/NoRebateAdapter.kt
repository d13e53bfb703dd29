/*
 * Lists games that give no rebate. Each row shows the platform's service name and the game name,
 * and convert stripes the rows by their layout position.
 */
package com.ld.sport.ui.me.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

/**
 * 无返水游戏
 */
class NoRebateAdapter : BaseQuickAdapter<Beans.NoRebateGameBean, BaseViewHolder>(
    R.layout.item_no_rebate, null
) {

    override fun convert(holder: BaseViewHolder, item: Beans.NoRebateGameBean) {
        holder.setText(R.id.tv_platform, item.serviceName)
        holder.setText(com.egab.nhvpbhg.R.id.tv_name, item.gameName)
        // Even positions such as 0 and 2 get color_f5f5f5_2c2c2c, and odd positions such as 1 and
        // 3 get color_ffffff_1f1f1f. Both branches set both views, so a recycled holder never
        // keeps the colour from its previous row.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(
                com.egab.nhvpbhg.R.id.tv_name,
                context.resources.getColor(R.color.color_f5f5f5_2c2c2c)
            )
            holder.setBackgroundColor(
                R.id.tv_platform,
                context.resources.getColor(R.color.color_f5f5f5_2c2c2c)
            )
        } else {
            holder.setBackgroundColor(
                com.egab.nhvpbhg.R.id.tv_name,
                context.resources.getColor(R.color.color_ffffff_1f1f1f)
            )
            holder.setBackgroundColor(
                R.id.tv_platform,
                context.resources.getColor(R.color.color_ffffff_1f1f1f)
            )
        }

    }
}
