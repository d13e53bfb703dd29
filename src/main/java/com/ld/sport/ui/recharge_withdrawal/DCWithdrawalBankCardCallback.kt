/*
 * Applies a chosen withdrawal bank card to the withdrawal screen by storing it as the activity's
 * selection and showing its bank name, account and logo.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.bean.DrawCondition

class DCWithdrawalBankCardCallback(private val activity: DCWithdrawalActivity) :
    (DrawCondition.DrawConditionBankCard) -> Unit {
    override fun invoke(dc: DrawCondition.DrawConditionBankCard) {
        activity.select = dc
        activity.findViewById<TextView>(R.id.tv_agree).text = dc.bankName
        activity.findViewById<TextView>(R.id.tv_link_dc).text = dc.bankAccount
        Glide.with(activity).load(dc.logo).placeholder(R.drawable.icon_dc_default)
            .into(activity.findViewById<ImageView>(R.id.iv_type))
        // Called last, so expected() runs with the new card already in select.
        activity.expected()
    }
}
