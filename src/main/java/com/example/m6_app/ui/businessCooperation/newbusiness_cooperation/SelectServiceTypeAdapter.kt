/*
 * Lists selectable service type strings. The one equal to index gets a background drawable and the
 * overall theme color; every other row gets the default text color and no background.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants

class SelectServiceTypeAdapter :BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_service_type){
    /**
     * Holds the selected item's text. With the default empty string, no non-empty item is
     * highlighted, and a change only shows on rows bound afterwards.
     */
    var index=""
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(com.egab.nhvpbhg.R.id.tv_text,item)
        if (index == item) {
            holder.setBackgroundResource(
                R.id.fl_layout,
                R.drawable.corner_fef6e5_bg
            )
            holder.setTextColor(
                com.egab.nhvpbhg.R.id.tv_text,
                Color.parseColor(Constants.overallColor)
            )
        } else {
            holder.setTextColor(
                com.egab.nhvpbhg.R.id.tv_text,
                context.resources.getColor(R.color.color_333333_ffffff)
            )
            // Clearing the background is needed because recycled row views may still carry the
            // highlight from an earlier binding.
            holder.setBackgroundResource(R.id.fl_layout, 0)
        }
    }
}
