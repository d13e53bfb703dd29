/*
 * Binds each coin row of a selection list. The icon is looked up in Constants.coinIcon by the
 * upper-cased usdtName and loaded by Glide with a placeholder, and the row shows the coin name.
 */
package com.ld.sport.ui.me.exchange

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.BTCTransformationBean

class SelectDCBankAdapter : BaseQuickAdapter<BTCTransformationBean, BaseViewHolder>(R.layout.item_select_bank) {

    override fun convert(holder: BaseViewHolder, item: BTCTransformationBean) {
        Glide.with(context).load(Constants.coinIcon[item.usdtName.uppercase()]).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(com.egab.nhvpbhg.R.id.iv_logo))
        holder.setText(com.egab.nhvpbhg.R.id.tv_bank_name,item.usdtName)
    }
}
