/*
 * Shows one sport's events in a popup as a paged, pull-to-refresh list, grouped by league under a
 * single root node. initData requests the current page of 50 events, files the reply in pageEvents
 * under that page number, and rebuilds the whole adapter list from all stored pages. onRefresh
 * resets to page 1, onLoadMore moves to the next page, and a self-rescheduling Runnable repeats
 * initData every 10 seconds until onDestroy cancels it. Clicks on the root and league rows record
 * their open state in isOpenMap, and the factory reads that map on each rebuild so the state
 * survives reloads. The popup registers with EventBus in onViewCreated and unregisters in
 * onDestroy.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.FBMatchCollectionEventMessage
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.sport.adapter.SportFBPopAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.PrantHorizontalScrollView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class IMSportWopupwindow(mContext: Context, sportId: String, leagueId: String, marker: Int) :
    BasePopupWindow(mContext), OnRefreshListener, OnLoadMoreListener {
    /**
     * Set by refresh and load more so the next reply scrolls the list back to the top; onNext
     * clears it after one use.
     */
    private var isScroll = false
    var mContext: Context
    var sportId: String
    var leagueId: String
    var marker: Int
    var mAdapter: SportFBPopAdapter = SportFBPopAdapter()
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it and onLoadMore raises
     * it.
     */
    private var page = 1
    private var isGamesSort = true
    /**
     * Open state keyed by each league's k, plus the key "ball" + sportId for the root node; the
     * map is cleared whenever the sort order is switched.
     */
    private val isOpenMap = HashMap<String, Boolean>()
    // Events of each loaded page, in page order, so a later page adds to the list.
    private val pageEvents = LinkedHashMap<Int, List<ImSportEventBean.EventsBean>>()

    /**
     * Used only to post and cancel run; onDestroy removes all of its callbacks, which stops the
     * repeated reload.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    // Reloads the list every 10 seconds
    private var run = object : Runnable {
        override fun run() {
            initData()
            handler.postDelayed(this, 10000)
        }
    }

    /**
     * setContentView must run before the findViewById calls below. The horizontal scroll view is
     * handed to the adapter as prantHorizontal.
     */
    init {
        this.mContext = mContext
        this.sportId = sportId
        this.leagueId = leagueId
        this.marker=marker
        setContentView(R.layout.layout_fb_sport)

        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        val prantHorizontalScrollView =
            findViewById<PrantHorizontalScrollView>(R.id.prant_horizontal)
        mAdapter.prantHorizontal = prantHorizontalScrollView

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventBus.getDefault().register(this)

        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.iv_status_all, R.id.rootView -> {

                    val node = mAdapter.data[position]
                    if (node is LeagueMatchBean) {
                        // Stores the league's expansion state under its key after the toggle. The
                        // next reload passes isOpenMap to the factory, which reads these keys.
                        mAdapter.expandOrCollapse(
                            position,
                            true, true,
                            SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                        isOpenMap.put(node.k, node.isExpanded)
                        node.isopen = node.isExpanded
                    }

                    // Toggling the root node opens or folds every league through isPutaway and
                    // stores the root's state under "ball" + sportId, where the rebuild in onNext
                    // reads it.
                    if (node is TypeMatchBean) {
                        node.isopen = !node.isopen
                        isPutaway(node.isopen)
                        isOpenMap["ball$sportId"] = node.isopen
                        mAdapter.notifyItemChanged(position)
                    }
                }

                R.id.ll_time_or_match -> {
                    // Flips the stored flag that initData turns into the sort code. Clearing
                    // isOpenMap and refreshing then rebuilds page 1 with no saved open state.
                    if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
                        AppSPUtils.getInstance().put("isGamesSort", false)
                    } else {
                        AppSPUtils.getInstance().put("isGamesSort", true)
                    }
                    isOpenMap.clear()
                    onRefresh(findViewById<View>(R.id.refreshLayout) as RefreshLayout)
                    mAdapter.notifyItemChanged(position)
                }
            }
        }

        initRefresh(findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout)

        // Loads at once and schedules the first repeat 10 seconds later; run then reschedules
        // itself after each call.
        initData()
        handler.postDelayed(run, 10000)
    }

    private fun initData() {
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(true)
        }
        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        }

        // A stored true sends sort "3", and false sends "4".
        val sort = if (AppSPUtils.getInstance().getBoolean("isGamesSort", true))  "3"  else  "4"

        val leagueIds = ArrayList<Int>()
        // With marker 3 no league id is sent and leagueId is never parsed; otherwise leagueId must
        // be numeric, or toInt throws NumberFormatException.
        if (marker != 3) {
            leagueIds.add(leagueId.toInt())
        }

        // Captured because page can change through refresh or load more before the reply arrives,
        // and the reply must be filed under the page that was actually requested.
        val reqPage = page
        val eventInfo: Observable<BaseResponse<ImSportEventParentBean>> = IMSportLoader.getInstance().getEventInfoMBT(
            LanguageUtil.getIMLanguageType(),
            marker,
            IMSportLeagueMatchBeanFactory.fbId2IMId(sportId).toString(),
            null,
            page,
            50,
            sort,
            null,
            leagueIds,
            ""
        )
        val errorHandler: RxErrorHandler = RxErrorHandler.newInstance(context)
        eventInfo.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(
                errorHandler,
                false
            ) {
            // Both the header and the footer are finished, since either gesture may have started
            // the request.
            override fun onComplete() {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            }

            // After the base error handling, the refresh and load-more indicators are stopped in
            // the same way as on success.
            override fun onError(t: Throwable) {
                super.onError(t)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            }

            override fun onNext(leagueWrapperEntity: BaseResponse<ImSportEventParentBean>) {
                // A null data field is treated as an empty sport list, so the code below runs on
                // an empty page.
                val eventData = leagueWrapperEntity.data ?: ImSportEventParentBean(ArrayList())
                // A page holds up to 50 events (the page size sent above), so fewer than 50 means
                // there are no more pages.
                if (eventData.sports?.firstOrNull()?.events.orEmpty().size < 50)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
                if (isScroll) {
                    isScroll = false
                    findViewById<RecyclerView>(R.id.rlv).scrollToPosition(0)
                }
                // Page 1 starts a fresh list. After pages 1 and 2, a reply for page 3 makes the
                // flattened list hold pages 1 to 3 in order. A timed reload of page 3 overwrites
                // only that entry.
                if (reqPage == 1) pageEvents.clear()
                pageEvents[reqPage] = eventData.sports?.firstOrNull()?.events.orEmpty()
                val lightList = IMSportLeagueMatchBeanFactory.createNewLeagueMatchBean(
                    pageEvents.values.flatten(), isOpenMap
                )
                // The adapter receives its current list as last_value just before setNewInstance
                // replaces it.
                val original = mAdapter.data
                mAdapter.last_value = original
                // The root's open state comes from isOpenMap and is false if the root has never
                // been toggled.
                val rootNode = TypeMatchBean(
                    lightList.toMutableList(), IMSportLeagueMatchBeanFactory.imCurrencyType2FBType(
                        marker
                    ), sportId, (isOpenMap.get("ball$sportId") ?: false), false
                )
                // The whole list is replaced by one root node that wraps the leagues of every
                // loaded page.
                mAdapter.setNewInstance(arrayListOf(rootNode))

            }
        })

    }

    /**
     * Routes both pull gestures to this popup. Drag is capped at 1x the header or footer height,
     * and refresh triggers at 0.4 and load more at 0.6 of it.
     */
    private fun initRefresh(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderMaxDragRate(1f)
        refreshLayout.setFooterMaxDragRate(1f)
        refreshLayout.setHeaderTriggerRate(0.4f)
        refreshLayout.setFooterTriggerRate(0.6f)
    }

    /**
     * Redraws every row on the main thread when a collection event or a bet event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: FBMatchCollectionEventMessage) {
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: AddBetDataEventMessage) {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Cancels the pending 10-second reload and the EventBus subscription, so neither fires after
     * the popup is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * With page 1, onNext clears the stored pages. Resetting noMoreData lets load more work again
     * after the last page was reached.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        isScroll = true
        refreshLayout.setNoMoreData(false)
        initData()
    }

    /**
     * The reply is stored under the new page number and appended after the earlier pages.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        isScroll = true
        initData()
    }

    /**
     * Opens or folds the tree under the root row, then copies each league's resulting state into
     * isOpenMap.
     */
    private fun isPutaway(isPutAway: Boolean) { //是否收起
        if (mAdapter.data == null || mAdapter.data.size == 0) return

        if (!isPutAway) { //如果是展开
            var j = 0
            var sum = 0
            while (mAdapter.data.size > j) { //展开所有二级条目
                sum = mAdapter.expand(
                    j, false, true,
                    SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                )
                // The count returned by expand is used to skip the rows it inserted: if node 0
                // opens with 3 children, j moves to 4, the next original node.
                j += sum + 1
            }
        } else {
            // Folding closes the root and everything under it, then reopens the root one level, so
            // the leagues stay visible with their matches hidden.
            mAdapter.collapseAndChild(
                0,
                false,
                true,
                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
            mAdapter.expand(
                0,
                false,
                true,
                SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
            )
        }
        // size is read after the expand or fold, so every visible league row is recorded, and the
        // next reload rebuilds each league in the same state.
        var i = 0
        val size = mAdapter.data.size
        if (size > 0) {
            do {
                val node = mAdapter.data[i++]
                if (node is LeagueMatchBean) {
                    isOpenMap.put(node.k, node.isExpanded)
                    node.isopen = node.isExpanded
                }
            } while (i < size)
        }
    }
}
