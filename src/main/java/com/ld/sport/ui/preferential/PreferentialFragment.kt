/*
 * Shows a list of promotions filtered by a horizontal row of category tabs. The tab labels are
 * fetched once with selectDict, an "all" tab is put in front, and the promotion list is then
 * fetched with getPromotionData and filtered locally by currentType. Tab clicks, pull-to-refresh,
 * EventBus coin and time zone events, becoming visible again, and taps on the empty view all lead
 * to onRefresh or getListData. A tab can be preselected through
 * Constants.preferentialActivityType, which is read once and then cleared.
 */
package com.ld.sport.ui.preferential

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.bean.PromotionLableBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.PreferentialMainPointEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_preferential.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers as a load-more listener, but load-more is turned off in initRefresh and onLoadMore
 * does nothing.
 */
class PreferentialFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential, container, false)
    }
    /**
     * Tab data behind the navigator adapter, where index i is tab i. It stays empty until
     * selectDict returns, so no tabs show before then.
     */
    private var titles =ArrayList<PromotionLableBean>()
    /**
     * Holds the selected tab index and moves the attached indicator. handlePageSelected must get
     * an index that is valid in titles.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    private var mPreferentialAdapter= PreferentialAdapter()
    /**
     * Value of the selected tab. "10024" is the value given to the prepended all tab, and
     * getListData skips filtering for it, so the first load shows everything.
     */
    private var currentType = "10024"
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy. The three @Subscribe methods below run on the
        // main thread.
        EventBus.getDefault().register(this)
        rlv.adapter = mPreferentialAdapter
        // The tapped bean goes to PromotionsKey with isDay() and the host activity. The tap is
        // ignored if the fragment has no activity.
        mPreferentialAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mPreferentialAdapter.data[position]
            activity?.let {
                PromotionsKey.handlePromotionsKey(item,isDay() ,it)
            }
        }
        if (Constants.webStyle){
            // In web style a spacer footer is added below the list items.
            val footSpaceView = LayoutInflater.from(context).inflate(R.layout.layout_foot_space, ll, false)
            mPreferentialAdapter.addFooterView(footSpaceView)
        }
        // Order matters: the navigator and refresh layout must exist before initData, because its
        // callback notifies the navigator and calls finishRefresh.
        initMagicIndicatorType()
        initRefresh()
        initData()
    }
    private fun initMagicIndicatorType(){
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val title  = CommonPagerTitleView(context)
                // Each tab inflates its own title layout. Selected and unselected styling is
                // applied only through the change listener below.
                val rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                title.setContentView(rootView)
                val tvTitle = rootView.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title)
                tvTitle.text = titles[index].label
                title.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener{
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
                        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_15_stork)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(resources.getColor(R.color.color_333333_919191))
                        tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_15)
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float,  leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int,  enterPercent: Float, leftToRight: Boolean) {

                    }
                }

                // Clicking a tab selects its index, records its value as currentType, and reloads
                // the list with that filter.
                title.setOnClickListener {
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    currentType = titles[index].value
                    getListData()
                }
                return title
            }


            override fun getIndicator(context: Context): IPagerIndicator? {
                //隐藏指示器
                return null
            }
        }
        magicindicator.navigator = commonNavigator
        // Once attached, handlePageSelected calls also update the indicator's selected tab.
        mFragmentContainerHelper_ballid.attachMagicIndicator(magicindicator)
    }

    private fun initRefresh() {
        // Only pull-to-refresh is used here.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        //内容不满一页时不可上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    private fun initData() {
        // Fetches the tab labels. If the result is empty, nothing changes: titles keeps its old
        // content and no list load happens.
        TicketControllerLoader.getInstance().selectDict()
            .subscribe(object : ErrorHandleSubscriber<List<PromotionLableBean>?>(
                RxErrorHandler.newInstance(
                    activity
                )
            ) {
                override fun onNext(t: List<PromotionLableBean>) {
                    if (t.isNotEmpty()){
                        titles.clear()
                        // Putting the all tab first shifts the server tabs by one, so the first
                        // returned label becomes index 1.
                        val promotionLableBean = PromotionLableBean()
                        promotionLableBean.label = LanguageManager.getString(R.string.web_all)
                        promotionLableBean.value = "10024"
                        titles.add(promotionLableBean)
                        titles.addAll(t)
                        magicindicator.navigator?.notifyDataSetChanged()
                        // With no preset, the all tab is selected and currentType keeps its
                        // current value.
                        if (Constants.preferentialActivityType.isNullOrEmpty()){
                            mFragmentContainerHelper_ballid.handlePageSelected(0)
                        } else{
                            // A preset of "0" is treated the same as the all tab.
                            if (Constants.preferentialActivityType =="0"){
                                Constants.preferentialActivityType = "10024"
                            }
                            // For example, a preset "X" that matches titles[2] selects tab 2 and
                            // sets currentType to "X". A preset that matches no tab leaves both
                            // unchanged, and it is still cleared, so a preset applies only once.
                            val indexOfFirst = titles.indexOfFirst {
                                it.value  == Constants.preferentialActivityType
                            }
                            if (indexOfFirst >= 0){
                                Constants.preferentialActivityType?.let {
                                    currentType = it
                                }
                                mFragmentContainerHelper_ballid.handlePageSelected(indexOfFirst)
                            }
                            Constants.preferentialActivityType = ""
                        }
                        getListData()
                    }

                }

                override fun onComplete() {
                }

            })
    }


    private fun getListData() {
        // Always fetches the full list with argument "3" and filters it locally, so every tab
        // switch makes a network call.
        TicketControllerLoader.getInstance().getPromotionData("3")
            .subscribe(object : ErrorHandleSubscriber<List<PromotionBean>?>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(data: List<PromotionBean>) {
                    // Stops any running pull-to-refresh spinner. onError does the same, so a
                    // failed request also ends the spinner.
                    refreshLayout.finishRefresh()
                    // For example, with currentType "X" and items of activityType X, Y, X, the two
                    // X items are shown. With the all value, the whole list is passed through.
                    if ("10024" != currentType){
                        val list = ArrayList<PromotionBean>()
                        for (item in data){
                            if (item.activityType == currentType){
                                list.add(item)
                            }
                        }
                        mPreferentialAdapter.setNewInstance(list)
                    } else{
                        mPreferentialAdapter.setNewInstance(data.toMutableList())
                    }
                    // A fresh retry view is set after every result, whether the load succeeded or
                    // failed.
                    mPreferentialAdapter.setEmptyView(getEmptyView())
                }

                override fun onError(e: Throwable) {
                    refreshLayout.finishRefresh()
                    super.onError(e)
                    mPreferentialAdapter.setEmptyView(getEmptyView())
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The shared reload path. It applies a pending preset like initData does, but without the "0"
     * mapping and without fetching tabs. If titles is still empty, no tab matches and the preset
     * is only cleared.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!Constants.preferentialActivityType.isNullOrEmpty()){
            val indexOfFirst = titles.indexOfFirst {
                it.value  == Constants.preferentialActivityType
            }
            if (indexOfFirst >= 0){
                Constants.preferentialActivityType?.let {
                    currentType = it
                }
                mFragmentContainerHelper_ballid.handlePageSelected(indexOfFirst)
            }
            Constants.preferentialActivityType = ""
        }
        getListData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun preferentialMainPointEvent(build: PreferentialMainPointEventMessage) {
        // Redraws the current items without fetching again.
        mPreferentialAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        // A coin change and a time zone change both fetch the list again through onRefresh.
        onRefresh(refreshLayout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        onRefresh(refreshLayout)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fetches again each time the fragment is shown after being hidden.
        if (!hidden){
            onRefresh(refreshLayout)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    private fun getEmptyView(): View {
        // Creates a new EmptyView on every call. Tapping it retries through onRefresh.
        val retryView = EmptyView(requireContext())
        retryView.setOnClickListener {
            onRefresh(refreshLayout)
        }
        return retryView
    }
}
