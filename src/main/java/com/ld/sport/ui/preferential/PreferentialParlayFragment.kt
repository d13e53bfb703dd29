/*
 * Shows reward tasks grouped into tabs, one tab per entry returned by queryTask, and lets a
 * logged-in user claim one reward, claim all, or open the receive-record screen. getData is the
 * single loader. It runs on resume, on pull-to-refresh, when the fragment is unhidden, on
 * wallet-change events, on empty-view taps and after a successful claim, and it rebuilds data, the
 * tab titles and the adapter list. The fields data, gameType and type are shared by the loader,
 * the tab click handler and the item click handler, so the selected tab survives reloads. Claims
 * and list changes are spread to other screens through EventBus posts.
 */
package com.ld.sport.ui.preferential

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.RedPointUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_preferential_job.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreferentialParlayFragment : BaseFragment(), OnRefreshListener {

    /**
     * Holds the last list from queryTask. The navigator count and the tab titles read it, so no
     * tabs exist until a load succeeds. getTitleView uses data!!, which relies on
     * notifyDataSetChanged only being called after data is set.
     */
    private var data: List<Beans.PreparentJobBean>? = null
    private var mCommonNavigatorType: CommonNavigator? = null
    private var mAdapter = PreferentialJobAdapter()
    private val mFragmentContainerHelper = FragmentContainerHelper()
    private var typeTitle: ArrayList<String> = arrayListOf(
        LanguageManager.getString(R.string.user_invite),
        LanguageManager.getString(R.string.universal_newsWelfare),
        LanguageManager.getString(R.string.universal_taskDaily),
        LanguageManager.getString(R.string.universal_taskWeekly)
    )
    /**
     * Sent to both queryTask and receiveTaskReward and copied to mAdapter.type. Nothing in this
     * class reassigns it, so getData takes the "3"/"4"/"5" finishAmount branch.
     */
    private var type = "5"
    /**
     * Key of the selected tab. While it is empty, getData picks the first entry. It is also the
     * argument to openJobActivity, so it decides which event an item with status "4" posts.
     */
    private var gameType = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential_job, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers so selectCoin receives CoinBean posts; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        // The adapter is set before the tabs and refresh are wired, because tab clicks and getData
        // call setNewInstance on it.
        rlv.adapter = mAdapter
        onAdapterItemClick()
        initMagicIndicatorType()
        initRefresh()
        tv_reacharge.setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            // Passing "all" instead of a task id claims every reward of this type in one request.
            // On success the list reloads as for a single claim.
            receiveTaskReward(type, "all")
        }
        tv_cancle_order.setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnClickListener
            startActivity(
                Intent(
                    requireActivity(),
                    PreferentialReceiveRecordActivity::class.java,
                )
            )
        }
    }

    private fun onAdapterItemClick() {
        // The login check runs first; if it fails, a dialog shows and nothing else happens. Status
        // "1" or "2" claims that task by its id, "4" opens the area for the current gameType, and
        // any other status is ignored.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) return@setOnItemClickListener
            var it = mAdapter.data[position]
            when (it.status) {
                "1", "2" -> {
                    receiveTaskReward(type, it.id)
                }

                "4" -> {
                    openJobActivity(gameType)
                }
            }

        }
    }

    /***
     *领取任务奖励
     */
    private fun receiveTaskReward(type: String, id: String) {

        // On success the server message is toasted, getData reloads the list, and
        // RefreshBlanceEventMessage tells other subscribers to refresh the balance.
        TicketControllerLoader.getInstance().receiveTaskReward(type, id)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any?>>(
                    RxErrorHandler.newInstance(activity), false
                ) {
                override fun onNext(t: BaseResponse<Any?>) {

                    ToastUtils.s(requireActivity(), t.message)
                    getData()

                    EventBus.getDefault().post(RefreshBlanceEventMessage())

                }

                override fun onComplete() {

                }

                // Failures show the server message in a tips dialog with only the confirm button
                // and an error icon, then re-query the member red-dot state.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    var e = t as ApiException
                    val tishiDialog = TipsFragmentDialog(
                        t.message ?: "", "", "", LanguageManager.getString(R.string.confirm)
                    ).apply { setIvImageResource(R.drawable.icon_error_tips) }
                        .apply { setLeftViewVisibility(View.GONE) }
                    tishiDialog.show(childFragmentManager, "")
                    RedPointUtils.queryMemberRedDot(requireActivity()) { }
                }

            })
    }

    private fun initMagicIndicatorType() {

        // Built once. Its count comes from data, so it starts with zero tabs until getData calls
        // notifyDataSetChanged.
        mCommonNavigatorType = CommonNavigator(requireActivity())
        mCommonNavigatorType!!.isSkimOver = true
        mCommonNavigatorType!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return data?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                    .also { customLayout ->
                        commonPagerTitleView.contentView = customLayout
                        val tvTitle = customLayout.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_title)
                        tvTitle.text = data!![index].name

                        // 自定义切换器
                        commonPagerTitleView.onPagerTitleChangeListener =
                            object : CommonPagerTitleView.OnPagerTitleChangeListener {
                                // Selection is shown only through the title's selected state; no
                                // indicator line is drawn, because getIndicator returns null.
                                override fun onSelected(index: Int, totalCount: Int) {
                                    tvTitle.isSelected = true
                                }

                                override fun onDeselected(index: Int, totalCount: Int) {
                                    tvTitle.isSelected = false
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

                        // 设置点击事件
                        commonPagerTitleView.setOnClickListener {
                            // A tab click switches the shown tasks locally, with no network call.
                            // For example, tapping index 2 sets gameType to data[2].gameType, and
                            // find returns the first entry with that gameType. When the entry has
                            // no tasks, finishAmount falls back to "0" and the bottom bar is
                            // hidden.
                            gameType = data!![index].gameType
                            val tabTasks = data!!.find { it.gameType == gameType }?.run {
                                task?.toMutableList()
                            }
                            val finishAmount = tabTasks?.firstOrNull()?.finishAmount ?: "0"
                            mAdapter.finishAmount = finishAmount
                            mAdapter.setNewInstance(tabTasks)
                            if (mAdapter.data.isNullOrEmpty()) {
                                requireView().findViewById<LinearLayout>(R.id.ll_bottom)
                                    .visibility = View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ll_bottom)
                                    .visibility = View.VISIBLE
                            }

                            // Moves the selection on the attached indicator, which fires
                            // onSelected and onDeselected on the title views.
                            mFragmentContainerHelper.handlePageSelected(index)
                        }
                    }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magicindicator.navigator = mCommonNavigatorType

        // Attaching the helper lets handlePageSelected calls from tab clicks and from getData
        // drive the indicator without a ViewPager.
        mFragmentContainerHelper.attachMagicIndicator(magicindicator)


    }

    private fun initRefresh() {
        // Only pull-down refresh is used; getData fetches the whole list in one request, so there
        // is nothing to page.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.isNestedScrollingEnabled = true
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener(this)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    private fun getData() {
        TicketControllerLoader.getInstance()
            .queryTask(type)
            .subscribe(object :
                ErrorHandleSubscriber<Beans.PreparentJobParentBean?>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(t: Beans.PreparentJobParentBean) {
                    // The response can arrive after the view is destroyed; returning early avoids
                    // touching the synthetic views and requireView.
                    if (view == null) return

                    // The value is consumed once: it is copied into gameType and then cleared, so
                    // later reloads keep the tab the user picked here.
                    if (!Constants.preferentialActivityType.isNullOrEmpty()) {//优惠页跳转进来，把选中的保存起来
                        gameType = Constants.preferentialActivityType
                        Constants.preferentialActivityType = ""
                    }
                    data = t.list
                    mAdapter.type = type
                    if (gameType.isEmpty()) {
                        if (!t.list.isNullOrEmpty()) {
                            gameType = t.list[0].gameType
                        }
                    }
                    // Rebuilds the tab title views, since getTitleView reads the new data.
                    mCommonNavigatorType?.notifyDataSetChanged()

                    // Falls back to the first entry when no entry matches gameType or the match
                    // has no tasks, and resets gameType to match. Example: entries with gameTypes
                    // "2" and "3" and a saved gameType "1" leave gameType "2" and show the first
                    // entry's tasks.
                    val chosenTasks = t.list?.find { it.gameType == gameType }?.run {
                        task?.toMutableList()
                    }
                    var shownTasks = chosenTasks
                    if (chosenTasks.isNullOrEmpty()) {
                        if(!t.list.isNullOrEmpty()){
                            gameType = t.list[0].gameType
                            shownTasks = t.list[0].task.toMutableList()
                        }

                    }
                    // Yields -1 only when the list is empty; otherwise the fallback above
                    // guarantees a match, so the indicator follows gameType.
                    t.list?.indexOfFirst { it.gameType ==  gameType }?.also {
                        if(it >= 0){
                            mFragmentContainerHelper.handlePageSelected(it)
                        }
                    }

                    //充值
                    if (type == "1") {
                        // Unlike the tab click, there is no "0" fallback: when shownTasks is
                        // empty, the adapter keeps its previous finishAmount.
                        mAdapter.depositCnt = t.depositCnt
                    } else if (type == "3" || type == "4" || type == "5") {
                        if(!shownTasks.isNullOrEmpty()){
                            mAdapter.finishAmount = shownTasks[0].finishAmount
                        }

                    }
                    mAdapter.setNewInstance(shownTasks)
                    // The bottom bar is shown only when there are tasks to list.
                    if (mAdapter.data.isNullOrEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                            View.VISIBLE
                    }

                    // A fresh empty view is set on every load; tapping it reloads through
                    // onRefresh.
                    mAdapter.setEmptyView(getEmptyView())
                }

                override fun onComplete() {
                    // view?. is used because completion may arrive after the view is gone; the
                    // spinner and loading dialog are stopped either way.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishLoadMore()
                    LodingUtils.dissmiss()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishLoadMore()
                    LodingUtils.dissmiss()
                    // The refresh animation and the loading dialog are stopped before the
                    // null-view check, so they end even when the view is gone.
                    if (view == null) return
                    // Clears the tasks so a stale list is not shown after a failed load; data and
                    // the tabs keep their last values.
                    mAdapter.setNewInstance(arrayListOf())
                    mAdapter.setEmptyView(getEmptyView())

                }
            })
    }


    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, so returning from the receive-record screen
        // shows updated statuses.
        getData()
    }

    private fun openJobActivity(gametype: String) {
        // gametype "1" posts an OpenGameEventMessage with the close flag set, and any other value
        // posts an OpenFunEventMessage carrying that gametype; navigation is left to subscribers
        // of these events.
        if (gametype == "1") {
            var msg = OpenGameEventMessage()
            msg.setIsClose(true)
            EventBus.getDefault().post(msg)
        } else {
            EventBus.getDefault().post(OpenFunEventMessage(gametype))

        }
    }

    private fun getEmptyView(): View {
        val emptyView = EmptyView(requireActivity())
        // Tapping the empty view retries the load; onRefresh ignores its argument and just calls
        // getData.
        emptyView.setOnClickListener {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
        return emptyView
    }

    /**
     * 切换钱包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        // Any CoinBean posted on the bus is delivered on the main thread and reloads the task
        // list.
        onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onResume does not run when a fragment is only hidden and shown again, so the reload
        // happens here instead.
        if (!hidden) {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onViewCreated so the bus stops calling selectCoin after
        // destruction.
        EventBus.getDefault().unregister(this)
    }
}
