/*
 * Shows a paged list of cash journal entries for one period code, loading through queryCashJoural.
 * A pull to refresh, a period change or a tap on the empty view reloads from page 1 and replaces
 * the list. Load-more requests the page after the last one received and appends it. The page
 * counter moves only when a response arrives, and the completion or error of each request closes
 * both the refresh and load-more indicators.
 */
package com.ld.sport.ui.me.transactions

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.DepositAndWithdrawalRequestBean
import com.ld.sport.http.bean.FundDetailsBeans
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The account's transaction journal (queryCashJoural), paged, for the date range picked at the
 * top (the range codes of the fund record: 1 today, 2 yesterday, 3 seven days, 4 this month).
 */
class TransactionsRecordActivity : BaseCustomerServiceActivity() {
    private val dateArray = arrayListOf(
        LanguageManager.getString(R.string.today), LanguageManager.getString(R.string.yesterday),
        LanguageManager.getString(R.string.user_fundRecord_date), LanguageManager.getString(R.string.user_fundRecord_month)
    )
    /**
     * Parallel to dateArray: both hold four entries and index picks from both, so selected
     * position 2 sends timeType "3".
     */
    private val types = arrayOf("1", "2", "3", "4")
    private var index = 0
    /**
     * The last page actually received, not requested, so load-more asks for page + 1.
     */
    private var page = 1
    private val pageCount = 10
    private val adapter = TransactionListAdapter(R.layout.item_transaction_record)

    override fun getLayoutId(): Int = R.layout.activity_transactions_record

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.transaction_record))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { load(1) }
        // A failed load-more leaves page unchanged, so the next attempt repeats the same page.
        refreshLayout.setOnLoadMoreListener { load(page + 1) }
        val tvTime = findViewById<TextView>(R.id.tv_time)
        tvTime.text = dateArray[index]
        tvTime.setOnClickListener {
            MatchResultSelectGameTypeWopupwindow(this, index, dateArray) {
                index = it
                tvTime.text = dateArray[it]
                // Changing the period restarts at page 1, so entries of the old period are
                // replaced, not mixed in.
                load(1)
            }.showPopupWindow(tvTime)
        }
        load(1)
    }

    private fun load(requestPage: Int) {
        val bean = DepositAndWithdrawalRequestBean()
        bean.page = requestPage.toString()
        bean.pageCount = pageCount.toString()
        bean.timeType = types[index]
        bean.currencyType = Constant.CURRENCY_TYPE
        TicketControllerLoader.getInstance().queryCashJoural(bean)
            .subscribe(object : ErrorHandleSubscriber<FundDetailsBeans>(RxErrorHandler.newInstance(this)) {
                override fun onNext(data: FundDetailsBeans) {
                    val list = data.dataList ?: emptyList()
                    // Set only here, after a successful response, so page tracks what the list
                    // holds.
                    page = requestPage
                    if (requestPage == 1) adapter.setNewInstance(list.toMutableList()) else adapter.addData(list)
                    // Installed after the data is set; the adapter shows it only while the list is
                    // empty, and tapping it reloads page 1.
                    adapter.setEmptyView(EmptyView(this@TransactionsRecordActivity).apply { setOnClickListener { load(1) } })
                    // Compares the rows held with the server's total count: 20 rows against a
                    // count of 25 keeps load-more on, while 25 against 25 turns it off.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(adapter.data.size >= data.count)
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

    /**
     * Finishes both refresh and load-more, since nothing records which of the two started the
     * request.
     */
    private fun finishRefresh() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }
}
