/*
 * Binds each agent bonus record to a row. The row shows the date converted by DateFormatUtils and
 * the user. It also shows the amount and the required consumption, both formatted with the shared
 * display decimal format and then trimmed of trailing fractional zeros by removeZero.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody
import com.ld.sport.ui.utils.DateFormatUtils

class AmountHandselRecordAdapter : BaseQuickAdapter<HttpBody.AgentBonusRecordBean, BaseViewHolder>(R.layout.item_amount_handsel_record) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.AgentBonusRecordBean) {
        // The format is fetched again on every bind, so the configured precision is read each time
        // a row is drawn.
        val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(R.id.tv_time, DateFormatUtils.getTimeZoneTime(item.date))
        holder.setText(R.id.tv_account, item.user)
        var amountFormatted = decimalFormat.format(item.amount.toDouble())
        amountFormatted = removeZero(amountFormatted)
        holder.setText(R.id.tv_amount, amountFormatted)
        var bet=decimalFormat.format(item.consume_need.toDouble())
        bet=removeZero(bet)
        holder.setText(R.id.tv_bet, bet)
    }

    /**
     * Recursively drops one trailing '0' at a time after a '.', then drops the '.' itself, so
     * "12.500" becomes "12.5" and "3.00" becomes "3". Text with no '.', such as "1200", comes back
     * unchanged, so integer zeros are kept.
     */
    private fun removeZero(formatBalance: String): String {
        if (!formatBalance.contains(".")) {
            return formatBalance
        }
        val len = formatBalance.length
        return when (formatBalance[len - 1]) {
            '0' -> {
                removeZero(formatBalance.substring(0, len - 1))
            }
            '.' -> {
                formatBalance.substring(0, len - 1)
            }
            else -> {
                formatBalance
            }
        }
    }
}
