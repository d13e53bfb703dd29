/*
 * Binds each coin row of the charge list: icon, bracketed name, formatted balance and display
 * name. The row whose name equals the global Constants.seleceCoin is highlighted. When the shared
 * Constants.gameBonusList is non-empty, that row also sorts the list and shows it in a nested grid
 * through RightCoinGiftAdapter. Other rows hide and detach the grid. Selection lives in Constants,
 * so the list has to be re-bound after it changes for the highlight and grid to move.
 */
package com.ld.sport.ui.widget

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import java.util.Collections
import java.util.Locale

/**
 * 充值页面列表
 */
class RightChargeChshCoinAdapter : BaseQuickAdapter<CoinBean, BaseViewHolder>(R.layout.item_right_charge_cash_coin, null) {

    init {
        // Taps on ll_recycle reach the adapter's child-click listener; they are registered once,
        // when the adapter is built.
        addChildClickViewIds(R.id.ll_recycle)
    }

    override fun convert(holder: BaseViewHolder, item: CoinBean) {
        // The "all" entry is found by comparing with the localized string, so the match depends on
        // the current language. It gets a fixed drawable instead of a looked-up icon.
        if (item.name == LanguageManager.getString(R.string.web_all)) {
            holder.setImageResource(R.id.iv, R.drawable.icon_coin_all)
        } else {
            // The icon key is the upper-cased coin name, so "usdt" and "USDT" share one entry. The
            // placeholder shows while the image loads.
            Glide.with(context)
                .load(Constants.coinIcon[item.name.uppercase(Locale.ROOT)])
                .placeholder(R.drawable.ledong_icon)
                .into(holder.getView<ImageView>(R.id.iv_coin))
        }
        // A null or empty balance shows blank. Otherwise it is formatted with the coin's own
        // toFixed, and trailing zeros are stripped.
        holder.setText(R.id.tv_name, "(${item.name})")
        //此处需要格式化
        holder.setText(
            R.id.tv_amount,
            if (item.balance.isNullOrEmpty()) "" else Constants.getShowDecimalFormat(item.toFixed)
                .format(item.balance.toDouble())
                .removeZero()
        )

        // A null selection highlights no row.
        if (Constants.seleceCoin != null && Constants.seleceCoin?.name == item.name) {
            holder.setTextColor(R.id.tv_amount, Color.parseColor(Constants.overallColor))
            holder.setBackgroundResource(R.id.ll, R.drawable.bg_cb222f_2_stork)
        } else {
            holder.setTextColor(R.id.tv_amount, context.resources.getColor(R.color.color_999999))
            holder.setBackgroundResource(R.id.ll, R.drawable.bg_121212_2_stork)
        }
        holder.setText(R.id.tv_show_name, if (!TextUtils.isEmpty(item.showName)) item.showName else "")
        // Only the selected row shows bonuses. Before showing them, the shared list is sorted in
        // place so that entries with more 、-separated names come first.
        if (!Constants.gameBonusList.isNullOrEmpty() && Constants.seleceCoin != null && Constants.seleceCoin?.name == item.name) {
            //对奖励金额列表进行重新排序
            Collections.sort(Constants.gameBonusList) { o1: Beans.GameBonusBean, o2: Beans.GameBonusBean ->
                o2.name.split("、").size - o1.name.split("、").size
            }

            holder.setGone(R.id.ll_bottom, false)
            // A new adapter is made on each bind and is given the shared list itself, so the span
            // lookup below reads the same order.
            val adapter = RightCoinGiftAdapter()
            adapter.setNewInstance(Constants.gameBonusList)
            val rlv = holder.getView<RecyclerView>(R.id.rlv_gift_amount)
            (rlv.layoutManager as GridLayoutManager).spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, "A、B、C" has 3 parts and spans 1 column, while "A、B、C、D" has 4
                    // parts and spans 2.
                    return if (Constants.gameBonusList[position].name.split("、").size <= 3) 1 else 2
                }
            })

            rlv.adapter = adapter
            // -90 marks the expanded row, and 90 marks a collapsed one.
            holder.getView<View>(R.id.iv_arrow).rotation = -90f
        } else {
            holder.setGone(R.id.ll_bottom, true)
            val rlv = holder.getView<RecyclerView>(R.id.rlv_gift_amount)
            // Clearing the adapter stops a reused holder from showing an earlier row's grid.
            rlv.adapter = null
            holder.getView<View>(R.id.iv_arrow).rotation = 90f
        }
    }
}
