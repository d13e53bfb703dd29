/*
 * Binds Beans.PerformanceBean rows in layout_collection_record_list_item, putting the account in
 * tv_time and the formatted valid amount in tv_amount.
 */
package com.ld.sport.ui.me.invite

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans

class PerFormanceAdapter :
    BaseQuickAdapter<Beans.PerformanceBean, BaseViewHolder>(R.layout.layout_collection_record_list_item) {

     override fun convert(holder: BaseViewHolder, item: Beans.PerformanceBean) {
        val tvTime: TextView = holder.getView<TextView>(R.id.tv_time)
        val tvAmount: TextView = holder.getView<TextView>(R.id.tv_amount)
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.toFixed)
        tvTime.setText(item.account)
        tvAmount.setText(showDecimalFormat.format(item.validAmount.toDouble()))

    }

}
