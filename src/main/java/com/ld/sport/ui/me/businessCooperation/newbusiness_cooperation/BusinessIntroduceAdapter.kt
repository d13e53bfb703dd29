/*
 * Binds each cooperation level row to its name and qualifying thresholds. Net profit is formatted
 * with the app's decimal format and rounded down. The member count and profit are shown with a "≥"
 * prefix, and the ratio is shown as a percent with trailing zeros removed. The divider is hidden
 * only on the last row.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CooperateIntroBean

import java.math.RoundingMode

class BusinessIntroduceAdapter :
    BaseQuickAdapter<CooperateIntroBean.ListBean, BaseViewHolder>(R.layout.item_business_introduce) {

    override fun convert(holder: BaseViewHolder, item: CooperateIntroBean.ListBean) {
        holder.setText(R.id.tv_level, item.name)
        val format = Constants.getDefaultDecimalFormat(Constants.getToFixed())
        // Rounding down means the shown threshold never exceeds the real value.
        format.roundingMode = RoundingMode.DOWN;
        holder.setText(R.id.tv_all, "≥${format.format(item.netProfit)}")
        holder.setText(R.id.tv_num, "≥${item.validMemberCnt}")
        holder.setText(R.id.tv_ratio, "${item.ratio.removeZero(item.ratio)}%")
        // Hides the divider only when the item's position is the last index of `data`.
        holder.setGone(R.id.view_line, getItemPosition(item) == data.size - 1)
    }

    /**
     * Checks for a dot on the receiver, then strips trailing characters from the argument one at a
     * time: "10.00" becomes "10.0", then "10.", then "10", while "12.50" becomes "12.5". A value
     * without a dot is returned unchanged.
     */
    fun String.removeZero(formatBalance: String): String {
        return if (this.contains(".")) {
            var str: String
            if (formatBalance[formatBalance.length - 1] == '0') {
                str = formatBalance.substring(0, formatBalance.length - 1)
                str = removeZero(str)
            } else {
                if (formatBalance[formatBalance.length - 1] == '.') {
                    str = formatBalance.substring(0, formatBalance.length - 1)
                } else {
                    str = formatBalance
                }
            }
            str
        } else {
            formatBalance
        }
    }
}
