/*
 * Binds receive-record rows: a coin icon chosen by currency, the remark, the amount and the
 * creation time.
 */
package com.ld.sport.ui.preferential

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.utils.DateFormatUtils

class PreferentialReceiveRecordAdapter :
    BaseQuickAdapter<Beans.TaskRecordBean, BaseViewHolder>(R.layout.item_preferential_receive_record) {

    override fun convert(holder: BaseViewHolder, item: Beans.TaskRecordBean) {
        // Constants.coinIcon is looked up by the upper-case currency code, so "usdt" and "USDT"
        // find the same icon. ledong_icon is the placeholder while the image loads.
        val url = Constants.coinIcon[item.currencyType.uppercase()]
        Glide.with(context).load(url).placeholder(R.drawable.ledong_icon).into(holder.getView<ImageView>(com.ld.sport.R.id.iv_coin))
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        holder.setText(com.ld.sport.R.id.tv_content, item.remark)
        // Amounts always carry a leading plus sign and the configured decimal places.
        holder.setText(com.ld.sport.R.id.tv_amount, "+" + showDecimalFormat.format(item.amount.toDouble()))
        // createTime is converted to Constant.TimeZone before it is shown.
        holder.setText(com.ld.sport.R.id.tv_time, DateFormatUtils.getTimeZoneTime(item.createTime, Constant.TimeZone))
    }
}
