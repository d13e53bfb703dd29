/*
 * Restyles a pager title's TextView as the selection changes. A selected title takes the global
 * overall color and a stroked background, and a deselected one takes the theme text color and a
 * plain background.
 */
package com.ld.sport.ui.betorder.fborder

import android.graphics.Color
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 顶部导航切换回调
 */
class TitleChangeListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val fragment: FBBetOrderParentFragment
) : CommonPagerTitleView.OnPagerTitleChangeListener {
    /**
     * The TextView is read through element at each callback, so whatever view element holds at
     * that moment gets styled.
     */
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(fragment.resources.getColor(R.color.color_333333_ffffff))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f8f8f8_15)
    }

    /**
     * Scroll progress is ignored, so the style changes only on full selection or deselection.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }
}
