/*
 * Binds one unsettled-bet summary row per currency: coin icon, currency code, bet count, total
 * staked and total potential win. Both amounts are multiplied by betShowMultiple and formatted to
 * that currency's decimals, and the potential-win text is coloured by its sign.
 */
package com.ld.sport.ui.betorder

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import java.text.DecimalFormat

class UnsettledFromAdapter :
    BaseQuickAdapter<Beans.UnsettledFromBean, BaseViewHolder>(R.layout.item_unsettled_from) {
    /**
     * Display-only factor applied to both amounts; changing it does not rebind rows already shown.
     */
    var betShowMultiple=1.0
    override fun convert(holder: BaseViewHolder, item: Beans.UnsettledFromBean) {
        // idCurrency may be null; the icon is looked up by the uppercased code, and ledong_icon
        // shows while it loads.
        val idCurrency = FBSportLeagueMatchBeanFactory.run { item.cid.idCurrency }
        val s = Constants.coinIcon[idCurrency?.uppercase()]
        Glide.with(context).load(s).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(com.egab.nhvpbhg.R.id.iv))
        // Decimals come from the Constants.allCooin entry whose name equals the code exactly, not
        // uppercased; two decimals are used when none matches.
        val decimalFormat: DecimalFormat =  Constants.allCooin.find {
            it.name == idCurrency
        }?.let {
            Constants.getShowDecimalFormat( it.toFixed)
        }?:run {
            Constants.getShowDecimalFormat(2)
        }
        holder.setText(com.egab.nhvpbhg.R.id.tv_name, idCurrency)
        holder.setText(R.id.tv_all_bet_amount, decimalFormat.format(item.allBetAmount*betShowMultiple).toString())
        holder.setText(
            R.id.tv_all_maybe_win_amount,
            decimalFormat.format(item.allMaybeWinAmount*betShowMultiple).toString()
        )
        holder.setText(com.egab.nhvpbhg.R.id.tv_bet_num, item.num.toString())
        // Positive, zero and negative potential wins each get their own colour.
        if (item.allMaybeWinAmount > 0.0) {
          holder.setTextColor(R.id.tv_all_maybe_win_amount,context.resources.getColor(R.color.teal_200))
        } else if (item.allMaybeWinAmount == 0.0) {
            holder.setTextColor(R.id.tv_all_maybe_win_amount,context.resources.getColor(R.color.color_333333_ffffff))
        } else {
            holder.setTextColor(R.id.tv_all_maybe_win_amount,context.resources.getColor(R.color.color_22bf80))
        }

    }
}
