/*
 * Binds one row of the friends query list: the account plus three amounts formatted with the
 * decimal format for the current Constants.getToFixed precision, on a background that alternates
 * by position.
 */
package com.ld.sport.ui.me.invite

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.MyPlayerBean
import com.ld.sport.ui.utils.zeroToDouble

class InviteQueryFriendListAdapter :
    BaseQuickAdapter<MyPlayerBean, BaseViewHolder>(R.layout.item_invite_query_friend) {
    override fun convert(helper: BaseViewHolder, item: MyPlayerBean) {
        // The format is fetched on every bind, so a change in precision shows on each row the next
        // time it is bound.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
        helper.setText(R.id.tv_id, item.account)
        helper.setText(R.id.tv_self_amount, showDecimalFormat.format(item.fristAmount.zeroToDouble()))
        helper.setText(R.id.tv_team_amount, showDecimalFormat.format(item.depositAmount.zeroToDouble()))
        helper.setText(R.id.tv_team_num, showDecimalFormat.format(item.betAmount.zeroToDouble()))
        // Even layout positions (0, 2, 4) get color_ffffff_000000 and odd ones get color_ebebeb,
        // which gives striped rows.
        if ((helper.layoutPosition) % 2 == 0) {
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

    }
}
