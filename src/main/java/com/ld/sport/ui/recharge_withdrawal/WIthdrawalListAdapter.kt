/*
 * Binds one row per withdrawal currency with its coin icon, name and formatted balance, and
 * reports taps on ll_recycle as child clicks. The row whose name matches select expands to a grid
 * of gameBonusList entries, unless that list is empty or the row is marked consumed. Every other
 * row collapses, so callers set select and gameBonusList and then rebind.
 */
package com.ld.sport.ui.recharge_withdrawal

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
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.RightCoinGiftAdapter
import java.util.Locale

class WIthdrawalListAdapter :BaseQuickAdapter<DrawCondition, BaseViewHolder>(R.layout.item_withdrawal,null){
    init {
        addChildClickViewIds(R.id.ll_recycle)
    }
    var gameBonusList = mutableListOf<Beans.GameBonusBean>()
    var select :DrawCondition? = null
    override fun convert(holder: BaseViewHolder, item: DrawCondition) {
        val  coinIcon = Constants.coinIcon
        // The icon is looked up by the upper-cased name, and a name missing from the map shows the
        // placeholder.
        Glide.with(context).load(coinIcon[item.name.uppercase(Locale.ROOT)])
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv))
        holder.setText(R.id.tv_name, item.name)
        val formatStr = Constants.getShowDecimalFormat(item.toFixed.toDouble().toInt())
        val value =  formatStr.format(item.accountBalance)
        // After trailing zeros are stripped, a zero balance shows as empty text rather than 0.
        holder.setText(R.id.tv_amount, value.removeZero().let { if (it == "0") "" else it })
        if (gameBonusList.isNotEmpty() && select?.name == item.name && item.isConsume != true){
            // 按“、”分隔的项数从多到少排序
            gameBonusList.sortByDescending {
                it.name.split("、").size
            }
            holder.setGone(R.id.ll_bottom,false)
            val rightCoinGiftAdapter = RightCoinGiftAdapter()
            // The list is sorted in place before it is copied, so the span lookup, which indexes
            // gameBonusList, sees the same order as the grid's adapter.
            rightCoinGiftAdapter.setNewInstance(gameBonusList.toMutableList())
            val  rlvGiftAmount = holder.getView<RecyclerView>(R.id.rlv_gift_amount)
            val manager = rlvGiftAmount.layoutManager
            val gridManager =  manager as GridLayoutManager
            gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // An entry of up to three parts takes one span and a longer one takes two; for
                    // example, a name of four parts joined by 、 fills two spans.
                    return if (gameBonusList[position].name.split("、").size<=3) {
                        1
                    } else {
                        2
                    }
                }
            }
            rlvGiftAmount.adapter = rightCoinGiftAdapter
            holder.getView<View>(R.id.iv_arrow).rotation = 90F
            holder.setVisible(R.id.view_line,true)
            holder.setVisible(R.id.tv_tips,true)
        }else{
            holder.setGone(R.id.ll_bottom,true)
            // Holders are reused, so the adapter is cleared to stop a collapsed row from keeping
            // the grid of a row that was expanded before.
            holder.getView<RecyclerView>(R.id.rlv_gift_amount).adapter = null
            holder.getView<View>(R.id.iv_arrow).rotation = 0F
            holder.setGone(R.id.rl_progress,true)
            holder.setGone(R.id.view_line,true)
            holder.setGone(R.id.tv_tips,true)
        }
    }
}
