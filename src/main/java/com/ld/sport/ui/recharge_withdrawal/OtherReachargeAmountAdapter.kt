/*
 * A list adapter that draws recharge amount tiles for a grid. Each tile shows the amount, a rate
 * badge when the selected channel covers that amount, and one of three looks: checked, clickable
 * or disabled. showDecimalFormat and selectConnenctRechage are set from outside and are read on
 * every bind, so rows must be rebound after they change.
 */
package com.ld.sport.ui.recharge_withdrawal

import androidx.core.content.res.ResourcesCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.bean.AmountBean
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.ui.utils.removeZero

import java.text.DecimalFormat

class OtherReachargeAmountAdapter :
    BaseQuickAdapter<AmountBean, BaseViewHolder>(R.layout.item_bank_reacharge) {


    var showDecimalFormat: DecimalFormat? = null
    override fun convert(holder: BaseViewHolder, item: AmountBean) {
        // VND amounts get a K suffix, so an amount of 100 is shown as "100K".
        val suffix = if (Constant.CURRENCY_TYPE == "VND") "K" else ""
        // With a format set, the amount is formatted and passed through removeZero. Without one,
        // the raw amount is shown.
        showDecimalFormat?.run {
            holder.setText(
                com.egab.nhvpbhg.R.id.tv_big,
                "${format(item.amount.toDouble()).removeZero()}$suffix"
            )
        } ?: holder.setText(
            com.egab.nhvpbhg.R.id.tv_big,
            "${item.amount}$suffix"
        )
        // The badge shows only when a channel is selected, it has a non-empty rate, and the amount
        // lies within its inclusive min..max. For example, with min 50, max 500 and rate 1.5, a
        // tile of 100 shows "1.5%" and a tile of 600 hides the badge.
        if (selectConnenctRechage != null && selectConnenctRechage?.rate.isNullOrEmpty().not() ) {
            if (selectConnenctRechage!!.depositAmountMin.toDouble() <= item.amount.toDouble() &&
                selectConnenctRechage!!.depositAmountMax.toDouble() >= item.amount.toDouble()
            ) {
                holder.setGone(R.id.iv_select_right, false)
                holder.setGone(R.id.tv_select_right, false)
                holder.setText(R.id.tv_select_right, "${selectConnenctRechage?.rate}%")
            } else {
                holder.setGone(R.id.iv_select_right, true)
                holder.setGone(R.id.tv_select_right, true)
            }
        }else{
            holder.setGone(R.id.iv_select_right, true)
            holder.setGone(R.id.tv_select_right, true)
        }

        // A checked tile wins over isClickable. Only unchecked tiles are grey, and that happens
        // when they are not clickable.
        if (item.isChecked) {
            holder.setImageResource(R.id.iv_select_right, R.drawable.icon_reacharge_right_top)
            holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_cb222f_5_stork)
            holder.setTextColor(com.egab.nhvpbhg.R.id.tv_big, context.resources.getColor(R.color.color_333333_ffffff))
            holder.setTextColor(R.id.tv_select_right,context.resources.getColor(R.color.white))
        } else {
            holder.setImageResource(R.id.iv_select_right, R.drawable.icon_reacharge_right_top_un)
            holder.setTextColor(R.id.tv_select_right,context.resources.getColor(R.color.color_99999_ffffff))
            if (item.isClickable) {
                holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_f5f5f5_5_stork)
                holder.setTextColor(
                    com.egab.nhvpbhg.R.id.tv_big,
                    context.resources.getColor(R.color.color_333333_ffffff)
                )
            } else {
                holder.setBackgroundResource(com.egab.nhvpbhg.R.id.tv_big, R.drawable.bg_cccccc_5)
                holder.setTextColor(com.egab.nhvpbhg.R.id.tv_big, ResourcesCompat.getColor(context.resources, R.color.white, null))
            }
        }
    }

    var select: Int = 0
    /**
     * The channel whose limits and rate decide the badge on each tile. When it is null, every
     * badge is hidden.
     */
    var selectConnenctRechage: ConnenctRechageBean.ConnenctRechageBeanListBean? = null


}
