/*
 * Shows a pull-to-refresh list of receive records. The layout is inflated first, then the adapter
 * and refresh settings are applied, and the fragment listens for its own refreshes.
 */
package com.ld.sport.ui.preferential

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ld.sport.R
import com.ld.sport.ui.base.BaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_preferential_reward.*

class PreferentialRewardFragment : BaseFragment(), OnRefreshListener {

    // Created with the fragment but only attached in onViewCreated, once the list view exists.
    private val mAdapter = PreferentialReceiveRecordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential_reward, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic rlv and refreshLayout views resolve only after onCreateView returns the
        // layout, so this setup must stay here.
        rlv.adapter = mAdapter
        initRefresh()
    }

    private fun initRefresh() {
        // Load-more is turned off, leaving pull-down refresh as the only gesture; the next lines
        // keep the footer from showing.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }


}
