/*
 * Fills one friend row: the row background alternates by position, the account shows as given, and
 * the bet and brokerage amounts use the decimal format from Constants.toFixed.
 */
package com.ld.sport.ui.me.invite.direct

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.egab.nhvpbhg.R as ExtraR
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.utils.zeroToDouble

class DirectFriendQueryAdapter :
    BaseQuickAdapter<Beans.MyFriendSubBean, BaseViewHolder>(R.layout.item_direct_friend_query) {
    override fun convert(helper: BaseViewHolder, item: Beans.MyFriendSubBean) {
        // Even layout positions get color_ffffff_000000 and odd ones get color_ebebeb. Both
        // branches set a color, so a reused row never keeps the wrong stripe.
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

        // Built again on each bind and shared by both amount fields, which go through zeroToDouble
        // before formatting.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.toFixed)

        //账号：
        helper.setText(ExtraR.id.tv_account, item.account)
        //总有效投注量
        helper.setText(R.id.tv_betAmount, showDecimalFormat.format(item.betAmount.zeroToDouble()))
        //佣金
        helper.setText(
            R.id.tv_brokerageAmount,
            showDecimalFormat.format(item.brokerageAmount.zeroToDouble())
        )


    }
}
