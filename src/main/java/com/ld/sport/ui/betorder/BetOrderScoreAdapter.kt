/*
 * Binds label and value rows for a bet's details. A copy icon is shown only on the row whose label
 * equals the localized order-number string, and tapping it copies that row's value.
 */
package com.ld.sport.ui.betorder

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.CopyUtils

class BetOrderScoreAdapter :
    BaseQuickAdapter<Beans.BetOrderDetailsBean, BaseViewHolder>(R.layout.item_bet_order_score, null) {

    override fun convert(holder: BaseViewHolder, item: Beans.BetOrderDetailsBean) {
        holder.setText(R.id.tv_type, item.type)
        holder.setText(R.id.tv_content, item.content)
        // The match is made against the string in the current language at bind time, so labels
        // built in another language never show the icon.
        if (item.type == LanguageManager.getString(R.string.user_betRecord_orderNo)) {
            holder.setGone(R.id.iv_copy, false)
        } else {
            holder.setGone(R.id.iv_copy, true)
        }
        // The listener is set on every bind, even while the icon is hidden, so a recycled holder
        // always copies its current item.
        holder.getView<View>(R.id.iv_copy).setOnClickListener {
            CopyUtils.copyData(context, item.content)
        }
    }
}
