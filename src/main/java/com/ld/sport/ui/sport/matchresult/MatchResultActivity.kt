/*
 * Hosts the match-result screens for up to two providers, one tab for each enabled provider, and
 * switches between fragments that are added once and then only shown or hidden. onCreate builds
 * the titles and the fragments in the same order, so a title's index is also its fragment's index,
 * and it reuses any fragment the FragmentManager already holds under that index as its tag. It
 * then wires a MagicIndicator tab bar to a FragmentContainerHelper and picks the starting tab from
 * the "type" extra. Both tab clicks and the first selection call switchFragment together with
 * handlePageSelected, which keeps the visible fragment and the highlighted tab in step.
 */
package com.ld.sport.ui.sport.matchresult

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.imsport.match_result.IMMatchResultFragment
import com.ld.sport.ui.me.invite.CustomerServiceActivity

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MatchResultActivity : BaseActivity() {

    /**
     * Index into fragments of the tab last passed to switchFragment.
     */
    private var currentIndex = 0

    private var mCommonNavigator: CommonNavigator? = null

    private var titles = mutableListOf<String>()
    private val mFragmentContainerHelper = FragmentContainerHelper()

    private val fragments = mutableListOf<Fragment>()
    /**
     * Holds a blank Fragment until the first switchFragment call replaces it with the fragment
     * that is actually shown.
     */
    private var currentFragment: Fragment = Fragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_result)
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv).run {
            setOnClickListener {
                startActivity(Intent(this@MatchResultActivity, CustomerServiceActivity::class.java))
            }
        }

        if (Constants.isFb) {
            titles.add(Constants.nameFB)
            // The tag is the index this fragment is about to take, the same tag switchFragment
            // adds it under, so after recreation the restored instance is reused instead of a
            // second one being added.
            fragments.add(supportFragmentManager.findFragmentByTag("" + fragments.size) ?: FBMatchResultFragment())
        }

        if (Constants.isIM) {
            titles.add(Constants.nameIM)
            fragments.add(supportFragmentManager.findFragmentByTag("" + fragments.size) ?: IMMatchResultFragment())
        }
        initMagicIndicatorType()

        // Type "2" opens the IM tab, and anything else, including a missing extra, opens the FB
        // tab. If that provider is disabled, its title is absent, indexOf returns -1 and tab 0 is
        // used.
        when (intent.getStringExtra("type") ?: "1") {
            "2" -> {
                val index = titles.indexOf(Constants.nameIM)
                mFragmentContainerHelper.handlePageSelected(if (index == -1) 0 else index)
                switchFragment(if (index == -1) 0 else index)
            }
            else -> {
                val index = titles.indexOf(Constants.nameFB)
                mFragmentContainerHelper.handlePageSelected(if (index == -1) 0 else index)
                switchFragment(if (index == -1) 0 else index)
            }
        }
    }

    /**
     * 初始化指示器
     */
    private fun initMagicIndicatorType() {
        mCommonNavigator = CommonNavigator(this)
        mCommonNavigator?.let {
            it.isSkimOver = true
            it.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                // Each tab inflates layout_game_type_title without a parent and shows it inside a
                // CommonPagerTitleView. The title text comes from titles at the same index.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = CommonPagerTitleView(context)
                    // load custom layout
                    val customLayout =
                        LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                    simplePagerTitleView.setContentView(customLayout)

                    val tvTitle = customLayout.findViewById<TextView>(R.id.tv_title).apply {
                        text = titles[index]
                    }

                    // config your custom layout view
                    simplePagerTitleView.onPagerTitleChangeListener =
                        object : CommonPagerTitleView.OnPagerTitleChangeListener {

                            override fun onSelected(index: Int, totalCount: Int) {
                                tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
                                tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
                            }

                            override fun onDeselected(index: Int, totalCount: Int) {
                                tvTitle.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                                tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_15)
                            }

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

                    simplePagerTitleView.run {
                        // A click switches the fragment first and then moves the highlight, the
                        // same pair of calls onCreate makes for the starting tab.
                        setOnClickListener {
                            switchFragment(index)
                            mFragmentContainerHelper.handlePageSelected(index)
                        }

                    }
                    return simplePagerTitleView
                }

                // Returning null draws no indicator, so the selected tab shows only through its
                // own colors.
                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }
            }
            findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
            // With no ViewPager attached, handlePageSelected calls on the helper are what move the
            // selection in the indicator.
            mFragmentContainerHelper.attachMagicIndicator(findViewById<MagicIndicator>(R.id.magic_indicator))
        }
    }
    /**
     * Shows the fragment at index and hides all the others in one transaction. A fragment is added
     * under its index as tag the first time it is shown and is only shown on later calls.
     */
    fun switchFragment(index: Int) {
        currentIndex = index
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Hiding every other added fragment, not just currentFragment, keeps a single fragment
        // visible even when restored fragments were already added.
        fragments.forEach { if (it.isAdded && it !== fragments[currentIndex]) ft.hide(it) }
        if (fragments[currentIndex].isAdded.not()) {
            ft.hide(currentFragment).add(R.id.container, fragments[currentIndex], "" + currentIndex)
        } else {
            ft.hide(currentFragment).show(fragments[currentIndex])
        }
        currentFragment = fragments[currentIndex]
        // Only the shown fragment gets a lifecycle cap here, and the cap of the hidden fragments
        // is left as it was.
        ft.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED)
        // commit schedules the transaction to run on the main thread later rather than running it
        // at once.
        ft.commit()
    }
}
