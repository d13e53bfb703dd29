/*
 * Binds the currency-switch list: icon, bracketed name, formatted balance and display name, with
 * one row highlighted. Which row is selected depends on the public fields. In "all" mode, or with
 * no global coin, it is the row at index. Otherwise it is mCurrency when set, or else the global
 * coin's name. Callers set these fields and then refresh the list.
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
import com.ld.sport.ui.utils.removeZero
import java.util.Locale

/**
 * 切换货币列表
 */
class RightSelectCoinAdapter : BaseQuickAdapter<CoinBean, BaseViewHolder>(R.layout.item_right_select_coin, null) {

    /**
     * When true, the selection is made by position instead of by coin name.
     */
    var isAll = true

    var isShowBlance = true
    var mCurrency = ""
    /**
     * -1 matches no position, so no row is highlighted until a caller sets it.
     */
    var index = -1

    override fun convert(holder: BaseViewHolder, item: CoinBean) {
        Glide.with(context)
            .load(Constants.coinIcon[item.name.uppercase(Locale.ROOT)])
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_coin))
        holder.setText(R.id.tv_name, "(${item.name})")
        var isSelect = false
        // For example, with isAll false and mCurrency "BTC", only the BTC row is highlighted,
        // whatever the global coin is. With mCurrency empty, the global coin's name decides.
        if (isAll || Constants.seleceCoin == null) {
            isSelect = index == holder.layoutPosition
        } else {
            if (mCurrency.isNotEmpty()) {
                isSelect = mCurrency == item.name
            } else {
                isSelect = Constants.seleceCoin!!.name == item.name
            }
        }
        holder.setText(
            R.id.tv_amount,
            if (item.balance.isNullOrEmpty()) "" else Constants.getShowDecimalFormat(item.toFixed)
                .format(item.balance.toDouble())
                .removeZero()
        )
        if (isSelect) {
            holder.setTextColor(R.id.tv_show_name, context.resources.getColor(R.color.color_333333_ffffff))
            holder.setBackgroundResource(R.id.ll, R.drawable.bg_cb222f_2_stork)
            holder.setTextColor(R.id.tv_amount, context.resources.getColor(R.color.color_333333_ffffff))
        } else {
            holder.setTextColor(R.id.tv_show_name, context.resources.getColor(R.color.color_999999))
            // Unselected rows get a plain colour instead of the outlined drawable.
            holder.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_ffffff_121212))
            holder.setTextColor(R.id.tv_amount, context.resources.getColor(R.color.color_999999))
        }

        holder.setGone(R.id.tv_amount, isShowBlance)
        holder.setText(R.id.tv_show_name, if (!TextUtils.isEmpty(item.showName)) item.showName else "")
    }
}
