/*
 * Hosts two tabs, member deposit and bonus gift, in a ViewPager with a MagicIndicator tab strip
 * above it. Tab titles come from titleItems, and the pages are built in initMagicIndicator, where
 * title index i maps to page i. Both fragments receive the "account" intent extra, and an intent
 * "type" of "2" opens on the second tab. The toolbar's right icon is reused to open the customer
 * service screen.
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
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.AmountHandselFragment
import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.MemberHelpDepositFragment
import com.ld.sport.R
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.EventBus

class FinancialCenterActivity : BaseCoinDrawerActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_financial_center
    }

    /**
     * Resolved once when the activity instance is created. The order must match the fragment list
     * in initMagicIndicator, because getCount and the titles follow this list.
     */
    var titleItems = arrayListOf<String>(
        LanguageManager.getString(R.string.business_member_deposit),
        LanguageManager.getString(R.string.business_bonus_gift)
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the tab strip, the pages and the starting page before the title and toolbar are
        // configured.
        initMagicIndicator()
        setTitleText(LanguageManager.getString(R.string.business_financial_center))
        rscv.setNotAll()

        findViewById<ImageView>(R.id.iv_right_left).setImageResource(R.drawable.icon_customer_service)
        findViewById<ImageView>(R.id.iv_right_left).setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the strip width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleItems.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titleItems[index]
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"))
                simplePagerTitleView.paint.isAntiAlias = true
                simplePagerTitleView.setSelectedColor(resources.getColor(R.color.color_333333_ffffff))
                // App types "1" and "2" get wider padding (7dp left, 5dp right) and 17sp text;
                // every other type gets 5dp and 3dp padding with 15sp text.
                if (ConstantsUrls.APPTYPE == "1" || ConstantsUrls.APPTYPE == "2") {
                    simplePagerTitleView.setPadding(
                        UIUtil.dip2px(context, 7.0), 0,
                        UIUtil.dip2px(context, 5.0), 0
                    )
                    simplePagerTitleView.textSize = 17f
                } else {
                    simplePagerTitleView.setPadding(
                        UIUtil.dip2px(context, 5.0), 0,
                        UIUtil.dip2px(context, 3.0), 0
                    )
                    simplePagerTitleView.textSize = 15f
                }
                // A tap only changes the ViewPager page; the indicator then follows through the
                // ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.view_pager).setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                // MODE_EXACTLY draws the line at the fixed 25dp width instead of matching the
                // title width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.setColors(resources.getColor(R.color.color_333333_ffffff))
                return linePagerIndicator
            }
        })
        findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(commonNavigator)
        // Binding makes the indicator track the pager's scroll offsets and page selection.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.view_pager)
        )
        // Falls back to "" when "account" is absent or empty, so uid is never null and the !!
        // below cannot throw.
        var uid = if (intent.getStringExtra("account").isNullOrEmpty()) "" else intent.getStringExtra(
            "account"
        )
        // Both pages are created once here with the same uid: position 0 is the deposit page and
        // position 1 is the bonus page.
        val list =
            arrayListOf<Fragment>(
                MemberHelpDepositFragment(uid!!),
                AmountHandselFragment(uid!!)
            )
        val myViewPagerAdapter: FragmentStatePagerAdapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getCount(): Int {
                    return list.size
                }

                override fun getItem(position: Int): Fragment {
                    return list[position]
                }

            }
        findViewById<ViewPager>(R.id.view_pager).adapter = myViewPagerAdapter
        // Only the exact value "2" opens the bonus page; any other value, or no extra, leaves the
        // first page selected.
        if (intent.getStringExtra("type") == "2") {
            findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the default EventBus once it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
