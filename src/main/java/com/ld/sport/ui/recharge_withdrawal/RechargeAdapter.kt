/*
 * Fills each item_recharge row from one DepositBean: the label, the description, and the picImg
 * picture loaded by Glide with a placeholder.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans

class RechargeAdapter :
    BaseQuickAdapter<Beans.DepositBean, BaseViewHolder>(R.layout.item_recharge, null) {
    override fun convert(holder: BaseViewHolder, item: Beans.DepositBean) {
        // The view ids come from com.egab.nhvpbhg.R, while the layout and placeholder come from
        // com.ld.sport.R.
        holder.setText(com.egab.nhvpbhg.R.id.tv_name, item.label)
        holder.setText(com.egab.nhvpbhg.R.id.tv_tips, item.describe)
        Glide.with(context).load(item.picImg).placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(com.egab.nhvpbhg.R.id.iv))
    }
}
