/*
 * Binds each bank card the user has bound to a row showing the card's logo, its bank name and its
 * account text. The logo loads through Glide, with a default bank icon shown as the placeholder.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.DrawCondition

class SelectUserBindBankAdapter :
    BaseQuickAdapter<DrawCondition.DrawConditionBankCard, BaseViewHolder>(R.layout.item_select_user_bind_bank) {


    override fun convert(holder: BaseViewHolder, item: DrawCondition.DrawConditionBankCard) {
        Glide.with(context)
            .load(item.logo)
            .placeholder(R.drawable.icon_bank_default)
            .into(holder.getView<ImageView>(R.id.iv_icon))

        holder.setText(R.id.tv_name, item.bankName)

        // Type "1" puts three masked groups before the stored account, so "1234" shows as "****
        // **** **** 1234". Every other type shows bankAccount unchanged.
        if (item.type == "1") {
            holder.setText(R.id.tv_link, "**** **** **** " + item.bankAccount)
        } else {
            holder.setText(R.id.tv_link, item.bankAccount)
        }
    }


}
