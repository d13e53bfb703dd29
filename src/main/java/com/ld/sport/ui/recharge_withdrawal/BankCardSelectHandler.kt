/*
 * Applies a chosen withdrawal bank card to BankWithdrawalActivity: it stores the card as the
 * selection, shows its name, account and logo, and then calls the activity's expected().
 */
package com.ld.sport.ui.recharge_withdrawal

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.bean.DrawCondition

class BankCardSelectHandler(private val activity: BankWithdrawalActivity) :
    ((DrawCondition.DrawConditionBankCard) -> Unit) {
    override fun invoke(bankCard: DrawCondition.DrawConditionBankCard) {
        activity.select = bankCard
        activity.findViewById<TextView>(R.id.tv_agree).text = bankCard.bankName
        // Type "1" accounts are shown as three masked groups followed by the stored account value,
        // while other types show the value unchanged.
        if (bankCard.type == "1") {
            activity.findViewById<TextView>(R.id.tv_link_dc).text =
                "**** **** **** ${bankCard.bankAccount}"
        } else{
            activity.findViewById<TextView>(R.id.tv_link_dc).text =
                bankCard.bankAccount
        }

        Glide.with(activity).load(bankCard.logo).placeholder(R.drawable.icon_bank_default)
            .into(activity.findViewById<ImageView>(R.id.iv_type))
        activity.expected()
    }
}
