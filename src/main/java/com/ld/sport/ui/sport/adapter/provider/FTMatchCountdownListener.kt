/*
 * Updates a match row's tv_time text on each CountdownView interval tick with a running clock: the
 * bean's time value plus whole seconds elapsed since its currentTime, formatted by the provider's
 * formatTimeS.
 */
package com.ld.sport.ui.sport.adapter.provider

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.egab.nhvpbhg.R
import com.ld.sport.http.MatchEventBean

class FTMatchCountdownListener constructor(
    private val item: BaseNode,
    private val helper: BaseViewHolder,
    private val provider: SportFTMatchNodeProvider,
) : CountdownView.OnCountdownIntervalListener {
    override fun onInterval(cv: CountdownView, remainTime: Long) {
        // The node must be a MatchEventBean, or this cast throws ClassCastException.
        val bean = item as MatchEventBean
        // match time in seconds plus the seconds passed since it was received
        var timeLong = (System.currentTimeMillis() - bean.currentTime) / 1000 + bean.time.toLong()
        val str = provider.formatTimeS(timeLong)
        helper.setText(R.id.tv_time, str)

    }
}
