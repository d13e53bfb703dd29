/*
 * Binds coin rows with the same row layout as the charge list: icon, bracketed name, formatted
 * balance and display name. The row whose name equals the global Constants.seleceCoin gets the
 * highlighted background and the theme text colour. Unlike RightChargeChshCoinAdapter, it has no
 * bonus grid and registers no child clicks.
 */
package com.ld.sport.ui.widget

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import java.util.Locale

class RightGiftCoinAdapter : BaseQuickAdapter<CoinBean, BaseViewHolder>(R.layout.item_right_charge_cash_coin, null) {

    override fun convert(holder: BaseViewHolder, item: CoinBean) {
        // The "all" entry is matched against the localized string and gets a fixed drawable. Other
        // coins load an icon keyed by their upper-cased name.
        if (item.name == LanguageManager.getString(R.string.web_all)) {
            holder.setImageResource(R.id.iv, R.drawable.icon_coin_all)
        } else {
            Glide.with(context)
                .load(Constants.coinIcon[item.name.uppercase(Locale.ROOT)])
                .placeholder(R.drawable.ledong_icon)
                .into(holder.getView<ImageView>(R.id.iv_coin))
        }
        // The name is shown in brackets. A null or empty balance shows blank; otherwise it is
        // formatted with the coin's toFixed and has trailing zeros removed.
        holder.setText(R.id.tv_name, "(${item.name})")
        //此处需要格式化
        holder.setText(
            R.id.tv_amount,
            if (item.balance.isNullOrEmpty()) "" else Constants.getShowDecimalFormat(item.toFixed)
                .format(item.balance.toDouble()).removeZero()
        )

        // A null selection leaves every row unhighlighted.
        if (Constants.seleceCoin != null && Constants.seleceCoin?.name == item.name) {
            holder.setTextColor(R.id.tv_amount, context.resources.getColor(R.color.color_333333_ffffff))
            holder.setBackgroundResource(R.id.ll, R.drawable.bg_cb222f_2_stork)
        } else {
            holder.setTextColor(R.id.tv_amount, context.resources.getColor(R.color.color_999999))
            holder.setBackgroundResource(R.id.ll, R.drawable.bg_121212_2_stork)
        }
        holder.setText(
            R.id.tv_show_name,
            if (!TextUtils.isEmpty(item.showName)) item.showName else ""
        )
    }
}
