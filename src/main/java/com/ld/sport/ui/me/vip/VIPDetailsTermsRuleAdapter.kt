/*
 * Fills each rule row with the bean's title and text, and numbers the rows from 1 by the item's
 * place in the adapter data.
 */
package com.ld.sport.ui.me.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.VipActivityRuleBean

class VIPDetailsTermsRuleAdapter : BaseQuickAdapter<VipActivityRuleBean, BaseViewHolder>(R.layout.item_vip_details_terms_rule) {
    override fun convert(holder: BaseViewHolder, item: VipActivityRuleBean) {
        holder.setText(R.id.tv_title, item.itemTitle)
        holder.setText(R.id.tv_content, item.itemText)
        // getItemPosition gives the item's index in the data list, so the first rule is shown as
        // 1.
        holder.setText(R.id.tv_position, (getItemPosition(item)+1).toString())
    }
}
