/*
 * Switches a pager title between two looks. When selected, the text takes the color string in
 * Constants.overallColor and the enclosing LinearLayout gets a drawable outline. When deselected,
 * the text uses a color resource read through the activity and the layout loses its background.
 * The progress callbacks are empty, so the look changes at once.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleBgChangeListener(private val tvTitle : TextView,private val ll_bg:LinearLayout,private val activity: IntlGameTypeActivity) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
        // The text has no background in either state, so only the layout shows the selection.
        tvTitle.setBackgroundResource(0)
        ll_bg.setBackgroundResource(R.drawable.bg_cb222f_10_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(activity.resources.getColor(R.color.color_333333_919191))
        tvTitle.setBackgroundResource(0)
        ll_bg.setBackgroundResource(0)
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
