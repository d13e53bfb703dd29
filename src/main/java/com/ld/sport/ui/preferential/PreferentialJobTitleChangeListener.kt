/*
 * Styles one pager tab title as it becomes selected or deselected. A selected tab gets the global
 * theme color with a stroked background, and any other tab gets a fixed color with a filled
 * background.
 */
package com.ld.sport.ui.preferential

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import kotlin.jvm.internal.Ref

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * The TextView is held in a Ref.ObjectRef and read through element on every callback, so it must
 * be set before the first selection event. The fragment is used only for its resources.
 */
class PreferentialJobTitleChangeListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val fragment: PreferentialJobFragment
) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(
        index: Int,
        totalCount: Int
    ) {
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
    }

    override fun onDeselected(
        index: Int,
        totalCount: Int
    ) {
        tvTitle.element.setTextColor(fragment.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f8f8f8_15)
    }

    /**
     * Scroll progress is ignored, so the styling changes only on selection.
     */
    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
    }

    override fun onEnter(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        leftToRight: Boolean
    ) {
    }
}
