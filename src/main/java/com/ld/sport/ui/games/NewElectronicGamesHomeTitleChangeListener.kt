/*
 * Switches one pager title on the electronic games home page between white text on a filled
 * background when selected and grey text with no background otherwise; enter and leave progress is
 * ignored.
 */
package com.ld.sport.ui.games

import android.widget.TextView
import com.ld.sport.R
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class NewElectronicGamesHomeTitleChangeListener(
    val tvTitle: Ref.ObjectRef<TextView>,
    private val fragment: NewElectronicGamesHomeFragment
) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        // tvTitle is a Ref.ObjectRef, so the view changed is whatever element holds at call time.
        tvTitle.element.setTextColor(fragment.resources.getColor(R.color.white))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_8)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(fragment.resources.getColor(R.color.color_333333_919191))
        tvTitle.element.setBackgroundResource(0)
    }

    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
