/*
 * Handles the answer to one page request for the game bet-order list shown in GameBetInfoActivity,
 * and writes the result into that activity's fields and views. The constructor records whether the
 * request is a pull-to-refresh or a load-more, and stores the activity's refresh counter at that
 * moment. When a page arrives, onNext checks that counter, adds the page's realAmount values to
 * the activity's running total, updates the three summary texts, and replaces or extends both
 * data_list and the adapter. onComplete and onError stop the matching spinner on the refresh
 * layout.
 */
package com.ld.sport.ui.betorder.gameorder

import android.text.TextUtils
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.bean.QueryOrderOwnListResponseWrpperBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.removeZero
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DoRequestSubscriber : ErrorHandleSubscriber<QueryOrderOwnListResponseWrpperBean> {
    private val activity: GameBetInfoActivity
    private val isRefresh: Boolean
    /**
     * Holds the activity's refreshCount from when this request was built; it is fixed for the life
     * of the subscriber.
     */
    private val refreshNo: Int

    constructor(
        isRefresh: Boolean,
        view: GameBetInfoActivity,
        handler: RxErrorHandler
    ) : super(handler) {
        this.isRefresh = isRefresh
        activity = view
        refreshNo = view.refreshCount
    }

    /**
     * Stops only the indicator this request started: the refresh spinner for a refresh, the footer
     * for a load-more.
     */
    override fun onComplete() {
        if (isRefresh) {
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    /**
     * Under the Rx contract, onComplete does not follow onError, so the spinner must be stopped
     * here as well.
     */
    override fun onError(t: Throwable) {
        if (isRefresh) {
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        // Load-more stays possible after a failure only if rows are already listed, so an empty
        // list cannot page past nothing.
        if (activity.data_list.isEmpty()) activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(false) else activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(true)


        super.onError(t)

        // Runs after the error is handled, so the adapter always has an empty view to show when it
        // holds no rows.
        activity.gameBetInfoListAdapter?.setEmptyView(activity.getEmptyView())

    }

    override fun onNext(responseBean: QueryOrderOwnListResponseWrpperBean) {
        // An answer asked before the latest refresh (another tab tapped meanwhile) would add its
        // range's amounts and rows to the new tab's, so it is dropped.
        if (refreshNo != activity.refreshCount) return
        // When sum is null, the list and summary stay unchanged and only the empty view is set.
        if (responseBean.sum != null) {
            for (i in responseBean.list.indices) {
                // Adds onto the activity's running total rather than setting it. For example, rows
                // with 5 and -2 raise the total by 3.
                activity.win_or_lose_amount += responseBean.list[i].realAmount
            }
            // An empty count shows as "0", followed by the localized single-order word.
            activity.findViewById<TextView>(R.id.tv_betting_count).text =
                (if (TextUtils.isEmpty(responseBean.sum.cnt)) "0" else responseBean.sum.cnt) + LanguageManager.getString(R.string.single_order)
            activity.findViewById<TextView>(R.id.tv_valid_code).text =
                if (TextUtils.isEmpty(responseBean.sum.validBetAmount)) "0" else (
                    responseBean.sum.validBetAmount
                ).removeZero()
            activity.findViewById<TextView>(R.id.tv_betting_flow).text =
                activity.win_or_lose_amount.toString().removeZero()
            if (isRefresh) {
                //目的：刷新数据
                activity.data_list.clear()
                activity.data_list.addAll(responseBean.list)
                activity.gameBetInfoListAdapter?.setNewInstance(responseBean.list)
            } else {
                // An empty load-more page marks the end of the data and leaves the list as it was.
                if (responseBean.list.isEmpty()) {
                    activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                } else {
                    activity.data_list.addAll(responseBean.list)
                    activity.gameBetInfoListAdapter?.addData(responseBean.list)
                }
            }
            // Load-more is enabled only while rows exist, for both refresh and load-more answers.
            if (activity.data_list.isEmpty()) activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(
                false
            ) else activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setEnableLoadMore(
                    true
                )
        }
        activity.gameBetInfoListAdapter?.setEmptyView(activity.getEmptyView())


    }
}
