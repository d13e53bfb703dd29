/*
 * Styles one pager tab title by selection state: a selected title gets Constants.overallColor text
 * on a rounded background drawable, and a deselected one gets grey text with no background.
 */
package com.ld.sport.ui.imsport

import android.graphics.Color
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * The TextView is read through the ref's element on every callback, so whatever view the ref holds
 * at that moment is the one styled.
 */
class IMSportDetailsBetTitleListener internal constructor(private val tvTitle: Ref.ObjectRef<TextView>) :
    CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f5f5f5_13)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(Color.parseColor("#9a9b9d"))
        // Resource id 0 clears the background set on selection.
        tvTitle.element.setBackgroundResource(0)
    }

    /**
     * Drag progress is ignored, so only selection changes how the title looks.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

}
