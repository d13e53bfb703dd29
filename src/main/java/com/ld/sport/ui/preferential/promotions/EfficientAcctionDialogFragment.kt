/*
 * Shows a bottom-anchored dialog listing paged records from queryActiveTreasureReceiveRecord, with
 * summary amounts above the list. Once the view exists, it wires the click handlers, attaches the
 * adapter, configures the SmartRefreshLayout and loads page 1. Pull-to-refresh, the icon toggle
 * and the empty view all restart from page 1 through onRefresh, while scrolling to the end
 * advances the page through onLoadMore. Each response replaces the list on page 1 and appends to
 * it otherwise, and the refresh and load-more indicators are stopped on completion or error. The
 * fields page and tally are shared state read by every getData call.
 */
package com.ld.sport.ui.preferential.promotions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ActiveTreasureReceiveRecordBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.InviteEmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class EfficientAcctionDialogFragment : DialogFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Page sent with the next request: reset to 1 by onRefresh, raised by onLoadMore, and rolled
     * back by onError when a later page fails.
     */
    private var page = 1
    private val pageSize = 20
    /**
     * Third query argument, flipped between "1" and "2" by the iv_auto_bask click; each change
     * reloads from page 1.
     */
    private var tally = "1"
    /**
     * One adapter is reused across pages, so page 1 replaces its data and later pages append to
     * it.
     */
    private var mAdapter = EfficientAcctionAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 DialogFragment 的自定义样式

        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onStart() {
        super.onStart()
        // 设置 DialogFragment 的位置和大小
        dialog!!.window?.apply {
            // Anchored to the bottom with the AnimBottom animation, full display width and 85% of
            // display height; for example, a 2000 px tall display gives a 1700 px dialog.
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = requireActivity().windowManager.defaultDisplay.width * 1
            params.height = (requireActivity().windowManager.defaultDisplay.height * 0.85).toInt()
            params.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_00000000)
            attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 加载 DialogFragment 的布局文件
        return View.inflate(requireActivity(), R.layout.fragment_efficient_acctionr, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化 DialogFragment 的视图
        requireView().findViewById<LinearLayout>(R.id.ll_parent).setOnClickListener {
            dismiss()
        }
        // The empty listener consumes taps on the inner content so they do not reach ll_parent and
        // dismiss the dialog.
        requireView().findViewById<LinearLayout>(R.id.ll_child).setOnClickListener {}
        requireView().findViewById<ImageView>(R.id.iv_auto_bask).setOnClickListener {
            // The icon shows open for "1" and close for "2"; after the flip, the list reloads from
            // page 1 with no-more-data cleared.
            if (tally == "1") {
                tally = "2"
                requireView().findViewById<ImageView>(R.id.iv_auto_bask)
                    .setImageResource(R.drawable.icon_setting_close)
            } else {
                tally = "1"
                requireView().findViewById<ImageView>(R.id.iv_auto_bask)
                    .setImageResource(R.drawable.icon_setting_open)
            }
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
        getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = mAdapter
        }
        // This must run after the view exists, because initRefreshLayout looks up its views
        // through getView().
        initRefreshLayout()
        getData()
    }

    /**
     * Sends the current page, pageSize and tally, so callers must set page before calling. The
     * subscriber below updates the views only while the fragment still has a view.
     */
    fun getData() {
        TicketControllerLoader.getInstance().queryActiveTreasureReceiveRecord(page, pageSize, tally)
            .subscribe(
                object :
                    ErrorHandleSubscriber<BaseResponse<ActiveTreasureReceiveRecordBean>>(
                        RxErrorHandler.newInstance(
                            context
                        )
                    ) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                        // Undoes the onLoadMore increment so the next load-more retries the same
                        // page; page 1 is never decremented.
                        if (page > 1) page--
                        if (getView() != null) mAdapter.setEmptyView(getEmptyView())
                    }

                    // Both indicators are finished because this subscriber serves refresh and
                    // load-more alike.
                    override fun onComplete() {
                        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishRefresh()
                        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore()
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(response: BaseResponse<ActiveTreasureReceiveRecordBean>) {
                        // The dialog may have been dismissed before the response arrived.
                        if (getView() == null) return
                        response.data?.let {
                            getView()?.findViewById<TextView>(R.id.tv_deposit_amount_need)?.text =
                                it.depositAmountNeed.removeZero()
                            getView()?.findViewById<TextView>(R.id.tv_valid_amount_need)?.text =
                                it.validAmountNeed.removeZero()
                            getView()?.findViewById<TextView>(R.id.tv_account_all_num)?.text =
                                LanguageManager.getString(R.string.userCondition_totalAccounts) + ":" + it.tallyCount.toInt()
                            // An empty or missing list marks the end, which blocks further
                            // load-more until onRefresh clears the flag.
                            if (it.tallyList.isNullOrEmpty()) {
                                getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    ?.setNoMoreData(true)
                            }
                            // Page 1 replaces the adapter contents; any later page is appended.
                            if (page == 1) {
                                mAdapter.setNewInstance(it.tallyList)
                                if (it.tallyList.size > 7) {
                                    // 列表较长时，将高度限制为 7 个条目
                                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                        .viewTreeObserver.addOnGlobalLayoutListener(object :
                                            ViewTreeObserver.OnGlobalLayoutListener {
                                            // Waits until the first row is laid out, then sets the
                                            // list height to seven row heights, so 60 px rows give
                                            // 420 px. The listener removes itself only once a row
                                            // exists, so it keeps firing until then.
                                            override fun onGlobalLayout() {
                                                val firstChild =
                                                    getView()?.findViewById<RecyclerView>(R.id.recyclerView)
                                                        ?.getChildAt(0)
                                                if (firstChild != null) {
                                                    val childHeight = firstChild.height
                                                    val layoutParams =
                                                        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams
                                                    layoutParams.height = childHeight * 7
                                                    requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams =
                                                        layoutParams
                                                    requireView().findViewById<RecyclerView>(R.id.recyclerView).viewTreeObserver.removeOnGlobalLayoutListener(
                                                        this
                                                    )
                                                }
                                            }
                                        })
                                }
                            } else {
                                mAdapter.addData(it.tallyList)
                            }
                            // A fresh empty view is set after every successful page, and tapping
                            // it refreshes.
                            mAdapter.setEmptyView(getEmptyView())
                        }
                    }
                })
    }

    private fun initRefreshLayout() {
        // Load-more is disabled while the content does not fill the layout, and auto load-more
        // calls onLoadMore near the end; both listeners are this fragment.
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setFooterHeight(40f)
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.isNestedScrollingEnabled =
            true
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setEnableFooterFollowWhenNoMoreData(false)
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setEnableLoadMoreWhenContentNotFull(false)
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setEnableAutoLoadMore(true)
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnRefreshListener(this)
        getView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnLoadMoreListener(this)
    }

    /**
     * Builds a new InviteEmptyView on each call; its click runs the same reset as pull-to-refresh.
     */
    private fun getEmptyView(): View {
        val emptyView = InviteEmptyView(requireContext())
        emptyView.setOnClickListener {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
        return emptyView
    }

    /**
     * Clearing no-more-data before the request lets load-more work again after an earlier empty
     * page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refreshLayout.setNoMoreData(false)
        getData()
    }

    /**
     * Advances the page before the request; onError rolls it back if the request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getData()
    }
}
