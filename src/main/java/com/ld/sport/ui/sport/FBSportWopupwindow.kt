/*
 * Shows a popup that lists football leagues for one sport, fetched page by page from FbSportLoader
 * and shown as one collapsible tree in SportFBPopAdapter. onViewCreated registers with EventBus,
 * wires row clicks, sets up the refresh layout, loads the current page and starts a 10-second poll
 * on handler. onDestroy cancels the poll and unregisters. Pull-to-refresh resets page to 1 and
 * load-more advances it. Each response is stored under the page it asked for, and the whole list
 * is rebuilt from all stored pages. isOpenMap carries expand and collapse state across these
 * rebuilds, and the sort order comes from the "isGamesSort" preference on every fetch.
 */
package com.ld.sport.ui.sport

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.R
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.sport.adapter.SportFBPopAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.PrantHorizontalScrollView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * 联赛
 */
class FBSportWopupwindow(mContext: Context, sportId: String,  leagueId: String,   inplay: Boolean) :
    BasePopupWindow(mContext), OnRefreshListener, OnLoadMoreListener {

    var mContext = mContext

    var sportId = sportId

    var leagueId = leagueId

    var inplay = inplay


    var mAdapter: SportFBPopAdapter = SportFBPopAdapter()

    private var page = 1

    private var isGamesSort = true

    /**
     * Open state keyed by league k, plus "ball"+sportId for the top-level node. It is handed to
     * the bean factory on every rebuild, so a league stays open after a poll; it is cleared when
     * the sort order is toggled.
     */
    private val isOpenMap: HashMap<String, Boolean> =
        HashMap()

    // Each loaded page, in page order, so a later page adds to the list.
    private val pageRecords = LinkedHashMap<Int, LeagueWrapperEntity>()

    /**
     * A no-argument Handler binds to the looper of the thread that builds the popup; its
     * handleMessage adds nothing, and it exists only to post and cancel run.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    // 每10秒刷新一次数据
    private var run: Runnable = object : Runnable {
        override fun run() {
            initData()
            // The poll reuses the current page number, so after a load-more it keeps fetching that
            // later page; the pages before it stay in the list.
            handler.postDelayed(this, 10000)
        }
    }


    /**
     * The adapter needs the horizontal scroll view reference before any rows are bound.
     */
    init {
        setContentView(R.layout.layout_fb_sport)
        val rlv = findViewById<RecyclerView>(R.id.rlv)
        rlv.adapter = mAdapter
        val view: PrantHorizontalScrollView = findViewById(R.id.prant_horizontal)
        mAdapter.prantHorizontal = view


    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventBus.getDefault().register(this)

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_status_all ->{
                    val leagueEntity: BaseNode = mAdapter.data.get(position)
                    if (leagueEntity is LeagueMatchBean) {
                        mAdapter.expandOrCollapse(
                            position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        // The state saved here is read after expandOrCollapse flips the node.
                        isOpenMap.put(leagueEntity.k, leagueEntity.isExpanded)
                        leagueEntity.isopen = leagueEntity.isExpanded
                    }
                    // The top-level node flips its own flag first, and isPutaway then collapses or
                    // expands every league to match it.
                    if (leagueEntity is TypeMatchBean) {

                        leagueEntity.isopen = !leagueEntity.isopen
                        isPutaway(
                            leagueEntity.isopen
                        )
                        isOpenMap.put("ball" + sportId, leagueEntity.isopen)
                        mAdapter.notifyItemChanged(position)
                    }

                }

                // Flips the stored sort preference, whose default is true. It drops saved open
                // states and reloads from page 1, because the order of rows changes.
                R.id.ll_time_or_match -> {
                    if (AppSPUtils.getInstance()
                            .getBoolean("isGamesSort", true)
                    ) {
                        AppSPUtils.getInstance()
                            .put("isGamesSort", false)
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true)
                    }
                    isOpenMap.clear()
                    onRefresh(findViewById<View>(R.id.refreshLayout) as RefreshLayout)

                    mAdapter.notifyItemChanged(position)
                }
                // Same handling as the iv_status_all click, so tapping anywhere on the row behaves
                // like the status icon.
                R.id.rootView -> {
                    val leagueEntity: BaseNode = mAdapter.data.get(position)
                    if (leagueEntity is LeagueMatchBean) {
                        mAdapter.expandOrCollapse(
                            position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        isOpenMap.put(leagueEntity.k, leagueEntity.isExpanded)
                        leagueEntity.isopen = leagueEntity.isExpanded
                    }
                    if (leagueEntity is TypeMatchBean) {

                        leagueEntity.isopen = !leagueEntity.isopen
                        isPutaway(
                            leagueEntity.isopen
                        )
                        isOpenMap.put("ball" + sportId, leagueEntity.isopen)
                        mAdapter.notifyItemChanged(position)
                    }
                }
                else -> {}
            }
        }
        initRefresh(findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout)
        initData()
        // The first poll fires 10 seconds after the initial load, not immediately.
        handler.postDelayed(run, 10000)

    }

    /**
     * Builds the request from the current page with a fixed size of 50. In-play mode sends type
     * "1" and enables pull and load-more; otherwise the request is narrowed to leagueId and both
     * gestures are disabled. orderBy is "1" when isGamesSort is true.
     */
    private fun initData() {
        val request = LeagueListRequest()
        val orderBy =
            AppSPUtils.getInstance().getBoolean("isGamesSort", true)
        if (inplay) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(true)

            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
            request.sportId = sportId
            request.current = page
            request.size = 50
            request.type = "1"
            request.languageType = LanguageUtil.getFbLanguageType()
            request.orderBy = if (orderBy) "1" else "0"
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(false)

            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
            request.sportId = sportId
            request.current = page
            request.size = 50
            request.languageType = LanguageUtil.getFbLanguageType()
            request.leagueId = leagueId
            request.orderBy = if (orderBy) "1" else "0"
        }

        // Captures the page at request time, so a response that arrives after page has changed is
        // still filed under the page it asked for.
        val reqPage = page
        FbSportLoader.getInstance().getLeagueList(request).subscribe(
            object :
                ErrorHandleSubscriber<LeagueWrapperEntity>(RxErrorHandler.newInstance(context), false) {
                override fun onComplete() {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }

                override fun onNext(leagueWrapperEntity: LeagueWrapperEntity) {
                    // A page shorter than the request size ends paging. For example, 30 records on
                    // page 2 stops further load-more until onRefresh resets it.
                    if (leagueWrapperEntity.records == null || leagueWrapperEntity.records.size < 50) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
                    }

                    // isScroll is set only by onRefresh and onLoadMore and is cleared by the first
                    // in-play response after that, so the list jumps to the top at most once per
                    // gesture.
                    if (isScroll && inplay) {
                        isScroll = false
                        findViewById<RecyclerView>(R.id.rlv).scrollToPosition(
                            0
                        )
                    }


                    // A page-1 response discards later pages. If pages 1 to 3 were loaded and the
                    // user refreshes, only page 1 remains.
                    if (reqPage == 1) pageRecords.clear()
                    pageRecords[reqPage] = leagueWrapperEntity
                    val dataList: List<LeagueMatchBean> = pageRecords.values.flatMap {
                        FBSportLeagueMatchBeanFactory.createNewLeagueMatchBean(
                            it, isOpenMap
                        )
                    }

                    val nodeList = mAdapter.data

                    // The node list shown before this fetch is kept on the adapter before it is
                    // replaced.
                    mAdapter.last_value=nodeList
                    // Every fetch replaces the whole adapter content with a single TypeMatchBean
                    // wrapping the leagues of every loaded page.
                    mAdapter.setNewInstance(
                        arrayListOf(
                            TypeMatchBean(
                                dataList.toMutableList(),
                                if (inplay) {
                                    // Mode code passed to the node: 1 for in-play, 2 for a single
                                    // league. The top node's open state defaults to false until
                                    // the user toggles it.
                                    1
                                } else {
                                    2
                                }, sportId,
                                isOpenMap.get("ball" + sportId) ?: false, false
                            )
                        )
                    )

                }
            }
        )

    }

    /**
     * Registers this popup as both refresh and load-more listener, and limits drag distance and
     * trigger points for header and footer.
     */
    private fun initRefresh(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderMaxDragRate(1.0f)
        refreshLayout.setFooterMaxDragRate(1.0f)
        refreshLayout.setHeaderTriggerRate(0.4f)
        refreshLayout.setFooterTriggerRate(0.6f)
    }

    /**
     * 收藏赛事
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: FBMatchCollectionEventMessage) {
        //通知数据更新
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Bet data has no list change here; rows are only redrawn so their displayed state follows the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: AddBetDataEventMessage) {
        //通知数据更新
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Removing all callbacks drops the pending run, which ends the poll chain; unregister pairs
     * with the register in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    private var isScroll = false
    /**
     * setNoMoreData(false) re-enables load-more after an earlier short page had disabled it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        isScroll = true
        refreshLayout.setNoMoreData(false)
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only page changes; the next poll keeps fetching this page too.
        page++
        isScroll = true
        initData()
    }

    /**
     * 收起全部 OR 展开全部
     *
     * @param isPutAway true:收起，false：展开
     */
    private fun isPutaway(isPutAway: Boolean) {
        // Nothing to collapse or expand on an empty list; the top-level node is assumed to be at
        // index 0.
        if (mAdapter?.data == null || mAdapter.data.size == 0) return
        // Collapsing the root with all its children and then re-expanding only the root leaves the
        // league rows visible but closed.
        if (isPutAway) {
            //收起父节点及子节点
            mAdapter.collapseAndChild(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
            //展开父节点
            mAdapter.expand(0, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
        } else {
            //展开全部节点
            var position = 0
            // expand returns how many children it inserted, so adding that plus one jumps to the
            // next league. For example, expanding a league at 1 with 3 matches moves position to
            // 5.
            while (mAdapter.data.size > position) {
                position += (mAdapter.expand(
                    position, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                ) + 1)
            }
        }
        //记住联赛折叠（展开,收起）状态
        val size = mAdapter.data.size
        // Records each league's new state after the bulk change, so the next rebuild from
        // isOpenMap reproduces it.
        if (size > 0) {
            for (i in 0 until size) {
                val leagueEntity: BaseNode = mAdapter.data.get(i)
                if (leagueEntity is LeagueMatchBean) {
                    isOpenMap.put(
                        leagueEntity.k, leagueEntity.isExpanded
                    )
                    leagueEntity.isopen =
                        leagueEntity.isExpanded
                }
            }
        }
    }


}
