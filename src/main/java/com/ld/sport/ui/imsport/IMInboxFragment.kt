/*
 * Shows the IM announcement list in a pull-to-refresh list and opens a tapped announcement in a
 * web view. onViewCreated sets up the refresh layout and the recycler, attaches the adapter and
 * makes the first request. doRequest fetches the announcements in the current IM language and
 * replaces the adapter's whole data set with each response, so every refresh re-fetches the full
 * list. The refresh layout's spinners are stopped in both onComplete and onError, so a failed
 * request does not leave the refresh indicator running.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImNoticeParentBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.IMBetListInfoBody
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.webview.MessageWebViewActivity
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class IMInboxFragment : Fragment(), OnRefreshListener, OnLoadMoreListener {
    private val PAGE_SIZE = 50
    private var page = 1
    /**
     * One adapter per fragment instance; onViewCreated attaches this same instance to the recycler
     * each time the view is created.
     */
    private var mAdapter = IMInboxAdapter()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_inbox_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each line looks the refresh layout up again by id. Load more is switched off below, so
        // only a pull-down refresh starts a new request from this layout.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setFooterHeight(40f)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNestedScrollingEnabled(true)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setEnableFooterFollowWhenNoMoreData(false)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setEnableLoadMore(false)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setEnableLoadMoreWhenContentNotFull(false)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setEnableAutoLoadMore(true)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnRefreshListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnLoadMoreListener(this)
        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(mAdapter)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The indexed assignment calls Rect.set(left, top, right, bottom), giving each row
                // 5dp above and 5dp below, so two neighbouring rows end up 10dp apart.
                outRect[0, SizeUtils.dp2px(context,5f),0] = SizeUtils.dp2px(context,5f)
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            // Passes the announcement title string, the announcement id as text and the content of
            // the item's first detail entry; the last argument is an empty string.
            MessageWebViewActivity.startMessageWebViewActivity(
                activity as Context,
                LanguageManager.getString(R.string.user_message_announce),
                item.announcementId.toString(),
                item.announcementDetail.first().content,
                ""
            )
        }
        doRequest()
    }

    /**
     * Sends the same request every time: the IM language code plus orderBy "2". Refresh, load more
     * and the empty-view tap all go through here.
     */
    private fun doRequest() {
        val orderByRequest = IMBetListInfoBody()
        orderByRequest.languageCode = LanguageUtil.getIMLanguageType()
        orderByRequest.orderBy = "2"
        val getSportName = IMSportLoader.getInstance().getAnnouncement(orderByRequest)
        val instance = RxErrorHandler.newInstance(context)
        getSportName.subscribe(
            object : ErrorHandleSubscriber<BaseResponse<ImNoticeParentBean?>>(instance, false) {
                // This one request serves both refresh and load more, so both indicators are
                // finished whichever gesture started it.
                override fun onComplete() {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }

                override fun onError(t: Throwable) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    // The spinners are stopped first, and then the base subscriber handles the
                    // error through the RxErrorHandler created above.
                    super.onError(t)
                }

                override fun onNext(leagueWrapperEntity: BaseResponse<ImNoticeParentBean?>) {
                    // The response can arrive after the fragment has been detached; in that case
                    // it is dropped rather than touching the adapter.
                    if (context == null) return
                    // The new list replaces the old one instead of being appended. The empty view
                    // is set afterwards, so an empty announcement list shows the tappable
                    // EmptyView.
                    mAdapter.setNewInstance(leagueWrapperEntity.data!!.announcement.toMutableList())
                    mAdapter.setEmptyView(getEmptyView())
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the page counter and clears the no-more-data flag, so the footer can offer
        // loading again after a fresh pull.
        page = 1
        refreshLayout.setNoMoreData(false)
        doRequest()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        doRequest()
    }
    private fun getEmptyView(): View {
        val emptyView = EmptyView(requireContext())
        // A tap on the empty view goes through the same path as a pull-down refresh. requireView
        // throws if the fragment's view is already gone.
        emptyView.setOnClickListener { onRefresh(requireView().findViewById(R.id.refreshLayout)) }
        return emptyView
    }
}
