/*
 * Switches a single TextView title between two looks. When selected, it takes the color string in
 * Constants.overallColor and an outlined drawable background. When deselected, it takes a color
 * resource read through the activity and a filled drawable. The progress callbacks are empty, so
 * the change is instant.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TypeTitleChangeListener(
    private val tvTitle: TextView,
    val activity: IntlGameTypeActivity
) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        // Color.parseColor throws IllegalArgumentException if the constant is not a valid color
        // string.
        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(activity.resources.getColor(R.color.color_333333_919191))
        tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_15)
    }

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
