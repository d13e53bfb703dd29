/*
 * Shows the member's collected commission as a paged list, ten rows per request from
 * queryBrokerageList. onCreate wires the list and the SmartRefreshLayout: pull-to-refresh asks for
 * page 1 and load-more asks for page + 1. load sends the request, and its subscriber replaces the
 * rows for page 1 or appends them for any later page. The page field is the only state shared
 * between calls, and it moves only when a reply arrives.
 */
package com.ld.sport.ui.me.invite

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CommissionBean
import com.ld.sport.http.bean.CommissionRequestBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Record of the commission the member has collected (queryBrokerageList), paged: time and amount
 * per row.
 */
class CollectionRecordActivity : BaseCustomerServiceActivity() {
    /**
     * Last page that loaded successfully. Load-more asks for the one after it, so a failed request
     * leaves this unchanged and the next pull retries the same page.
     */
    private var page = 1
    private val pageCount = 10
    private val adapter = object : BaseQuickAdapter<CommissionBean, BaseViewHolder>(R.layout.layout_collection_record_list_item) {
        override fun convert(holder: BaseViewHolder, item: CommissionBean) {
            holder.setText(R.id.tv_time, DateFormatUtils.getTimeZoneTime(item.time, Constant.TimeZone))
            // zeroToDouble converts the amount, and the shared decimal pattern formats it with
            // Constants.toFixed places.
            holder.setText(R.id.tv_amount, Constants.getShowDecimalFormat(Constants.toFixed).format(item.amount.zeroToDouble()))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_record_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.collection_record))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { load(1) }
        refreshLayout.setOnLoadMoreListener { load(page + 1) }
        load(1)
    }

    private fun load(requestPage: Int) {
        val bean = CommissionRequestBean()
        bean.page = requestPage
        bean.pageCount = pageCount
        TicketControllerLoader.getInstance().queryBrokerageList(bean)
            .subscribe(object : ErrorHandleSubscriber<List<CommissionBean>>(RxErrorHandler.newInstance(this)) {
                override fun onNext(list: List<CommissionBean>) {
                    // For example, after page 2 has shown rows 11 to 20, load-more requests page
                    // 3, and only this reply sets page to 3.
                    page = requestPage
                    if (requestPage == 1) adapter.setNewInstance(list.toMutableList()) else adapter.addData(list)
                    // The empty view is set after the data, so an empty first page shows it, and
                    // tapping it reloads from page 1.
                    adapter.setEmptyView(EmptyView(this@CollectionRecordActivity).apply { setOnClickListener { load(1) } })
                    // A short page ends paging: 4 rows against pageCount 10 turns load-more off,
                    // while exactly 10 rows keeps it on.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(list.size < pageCount)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    finishRefresh()
                }

                override fun onComplete() {
                    finishRefresh()
                }
            })
    }

    private fun finishRefresh() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }
}
