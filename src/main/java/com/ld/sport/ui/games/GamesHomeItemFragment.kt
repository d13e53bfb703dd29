/*
 * Hosts a RecyclerView backed by a GamesHomeItemAdapter that is created with the fragment and
 * outlives its view. One header is attached to that adapter, and the adapter is bound to the list
 * each time the view is created.
 */
package com.ld.sport.ui.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseFragment

class GamesHomeItemFragment : BaseFragment() {

    var mAdapter : GamesHomeItemAdapter = GamesHomeItemAdapter()

    /**
     * onViewCreated runs again whenever the view is recreated while mAdapter survives. This flag
     * keeps the header from being added a second time.
     */
    private var headerAdded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_games_home_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if (!headerAdded) {
            val headerView = View.inflate(context, R.layout.layout_games_item_head, null)
            mAdapter.addHeaderView(headerView)
            headerAdded = true
        }


        val rlv = requireView().findViewById<RecyclerView>(R.id.rlv)

        rlv.adapter = mAdapter

    }
}
