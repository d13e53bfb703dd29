/*
 * Shows a paged inbox list with pull-to-refresh and opens a message screen when a row is tapped.
 * The page field and PAGE_SIZE feed each doRequest call. onRefresh resets page to 1 and onLoadMore
 * advances it, and each response either replaces the adapter's data on page 1 or appends to it on
 * later pages. A page shorter than PAGE_SIZE marks the refresh layout as having no more data.
 * Every network callback returns early once the fragment's view is gone.
 */
package com.ld.sport.ui.me.personalinformation

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.FbInboxBean
import com.ld.sport.http.bean.fb.FBBetOrderBody
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.webview.MessageWebViewActivity
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class FBInboxFragment : Fragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Records asked for per request, and also the count below which a response is taken as the
     * last page.
     */
    private val PAGE_SIZE = 50
    private var page = 1
    private var mAdapter = FBInboxAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_inbox_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterHeight(40f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNestedScrollingEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        // With load-more switched off, paging beyond page 1 depends on this being enabled; the
        // footer and auto-load settings around it only take effect then.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL,false)
            adapter = mAdapter }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds 5dp above and below every item, so two neighbouring rows end up 10dp apart.
                outRect.set(0, SizeUtils.dp2px(context, 5f),0, SizeUtils.dp2px(context, 5f))
            }
        })

        // Opens the message screen with the tapped record's title, id and content, plus an empty
        // string as the last argument.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            MessageWebViewActivity.startMessageWebViewActivity(
                activity,
                bean.ti,
                bean.id,
                bean.co,
                ""
            )
        }
        doRequest()
    }

    private fun doRequest() {
        // Reads page at call time. onRefresh and onLoadMore change page before calling, so the
        // body carries the page being requested.
        var body = FBBetOrderBody().apply {
            current = page
            size = PAGE_SIZE
            languageType = LanguageUtil.getFbLanguageType()
        }
        var network =
            FbSportLoader.getInstance().listPage(body)
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        network.subscribe(object : ErrorHandleSubscriber<FbInboxBean>(rxErrorHandler, false) {
            override fun onComplete() {
                // view is null after the fragment's view is destroyed, and requireView would throw
                // then, so the callback stops first.
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            override fun onError(t: Throwable) {
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // Both spinners are stopped before the shared error handling, so the layout is not
                // left in a loading state. The empty view then shows whenever the adapter holds no
                // rows.
                super.onError(t)
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onNext(leagueWrapperEntity: FbInboxBean) {
                if (view == null) return
                if (leagueWrapperEntity.records != null) {
                    // For example, 50 records keeps further loading possible and 49 marks the end.
                    // A null records list leaves the flag unchanged.
                    if (leagueWrapperEntity.records.size < PAGE_SIZE) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    }
                }
                if (page == 1) {
                    // Page 1 replaces the whole list, so a refresh drops rows that were appended
                    // from later pages.
                    mAdapter.setNewInstance(leagueWrapperEntity.records)
                } else {
                    mAdapter.addData(leagueWrapperEntity.records)
                }
                // Rebuilt after every response, so tapping an empty list always starts onRefresh.
                mAdapter.setEmptyView(getEmptyView())
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Clears the end-of-data flag left by an earlier short page, so paging can resume after
        // the reload.
        refreshLayout.setNoMoreData(false)
        doRequest()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before doRequest so the request body asks for the next page.
        ++page
        doRequest()
    }

    private fun getEmptyView(): View {
        val emptyView = EmptyView(requireContext())
        // Tapping follows the same path as pull-to-refresh: page goes back to 1 and a fresh
        // request is sent.
        emptyView.setOnClickListener { onRefresh(requireView().findViewById(R.id.refreshLayout)) }
        return emptyView
    }

}
