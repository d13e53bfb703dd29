/*
 * Binds one bonus entry in the charge list's nested grid: its name over its balance, plus a
 * wallet-code line shown only when that amount is positive. Both amounts use the global
 * Constants.toFixed precision, with trailing zeros removed.
 */
package com.ld.sport.ui.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble

/**
 * 可用奖励列表adapter
 */
class RightCoinGiftAdapter : BaseQuickAdapter<Beans.GameBonusBean, BaseViewHolder>(R.layout.item_right_coin_gift, null) {
    override fun convert(holder: BaseViewHolder, item: Beans.GameBonusBean) {
        // The holder is marked non-recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false)
        val df = Constants.getDefaultDecimalFormat(Constants.toFixed)
        holder.setText(R.id.tv_bonus_balance, "${item.name}\n${df.format(item.balance.zeroToDouble()).removeZero()}")

        // A consumeSub that converts to 0.0 or less hides the line.
        if (item.consumeSub.zeroToDouble() <= 0.0) {
            holder.setGone(R.id.tv_consumesub, true)
        } else {
            holder.setGone(R.id.tv_consumesub, false)
            holder.setText(
                R.id.tv_consumesub,
                "${LanguageManager.getString(R.string.walletcode)}: ${df.format(item.consumeSub.zeroToDouble()).removeZero()}"
            )
        }
    }

}
