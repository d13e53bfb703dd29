/*
 * Renders the seven day cells of the sign-in grid as a multi-type list. DaySignPromotionsActivity
 * sets each item's type before handing the list over: type 1 uses the one-to-six layout and type 2
 * the day-seven layout. Each cell shows the day label and the reward amount.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.DaySignBean

class DaySignTopAdapter : BaseMultiItemQuickAdapter<DaySignBean, BaseViewHolder>(null) {

    /**
     * Filled in by DaySignPromotionsActivity.getTopData from the member data, along with
     * amountOther.
     */
    var nowDay: Int = 0
    var amountOther: String = ""

    init {
        addItemType(1, R.layout.item_day_sign_one_six)
        addItemType(2, R.layout.item_day_sign_seven)
    }

    override fun convert(holder: BaseViewHolder, item: DaySignBean) {
        holder.setText(R.id.tv1, item.time)
        // The amount gets a "+" prefix, and a null amount shows as "+0".
        holder.setText(R.id.tv2, "+" + (item.amount ?: "0"))
        if (item.status == "1") {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_f5f5f5_2c2c2c))
            holder.setTextColor(
                R.id.tv1,
                context.resources.getColor(R.color.color_333333_ffffff))
            holder.setTextColor(R.id.tv2, context.resources.getColor(R.color.color_919191))
        } else {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_f5f5f5_2c2c2c))
            holder.setTextColor(
                R.id.tv1,
                context.resources.getColor(R.color.color_333333_ffffff))
            holder.setTextColor(R.id.tv2, context.resources.getColor(R.color.color_919191))
        }
    }
}
