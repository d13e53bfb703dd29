/*
 * Hosts two record tabs for one member, game records and deposit/withdrawal records, in a
 * ViewPager with a MagicIndicator tab bar above it. onCreate sets the title and a customer-service
 * button, then initMagicIndicator builds the tab titles, binds the indicator to the pager and
 * creates both fragments from the optional "account" extra. The order of titleItems must match the
 * order of the fragment list, because both are looked up by the same index. The optional "type"
 * extra chooses the starting tab.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.DepositWithdrawalRecordFragment
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.MemberGameRecordFragment
import com.ld.sport.R
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView

import org.greenrobot.eventbus.EventBus

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MemberRecordActivity : BaseCoinDrawerActivity() {

    /**
     * Index 0 is the game-record title and index 1 the fund-record title, mirroring the fragments
     * at positions 0 and 1 of the pager adapter.
     */
    var titleItems = arrayListOf(
        LanguageManager.getString(R.string.business_game_record),
        LanguageManager.getString(R.string.user_fundRecord_title)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.business_membership_records))
        rscv.setNotAll()
        findViewById<ImageView>(R.id.iv_right_left).setImageResource(R.drawable.icon_customer_service)
        findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
            startActivity(
                Intent(this, CustomerServiceActivity::class.java)
            )
        }
        initMagicIndicator()

    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // In adjust mode the CommonNavigator spreads the two titles across the whole bar instead
        // of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleItems.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titleItems[index]
                simplePagerTitleView.normalColor = Color.parseColor("#999999")
                simplePagerTitleView.paint.isAntiAlias = true
                simplePagerTitleView.selectedColor = resources.getColor(R.color.color_333333_ffffff)
                // Apps of type "1" or "2" get wider padding (7dp left, 5dp right) and 17sp text;
                // any other type gets 5dp, 3dp and 15sp.
                if (ConstantsUrls.APPTYPE == "1" || ConstantsUrls.APPTYPE == "2") {
                    simplePagerTitleView.setPadding(UIUtil.dip2px(context, 7.0), 0, UIUtil.dip2px(context, 5.0), 0)
                    simplePagerTitleView.textSize = 17f
                } else {
                    simplePagerTitleView.setPadding(UIUtil.dip2px(context, 5.0), 0, UIUtil.dip2px(context, 3.0), 0)
                    simplePagerTitleView.textSize = 15f
                }

                // A title tap only moves the pager; the indicator follows because of the
                // ViewPagerHelper binding below.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.view_pager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                // MODE_EXACTLY draws the underline at the fixed 25dp lineWidth, not at the width
                // of the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(resources.getColor(R.color.color_333333_ffffff))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Binding forwards the pager's scroll and page-change events to the indicator, so swiping
        // moves the underline and the selected title.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.view_pager)
        )

        // A missing or empty account becomes "" for both fragments, so each one always receives a
        // non-null string.
        val account = intent.getStringExtra("account")
        val viewPagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            // Both fragments are built once, when the adapter is created, and kept in this list;
            // getItem returns those same instances instead of creating new ones.
            val list = arrayListOf<Fragment>(
                MemberGameRecordFragment(
                    if (account.isNullOrEmpty()) "" else account
                ),
                DepositWithdrawalRecordFragment(
                    if (account.isNullOrEmpty()) "" else account
                )
            )

            override fun getCount(): Int {
                return this.list.size
            }

            override fun getItem(position: Int): Fragment {
                return this.list[position]
            }
        }
        findViewById<ViewPager>(R.id.view_pager).adapter = viewPagerAdapter
        // This runs after the adapter is attached, so selecting index 1 opens the
        // deposit/withdrawal tab; any other value, or no extra, stays on the game-record tab.
        if (intent.getStringExtra("type")=="2") {
            findViewById<ViewPager>(R.id.view_pager).currentItem=1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the default EventBus after the base class has finished its
        // own teardown.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_record
    }
}
