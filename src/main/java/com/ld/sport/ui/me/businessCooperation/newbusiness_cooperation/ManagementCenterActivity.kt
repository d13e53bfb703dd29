/*
 * Hosts three fragment pages in a ViewPager2 with a tab strip above it. The two fragments kept in
 * fields are the same instances given to the pager adapter. memberManageFragment receives the
 * ViewPager2, and setAccount forwards to adjustmentLevelFragment. titles sets both the tab count
 * and offscreenPageLimit, so it has to stay in step with the adapter's fragment list.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.MemberAdjustmentLevelFragment
import com.ld.sport.ui.me.businessCooperation.MemberManageFragment
import com.ld.sport.ui.widget.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Agency management centre: member management, line change application and level change
 * application. The member list's "adjust level" action hands the account over with setAccount
 * and switches to the level page (index 2).
 */
class ManagementCenterActivity : BaseCoinDrawerActivity() {
    /**
     * The strings are read when the activity object is constructed, so they reflect the language
     * at that moment.
     */
    private val titles = arrayListOf(
        LanguageManager.getString(R.string.business_member_management),
        LanguageManager.getString(R.string.business_change_line),
        LanguageManager.getString(R.string.business_level_up)
    )
    /**
     * Keeping these references lets the activity call the same instances that the pager shows.
     */
    private val memberManageFragment = MemberManageFragment()
    private val adjustmentLevelFragment = MemberAdjustmentLevelFragment()

    override fun getLayoutId(): Int = R.layout.activity_management_center

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_business_manageCenter))
        val viewPager = findViewById<ViewPager2>(R.id.view_pager2)
        // The member page receives the pager before the adapter is attached.
        memberManageFragment.setViewPager(viewPager)
        // The order of this list is the page order and must match titles. The adapter also writes
        // each page's index into its "position" argument.
        viewPager.adapter = FundDetailsFragmentPagerAdapter(
            this, listOf<Fragment>(memberManageFragment, MemberChangeWayApplyFragment(), adjustmentLevelFragment)
        )
        // With 3 pages and a limit of 3, every page stays in the retained range, so switching tabs
        // does not recreate their views.
        viewPager.offscreenPageLimit = titles.size
        val navigator = CommonNavigator(this)
        // Adjust mode splits the width evenly among the tabs.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = titles[index]
                titleView.normalColor = Color.parseColor("#999999")
                titleView.selectedColor = Color.parseColor(Constants.overallColor)
                // A tap on a tab moves the pager, and the bind at the end keeps the tabs in step
                // with swipes.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The underline is as wide as the title text.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = navigator
        // The app's ViewPagerHelper is used here because it takes a ViewPager2. It forwards the
        // pager's page changes to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * Prefills the member account of the level change application.
     */
    fun setAccount(account: String) {
        // This acts on the field instance, which is the same object the adapter shows as page 2.
        adjustmentLevelFragment.setAccount(account)
    }
}
