/*
 * Binds each string to one TextView cell and colours it by row position, so the cell shading
 * alternates down the list. When index is 2, the first data row also gets its own text colour. The
 * index value is read at bind time, so set it before the data is shown.
 */
package com.ld.sport.ui.me.vip

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class VIPDetailsLevelChildAdapte : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_details_level_child) {
    /**
     * Picks the colour scheme. A value of 2 enables the first-row text colour; any other value
     * gives every row the same text colour.
     */
    var index: Int = 0
    override fun convert(holder: BaseViewHolder, item: String) {
        val txv: TextView = holder.getView(R.id.tv)
        txv.setText(item)
        if (index == 2) {
            // Position is taken from the holder, less any header rows, so only the first data row
            // gets the first-row colour.
            if (holder.layoutPosition - headerLayoutCount == 0) {
                txv.setTextColor(context.resources.getColor(R.color.color_333333_919191))
            } else {
                txv.setTextColor(context.resources.getColor(R.color.color_color_717171))
            }
            // Parity uses the raw layoutPosition without subtracting headerLayoutCount. With one
            // header, the first data row sits at position 1 and gets the odd-row background.
            if (holder.layoutPosition % 2 == 0) {
                txv.setBackgroundColor(context.resources.getColor(R.color.color_f5f5f5_2c2c2c))
            } else {
                txv.setBackgroundColor(context.resources.getColor(R.color.color_ffffff_1f1f1f))
            }
        } else {
            txv.setTextColor(context.resources.getColor(R.color.color_333333_ffffff))
            if (holder.layoutPosition % 2 == 0) {
                txv.setBackgroundColor(context.resources.getColor(R.color.color_f5f5f5_2c2c2c))
            } else {
                txv.setBackgroundColor(context.resources.getColor(R.color.color_ffffff_1f1f1f))
            }
        }
    }
}
