/*
 * Lists deposit and withdrawal records for one tab, ten at a time, through queryDepositDraw. Each
 * request carries three filters held as fields: the tab's fixed type, the date range code from
 * setType, and the coin name from EventBus events. A change to any filter reloads page 1. The
 * fragment registers on EventBus along with its view and unregisters when the view goes, clearing
 * the adapter at that point so replies that arrive later are dropped.
 */
package com.ld.sport.ui.me.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.DepositAndWithdrawalRequestBean
import com.ld.sport.http.bean.DepositAndWithdrawalResponseWrapperBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.SelectAllEventMessage
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One tab of the fund record: type "0" all records, "1" deposits, "2" withdrawals. setType sets the
 * date range code ("1" today, "2" yesterday, "3" seven days, "4" this month) and reloads; the coin
 * chosen in the drawer filters the currency.
 */
class DepositAndWithdrawalFragment(private val type: String) : Fragment() {
    /**
     * Date range code sent as timeType. It is kept while the view is absent and picked up by the
     * first load in onViewCreated.
     */
    private var timeType = "1"
    private var currencyType = ""
    private var page = 1
    private val pageCount = 10
    /**
     * Nullable because the adapter exists only between onViewCreated and onDestroyView; onNext
     * returns early when it is null.
     */
    private var adapter: DepositWithdrawalListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        val listAdapter = DepositWithdrawalListAdapter(R.layout.item_deposit_withdrawal, requireContext())
        adapter = listAdapter
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = listAdapter
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { load(1) }
        refreshLayout.setOnLoadMoreListener { load(page + 1) }
        load(1)
    }

    fun setType(timeType: String) {
        this.timeType = timeType
        // With no view there is no list to fill, so the new code waits for onViewCreated to load
        // it.
        if (view != null) load(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        // Runs on the main thread for each CoinBean posted on the default bus while the view
        // exists; the coin's name becomes the currency filter.
        currencyType = coin.name
        load(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectAll(message: SelectAllEventMessage) {
        // Clears the coin name set by selectCoin, then reloads from page 1.
        currencyType = ""
        load(1)
    }

    private fun load(requestPage: Int) {
        val bean = DepositAndWithdrawalRequestBean()
        // The request bean takes page and size as strings, so page 2 goes out as "2" and the size
        // as "10".
        bean.page = requestPage.toString()
        bean.pageCount = pageCount.toString()
        bean.timeType = timeType
        bean.type = type
        bean.currencyType = currencyType
        TicketControllerLoader.getInstance().queryDepositDraw(bean)
            .subscribe(object : ErrorHandleSubscriber<DepositAndWithdrawalResponseWrapperBean>(RxErrorHandler.newInstance(requireContext()), false) {
                override fun onNext(wrapper: DepositAndWithdrawalResponseWrapperBean) {
                    // A missing list counts as empty, so a null reply still clears page 1 and ends
                    // paging.
                    val list = wrapper.list ?: emptyList()
                    page = requestPage
                    val listAdapter = adapter ?: return
                    if (requestPage == 1) listAdapter.setNewInstance(list.toMutableList()) else listAdapter.addData(list)
                    listAdapter.setEmptyView(EmptyView(requireActivity()).apply { setOnClickListener { load(1) } })
                    // Fewer rows than pageCount marks the last page and turns load-more off.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(list.size < pageCount)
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
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
            it.finishRefresh()
            it.finishLoadMore()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a recreated view can register again.
        EventBus.getDefault().unregister(this)
        adapter = null
    }
}
