/*
 * Styles one pager tab title by selection state. A selected tab gets Constants.overallColor and
 * the bg_cb222f_15_stork background, and a deselected tab gets color_333333_919191 and
 * bg_f8f8f8_15. onLeave and onEnter are empty, so the style switches at once with no in-between
 * change. Because tvTitle is a Ref.ObjectRef, its element is read at each callback, so it must be
 * assigned before the first selection event.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import kotlin.jvm.internal.Ref

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class PagerTitleChangeListener(val tvTitle: Ref.ObjectRef<TextView>, val activity: AllCurrentGameActivity) :
    CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(activity.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f8f8f8_15)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

}
