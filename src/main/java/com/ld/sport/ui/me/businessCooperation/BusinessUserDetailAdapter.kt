/*
 * Binds each label/value pair to one item_business_user_detail row: first goes to tv_left and
 * second goes to tv_right.
 */
package com.ld.sport.ui.me.businessCooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R

class BusinessUserDetailAdapter :
    BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_business_user_detail) {
    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        holder.setText(R.id.tv_left, item.first)
        holder.setText(R.id.tv_right, item.second)
    }
}
