/*
 * Binds each daily report row: a day/month label, the count, the real and valid bet amounts, a
 * colour by the real amount's sign, and a divider hidden on the last row.
 */
package com.ld.sport.ui.me.rebate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.ReportFormBean
import com.ld.sport.ui.utils.removeZero
import java.text.DecimalFormat

class ReportFormAdapter :
    BaseQuickAdapter<ReportFormBean, BaseViewHolder>(R.layout.item_report_form) {
    /**
     * ReportFormActivity sets this before it supplies rows; while it is null, amounts fall back to
     * the removeZero extension on their raw text.
     */
    var showDecimalFormat: DecimalFormat? = null

    override fun convert(holder: BaseViewHolder, item: ReportFormBean) {
        // Assumes statDate starts as yyyy-MM-dd: indices 8-9 give the day and 5-6 the month, shown
        // as dd/MM, and a string shorter than 10 characters throws.
        val dayStr = item.statDate.substring(8, 10)
        val monthStr = item.statDate.substring(5, 7)
        holder.setText(R.id.tv_time, dayStr + "/" + monthStr)
        holder.setText(R.id.tv_cnt, item.cnt)
        showDecimalFormat?.let {
            holder.setText(R.id.tv_real_amount, it.format(item.realAmount))
            holder.setText(R.id.tv_valid_bet_amount, it.format(item.validBetAmount.toDouble()))
        } ?: run {
            holder.setText(R.id.tv_real_amount, item.realAmount.toString().removeZero())
            holder.setText(R.id.tv_valid_bet_amount, item.validBetAmount.removeZero())
        }
        if (item.realAmount > 0) {
            holder.setTextColor(R.id.tv_real_amount, context.resources.getColor(R.color.color_333333_ffffff))
        } else if (item.realAmount < 0) {
            holder.setTextColor(R.id.tv_real_amount, context.resources.getColor(R.color.teal_200))
        } else {
            holder.setTextColor(R.id.tv_real_amount, context.resources.getColor(R.color.color_333333_ffffff))
        }
        // Hides the divider only for the row at the last index of data.
        holder.setVisible(R.id.view, getItemPosition(item) != data.size - 1)
    }
}
