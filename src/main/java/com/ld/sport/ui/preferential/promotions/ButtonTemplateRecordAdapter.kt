/*
 * Binds each record entry to item_button_template_record: a converted time, the remark text and
 * the amount.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.ButtonTemplatebean
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeZero

class ButtonTemplateRecordAdapter() :
    BaseQuickAdapter<ButtonTemplatebean.ListDTO, BaseViewHolder>(R.layout.item_button_template_record) {

    override fun convert(holder: BaseViewHolder, item: ButtonTemplatebean.ListDTO) {
        // " 00:00" is appended to item.time and the result is parsed with the format from
        // getSimpleDateFormat0to16. It is converted using Constant.TimeZone and shown as
        // "yyyy-MM-dd HH:mm".
        holder?.setText(com.egab.nhvpbhg.R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(item.time + " 00:00",
                Constant.TimeZone,
                DateFormatUtils.getSimpleDateFormat0to16(),
                "yyyy-MM-dd HH:mm"))
        holder?.setText(com.egab.nhvpbhg.R.id.tv_amount, item.remark)
        var amount = item.amount
        // The amount goes through removeZero before it is shown in tv_coin.
        holder.setText(com.egab.nhvpbhg.R.id.tv_coin, amount.removeZero())
    }

}
