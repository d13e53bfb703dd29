/*
 * Adapter for performance summary rows whose layout is chosen by the caller. Each row shows a name
 * with total, direct and agent amounts, all formatted by the shared display formatter, and its
 * background alternates by position.
 */
package com.ld.sport.ui.me.invite

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.PerformanceQueryBean

class PerformanceQueryListAdapter(layoutResId: Int) :
    BaseQuickAdapter<PerformanceQueryBean, BaseViewHolder>(layoutResId) {
    init {
        // Registering these ids lets an item-child click listener receive taps on the direct and
        // agent performance icons.
        addChildClickViewIds(R.id.iv_direct_performance)
        addChildClickViewIds(R.id.iv_agent_performance)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Passes straight through to the base binding, payloads included, so partial updates
        // behave as they do in BaseQuickAdapter.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun convert(helper: BaseViewHolder, item: PerformanceQueryBean) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvTotalAmount = helper.getView<TextView>(R.id.tv_total_count)
        val tvDirectPerformanceAmount = helper.getView<TextView>(R.id.tv_self_support_count)
        val tvAgentPerformanceAmount = helper.getView<TextView>(R.id.tv_agency_count)

        val showDecimalFormat = Constants.getShowDecimalFormat(Constants.toFixed)

        tvName.text = item.showName
        tvTotalAmount.text = showDecimalFormat.format(item.teamAmount.toDouble())
        tvDirectPerformanceAmount.text = showDecimalFormat.format(item.childAmount.toDouble())
        tvAgentPerformanceAmount.text = showDecimalFormat.format(item.agentAmount.toDouble())

        val layoutPosition = helper.layoutPosition
        // Even positions use color_ffffff_000000 on R.id.ll, and odd ones use color_ebebeb.
        if (layoutPosition % 2 == 0) {
            helper.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_ffffff_000000))
        } else {
            helper.setBackgroundColor(R.id.ll, context.resources.getColor(R.color.color_ebebeb))
        }
    }
}
