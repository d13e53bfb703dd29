/*
 * Supplies a MagicIndicator CommonNavigator with one tab per string in titles, with no indicator
 * drawn. Each tab inflates layout_bet_title, and its listener restyles the text on selection
 * changes. The dialog fragment is used only to resolve the deselected text colour, so it must be
 * attached whenever a tab is deselected.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class SportIMBetTitleAdapter(var titles: ArrayList<String>,var dialogfragment:SportIMBetDialogfragment) : CommonNavigatorAdapter() {
    /**
     * The tab count is read from titles at each call, so adding or removing titles changes how
     * many tabs are built.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        // Inflated with no parent, so the layout's root parameters are not applied until
        // CommonPagerTitleView hosts it as contentView.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_bet_title, null)
        commonPagerTitleView.contentView= view
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = titles.get(position)
        commonPagerTitleView.onPagerTitleChangeListener =
            object : CommonPagerTitleView.OnPagerTitleChangeListener {
                override fun onSelected(index: Int, totalCount: Int) {
                    // The selected colour is parsed from Constants.overallColor on every
                    // selection, and Color.parseColor throws IllegalArgumentException if that
                    // string is not a valid colour.
                    tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
                    tvTitle.setBackgroundResource(R.drawable.bg_cb222f_17_stork)
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    // Resolves the colour through the fragment's resources, which throws if the
                    // fragment is detached when a tab loses selection.
                    tvTitle.setTextColor(dialogfragment.resources.getColor(R.color.color_333333_919191))
                    tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_17)
                }

                // Left empty, like onEnter, so the styling switches at once on select and deselect
                // instead of blending during a swipe.
                override fun onLeave(
                    index: Int,
                    totalCount: Int,
                    leavePercent: Float,
                    leftToRight: Boolean
                ) {
                }

                override fun onEnter(
                    index: Int,
                    totalCount: Int,
                    enterPercent: Float,
                    leftToRight: Boolean
                ) {
                }

            }

        commonPagerTitleView.setOnClickListener {
        }
        return commonPagerTitleView
    }

    /**
     * Returning null means the navigator draws no underline or indicator, and selection is shown
     * only by the title styling.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }
}
