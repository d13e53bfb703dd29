/*
 * Shows the user's rebate records as a paged list with pull-to-refresh and automatic load-more.
 * Every load goes through initData, which requests the current page and then either replaces or
 * appends the adapter's rows. onRefresh, onLoadMore, the empty view and selectCoin only adjust
 * page before calling it. The page counter and the refresh layout's no-more-data flag are the
 * shared state, and onCreate itself requests nothing.
 */
package com.ld.sport.ui.me.rebate

import android.os.Bundle
import android.view.View
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.RebateQueryBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_rebate_record.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RebateRecordActivity : BaseCoinDrawerActivity(), OnRefreshListener, OnLoadMoreListener {
    var adapter = RebateRecordAdapter()
    /**
     * Used both as the request size and as the end test: a response shorter than this marks the
     * last page.
     */
    private val PAGE_SIZE = 50
    /**
     * One-based; onLoadMore bumps it before the request and onError rolls it back.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.activity_rebate_record

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rscv.setNotAll()
        rlv.adapter = adapter
        setTitleText(LanguageManager.getString(R.string.user_rebate_record))
        initRefreshLayout()
    }

    fun initData() {
        TicketControllerLoader.getInstance()
            .queryRebateRecord(page, PAGE_SIZE)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<RebateQueryBean>>>(RxErrorHandler.newInstance(this)) {


                override fun onNext(t: BaseResponse<List<RebateQueryBean>>) {

                    t.data?.let { list ->
                        if (list.size < PAGE_SIZE) {
                            refreshLayout.setNoMoreData(true)
                        }
                    }

                    // Page 1 replaces the rows so a refresh or coin switch drops the old list;
                    // later pages append.
                    if (page == 1) {
                        adapter.setNewInstance(t.data.toMutableList())
                    } else {
                        adapter.addData(t.data.toMutableList())
                    }
                    adapter.setEmptyView(getEmptyView())
                }

                // Both finish calls are made because the same request serves pull-to-refresh and
                // load-more.
                override fun onComplete() {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Undoes the increment so a retry asks for the same page: a failed page 3
                    // leaves page at 2, and the next load-more requests 3 again.
                    if (page > 1) {
                        page--
                    }
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
            })
    }

    private fun initRefreshLayout() {
        refreshLayout.setFooterHeight(40f)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Clears the end flag set by a short page so load-more works again after reloading.
        refreshLayout.setNoMoreData(false)
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    private fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        emptyView.setOnClickListener { onRefresh(refreshLayout) }
        return emptyView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        // Reloads from page 1 when the coin selection changes.
        page = 1
        initData()
    }

}
