/*
 * Binds a sign-in record: sign_time goes through DateFormatUtils.getTimeZoneTime, one_two is shown
 * as given, and amount passes through removeZero.
 */
package com.ld.sport.ui.preferential.promotions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.DaySignRecordBean
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeZero

class DaySignOrderRecordAdapter : BaseQuickAdapter<DaySignRecordBean,BaseViewHolder>(R.layout.item_day_sign_record){
    override fun convert(holder: BaseViewHolder, item: DaySignRecordBean) {
        holder.setText(R.id.tv_time,DateFormatUtils.getTimeZoneTime(
            item.sign_time
        ))
        holder.setText(R.id.tv_amount,item.one_two)
        // The amount, not a currency, goes into tv_coin here.
        holder.setText(R.id.tv_coin,item.amount.removeZero())
    }

}
