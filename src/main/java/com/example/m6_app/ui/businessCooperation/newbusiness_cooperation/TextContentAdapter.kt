/*
 * Binds each VipActivityRuleBean to a row by putting its itemTitle and itemText into the row's
 * title and content text views, with no other formatting.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.VipActivityRuleBean

class TextContentAdapter :BaseQuickAdapter<VipActivityRuleBean,BaseViewHolder>(R.layout.layout_item_text_content){
    override fun convert(holder: BaseViewHolder, item: VipActivityRuleBean) {
        holder.setText(com.egab.nhvpbhg.R.id.tv_title, item.itemTitle)
        holder.setText(com.egab.nhvpbhg.R.id.tv_content, item.itemText)
    }

}
