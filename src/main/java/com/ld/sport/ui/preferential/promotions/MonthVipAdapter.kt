/*
 * Binds month card sign-in rows as a striped table: rows alternate between two background colors
 * by layout position, and four columns show the item's time, sign amount, game name and flow
 * multiple.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.MonthWeekBean
import com.ld.sport.ui.language.LanguageManager

class MonthVipAdapter : BaseQuickAdapter<MonthWeekBean.MonthCardDTO.SignListDTO, BaseViewHolder>(R.layout.item_month_card_vip){

    override fun convert(holder: BaseViewHolder, item: MonthWeekBean.MonthCardDTO.SignListDTO) {
        // Even positions such as 0, 2 and 4 get the first color and odd ones the second, so
        // neighbouring rows always differ.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll,context.resources.getColor(R.color.color_f7f7f7_1f1f1f))

        } else {
            holder.setBackgroundColor(com.egab.nhvpbhg.R.id.ll,context.resources.getColor(R.color.color_ffffff_2c2c2c))

        }
        holder.setText(R.id.tv_level ,item.time)

        holder.setText(R.id.tv_rescue_proportion ,item.signAmount)

        holder.setText(R.id.tv_top_rescue_amount ,item.gameName)

        // The flow multiple is followed by the localized universal_times string with no separator
        // added here.
        holder.setText(R.id.tv_flowMultiple ,item.flowMultiple+LanguageManager.getString(R.string.universal_times))
    }
}
