/*
 * Binds each rebate record to a row: the date converted to the app's configured time zone, the
 * name, and the valid and rebate amounts as doubles formatted with the app's current decimal
 * setting.
 */
package com.ld.sport.ui.me.rebate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.ui.utils.DateFormatUtils

class RebateRecordAdapter : BaseQuickAdapter<RebateQueryBean, BaseViewHolder>(R.layout.item_rebate_record) {
    override fun convert(holder: BaseViewHolder, item: RebateQueryBean) {
        holder.setText(
            R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(
                item.date,
                Constant.TimeZone,
                DateFormatUtils.getSimpleDateFormat5toAll()
            )
        )
        holder.setText(R.id.tv_name, item.showName)
        // A new format is built for each bind from Constants.getToFixed, so a changed setting
        // shows on rows bound afterwards.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(
            R.id.tv_valid_amount,
            showDecimalFormat.format(item.validAmount.toDouble())
        )
        holder.setText(
            R.id.tv_amount,
            showDecimalFormat.format(item.amount.toDouble())
        )
    }
}
