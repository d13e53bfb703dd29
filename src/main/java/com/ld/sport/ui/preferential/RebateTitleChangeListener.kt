/*
 * Restyles a tab title in the rebate pager indicator as it gains or loses selection. A selected
 * title gets the theme colour from Constants.overallColor and a stroked background. A deselected
 * title goes back to the grey text and filled background. onEnter and onLeave ignore scroll
 * progress.
 */
package com.ld.sport.ui.preferential

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import kotlin.jvm.internal.Ref

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * tvTitle.element must hold the view before the first selection callback, or the !! throws.
 */
class RebateTitleChangeListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val fragment: PreferentialRebateFragment
) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.element!!.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        // Reads colours through the fragment's resources, so the fragment must be attached when a
        // tab is deselected.
        tvTitle.element!!.setTextColor(fragment.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f8f8f8_15)
    }
}
