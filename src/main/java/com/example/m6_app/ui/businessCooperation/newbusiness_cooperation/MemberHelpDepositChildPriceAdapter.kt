/*
 * Shows the preset deposit amounts as text chips and highlights the one whose text equals index.
 * The fragment sets index on a click and calls notifyDataSetChanged, and convert then restyles
 * every row from that value.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import androidx.core.content.res.ResourcesCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class MemberHelpDepositChildPriceAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_member_help_deposit_child_price) {
    /**
     * Compared by string equality, so "" leaves every chip unhighlighted.
     */
    var index:String= ""
    override fun convert(holder: BaseViewHolder, item: String) {
       holder.setText(R.id.tv,item)
        // Each bind sets both the colour and the background, so recycled views never keep a stale
        // highlight.
        if(index==item){
            holder.setTextColor(R.id.tv,
                ResourcesCompat.getColor(context.resources, R.color.color_ca222f,null))
            holder.setBackgroundResource(R.id.tv,R.drawable.bg_feb017_5)
        }else{
            holder.setTextColor(R.id.tv, context.resources.getColor(R.color.color_333333_919191))
            holder.setBackgroundResource(R.id.tv,R.drawable.bg_f4f4f4_5_stork)
        }
    }
}
