/*
 * Fills one commission row: the row background alternates by position, the state date shows in
 * Constant.TimeZone as yyyy-MM-dd, the rate shows as given, and the bet and brokerage amounts use
 * the shared decimal format.
 */
package com.ld.sport.ui.me.invite.direct

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.egab.nhvpbhg.R as ExtraR
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.zeroToDouble

class DirectCommissionQueryAdapter :
    BaseQuickAdapter<Beans.BrokerageSubBean, BaseViewHolder>(R.layout.item_direct_commission_query) {
    /**
     * Runs for every row the list binds and sets all its views each time, so a reused holder never
     * keeps values from an earlier record.
     */
    override fun convert(helper: BaseViewHolder, item: Beans.BrokerageSubBean) {
        // The parity of the holder's layout position picks the stripe: positions 0, 2 and 4 get
        // color_ffffff_000000, and positions 1 and 3 get color_ebebeb.
        if (helper.layoutPosition % 2 == 0) {
            //偶数index是白色
            helper.setBackgroundColor(
                R.id.ll_invite_query_my,
                context.resources.getColor(R.color.color_ffffff_000000)
            )
        } else {
            helper.setBackgroundColor(
                R.id.ll_invite_query_my,
                context.resources.getColor(R.color.color_ebebeb)
            )
        }
        // One format, built from Constants.toFixed, serves both amounts below, and each amount
        // goes through zeroToDouble before it is formatted.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.toFixed)

        //日期
        helper.setText(
            R.id.tv_stateDate, DateFormatUtils.getTimeZoneTime(
                item.stateDate,
                Constant.TimeZone,
                DateFormatUtils.getSimpleDateFormat0to10(),
                "yyyy-MM-dd"
            )
        )
        //下拉佣金：
        helper.setText(ExtraR.id.tv_rate, item.rate)
        // 总有效投注量
        helper.setText(R.id.tv_betAmount, showDecimalFormat.format(item.betAmount.zeroToDouble()))
        //佣金
        helper.setText(
            R.id.tv_brokerageAmount,
            showDecimalFormat.format(item.brokerageAmount.zeroToDouble())
        )

    }
}
