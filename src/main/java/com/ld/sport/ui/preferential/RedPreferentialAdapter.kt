/*
 * Binds each red packet bean to an item row, setting the description, an expiry line and a status
 * text, icon and opacity chosen by the status code. Status "1" is full opacity with the claim
 * prompt. Statuses "2" and "4" show the claimed icon and the amount, and "3" shows the expired
 * text. Any other code gets the claim prompt text but is dimmed like a non-claimable item.
 */
package com.ld.sport.ui.preferential

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.RedPreferentialBean
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeSpacesInsideBraces

class RedPreferentialAdapter() :
    BaseQuickAdapter<RedPreferentialBean, BaseViewHolder>(R.layout.item_red_preferential) {
    override fun convert(holder: BaseViewHolder, item: RedPreferentialBean) {
        holder.setText(R.id.tv_desc,item.describe)
        holder.setText(R.id.tv_time,LanguageManager.getString(R.string.expirationTime) + ":" + item.expireTime)
        holder.setText(R.id.tv_expiration, when(item.status){
             "1"->{
                 LanguageManager.getString(R.string.pleaseClaimRedPacket)
            }
            "2","4" ->{
                 // The bean's amount replaces the {amount} placeholder; the template is normalized
                 // first so the literal token can match.
                 LanguageManager.getString(R.string.redPacketClaimedAmount).removeSpacesInsideBraces().replace("{amount}",item.amount)
            }
            "3"->{ LanguageManager.getString(R.string.redPacketExpired) }
            else->{ LanguageManager.getString(R.string.pleaseClaimRedPacket) }
        })
        // Both branches set alpha because recycled holders keep the value from their previous
        // item.
        if (item.status != "1")
            holder.getView<LinearLayout>(R.id.ll_red).alpha =0.3f
        else
            holder.getView<LinearLayout>(R.id.ll_red).alpha =1f
        // The icon is likewise set in both branches so a reused row never keeps the claimed icon
        // by mistake.
        if (item.status == "2" || item.status == "4")
            holder.setImageResource(R.id.iv_red, R.drawable.icon_red_preferentialed)
        else
            holder.setImageResource(R.id.iv_red, R.drawable.icon_red_preferential)

    }
}
