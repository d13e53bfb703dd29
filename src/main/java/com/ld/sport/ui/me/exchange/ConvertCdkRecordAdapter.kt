/*
 * Binds one redemption record per row: its creation time in Constant.TimeZone, the code, the
 * service name and the amount in the app's decimal format.
 */
package com.ld.sport.ui.me.exchange

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble

class ConvertCdkRecordAdapter : BaseQuickAdapter<Beans.CDKInfoBean, BaseViewHolder>(R.layout.item_convert_cdk_record){
    override fun convert(holder: BaseViewHolder, item: Beans.CDKInfoBean) {
        // The format is looked up on every bind rather than cached, so rows use whatever
        // Constants.getToFixed returns at that moment.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(
            R.id.tv_create_time,
            DateFormatUtils.getTimeZoneTime(item.createTime, Constant.TimeZone)
        )
        holder.setText(R.id.tv_ckd,item.code)
        holder.setText(R.id.tv_game_name,item.serviceName)
        holder.setText(R.id.tv_amount,
            showDecimalFormat.format(item.amount.zeroToDouble()).removeZero()
            )
    }
}
