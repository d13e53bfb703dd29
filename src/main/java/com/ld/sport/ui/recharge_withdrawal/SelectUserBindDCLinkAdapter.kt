/*
 * Fills each row of the card picker list with the card's logo, name and account number. Glide
 * loads the logo from item.logo and shows icon_dc_default in its place until it loads.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.DrawCondition

class SelectUserBindDCLinkAdapter : BaseQuickAdapter<DrawCondition.DrawConditionBankCard, BaseViewHolder>(R.layout.item_select_user_bind_bank) {

    override fun convert(holder: BaseViewHolder, item: DrawCondition.DrawConditionBankCard) {
        val ivBankLogo = holder.getView<ImageView>(R.id.iv_icon)
        Glide.with(context).load(item.logo).placeholder(R.drawable.icon_dc_default).into(ivBankLogo)
        holder.setText(R.id.tv_name,item.bankName)
        holder.setText(R.id.tv_link,item.bankAccount)
    }
}
