/*
 * Builds the tab titles for the bet dialog's navigator, one CommonPagerTitleView per entry in the
 * shared titles list. Tapping a tab switches the dialog between parlay and single mode on both of
 * its adapters and in Constants. It then clears every entered stake and win and calls changingOver
 * so the dialog rebuilds for the new mode.
 */
package com.ld.sport.ui.sport.fbbet

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.NoDoubleClickUtils
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class BetTitleAdapter(private val titles: Ref.ObjectRef<ArrayList<String>>, private val dialogfragment: SportFBBetDialogfragment) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return titles.element.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        var commonPagerTitleView = CommonPagerTitleView(context!!)
        val titleView = LayoutInflater.from(context).inflate(R.layout.layout_bet_title, null)
        commonPagerTitleView.setContentView(titleView)
        // The TextView is wrapped in a Ref so that TitleChangeListener can restyle this tab when
        // selection changes.
        val tvTitle = Ref.ObjectRef<TextView>()
        tvTitle.element = titleView.findViewById(R.id.tv_title)
        tvTitle.element.text = titles.element[index]
        commonPagerTitleView.onPagerTitleChangeListener = TitleChangeListener(tvTitle, dialogfragment)
        commonPagerTitleView.setOnClickListener {
            // Rapid repeat taps are ignored, so a mode switch and its data reset run once per
            // deliberate tap.
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            dialogfragment.mFragmentContainerHelper.handlePageSelected(index)
            // Tab 0 sets isParlay true on both adapters, while Constants.isFbBetParlay is set to
            // the negation of that flag.
            dialogfragment.mAdapter.isParlay = index == 0
            dialogfragment.parlayAdapter.isParlay = dialogfragment.mAdapter.isParlay
            Constants.isFbBetParlay = !dialogfragment.mAdapter.isParlay
            // Amounts entered under one mode are wiped in both adapters before changingOver runs,
            // so no stale stake carries into the other mode.
            for (item in dialogfragment.parlayAdapter.data) {
                item.betAmount = ""
                item.maybeWin = ""
            }
            for (item in dialogfragment.mAdapter.data) {
                item.betAmount = ""
                item.maybeWin = ""
            }
            dialogfragment.changingOver()
        }
        return commonPagerTitleView
    }

    /**
     * No indicator is drawn; the selected tab is shown only through the colours that
     * TitleChangeListener sets.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }
}
