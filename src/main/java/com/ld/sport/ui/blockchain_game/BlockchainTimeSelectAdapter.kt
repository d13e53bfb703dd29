/*
 * Renders time options as text rows. The row equal to select gets white text on betting_10_bg, and
 * every other row gets gray text and no background. Changing select only affects rows bound after
 * the change, so the caller must refresh the adapter to move the highlight.
 */
package com.ld.sport.ui.blockchain_game

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class BlockchainTimeSelectAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_blockchain_time_select) {

    var select = "30S"
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_time, item)
        if (item == select) {
            holder.setTextColor(
                R.id.tv_time,
                context.resources.getColor(R.color.white)
            )

            holder.setBackgroundResource(
                R.id.tv_time,
                R.drawable.betting_10_bg
            )

        } else {
            holder.setTextColor(
                R.id.tv_time,
                context.resources.getColor(R.color.color_333333_919191)
            )
            holder.setBackgroundResource(
                R.id.tv_time,
                0
            )
        }

    }

}
