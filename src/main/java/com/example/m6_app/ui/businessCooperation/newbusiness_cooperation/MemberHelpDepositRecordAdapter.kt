/*
 * Binds agent deposit record beans to list rows. Each row shows the record's date converted by
 * DateFormatUtils.getTimeZoneTime, the user, and the amount formatted to the configured number of
 * decimal places and then trimmed of trailing zeros.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody
import com.ld.sport.ui.utils.DateFormatUtils

class MemberHelpDepositRecordAdapter :
    BaseQuickAdapter<HttpBody.AgentDepositRecordBean, BaseViewHolder>(R.layout.item_member_help_deposit_record) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.AgentDepositRecordBean) {
        // The format is built on every bind from Constants.getToFixed(), so a change to that
        // setting shows on rows bound afterwards.
        val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(
            com.egab.nhvpbhg.R.id.tv_time,
            DateFormatUtils.getTimeZoneTime(item.date)
        )
        holder.setText(com.egab.nhvpbhg.R.id.tv_account, item.user)
        holder.setText(
            com.egab.nhvpbhg.R.id.tv_amount,
            removeZero(decimalFormat.format(item.amount.toDouble()))
        )
    }

    // Strips trailing zeros, and a trailing decimal point, from a decimal number string
    private fun removeZero(formatBalance: String): String {
        // A number without a point is returned whole, so "100" keeps its zeros.
        if (!formatBalance.contains(".")) {
            return formatBalance
        }
        // Trims one character per call: "12.500" becomes "12.50" and then "12.5"; "12.00" goes to
        // "12.0", then "12.", then "12".
        return when (formatBalance[formatBalance.length - 1]) {
            '0' -> {
                removeZero(formatBalance.substring(0, formatBalance.length - 1))
            }
            '.' -> {
                formatBalance.substring(0, formatBalance.length - 1)
            }
            else -> {
                formatBalance
            }
        }
    }
}
