/*
 * Restyles one type-tab title when MagicIndicator reports a selection change. Unlike
 * TabTitleChangeListener, it styles only the text view and keeps a background in both states. A
 * selected title takes the Constants.overallColor text and a stroked background; a deselected one
 * takes the themed grey text and a plain fill.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TypeTabTitleChangeListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val  activity: GameTypeActivity,
) :
    CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Color.parseColor throws IllegalArgumentException if overallColor is not a colour string
        // it can read.
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_15_stork)

    }

    override fun onDeselected(index: Int, totalCount: Int) {

        tvTitle.element.setTextColor(activity.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f8f8f8_15)


    }
}
