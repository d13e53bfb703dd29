/*
 * Restyles a pager tab's title view when its selection changes: white text on the selected
 * background when chosen, grey text on the outlined background otherwise.
 */
package com.ld.sport.ui.imsport

import android.graphics.Color
import android.widget.TextView

import com.ld.sport.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

internal class SportIMFragmentTitleListener(private val tvTitle: TextView) :
    CommonPagerTitleView.OnPagerTitleChangeListener {

    /**
     * Scroll progress changes nothing; only onSelected and onDeselected restyle the title.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(Color.parseColor("#ffffff"))
        tvTitle.setBackgroundResource(R.drawable.match_results_title_bg)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTitle.setTextColor(Color.parseColor("#777777"))
        tvTitle.setBackgroundResource(R.drawable.bg_f5f5f5_5_stork)

    }
}
