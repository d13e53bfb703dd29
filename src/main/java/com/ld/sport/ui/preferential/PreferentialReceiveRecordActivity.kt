/*
 * Lists the user's task reward receipts in pages of 50, filtered by a period type. The type comes
 * from a popup or from an EventBus Bundle. A period change, pull-to-refresh, a coin change and a
 * tap on the empty view all go through onRefresh, which resets page to 1. Load-more increments
 * page first. getData replaces or appends rows depending on page, marks no more data on a short
 * page, and steps page back when a later page fails.
 */
package com.ld.sport.ui.preferential

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GameTypeBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreferentialReceiveRecordActivity : BaseCoinDrawerActivity(), OnLoadMoreListener, OnRefreshListener {
    private var mAdapter = PreferentialReceiveRecordAdapter()
    /**
     * Position of the current period in dateType, passed to the popup as its current position.
     */
    var index = 0
    /**
     * Period labels in the same order as the type codes "1" to "4" built in the click listener.
     */
    private val dateType =arrayOf(LanguageManager.getString(R.string.today),
    LanguageManager.getString(R.string.yesterday),
    LanguageManager.getString(R.string.user_betRecord_weekly),
    LanguageManager.getString(R.string.user_fundRecord_month))
    /**
     * Page to request next; it starts at 1 and onRefresh resets it there.
     */
    private var page = 1
    var type = "1"
    override fun getLayoutId(): Int {
        return R.layout.activity_preferential_receive_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.user_activity_chuckAct_record))
        rscv.setNotAll()
        findViewById<TextView>(R.id.tv_right_left).visibility =View.VISIBLE
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        initRefresh()
        findViewById<TextView>(R.id.tv_right_left).text = dateType[0]
        findViewById<TextView>(R.id.tv_right_left).setOnClickListener {
            val list = ArrayList<String>()
            val gameTypes = arrayOf("1", "2", "3", "4")
            for (i in dateType.indices) {
                val bean = GameTypeBean()
                bean.name = dateType[i]
                bean.gameType = gameTypes[i]
                list.add(dateType[i])
            }
            // Picking position 2 shows the weekly label, stores index 2, sets type to "3" and
            // reloads from page 1.
            val wopupwindow = MatchResultSelectGameTypeWopupwindow(this, index, list) {
                findViewById<TextView>(R.id.tv_right_left).text = list[it]
                index = it
                type = gameTypes[it] ?: "1"
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }
            wopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
            wopupwindow.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNestedScrollingEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
    }

    /**
     * Advances page before fetching; onError steps it back if that page fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getData()
    }

    /**
     * Clears the no-more-data flag, so load-more works again after an earlier short page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refreshLayout.setNoMoreData(false)
        getData()
    }

    fun getData() {
        // Requests the current type and page with a fixed page size of 50, which onNext uses to
        // detect the last page.
        TicketControllerLoader.getInstance()
            .queryTaskRecord(type, page, 50)
            .subscribe(object : ErrorHandleSubscriber<Beans.TaskRecordParentBean>(RxErrorHandler.newInstance(this)) {
                override fun onNext(t: Beans.TaskRecordParentBean) {
                    // A null, empty or short page, for example 30 rows, is treated as the last
                    // one, so load-more stops.
                    if (t!!.list == null || t!!.list.isEmpty() || t!!.list.size < 50) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    }
                    // Page 1 replaces the rows and later pages append them; a null list counts as
                    // empty.
                    if (page == 1) mAdapter.setNewInstance(t!!.list.orEmpty().toMutableList())
                    else mAdapter.addData(t!!.list.orEmpty())
                    mAdapter.setEmptyView(getEmptyView())
                }

                // A failed first page leaves an empty list with the retry view. A failed later
                // page keeps the shown rows and undoes the page increment, so the next load-more
                // asks for the same page.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    if (page == 1) {
                        mAdapter.setEmptyView(getEmptyView())
                        mAdapter.setNewInstance(ArrayList())
                    } else {
                        page--
                    }
                }

                // The refresh and load-more indicators stop here rather than in onNext, so they
                // end when the stream completes.
                override fun onComplete() {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            })
    }

    /**
     * A coin change reloads the current type from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
    }

    /**
     * Takes a Bundle carrying GameType and GameName. An empty or missing GameType is ignored.
     * Otherwise the label and type change and the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: Bundle) {
        val gameType = bundle.getString("GameType")
        val gameName = bundle.getString("GameName")
        if (!TextUtils.isEmpty(gameType)) {
            findViewById<TextView>(R.id.tv_right_left).text = gameName
            type = gameType ?: "1"
            onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
    }

    /**
     * A new view is built for each result; tapping it reloads from page 1.
     */
    private fun getEmptyView(): View {
        val view = EmptyView(this)
        view.setOnClickListener { onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout)) }
        return view
    }
}
