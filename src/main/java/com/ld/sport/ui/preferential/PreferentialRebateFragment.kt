/*
 * Shows today's rebates, split into game-type tabs, and lets the user claim them or open the
 * rebate-record and VIP screens. onViewCreated wires the list adapter, the tab navigator and
 * pull-to-refresh, then starts two loads. getData fetches the rebate groups, puts a synthetic
 * "all" group in front, stores them in `data` and picks which panel to show: ll_all for the
 * summary or ll_game for one group. initData adds up today's rebate amounts for the header. The
 * `gameType` field is shared by tab clicks and getData, so a refresh keeps the chosen tab, and a
 * successful claim in receive reloads both.
 */
package com.ld.sport.ui.preferential

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.rebate.RebateRecordActivity
import com.ld.sport.ui.me.vip.VIPDetailsActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.android.synthetic.main.fragment_preferential_rebate.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreferentialRebateFragment : BaseFragment(), OnRefreshListener {
    /**
     * Holds the platform rows of the selected non-"all" group; its contents are replaced on every
     * tab switch or reload that lands on a specific group.
     */
    private var mAdapter = PreferentialRebateAdapter()
    private val mFragmentContainerHelper = FragmentContainerHelper()
    /**
     * Null until the first non-empty getData response; after that, index 0 is always the synthetic
     * "all" group, and the navigator reads its count and titles from here.
     */
    private var data: List<Beans.RebateParentBean>? = null

    private var typeTitle = mutableListOf<String>()
    private var mCommonNavigatorType: CommonNavigator? = null
    /**
     * Key of the selected group, with "all" meaning the summary panel; an empty value lets getData
     * choose the first entry.
     */
    private var gameType = ""
    /**
     * Collects the subscriptions of getData and initData so onDestroyView can drop their callbacks
     * before the view they touch is gone.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential_rebate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView().
        EventBus.getDefault().register(this)
        // Chooses the Lottie assets by theme: if the resolved background color is plain white, the
        // day assets load, otherwise the night ones.
        if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
            iv_lottie.setImageAssetsFolder("lottie/loding/images/")
            iv_lottie.setAnimation("lottie/loding/data.json")
        } else {
            iv_lottie.setImageAssetsFolder("lottie/loding-night/images/")
            iv_lottie.setAnimation("lottie/loding-night/data.json")
        }
        rlv.adapter = mAdapter
        // Child clicks act only for a logged-in user, and only the tv_login view of a row whose
        // rebate amount is above zero claims, passing that row's own gameType.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                val data = mAdapter.data[position]
                if (view.id == com.egab.nhvpbhg.R.id.tv_login && data.rebateAmount.toDouble() > 0) {
                    receive(data.gameType)
                }
            }
        }
        // The navigator and refresh listener are set up before the first loads, so getData's
        // notifyDataSetChanged and finishRefresh reach configured views.
        initMagicIndicatorType()
        initRefresh()
        getData()
        initData()
        tv_cancle_order.setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            startActivity(
                Intent(
                    requireActivity(),
                    RebateRecordActivity::class.java
                )
            )
        }
        tv_reacharge.setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            // Passes "0" instead of a single group's gameType; tv_go_game uses the same value.
            receive("0")
        }
        tv_go_game.setOnClickListener {
            // The action is chosen by the button's current label, which initData sets: the receive
            // label appears only when the total is non-zero, otherwise an OpenFunEventMessage with
            // an empty payload is posted.
            if (tv_go_game.text == LanguageManager.getString(R.string.user_rebate_receive)) {
                receive("0")
            } else {
                EventBus.getDefault().post(OpenFunEventMessage(""))
            }

        }
        tv_see_rebate.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    RebateRecordActivity::class.java
                )
            )
        }
        tv_vip_level.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    VIPDetailsActivity::class.java
                )
            )
        }
    }

    private fun initMagicIndicatorType() {
        //初始化
        mCommonNavigatorType = CommonNavigator(requireActivity())
        mCommonNavigatorType?.let {
            // Skim-over mode lays the titles out at natural width in a scrollable strip rather
            // than stretching them to fill the bar.
            it.isSkimOver = true
            it.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    // Returns zero while data is null, so no titles are built before the first
                    // load.
                    return data?.size ?: 0
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)
                    // load custom layout
                    val customLayout: View = LayoutInflater.from(context)
                        .inflate(R.layout.layout_game_type_title, null)
                    commonPagerTitleView.setContentView(customLayout)
                    val titleTxt: TextView = customLayout.findViewById(com.egab.nhvpbhg.R.id.tv_title)
                    // getTitleView is only asked for indexes below getCount, so `data` is set and
                    // the index is in range here.
                    titleTxt.text = data!![index].name
                    commonPagerTitleView.onPagerTitleChangeListener = object :
                        CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleTxt.setTextColor(resources.getColor(R.color.color_E2BE7F))
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleTxt.setTextColor(resources.getColor(R.color.color_333333_D9D9D9))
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
                    commonPagerTitleView.setOnClickListener {
                        // Saves the clicked key so later reloads in getData reopen this tab; a
                        // specific group gets its platform list at once, while "all" triggers a
                        // full reload.
                        gameType = data!![index].gameType
                        if (gameType != "all") {
                            requireView().findViewById<NestedScrollView>(R.id.ll_game).visibility =
                                View.VISIBLE
                            requireView().findViewById<NestedScrollView>(R.id.ll_all).visibility =
                                View.GONE
                            mAdapter.setNewInstance(
                                data!!.find { data ->
                                    data.gameType == gameType
                                }?.plateformList?.toMutableList()
                            )

                            // The bottom bar is shown only when the chosen group has at least one
                            // platform row.
                            if (mAdapter.data.isNotEmpty()) {
                                requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                                    View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                                    View.GONE
                            }

                        } else {
                            requireView().findViewById<NestedScrollView>(R.id.ll_game).visibility =
                                View.GONE
                            requireView().findViewById<NestedScrollView>(R.id.ll_all).visibility =
                                View.VISIBLE
                            // Reloads through onRefresh; getData then keeps gameType "all" and
                            // shows the summary panel.
                            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))

                        }
                        // Moves the tab highlight to the clicked index once the panels are
                        // switched.
                        mFragmentContainerHelper.handlePageSelected(index)
                    }
                    return commonPagerTitleView
                }

                // No indicator is drawn, so the title color set in onSelected alone marks the
                // current tab.
                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }
            }
            magicindicator.navigator = mCommonNavigatorType
            mFragmentContainerHelper.attachMagicIndicator(magicindicator)
        }
    }

    private fun initRefresh() {
        // Only pull-to-refresh is used; every load-more path is turned off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.isNestedScrollingEnabled = true
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(
            false
        )
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    /**
     * Fetches the rebate groups, rebuilds `data` with the "all" group first, settles the effective
     * gameType and shows the matching panel and tab.
     */
    fun getData() {
        val observable: Observable<MutableList<Beans.RebateParentBean>> =
            TicketControllerLoader.getInstance().queryTodayRebate2()
        val errorHandler = RxErrorHandler.newInstance(requireActivity())
        observable.doOnSubscribe { viewDisposables.add(it) }.subscribe(object :
            ErrorHandleSubscriber<MutableList<Beans.RebateParentBean>>(errorHandler) {
            override fun onNext(t: MutableList<Beans.RebateParentBean>) {
                // An empty response only sets the empty view; `data`, the tabs and the panels keep
                // whatever an earlier load left, and onComplete still ends the refresh.
                if (t.isEmpty()) {
                    mAdapter.setEmptyView(getEmptyView())
                    return
                }
                // The "all" group reuses the first server group's platform list under the key
                // "all". Example: a response [A, B] becomes [all, A, B], so each server group's
                // tab index is one higher than its index in t.
                val all = Beans.RebateParentBean(t[0].plateformList, "all", LanguageManager.getString(R.string.web_all))

                val mArray: MutableList<Beans.RebateParentBean> =
                    java.util.ArrayList<Beans.RebateParentBean>()
                mArray.add(all)
                mArray.addAll(t)

                  data =mArray
                // A pending selection in Constants.preferentialActivityType overrides the current
                // tab once and is then cleared, so later refreshes keep the user's own choice.
                if (!Constants.preferentialActivityType.isNullOrEmpty()) {
                    gameType = Constants.preferentialActivityType!!
                    Constants.preferentialActivityType = ""
                }
                // "0" is treated as the summary tab, the same value the claim buttons send.
                if (gameType == "0") {
                    gameType = "all"
                }
                // Because mArray always starts with the synthetic group, an empty gameType falls
                // back to "all".
                if (gameType.isEmpty() && mArray.isNotEmpty()) {
                    gameType = mArray[0].gameType
                }
                // The group's platform list and its tab index are looked up by the same key, so
                // `position` is -1 exactly when no group matches.
                val plateformList =
                    mArray.find { find -> find.gameType == gameType }?.plateformList?.toMutableList()
                val position = mArray.indexOfFirst { find -> find.gameType == gameType }
                var count = -1
                // A missing group or one with no platforms falls back to "all" and leaves count at
                // -1. Example: a stored key "X" absent from the response gives a null list, so the
                // summary panel is shown and no tab is selected.
                if (plateformList.isNullOrEmpty()) {
                    gameType = "all"
                } else {
                    count = position
                }
                // Rebuilds the tab titles from the new `data` before any tab is selected.
                mCommonNavigatorType?.notifyDataSetChanged()
                if (gameType == "all") {
                    requireView().findViewById<NestedScrollView>(R.id.ll_game).visibility =
                        View.GONE
                    requireView().findViewById<NestedScrollView>(R.id.ll_all).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<NestedScrollView>(R.id.ll_game).visibility =
                        View.VISIBLE
                    requireView().findViewById<NestedScrollView>(R.id.ll_all).visibility =
                        View.GONE

                    mAdapter.setNewInstance(plateformList)
                    if (mAdapter.data.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                            View.GONE
                    }
                    // Selects the group's tab only after the titles are rebuilt, using its index
                    // in mArray.
                    if (count != -1) {
                        mFragmentContainerHelper.handlePageSelected(count)
                    }
                }
                // Re-attaches a fresh empty view, shown only when the adapter has no rows.
                mAdapter.setEmptyView(getEmptyView())
            }

            // Completion and errors both end the refresh animation; without this the pull header
            // would stay open.
            override fun onComplete() {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                mAdapter.setEmptyView(getEmptyView())
            }
        })

    }


    /**
     * 获取详情
     */
    private fun initData() {
        val observable: Observable<BaseResponse<MutableList<RebateQueryBean>>> =
            TicketControllerLoader.getInstance().queryTodayRebate()
        val errorHandler = RxErrorHandler.newInstance(requireActivity())
        observable.doOnSubscribe { viewDisposables.add(it) }.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<MutableList<RebateQueryBean>>>(errorHandler) {
            override fun onNext(t: BaseResponse<MutableList<RebateQueryBean>>) {
                // Amounts are summed as BigDecimal, then formatted with the app's decimal count,
                // rounding down. Example: with two digits, a total of 1.239 shows as 1.23, never
                // 1.24.
                val decimalFormat = Constants.getDefaultDecimalFormat(Constants.getToFixed())
                decimalFormat.roundingMode = RoundingMode.DOWN
                var total = BigDecimal(0)
                t.data.forEach { data ->
                    total = total.add(BigDecimal(data.rebateAmount))
                }

                val rebateAmount =
                    decimalFormat.format(total.toDouble())
                requireView().findViewById<TextView>(R.id.tv_amount).text = rebateAmount
                requireView().findViewById<TextView>(R.id.tv_currency).text = Constant.CURRENCY_TYPE
                // A total of exactly zero switches the header to the go-to-game label and tip; any
                // other total shows the receive label, which the tv_go_game click checks.
                if (total.toDouble() == 0.0) {
                    requireView().findViewById<TextView>(R.id.tv_go_game).text =
                        LanguageManager.getString(R.string.user_rebate_toGame)
                    requireView().findViewById<TextView>(R.id.tv_tips).text =
                        LanguageManager.getString(R.string.user_rebate_tip)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_go_game).text =
                        LanguageManager.getString(R.string.user_rebate_receive)
                    requireView().findViewById<TextView>(R.id.tv_tips).text = LanguageManager.getString(R.string.user_rebate_balance)
                }
            }

            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })

    }


    /**
     * 领取
     */
    private fun receive(type: String) {
        val observable = TicketControllerLoader.getInstance().receiveRebate(type)
        val errorHandler = RxErrorHandler.newInstance(activity)

        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(errorHandler, false) {

            // After a successful claim, both the group list and the header total are reloaded so
            // the claimed amounts disappear.
            override fun onNext(t: BaseResponse<Any>) {
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.received_successfully))
                getData()
                initData()
            }

            override fun onComplete() {
            }

            // Shows the failure message in a dialog with only a confirm button; a null message
            // becomes an empty string.
            override fun onError(t: Throwable) {
                super.onError(t)
                val apiException = t as ApiException
                val tipsFragmentDialog =
                    TipsFragmentDialog(t.message ?: "", "", "", LanguageManager.getString(R.string.confirm))
                tipsFragmentDialog.setIvImageResource(R.drawable.icon_error_tips)
                tipsFragmentDialog.setLeftViewVisibility(View.GONE)
                tipsFragmentDialog.show(childFragmentManager, "")
            }
        })
    }


    /**
     * Tapping the empty view retries the group load through the same path as pull-to-refresh.
     */
    private fun getEmptyView() = EmptyView(requireActivity()).apply {
        setOnClickListener {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
    }

    /**
     * Reloads the group list each time the fragment is shown again through show or hide; the
     * header total is not reloaded here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onRefresh(refreshLayout)
        }
    }

    /**
     * A currency change posted on the main thread reloads both the groups and the header, since
     * the amounts and the currency label depend on the selected coin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        initData()
    }

    /**
     * Pending load callbacks are dropped before the view is destroyed, so they never call
     * requireView or refreshLayout afterwards; unregistering matches the register call in
     * onViewCreated.
     */
    override fun onDestroyView() {
        viewDisposables.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}
