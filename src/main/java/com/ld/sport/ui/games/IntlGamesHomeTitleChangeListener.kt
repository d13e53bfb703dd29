/*
 * Styles one title of the games home indicator: selected uses Constants.overallColor and a
 * bordered container background, deselected uses a grey resource color and no backgrounds. Scroll
 * progress callbacks do nothing, so styles switch at once.
 */
package com.ld.sport.ui.games

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class IntlGamesHomeTitleChangeListener(private val tvTitle: TextView, private val llBg: LinearLayout, private val fragment: IntlGamesHomeFragment) : CommonPagerTitleView.OnPagerTitleChangeListener {

    override fun onSelected(index: Int, totalCount: Int) {
        // parseColor throws IllegalArgumentException if overallColor is not a color string such as
        // "#RRGGBB".
        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
        // The text view's own background is cleared in both states; only llBg changes.
        tvTitle.setBackgroundResource(0)
        llBg.setBackgroundResource(R.drawable.bg_cb222f_10_stork)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(fragment.resources.getColor(R.color.color_333333_919191))
        tvTitle.setBackgroundResource(0)
        llBg.setBackgroundResource(0)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
