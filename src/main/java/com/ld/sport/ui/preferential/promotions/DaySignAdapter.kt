/*
 * Binds day-sign rows: backgrounds alternate by layout position, and each row shows a time and two
 * values. The text of the last item in the data list is drawn in Constants.overallColor to set it
 * apart. Every other row uses the default text color.
 */
package com.ld.sport.ui.preferential.promotions

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.DaySignBean

class DaySignAdapter : BaseQuickAdapter<DaySignBean,BaseViewHolder>(R.layout.item_day_sign) {
    override fun convert(holder: BaseViewHolder, item: DaySignBean) {
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_f7f7f7_1f1f1f)
            )
        } else {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_ffffff_2c2c2c)
            )
        }
        holder.setText(R.id.tv_time,item.time)
        holder.setText(R.id.tv1,item.first)
        holder.setText(R.id.tv2,item.second)
        // getItemPosition gives the item's index in data. With 5 items, only index 4 matches
        // size-1 and gets the highlight.
        if (getItemPosition(item)==data.size-1){
            holder.setTextColor(R.id.tv1,Color.parseColor(Constants.overallColor))
            holder.setTextColor(R.id.tv2,Color.parseColor(Constants.overallColor))
        }else{
            // Holders are recycled, so this reset stops a holder that once showed the last row
            // from keeping the highlight color.
            holder.setTextColor(R.id.tv1,context.resources.getColor(R.color.color_333333_ffffff))
            holder.setTextColor(R.id.tv2,context.resources.getColor(R.color.color_333333_ffffff))
        }


    }


}
