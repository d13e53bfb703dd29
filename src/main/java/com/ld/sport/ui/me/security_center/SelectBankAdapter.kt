/*
 * Fills each item_select_bank row from one entry: the name goes into tv_bank_name, and Glide loads
 * the logo into iv_logo, with the bank default icon as placeholder. SelectBankFragmentDialog uses
 * this adapter for its list.
 */
package com.ld.sport.ui.me.security_center

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.UnBindBankCardBean

class SelectBankAdapter: BaseQuickAdapter<UnBindBankCardBean, BaseViewHolder>(R.layout.item_select_bank) {
    override fun convert(holder: BaseViewHolder, item: UnBindBankCardBean) {
        holder.setText(R.id.tv_bank_name,item.bankName)
        val logo = holder.getView<ImageView>(R.id.iv_logo)
        Glide.with(context)
            .load(item.logoImgPath)
            .placeholder(R.drawable.icon_bank_default)
            .into(logo)
    }

}
