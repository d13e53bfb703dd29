/*
 * Shows a paged list of game report details for one member, filtered by the name, service type and
 * time range passed in the Intent, with pull-to-refresh and load-more. onCreate wires the adapter
 * and refresh layout, reads the four extras and fetches page 1. onRefresh and onLoadMore change
 * the shared page counter before calling getData. The subscriber in getData then replaces or
 * appends rows according to that same counter, and rolls it back on failure.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.MemberBetDetailsAdapter
import com.ld.sport.R
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MemberBetDetailsActivity  : BaseCustomerServiceActivity(),
    OnRefreshListener,
    OnLoadMoreListener{
    /**
     * Page currently requested, starting at 1; the listeners change it before each request, and
     * onNext reads it to choose between replacing and appending.
     */
    var page = 1
    var pageCount = 20
    var adapter = MemberBetDetailsAdapter()
    var name=""
    var startTime=""
    var endTime=""
    var serviceType=""

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        setTitleText(LanguageManager.getString(R.string.business_member_betting_details))
        initRefresh()
        // The `!!` means all four extras must be present, which startMemberBetDetailsActivity
        // guarantees; a missing extra throws here before any request is made.
        name=intent.getStringExtra("name")!!
        startTime=intent.getStringExtra("startTime")!!
        endTime=intent.getStringExtra("endTime")!!
        serviceType=intent.getStringExtra("serviceType")!!
        getData()
    }

    /**
     * Requests page `page` with `pageCount` rows using the stored filters; the result lands in
     * onNext, while the refresh and load-more spinners are closed in onError or onComplete.
     */
    fun getData(){
        TicketControllerLoader.getInstance().GameReportDetail(
            page.toString(),
            pageCount.toString(),
            name,startTime,endTime,serviceType
        )
            .subscribe(
                object :
                    ErrorHandleSubscriber<HttpBody.GameReportDetailsBePrantBean<List<HttpBody.GameReportDetailsBean>>>(
                        RxErrorHandler.newInstance(
                            this
                        )
                    ) {
                    override fun onNext(it: HttpBody.GameReportDetailsBePrantBean<List<HttpBody.GameReportDetailsBean>>) {
                        // A short page ends paging: with 45 records, pages 1 and 2 return 20 rows
                        // each and page 3 returns 5, and 5 < 20 turns off further load-more.
                        it?.list?.let{result->
                            if (result.size < 20) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                            }
                            if (page == 1) {
                                adapter.setNewInstance(result.toMutableList())
                            } else {
                                adapter.addData(result.toMutableList())
                            }
                        }
                        // The empty view is set again after every successful response, so an empty
                        // first page shows the tappable EmptyView.
                        adapter.setEmptyView(getEmptyView())
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // Undoes the increment made by onLoadMore, so the next load-more asks for
                        // the same page again; page 1 is never decremented.
                        if (page > 1) {
                            page--
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }

                    override fun onComplete() {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                })
    }

    private fun initRefresh() {
            // 启用嵌套滚动
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNestedScrollingEnabled(true)
            // 没有更多数据时Footer不跟随内容
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
            // 内容不满一页时也允许上拉加载更多
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(true)
            // Both gestures route to this activity's onRefresh and onLoadMore; a pull of 60% of
            // the header or footer height triggers them, and dragging stops at 100%.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderMaxDragRate(1.0f)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterMaxDragRate(1.0f)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderTriggerRate(0.6f)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterTriggerRate(0.6f)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getData()

    }

    /**
     * Tapping the empty view behaves like a pull-to-refresh: it resets to page 1 and fetches
     * again.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        emptyView.setOnClickListener {
            onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
        return emptyView
    }

    companion object {
        /**
         * Puts exactly the four extras that onCreate reads with `!!`, so launching through here
         * keeps that precondition.
         */
        fun startMemberBetDetailsActivity(context: Context, name:String,serviceType:String,startTime:String,endTime:String) {
            val intent = Intent(context, MemberBetDetailsActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("serviceType", serviceType)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)

            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_bet_details
    }

}
