/*
 * Styles one title tab of the commission query pager indicator. The selected tab takes its text
 * color from Constants.overallColor and gets an outlined background, and a deselected tab gets
 * grey text on a filled grey background.
 */
package com.ld.sport.ui.me.invite.direct

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class DirectCommissionQueryTitleChangeListener(
    private val tvTitle: TextView,
    private val fragment: DirectCommissionQueryFragment
) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(fragment.resources.getColor(R.color.color_ababab))
        tvTitle.setBackgroundResource(R.drawable.bg_ebebeb_15)
    }

    /**
     * Swipe progress is ignored here and in onLeave, so a tab changes look only when it is
     * selected or deselected.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }
}
