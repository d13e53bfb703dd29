/*
 * Binds one per-game report row: name, real amount, valid amount, beat_money result and bet count.
 * Each of the three amounts goes through the shared display decimal format and then removeZero,
 * reusing the amount variable. A formatted "100.00", for example, shows as "100".
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody

class MemberGameRecordAdapter : BaseQuickAdapter<HttpBody.GameReportBean, BaseViewHolder>(R.layout.item_member_game_record) {
    override fun convert(holder: BaseViewHolder, item: HttpBody.GameReportBean) {
        val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(R.id.tv_name, item.name)
        var amount=decimalFormat.format(item.realAmount.toDouble())
        amount=removeZero(amount)
        holder.setText(R.id.tv_bet_amount,amount)
        amount=decimalFormat.format(item.validAmount.toDouble())
        amount=removeZero(amount)
        holder.setText(R.id.tv_valid_amount,amount)
        amount=decimalFormat.format(item.beat_money.toDouble())
        amount=removeZero(amount)
        holder.setText(R.id.tv_result,amount)
        // The bet count is shown as received, with no number formatting.
        holder.setText(R.id.tv_bet_num, item.number)
    }

    /**
     * Walks back from the end while a '.' is present. A trailing '0' is removed and the result is
     * checked again. A trailing '.' is removed and ends the walk. Any other last character stops
     * it, so "7.250" becomes "7.25".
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
