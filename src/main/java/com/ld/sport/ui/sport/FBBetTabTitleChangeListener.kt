/*
 * Styles one pager tab title by selection. The selected title takes Constants.overallColor on the
 * bg_f5f5f5_13 drawable, and a deselected title turns grey with no background. The swipe-progress
 * callbacks do nothing, so the style changes all at once.
 */
package com.ld.sport.ui.sport

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

internal class FBBetTabTitleChangeListener(private val tvTitle: TextView) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.setBackgroundResource(R.drawable.bg_f5f5f5_13)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(Color.parseColor("#9a9b9d"))
        // Resource id 0 removes the background that onSelected set.
        tvTitle.setBackgroundResource(0)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
