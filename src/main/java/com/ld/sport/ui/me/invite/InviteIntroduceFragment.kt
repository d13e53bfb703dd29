/*
 * Shows one unpaged list of PromotionBean rows, loaded by getPromotionData with the code "3" and
 * refreshed only by pulling down. A tap passes three things to PromotionsKey.handlePromotionsKey:
 * the row, the context's isDay result, and the activity. That call decides what opens.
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
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.utils.isDay
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * First tab of the invite page: the activity banners (the same list as the promotions page), each
 * opening its activity through PromotionsKey.
 */
class InviteIntroduceFragment : Fragment() {
    /**
     * Created with the fragment rather than the view, so rows survive a view rebuild until the
     * next load replaces them.
     */
    private val adapter = InviteIntroduceAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // getItem reads the row at the tapped position from the data the adapter currently holds.
        adapter.setOnItemClickListener { _, _, position ->
            PromotionsKey.handlePromotionsKey(adapter.getItem(position), requireContext().isDay(), requireActivity())
        }
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // All rows come in one request, so there is no next page to fetch.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        TicketControllerLoader.getInstance().getPromotionData("3")
            .subscribe(object : ErrorHandleSubscriber<List<PromotionBean>>(RxErrorHandler.newInstance(requireContext()), false) {
                override fun onNext(data: List<PromotionBean>) {
                    // Each reply replaces the whole list. An empty reply leaves only the empty
                    // view, and tapping it runs load again.
                    adapter.setNewInstance(data.toMutableList())
                    adapter.setEmptyView(EmptyView(requireActivity()).apply { setOnClickListener { load() } })
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // view is null when the reply arrives after the view is gone, and the ?. call
                    // then skips the refresh layout.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onComplete() {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }
            })
    }
}
