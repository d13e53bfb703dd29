/*
 * Shows a dismissable popup that holds a banner with one page of navigation shortcuts.
 * onViewCreated makes a tap on the outer frame dismiss the popup and passes the banner view to
 * initBanner. initBanner builds the page and attaches a NavigationBannerAdapter whose callback
 * dismisses the popup. It then styles the dot indicator and turns looping off, so the single page
 * stays still.
 */
package com.ld.sport.ui.main

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans.NavigationItemBean
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.Indicator

import razerdp.basepopup.BasePopupWindow

class OpenBannerNavigationPopupwindow(var mContext: Context) : BasePopupWindow(mContext) {

    init {
        setContentView(R.layout.layout_banner_open_navigation)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<FrameLayout>(R.id.ll_parent).setOnClickListener { dismiss() }
        val view = findViewById<View>(R.id.banner)
        // The generic types in this cast are unchecked. The layout's banner view must be a Banner,
        // or this line throws ClassCastException.
        initBanner(view as Banner<List<NavigationItemBean>, NavigationBannerAdapter>)
    }

    private fun initBanner(mBanner: Banner<List<NavigationItemBean>,NavigationBannerAdapter>) {
        val pages = ArrayList<List<NavigationItemBean>>()
        val pageItems = ArrayList<NavigationItemBean>()
        pageItems.add(NavigationItemBean(R.drawable.icon_right_charge, R.string.recharge_title, false, false))
        pageItems.add(NavigationItemBean(R.drawable.icon_withdrawal, R.string.withdraw, false, false))
        pageItems.add(NavigationItemBean(R.drawable.icon_share_app, R.string.casino_share, false, false))
        // The discount entry is the only one built with true as its last flag. It is left out when
        // Constants.webStyle is set, so the page has five items instead of six.
        if(!Constants.webStyle){
            pageItems.add(NavigationItemBean(R.drawable.icon_arcmenu_preferential, R.string.transaction_discount, false, true))
        }
        pageItems.add(NavigationItemBean(R.drawable.icon_arcmenu_bet_list, R.string.sport_betOrder, false, false))
        pageItems.add(NavigationItemBean(R.drawable.icon_customer_service, R.string.customer_service_navigation, false, false))
      // Counts the redList entries whose type is not 4, 5, 8 or 9 and passes that count to the
      // adapter. For types 1, 4 and 7 the count is 2.
      val index : Int = Constants.redList.filter { !arrayListOf("4","5","8","9").contains(it.type) }.size
        pages.add(pageItems)
        getContext()?.let {
            mBanner.setAdapter(NavigationBannerAdapter(it, pages,index) {
                dismiss()
            })
            mBanner.setOnBannerListener { data, position ->
            }
            // Constants.overallColor must be a string that Color.parseColor accepts, such as
            // #RRGGBB, or the call throws IllegalArgumentException.
            mBanner
                .setIndicator(findViewById<View>(R.id.circleindicator) as Indicator,false)
                .setIndicatorSelectedColor(Color.parseColor(Constants.overallColor))
                .setIndicatorNormalColor(Color.parseColor("#999999"))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorSelectedWidth(20)
                .setIndicatorNormalWidth(20)
                .setIndicatorSpace(10)
            if (mBanner.adapter !is NavigationBannerAdapter || mBanner.adapter==null) {
                mBanner.setAdapter(NavigationBannerAdapter(it, pages,index) {
                    dismiss()
                })
            }
                mBanner.isAutoLoop(false)
            mBanner.stop()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
