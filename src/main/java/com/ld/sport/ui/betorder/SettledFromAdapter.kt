/*
 * Binds one per-currency summary row showing a coin icon, the currency name, the bet count, the
 * total stake and the possible-win amount. Amounts use the coin's configured number of decimals,
 * and the win amount is coloured by its sign.
 */
package com.ld.sport.ui.betorder

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans

class SettledFromAdapter :
    BaseQuickAdapter<Beans.UnsettledFromBean, BaseViewHolder>(R.layout.item_settled_from, null) {

    override fun convert(holder: BaseViewHolder, item: Beans.UnsettledFromBean) {
        var currency = item.currency
        // The icon map is keyed by the upper-cased code, and the drawable placeholder shows while
        // Glide loads the icon.
        Glide.with(context).load(Constants.coinIcon[currency?.uppercase()])
            .placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(R.id.iv))
        // Two decimals is the default, and a coin in Constants.allCooin overrides it with its
        // toFixed. That match compares names exactly, not upper-cased as in the icon lookup, so
        // "usdt" finds an icon but keeps two decimals if the coin is named "USDT".
        var decimalFormat = Constants.getShowDecimalFormat(2)
        Constants.allCooin.firstOrNull {
            it.name == currency
        }?.let {
            decimalFormat = Constants.getShowDecimalFormat(it.toFixed)
        }
        holder.setText(R.id.tv_name, currency)
        holder.setText(R.id.tv_all_bet_amount, decimalFormat.format(item.allBetAmount))
        holder.setText(R.id.tv_all_maybe_win_amount, decimalFormat.format(item.allMaybeWinAmount))
        holder.setText(R.id.tv_bet_num, item.num.toString())

        // The first two branches are exclusive, so any other value, including a negative amount or
        // NaN (which fails both comparisons), takes the third colour.
        if (item.allMaybeWinAmount > 0) {
            holder.setTextColor(R.id.tv_all_maybe_win_amount,context.resources.getColor(R.color.teal_200))
        } else if (item.allMaybeWinAmount == 0.0) {
            holder.setTextColor(R.id.tv_all_maybe_win_amount,context.resources.getColor(R.color.color_333333_ffffff))
        } else {
            holder.setTextColor(R.id.tv_all_maybe_win_amount,context.resources.getColor(R.color.color_22bf80))
        }
    }
}
