/*
 * Lets the user pick a deposit channel, and shows each channel three ways that are kept in step: a
 * horizontal tab strip (MagicIndicator), a RecyclerView of channel types, and a ViewPager with one
 * fragment per channel. The companion entry point queries deposit data first. If there is an order
 * in progress, it opens that order's detail screen instead of this list. getData rebuilds
 * depositlists and the pages, then resets the selection to index 0. Tapping a type item moves the
 * pager, and paging updates the selection and the indicator. Coin-selection events after the first
 * one reload the data, and a WithdrawalWaitEventMessage closes the screen.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.recharge_withdrawal.BankReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.DCReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.WalletReachargeDetailsActivity
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.ld.sport.ui.widget.TitleRightCoinView

import java.io.Serializable

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeHorizontalListActivity : BaseDrawerActivity() {

    companion object {
        /**
         * 进入充值活动
         * context 上下文
         */
        fun startRechargeListActivity(context: Context) {
            // When NoDoubleClickUtils.isFastClick() returns true, the call is dropped before any
            // request is made, so rapid taps do not open screens twice.
            if (NoDoubleClickUtils.isFastClick()) return

            // This is the same request that getData makes, but here only orderList is read, to
            // choose which screen to open.
            TicketControllerLoader.getInstance()
                .queryDepositCurrency()
                .subscribe(object : ErrorHandleSubscriber<Beans.RechargeBean>(RxErrorHandler.newInstance(context)) {
                    override fun onError(t: Throwable) {
                        // ApiException code 301 gets a dialog whose confirm button opens
                        // ModifyPwActivity with both modify flags false. Every other error goes
                        // to super.onError.
                        if (t is ApiException) {
                            if (t.code == 301) {
                                val dialog = TipsFragmentDialog(LanguageManager.getString(R.string.user_info_tip), "", LanguageManager.getString(R.string.status_CANCELLED), LanguageManager.getString(R.string.user_info_set)) {
                                    val intent = Intent(context, ModifyPwActivity::class.java)
                                    intent.putExtra("isModifyLoginPw", false)
                                    intent.putExtra("isModifyTradePassword", false)
                                    context.startActivity(intent)
                                }
                                // The cast requires the caller's context to be a FragmentActivity;
                                // any other Context type throws ClassCastException here.
                                dialog.show((context as FragmentActivity).supportFragmentManager, "")
                            } else
                                super.onError(t)
                        } else
                            super.onError(t)
                    }

                    override fun onComplete() {
                        LodingUtils.dissmiss()
                    }

                    override fun onNext(t: Beans.RechargeBean) {
                        // A null or empty orderList means there is no pending order, so the full
                        // channel list opens.
                        if (t.orderList == null || t.orderList!!.isEmpty()) {
                            // 进入充值列表，显示全部充值方式
                            val intent = Intent(context, RechargeHorizontalListActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            // Only the first order is used. incomeType "4" opens the DC details
                            // screen, "5" opens the wallet screen, and any other value, including
                            // null, opens the bank screen. Example: orderList [{incomeType "5"},
                            // {incomeType "4"}] opens WalletReachargeDetailsActivity with the
                            // first order in the "data" extra.
                            if (t.orderList!![0].incomeType == "4") {
                                val intent = Intent(context, DCReachargeDetailsActivity::class.java)
                                // The order travels as a Serializable extra, so the cast throws if
                                // its class does not implement Serializable.
                                intent.putExtra("data", t.orderList!![0] as Serializable)
                                context.startActivity(intent)
                            } else if (t.orderList!![0].incomeType == "5") {
                                val intent = Intent(context, WalletReachargeDetailsActivity::class.java)
                                intent.putExtra("data", t.orderList!![0] as Serializable)
                                context.startActivity(intent)
                            } else {
                                val intent = Intent(context, BankReachargeDetailsActivity::class.java)
                                intent.putExtra("data", t.orderList!![0] as Serializable)
                                context.startActivity(intent)
                            }
                        }
                    }
                })
        }
    }

    /**
     * This adapter starts with no pages; every getData success replaces it with a new adapter.
     */
    private var fragmentAdapter: FragmentPagerAdapter = FragmentPagerAdapter(supportFragmentManager)
    /**
     * Page order is set by this list: index i here matches ViewPager page i, indicator title i and
     * type-list item i.
     */
    var depositlists: ArrayList<Beans.jointDepositBean> = ArrayList()
    private var madapter: RechargeTypeAdapter = RechargeTypeAdapter()
    /**
     * Stays false until the first selectCoin call, which only flips it. Reloads happen from the
     * second call onwards.
     */
    private var isFirst = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.recharge_title))
        findViewById<TitleRightCoinView>(R.id.trcv).headPicView?.visibility = View.GONE
        // The navigator's getCount reads depositlists live, so it starts with zero tabs until
        // getData refreshes it.
        initMagicIndicatorType()
        findViewById<RecyclerView>(R.id.rlv_type).adapter = madapter
        madapter.setOnItemClickListener { adapter, _, position ->
            if (NoDoubleClickUtils.isFastClick()) return@setOnItemClickListener
            // Using position as the page index works because the adapter's items are a copy of
            // depositlists in the same order. Passing false to setCurrentItem jumps without
            // animation.
            madapter.selest = adapter.data[position] as Beans.jointDepositBean
            madapter.notifyDataSetChanged()
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, false)
        }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the type-list highlight and the tab strip in step when the user swipes
                // between pages.
                madapter.selest = depositlists[position]
                madapter.notifyDataSetChanged()
                findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        getData()
    }

    /**
     * 获取充值通道信息列表
     */
    fun getData() {
        TicketControllerLoader.getInstance()
            .queryDepositCurrency()
            .subscribe(object : ErrorHandleSubscriber<Beans.RechargeBean>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    super.onError(t)

                }

                override fun onComplete() {
                }

                override fun onNext(t: Beans.RechargeBean) {
                    // Clearing first makes a repeated call, such as after a coin change, replace
                    // the channels instead of appending to them.
                    depositlists.clear()
                    val fargments = arrayListOf<Fragment>()
                    //label 充值名称
                    //pic_img 充值图标
                    //depsit_type 充值类型
                    t.deposit?.forEach {
                        depositlists.add(
                            Beans.jointDepositBean(
                                label = it.label, picImg = it.picImg, depositType = it.depositType
                            )
                        )
                        // depositType "0" or "5" gets a BankReachargeFragment, and every other
                        // value gets an OtherReachargeFragment. Example: deposit types ["0", "2"]
                        // give pages [Bank("0"), Other("2")].
                        if (it.depositType == "0" || it.depositType == "5") {
                            fargments.add(
                                BankReachargeFragment(
                                    it.depositType
                                )
                            )
                        } else {
                            fargments.add(OtherReachargeFragment(it.depositType))
                        }
                    }
                    // The USDT tab is appended last, and only when usdtDeposit has entries. Its
                    // icon comes from the first USDT entry, while the fragment receives the whole
                    // list.
                    if (!t.usdtDeposit.isNullOrEmpty()) {
                        depositlists.add(
                            Beans.jointDepositBean(
                                label = LanguageManager.getString(R.string.universal_usdt), picImg = t.usdtDeposit!![0].picImg, depositType = "USDT"
                            )
                        )
                        fargments.add(DCReachargeFragment(t.usdtDeposit))
                    }

                    // Each load gets a fresh adapter, so the pages from the previous load are not
                    // reused.
                    fragmentAdapter = FragmentPagerAdapter(supportFragmentManager)
                    fragmentAdapter.setData(fargments)
                    findViewById<ViewPager>(R.id.viewpager).adapter = fragmentAdapter
                    // getOrNull leaves the selection null when there are no channels, so no row is
                    // highlighted.
                    madapter.selest = depositlists.getOrNull(0)

                    // The type adapter is given its own copy, so the list it displays is not the
                    // one cleared at the start of the next getData.
                    val tempDepositlists: ArrayList<Beans.jointDepositBean> = ArrayList()
                    tempDepositlists.addAll(depositlists)
                    madapter.setNewInstance(tempDepositlists)

                    // The navigator re-reads its count and titles from depositlists; selecting
                    // index 0 on both widgets makes every reload start at the first channel.
                    findViewById<MagicIndicator>(R.id.magic_indicator).navigator.notifyDataSetChanged()
                    findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(0)
                    findViewById<ViewPager>(R.id.viewpager).setCurrentItem(0, false)
                }

            })
    }

    private fun initMagicIndicatorType() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count is read from depositlists on each call, not captured once.
                return depositlists.size
            }

            @SuppressLint("InflateParams")
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)

                // The layout is inflated without a parent, which is why the InflateParams lint
                // warning is suppressed.
                val layout = LayoutInflater.from(context).inflate(R.layout.layout_recharge_title, null)

                val tvTitle = layout.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = depositlists[index].label
                commonPagerTitleView.setContentView(layout)

                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {

                        // Color.parseColor throws IllegalArgumentException if
                        // Constants.overallColor is not a valid color string.
                        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
                        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                        tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_15)
                    }

                    // onLeave and onEnter are left empty, so the title style switches only on
                    // select and deselect, with no transition while swiping.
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

                })
                // A tab tap uses the default smooth scroll, unlike a type-list tap, which jumps.
                commonPagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.viewpager).setCurrentItem(index) }
                return commonPagerTitleView
            }

            // Returning null means no indicator line is drawn; the selection shows only through
            // the title styling.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }

        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Forwards the ViewPager's scroll and selection events to the tab strip.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.viewpager))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WithdrawalWaitEventMessage) {
        finish()
    }


    override fun getLayoutId(): Int = R.layout.activity_recharge_horizontal_list

    /**
     * getItemPosition returns POSITION_NONE, so after setData every existing page is treated as
     * removed and rebuilt from the new fragments.
     */
    inner class FragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var fargments = arrayListOf<Fragment>()
        fun setData(fargments: ArrayList<Fragment>) {
            this.fargments = fargments
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): Fragment {
            // Returns the stored fragment instance for that index rather than building a new one.
            return fargments[position]
        }

        override fun getCount(): Int {
            return fargments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * Hands removal to the base adapter, so destroyed pages leave the fragment manager.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared static channel selection, so it does not carry over to the next time
        // this screen opens.
        Constants.selectConnenctRechage = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        // The first coin event after the screen opens is skipped, since onCreate has already
        // loaded the data; later events reload it for the new coin.
        if (isFirst) {
            getData()
        } else {
            isFirst = true
        }
    }
}
