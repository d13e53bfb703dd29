/*
 * Styles a pager tab title when the selection changes: the selected tab gets
 * Constants.overallColor text and the stroked background, and a deselected tab gets grey text and
 * a filled background. The TextView is read through the holder's element on each callback, so the
 * listener acts on whatever view the holder points to at that moment. The fragment is used only to
 * resolve the grey colour.
 */
package com.ld.sport.ui.me.invite

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants

import kotlin.jvm.internal.Ref

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleChangeListener(
    private val tvTitle: Ref.ObjectRef<TextView>,
    private val fragment: InviteQueryFriendsFragment
) :
    CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(Color.parseColor(Constants.overallColor))
        tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.element.setTextColor(fragment.resources.getColor(R.color.color_ababab))
        tvTitle.element.setBackgroundResource(R.drawable.bg_ebebeb_15)
    }

    /**
     * Left empty, so nothing is blended during a swipe; the style changes only on select and
     * deselect.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {

    }

}
