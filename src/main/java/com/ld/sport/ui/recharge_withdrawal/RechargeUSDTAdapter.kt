/*
 * Binds each USDT deposit entry to item_recharge: its name, its description and an icon looked up
 * in Constants.coinIcon.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans

class RechargeUSDTAdapter : BaseQuickAdapter<Beans.UsdtDepositBean, BaseViewHolder>(R.layout.item_recharge) {


    override fun convert(holder: BaseViewHolder, item: Beans.UsdtDepositBean) {

        holder.setText(R.id.tv_name, item.usdtName)
        holder.setText(R.id.tv_tips, item.describe)

        // The key is the upper-cased usdtName, so "usdt" and "USDT" find the same icon. The
        // placeholder shows until the image loads.
        Glide.with(context).load(Constants.coinIcon[item.usdtName.uppercase()])
            .placeholder(R.drawable.ledong_icon)
            .into(holder.getView<ImageView>(R.id.iv))

    }


}
