/*
 * Restyles one pager tab title when the indicator reports it selected or deselected. Selection
 * applies the shared overall colour and the selected background, and deselection restores the
 * default text colour and background. The TextView is read through a Ref holder, so each callback
 * styles whatever view the holder points to when it fires.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import kotlin.jvm.internal.Ref

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class GameTitleViewListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val activity: IntlAllCurrentGameActivity
) : CommonPagerTitleView.OnPagerTitleChangeListener {

    override fun onSelected(index: Int, totalCount: Int) {
        // Color.parseColor throws IllegalArgumentException if Constants.overallColor is not a
        // parseable colour string.
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_15_stork)

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(activity.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f8f8f8_15)
    }

    /**
     * Swipe progress is ignored, so the style switches only on the discrete select and deselect
     * callbacks.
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
