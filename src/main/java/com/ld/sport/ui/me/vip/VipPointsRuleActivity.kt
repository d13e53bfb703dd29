/*
 * Shows VIP points rules grouped into tabs: a MagicIndicator shows one tab per
 * VipPointsParentBean, and the RecyclerView lists the selected group's items. onCreate attaches
 * the adapter and navigator before getData runs, so the navigator starts with zero tabs. When
 * queryVipRule emits, the shared list is refilled in place, the navigator rebuilds, and the first
 * group is shown. Tapping a tab replaces the adapter data with that group's items and moves the
 * indicator through fragmentContainerHelper.
 */
package com.ld.sport.ui.me.vip

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.VipPointsParentBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.MySimplePagerTitleView
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class VipPointsRuleActivity : BaseCustomerServiceActivity() {
    /**
     * Shared by the load callback and the tab clicks; each replaces the whole data set through
     * setNewInstance.
     */
    var mAdapter: VipPointsRuleAdapter = VipPointsRuleAdapter()
    private val fragmentContainerHelper = FragmentContainerHelper()
    /**
     * Backs the navigator's count and titles. It is mutated rather than reassigned, so the
     * anonymous adapter always reads the current contents.
     */
    private var list = ArrayList<VipPointsParentBean>()

    override fun getLayoutId(): Int {
        return  R.layout.activity_vip_points_rule
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_vip_scoreRule))
        findViewById<ImageView>(R.id.iv).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        initMagicIndicator()
        getData()
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // The selected tab scrolls to about a quarter of the width from the left. With adjust mode
        // off, tabs keep their own width and scroll instead of splitting the screen evenly.
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = list[index].name
                simplePagerTitleView.normalColor =
                    resources.getColor(R.color.color_333333_ffffff)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize = 12F
                // The list is read at click time, so the tab shows whatever group is at index
                // after the latest load.
                simplePagerTitleView.setOnClickListener {
                    val group = list[index]
                    val groupItems = group.list
                    mAdapter.setNewInstance(groupItems.toMutableList())
                    // There is no ViewPager, so selection is pushed to the indicator by hand.
                    fragmentContainerHelper.handlePageSelected(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 30dp lineWidth instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset =
                    UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth =
                    UIUtil.dip2px(context, 30.0).toFloat()
                indicator.lineHeight =
                    UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius =
                    UIUtil.dip2px(context, 1.5).toFloat()
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator_more)
            .setNavigator(commonNavigator)
        // Attaching is what lets handlePageSelected move this indicator.
        fragmentContainerHelper.attachMagicIndicator(findViewById(R.id.magic_indicator_more))
    }

    private fun getData() {
        TicketControllerLoader.getInstance().queryVipRule()
            .subscribe(object :
                ErrorHandleSubscriber<List<VipPointsParentBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(t: List<VipPointsParentBean>) {
                    // Clearing first keeps a repeated load from duplicating tabs.
                    list.clear()
                    list.addAll(t)
                    // Makes the navigator re-query getCount and getTitleView against the refilled
                    // list.
                    findViewById<MagicIndicator>(R.id.magic_indicator_more)
                        .navigator.notifyDataSetChanged()
                    // t[0] throws IndexOutOfBoundsException if the response has no groups.
                    mAdapter.setNewInstance(t[0].list.toMutableList())
                }

                override fun onComplete() {
                }

            })
    }
}
