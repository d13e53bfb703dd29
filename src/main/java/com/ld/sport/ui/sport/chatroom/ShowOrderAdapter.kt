/*
 * Binds each OrderListMessage to an order card, tinting its backgrounds from
 * Constants.overallColor and filling in the currency icon, bet, match, amount and result fields.
 * The select field marks which row's checkbox is checked. Because convert is the only place that
 * reads it, a caller that changes it must rebind the rows for the change to show. isBask decides
 * whether the checkbox or tv_show_over appears. orderStatus decides whether the result icon shows
 * and whether the win line uses winAmount or mayWin.
 */
package com.ld.sport.ui.sport.chatroom

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.chat.OrderListMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.removeZero
import java.util.Locale

class ShowOrderAdapter  : BaseQuickAdapter<OrderListMessage,BaseViewHolder>(R.layout.item_show_order) {
    /**
     * Compared with each holder's layoutPosition; the default of -1 matches no bound row, so every
     * checkbox starts unchecked.
     */
    var select = -1
    override fun convert(holder: BaseViewHolder, item: OrderListMessage) {
        holder.getView<AppCompatCheckBox>(R.id.tv_remind).isChecked = holder.layoutPosition==select
        val llParent = holder.getView<RelativeLayout>(R.id.ll_parent)
        val shape = GradientDrawable()
        shape.cornerRadius = SizeUtils.dp2px(context, 10f).toFloat()
        // Inserting after "#" adds an alpha byte in front of the color, so "#FF6600" becomes
        // "#10FF6600", about 6% opacity; this needs overallColor to be a six-digit "#RRGGBB"
        // string.
        shape.setColor(Color.parseColor(Constants.overallColor.replace("#", "#10")))
        llParent.background = shape
        holder.getView<View>(R.id.view).setBackgroundColor(Color.parseColor(Constants.overallColor))
        val tvBetType = holder.getView<TextView>(R.id.tv_bet_type)
        val betTypeShape = GradientDrawable()
        betTypeShape.cornerRadius = SizeUtils.dp2px(context, 10f).toFloat()
        // With "#20" the same color gets alpha 0x20, about 12.5% opacity, a little stronger than
        // the card background.
        betTypeShape.setColor(Color.parseColor(Constants.overallColor.replace("#", "#20")))
        tvBetType.background = betTypeShape

        val llBetContent = holder.getView<LinearLayout>(R.id.ll_bet_content)
        val betContentShape = GradientDrawable()
        betContentShape.cornerRadius = SizeUtils.dp2px(context, 10f).toFloat()
        betContentShape.setColor(Color.parseColor(Constants.overallColor.replace("#", "#20")))
        llBetContent.background = betContentShape

        val coinIcon = Constants.coinIcon
        // The currency code is uppercased with Locale.ROOT, so the map lookup does not change with
        // the device language.
        Glide.with(context).load(coinIcon[item.currencyType.uppercase(Locale.ROOT)]).placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_currency_type));
        tvBetType.text = item.betType;
        holder.setText(R.id.tv_bet_content, item.betContent)
        holder.setText(R.id.tv_odds, "@" + item.odds.removeZero())
        holder.setText(R.id.tv_match_name, item.matchName)
        holder.setText(R.id.tv_team_name, item.eventName)
        holder.setText(R.id.tv_amount, item.betAmount.removeZero())
        holder.setText(
            R.id.tv_ball_type,
            "["+FBSportLeagueMatchBeanFactory.getBallName(FBSportLeagueMatchBeanFactory.getBallID(item.ballId))+"]"
        )
        holder.setText(
            R.id.tv_bet_time,
            LanguageManager.getString(R.string.start_time) + item.matchTime
        )
        // The two setGone calls use opposite tests, so exactly one of tv_remind and tv_show_over
        // stays visible for each row.
        holder.setGone(R.id.tv_remind, "1" != item.isBask)
        holder.setGone(R.id.tv_show_over, "1" == item.isBask)
        holder.setGone(R.id.iv_winorloss_status, "2" != item.orderStatus)
        var iconStatus = 0
        val resultStatus = item.resultStatus ?: ""
        // A null result becomes an empty string, so it and any unlisted value leave iconStatus at
        // 0.
        when (resultStatus) {
            "WIN" -> iconStatus = R.drawable.icon_bet_order_win
            "LOSS" -> iconStatus = R.drawable.icon_bet_order_loss
            "DRAW" -> iconStatus = R.drawable.icon_bet_order_draw
            "CANCELLED" -> iconStatus = R.drawable.icon_bet_order_cancle
        }
        holder.setImageResource(R.id.iv_winorloss_status, iconStatus)
        // Order statuses "2" and "3" show the won label with winAmount; every other status shows
        // the max-win label with mayWin, and both amounts go through removeZero.
        holder.setText(R.id.tv_may_win_tips, if ("2" == item.orderStatus || "3" == item.orderStatus ) LanguageManager.getString(
            R.string.status_WON
        ) else LanguageManager.getString(R.string.sport_max_win))
        holder.setText(
            R.id.tv_may_win,
            (if ("2" == item.orderStatus || "3" == item.orderStatus) item.winAmount else item.mayWin).removeZero()
        )
    }
}
