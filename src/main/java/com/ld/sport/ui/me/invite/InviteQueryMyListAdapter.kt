/*
 * Binds MyPlayerBean records to item_invite_query_my rows showing the account, the team count, the
 * own valid amount and the team amount. Both amounts pass through zeroToDouble and the shared
 * display formatter, and the row background alternates by position.
 */
package com.ld.sport.ui.me.invite

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.MyPlayerBean
import com.ld.sport.ui.utils.zeroToDouble

class InviteQueryMyListAdapter : BaseQuickAdapter<MyPlayerBean, BaseViewHolder>(R.layout.item_invite_query_my) {

    override fun convert(helper: BaseViewHolder, item: MyPlayerBean) {

        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.toFixed)

        helper.setText(R.id.tv_id, item.account)
        // teamNum is set as text directly, while the two amounts go through the formatter.
        helper.setText(R.id.tv_team_num, item.teamNum)
        helper.setText(R.id.tv_self_amount, showDecimalFormat.format(item.validAmount.zeroToDouble()))
        helper.setText(R.id.tv_team_amount, showDecimalFormat.format(item.teamAmount.zeroToDouble()))

        val layoutPosition = helper.layoutPosition
        // The parity of layoutPosition picks the colour: row 3 is odd, so it gets color_ebebeb.
        if (layoutPosition % 2 == 0) {
            helper.setBackgroundColor(R.id.ll_invite_query_my, context.resources.getColor(R.color.color_ffffff_000000))
        } else {
            helper.setBackgroundColor(R.id.ll_invite_query_my, context.resources.getColor(R.color.color_ebebeb))
        }
    }

}
