/*
 * Binds one exchange record row: the source currency, the exchange time, the amount given, the
 * rate and the amount received.
 */
package com.ld.sport.ui.me.exchange

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.removeZero

class ExchangeRecordAdapter : BaseQuickAdapter<Beans.ExchangeRecordBean, BaseViewHolder>(R.layout.item_exchange_record) {

    override fun convert(holder: BaseViewHolder, item: Beans.ExchangeRecordBean) {

        holder.setText(com.egab.nhvpbhg.R.id.tv_type,item.fromCurrency)
        // The time is converted for Constant.TimeZone and formatted with the
        // getSimpleDateFormat5toAll pattern.
        holder.setText(com.egab.nhvpbhg.R.id.tv_time,DateFormatUtils.getTimeZoneTime(item.exchangeTime,Constant.TimeZone,
            DateFormatUtils.getSimpleDateFormat5toAll()))
        // tv_num is the source amount and tv_usdt_num the amount received; all three numbers pass
        // through removeZero.
        holder.setText(R.id.tv_num,item.fromAmount.removeZero())
        holder.setText(R.id.tv_price,item.price.removeZero())
        holder.setText(R.id.tv_usdt_num,item.toAmount.removeZero())
    }
}
