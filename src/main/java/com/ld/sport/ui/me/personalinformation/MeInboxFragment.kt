/*
 * Shows the member's inbox as one list, built by zipping two queryMessageInfoList calls with the
 * "0" result first and the "1" result after it. Pull-to-refresh reruns the pair, and there is no
 * load-more. A tap sends a read update for an unread row and opens the row in
 * MessageWebViewActivity. A long press asks the server to delete the row and removes it locally
 * only when that succeeds.
 */
package com.ld.sport.ui.me.personalinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.webview.MessageWebViewActivity
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The member's own letters (站内信): unread ones first, then the read ones. A tap marks the letter
 * read and opens it, a long press deletes it.
 */
class MeInboxFragment : Fragment() {
    /**
     * Kept for the fragment's whole life; both loads and the item actions write to it.
     */
    private val adapter = InboxListAdapter(R.layout.layout_inbox_list_item_my)
    private val loader = TicketControllerLoader.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_inbox_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { loadData() }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            markRead(item)
            // Opens the letter at once, without waiting for markRead's reply.
            MessageWebViewActivity.startMessageWebViewActivity(activity, item.title, item.id, item.content, item.brief)
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            delete(adapter.getItem(position))
            // Returning true consumes the long press.
            true
        }
        loadData()
    }

    private fun loadData() {
        // zip waits for both queries and emits once with the two lists joined. If either query
        // fails, the error path runs and the rows are not replaced.
        Observable.zip(loader.queryMessageInfoList("0"), loader.queryMessageInfoList("1"),
            BiFunction<List<InboxBean>, List<InboxBean>, List<InboxBean>> { unread, read -> unread + read })
            .subscribe(object : ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(requireContext()), false) {
                override fun onNext(list: List<InboxBean>) {
                    // A reply that arrives after the view is gone is ignored.
                    if (view == null) return
                    adapter.setNewInstance(list.toMutableList())
                    adapter.setEmptyView(emptyView())
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    if (view == null) return
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    // The empty view is set on failure too, so a first load that fails still
                    // offers a tap to retry.
                    adapter.setEmptyView(emptyView())
                }

                override fun onComplete() {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }
            })
    }

    private fun markRead(item: InboxBean) {
        // Rows already marked "1" send no request, so tapping a read letter only opens it.
        if (item.isRead == "1") return
        loader.updateMessage(item.id).subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(requireContext()), false) {
            override fun onNext(response: BaseResponse<*>) {
                // The local flag changes only after the server accepts the update, and then the
                // whole list redraws to show it.
                item.isRead = "1"
                adapter.notifyDataSetChanged()
            }

            override fun onComplete() {}
        })
    }

    private fun delete(item: InboxBean) {
        loader.deleteMessage(item.id).subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(requireContext())) {
            override fun onNext(response: BaseResponse<*>) {
                // Removes the same object that was long-pressed, and only after the server reply
                // arrives.
                adapter.remove(item)
            }

            override fun onComplete() {}
        })
    }

    private fun emptyView(): View {
        val view = EmptyView(requireActivity())
        view.setOnClickListener { loadData() }
        return view
    }
}
