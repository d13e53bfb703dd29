/*
 * Binds each RebateRateBean to a table row, putting level, revealMoney and rate into their text
 * views. Rows are striped by layoutPosition: even positions get color_ffffff_000000 and odd ones
 * color_ebebeb. So position 0 uses the first color, position 1 the second, and position 2 the
 * first again.
 */
package com.ld.sport.ui.me.invite.direct

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.bean.RebateRateBean

class DirctRebateRateAdapter :
    BaseQuickAdapter<RebateRateBean, BaseViewHolder>(R.layout.item_dirct_rebate_rate) {
    override fun convert(helper: BaseViewHolder, item: RebateRateBean) {
        helper.getView<TextView>(R.id.tv_level).text = item.level
        helper.setText(R.id.tv_rebate, item.revealMoney)
        helper.setText(R.id.tv_performance_range, item.rate)
        if (helper.layoutPosition % 2 == 0) {
            helper.setBackgroundColor(
                R.id.ll,
                context.resources.getColor(R.color.color_ffffff_000000)
            )
        } else {
            helper.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_ebebeb))
        }

    }
}
