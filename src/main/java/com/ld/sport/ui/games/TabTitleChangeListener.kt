/*
 * Restyles one tab title when MagicIndicator reports a selection change. A selected tab gets white
 * text, a filled title background and a stroked outer background; a deselected tab goes back to
 * the themed grey text with both backgrounds cleared. The views are held in Ref.ObjectRef boxes,
 * so each callback uses whatever view the ref holds at that moment. The progress callbacks are
 * empty, so the style switches at once.
 */
package com.ld.sport.ui.games

import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TabTitleChangeListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val  activity: GameTypeActivity,
    private val llBg: Ref.ObjectRef<LinearLayout>,
) :
    CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(activity.resources.getColor(R.color.white))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_8)
        llBg.element.setBackgroundResource(R.drawable.bg_cb222f_10_stork)

    }

    override fun onDeselected(index: Int, totalCount: Int) {

        tvTitle.element.setTextColor(activity.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(0)
        llBg.element.setBackgroundResource(0)


    }
}
