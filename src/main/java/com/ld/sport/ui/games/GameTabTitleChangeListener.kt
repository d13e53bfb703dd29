/*
 * Switches a game tab title between its selected and unselected looks. A selected tab gets white
 * text, a filled background and a visible marker image; a deselected tab gets the default text
 * colour, no background and a hidden marker. The views arrive through Ref.ObjectRef holders, so
 * each element needs to be assigned before the first callback.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ld.sport.R
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class GameTabTitleChangeListener(
        val tvTitle: Ref.ObjectRef<TextView>,
        val fragment: ElectronicGamesHomeFragment,
        val ivSelect: Ref.ObjectRef<ImageView>
    ) :
        CommonPagerTitleView.OnPagerTitleChangeListener {

        override fun onSelected(index: Int, totalCount: Int) {
            tvTitle.element.setTextColor(fragment.resources.getColor(R.color.white))
            tvTitle.element.setBackgroundResource(R.drawable.bg_cb222f_8)
            ivSelect.element.visibility = View.VISIBLE
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            tvTitle.element.setTextColor(fragment.resources.getColor(R.color.color_333333_919191))
            tvTitle.element.setBackgroundResource(0)
            ivSelect.element.visibility = View.GONE
        }

        /**
         * Scroll progress is ignored, so the look changes all at once on selection and never
         * gradually.
         */
        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
    }
