/*
 * Shows the newcomer roulette cash-win popup from a BaseResponse, with its amount, a coin icon for
 * the current currency, the flow multiple and the game name. The close button posts an
 * OpenESEventMessage on the default EventBus, the same event HomePromotions posts, then dismisses.
 */
package com.ld.sport.ui.preferential.promotions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.eventbus.OpenESEventMessage
import com.ld.sport.ui.language.LanguageManager

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

class LuckNewMenberWinCashPopupwindow(var mContext:Context,var item: BaseResponse<Any>):BasePopupWindow(mContext) {
    init {
        setContentView(R.layout.layout_lucky_newmenber_win_cash)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_amount).text=item.amount
        val icons=Constants.coinIcon
        val type=Constant.CURRENCY_TYPE
        // The icon is looked up by the upper-cased currency type, so "usd" and "USD" find the same
        // entry.
        val icon=icons[type.uppercase()]
        // A serviceType of "1" hides the game row; any other value leaves it as laid out.
        if (item.serviceType == "1") {
            findViewById<View>(com.egab.nhvpbhg.R.id.ll_game).visibility = View.GONE
        }
        Glide.with(context).load(icon).placeholder(R.drawable.ledong_icon).into(findViewById<ImageView>(com.egab.nhvpbhg.R.id.iv_coin))
        // The flowMultiple text is followed directly by the localized times word, with no
        // separator.
        val multiple=item.flowMultiple+ LanguageManager.getString(R.string.universal_times)
        findViewById<TextView>(R.id.tv_flowMultiple).text=multiple
        findViewById<TextView>(R.id.tv_game_name).text=item.gameName
        // Closing always posts the event before dismissing.
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            val msg = OpenESEventMessage()
            EventBus.getDefault().post(msg)
            dismiss()
        }
    }
}
