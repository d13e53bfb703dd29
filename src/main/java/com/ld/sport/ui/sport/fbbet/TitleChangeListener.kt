/*
 * Restyles a bet dialog tab title as the navigator selects or deselects it, using the TextView Ref
 * that BetTitleAdapter fills in.
 */
package com.ld.sport.ui.sport.fbbet

import android.graphics.Color
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleChangeListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val dialogfragment: SportFBBetDialogfragment
) : CommonPagerTitleView.OnPagerTitleChangeListener {

    override fun onSelected(index: Int, totalCount: Int) {
        // The selected tab takes the app's overall colour from Constants with an outlined
        // background.
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_17_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        // The deselected colour is read from the dialog fragment's resources, so the fragment must
        // still be attached when this runs.
        tvTitle.element.setTextColor(dialogfragment.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(R.drawable.bg_f8f8f8_17)
    }

    /**
     * Scroll progress between tabs is ignored, so titles change style only on full selection.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }
}
