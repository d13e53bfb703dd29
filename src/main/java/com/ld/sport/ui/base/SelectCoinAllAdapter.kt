/*
 * Renders each CoinBean row with a Glide-loaded logo from Constants.coinIcon, the name in
 * parentheses and its showName, and highlights at most one row. Which row is highlighted depends
 * on state shared with the owning dialog: the position index, the isAll flag, the mCurrency
 * override and the global Constants.seleceCoin.
 */
package com.ld.sport.ui.base

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean

class SelectCoinAllAdapter :
    BaseQuickAdapter<CoinBean, BaseViewHolder>(R.layout.item_currency_and_language_type_list_item) {
    /**
     * -1 matches no layout position, so in all mode no row is highlighted.
     */
    var index = -1
    var isAll = true
    var mCurrency = ""
    override fun convert(holder: BaseViewHolder, item: CoinBean) {
        holder.setGone(R.id.iv_logo, false)
        val icon = Constants.coinIcon[(item.name.uppercase())]
        Glide.with(context)
            .load(icon)
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv_logo))
        holder.setText(R.id.tv_show_name, "(" + item.name + ")")
        // In all mode, or with no global coin, the highlight follows position; otherwise it
        // follows the name, so with mCurrency empty and seleceCoin named "USDT" only the "USDT"
        // row lights up.
        val isSelect = if (isAll || Constants.seleceCoin == null) {
            index == holder.layoutPosition
        } else {
            (if (mCurrency.isEmpty()) Constants.seleceCoin!!.name else mCurrency) == item.name
        }
        if (isSelect) {
            holder.setBackgroundColor(R.id.ll, Color.parseColor(Constants.overallColor))
            holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.white))
        } else {
            holder.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_ffffff_121212)
            )

            holder.setTextColor(
                R.id.tv_name,
                context.resources.getColor(R.color.color_333333_ffffff)
            )
        }
        holder.setText(R.id.tv_name, if (TextUtils.isEmpty(item.showName)) "" else item.showName)
    }
}
