/*
 * Binds each UserFoundBean record to a row. The row shows the account, the money amount formatted
 * with the shared display decimal format and trimmed by removeZero, the action name, and
 * created_at converted by DateFormatUtils.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody
import com.ld.sport.ui.utils.DateFormatUtils

class DepositWithdawalRecordAdapter : BaseQuickAdapter<HttpBody.UserFoundBean, BaseViewHolder>(R.layout.item_deposit_withdawal_record) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.UserFoundBean) {
        val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(R.id.tv_account, item.account)
        var amountFormatted = decimalFormat.format(item.money.toDouble())
        amountFormatted = removeZero(amountFormatted)
        holder.setText(R.id.tv_amount, amountFormatted)
        holder.setText(R.id.tv_type, item.actname)
        holder.setText(R.id.tv_time,DateFormatUtils.getTimeZoneTime(item.created_at))
    }

    /**
     * Strips trailing '0' characters after the '.', then a bare trailing '.', so "50.10" becomes
     * "50.1" and "50.00" becomes "50". Strings without a '.' are returned untouched.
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
