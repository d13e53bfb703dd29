/*
 * Binds each MyPlayerBean to an item_invite_query_gift row, showing its date, remark and formatted
 * amount. Rows are shaded alternately by position so that neighbouring entries are easy to tell
 * apart.
 */
package com.ld.sport.ui.me.invite

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.MyPlayerBean
import com.ld.sport.ui.utils.zeroToDouble

class InviteQueryGiftListAdapter : BaseQuickAdapter<MyPlayerBean, BaseViewHolder>(R.layout.item_invite_query_gift) {


    override fun convert(helper: BaseViewHolder, item: MyPlayerBean) {

        // The formatter is fetched again on every bind, so rows that are rebound pick up the
        // current Constants.toFixed value.
        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.toFixed)

        helper.setText(R.id.tv_time, item.date)

        helper.setText(R.id.tv_remark, item.remark)

        helper.setText(R.id.tv_amount, showDecimalFormat.format(item.amount.zeroToDouble()))

        val layoutPosition = helper.layoutPosition
        // Even positions get color_ffffff_000000 and odd ones get color_ebebeb, so positions 0, 1
        // and 2 give the first, second and first colour.
        if (layoutPosition % 2 == 0) {
            helper.setBackgroundColor(R.id.ll_invite_query_my, context.resources.getColor(R.color.color_ffffff_000000))
        } else {
            helper.setBackgroundColor(R.id.ll_invite_query_my, context.resources.getColor(R.color.color_ebebeb))
        }
    }

}
