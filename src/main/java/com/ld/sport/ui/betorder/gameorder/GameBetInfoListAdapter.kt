/*
 * Binds one bet-order row of the game bet list from a TicketOrderBean. On every bind it sets a
 * copy action for the order number, loads a coin icon chosen by currency, and fills the order
 * number, bet time, bet and valid amounts, win/lose amount and status. All amounts go through one
 * DecimalFormat taken from Constants and then removeZero. Empty or missing text fields show "" or
 * "0" instead.
 */
package com.ld.sport.ui.betorder.gameorder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.egab.nhvpbhg.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.TicketOrderBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeZero
import java.text.DecimalFormat
import java.util.Locale

class GameBetInfoListAdapter constructor(layoutResId: Int) :
    BaseQuickAdapter<TicketOrderBean, BaseViewHolder>(layoutResId) {
    override fun convert(baseViewHolder: BaseViewHolder, ticketOrderBean: TicketOrderBean) {
        val tv_bet_amount = baseViewHolder.getView<TextView>(R.id.tv_bet_amount)
        val tv_order_number = baseViewHolder.getView<TextView>(R.id.tv_order_number)
        val tv_date = baseViewHolder.getView<TextView>(R.id.tv_date)
        val tv_effective_bet = baseViewHolder.getView<TextView>(com.ld.sport.R.id.tv_effective_bet)
        val tv_win_or_lost = baseViewHolder.getView<TextView>(com.ld.sport.R.id.tv_win_or_lost)
        val tv_order_status = baseViewHolder.getView<TextView>(com.ld.sport.R.id.tv_order_status)
        val iv_coin = baseViewHolder.getView<ImageView>(R.id.iv_coin)
        val tv_copy_name = baseViewHolder.getView<View>(R.id.tv_copy_name)

        // Recycled views get a new listener on each bind, so the button copies the order number of
        // the row now shown. A null number copies an empty string.
        tv_copy_name.setOnClickListener {
            CopyUtils.copyData(context, ticketOrderBean.orderNo ?: "")
        }

        val coinIcon: Map<String, String> = Constants.coinIcon
        // Locale.ROOT keeps the lookup key the same on every device locale; a Turkish locale, for
        // example, would otherwise change the case of "i".
        val type = ticketOrderBean.currencyType.uppercase(Locale.ROOT)
        // A currency with no entry gives a null URL, and Glide then leaves the placeholder
        // drawable showing.
        val iconUrl = coinIcon[type]
        Glide.with(context).load(iconUrl).placeholder(com.ld.sport.R.drawable.ledong_icon)
            .into(iv_coin)

        // Built on every bind from the current getToFixed() setting, so a change to the decimal
        // count appears as rows are rebound.
        val df: DecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())

        if (!TextUtils.isEmpty(ticketOrderBean.orderNo)) {
            tv_order_number.text = ticketOrderBean.orderNo
        } else {
            tv_order_number.text = ""
        }

        // Converts the bet time into the app-wide Constant.TimeZone before it is shown.
        if (!TextUtils.isEmpty(ticketOrderBean.betTime)) {
            tv_date.text =
                DateFormatUtils.getTimeZoneTime(ticketOrderBean.betTime, Constant.TimeZone)
        } else {
            tv_date.text = ""
        }

        //注单金额
        if (!TextUtils.isEmpty(ticketOrderBean.betAmount)) {
            tv_bet_amount.text = df.format(ticketOrderBean.betAmount.toDouble()).removeZero()
        } else {
            tv_bet_amount.text = "0"
        }
        //有效投注
        if (!TextUtils.isEmpty(ticketOrderBean.validBetAmount)) {
            tv_effective_bet.text =
                df.format(ticketOrderBean.validBetAmount.toDouble()).removeZero()
        } else {
            tv_effective_bet.text = "0"
        }

        // Zero counts with losses and shows in red. Only a strictly positive amount, such as 0.01,
        // uses the theme color.
        if (ticketOrderBean.realAmount <= 0f) {
            tv_win_or_lost.setTextColor(Color.parseColor("#ff0000"))
        } else {
            tv_win_or_lost.setTextColor(context.resources.getColor(com.ld.sport.R.color.color_333333_ffffff))
        }
        // realAmount is numeric, so it is formatted directly without parsing a string.
        tv_win_or_lost.text = df.format(ticketOrderBean.realAmount).removeZero()

        // Status codes are compared as strings. Codes "1" to "4" map to unsettled, settled,
        // cancelled and rejected; any other value leaves the field blank.
        if (ticketOrderBean.status == "1") {
            tv_order_status.text = LanguageManager.getString(com.ld.sport.R.string.game_unsettlement)
        } else if (ticketOrderBean.status == "2") {
            tv_order_status.text = LanguageManager.getString(com.ld.sport.R.string.settled)
        } else if (ticketOrderBean.status == "3") {
            tv_order_status.text = LanguageManager.getString(com.ld.sport.R.string.game_cancelled)
        } else if (ticketOrderBean.status == "4") {
            tv_order_status.text = LanguageManager.getString(com.ld.sport.R.string.rejected)
        } else {
            tv_order_status.text = ""
        }

    }
}
