/*
 * Shows each customer service entry as an icon and a name in item_new_customer_service.
 */
package com.ld.sport.ui.me.invite

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.NewCustomerServiceBean

class NewCustomerServiceAdapter : BaseQuickAdapter<NewCustomerServiceBean, BaseViewHolder>(R.layout.item_new_customer_service) {

    override fun convert(holder: BaseViewHolder, item: NewCustomerServiceBean) {
        // A drawableValue of 0 is never a valid resource id, so such entries fall back to the
        // default customer_service icon.
        if (item.drawableValue == 0) {
            holder.setImageResource(R.id.iv, R.drawable.customer_service)
        } else {
            holder.setImageResource(R.id.iv, item.drawableValue)
        }
        holder.setText(R.id.name, item.name)
    }

}
