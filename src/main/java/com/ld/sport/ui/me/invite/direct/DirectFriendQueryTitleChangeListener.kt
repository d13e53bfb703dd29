/*
 * Styles one title tab of the friend query pager indicator. Selection sets the text color from
 * Constants.overallColor with an outlined background, and deselection sets grey text from
 * color_ababab on a filled grey background.
 */
package com.ld.sport.ui.me.invite.direct

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class DirectFriendQueryTitleChangeListener(
    private val tvTitle: TextView,
    private val fragment: DirectFriendQueryFragment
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
     * onEnter and onLeave are left empty, so swipe progress never changes the tab's look.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }
}
