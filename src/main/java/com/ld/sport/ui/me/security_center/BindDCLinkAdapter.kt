/*
 * Fills each item_bind_dc_link row from one entry: the name goes into tv_name, and Glide loads the
 * entry's logo into iv_logo, showing the digital-coin default icon until the image arrives.
 */
package com.ld.sport.ui.me.security_center

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.UnBindBankCardBean

class BindDCLinkAdapter : BaseQuickAdapter<UnBindBankCardBean, BaseViewHolder>(R.layout.item_bind_dc_link) {
    override fun convert(holder: BaseViewHolder, item: UnBindBankCardBean) {
        holder.setText(R.id.tv_name,item.bankName)
        val logo = holder.getView<ImageView>(R.id.iv_logo)
        Glide.with(context)
            .load(item.logoImgPath)
            .placeholder(R.drawable.icon_dc_default)
            .into(logo)
    }

}
