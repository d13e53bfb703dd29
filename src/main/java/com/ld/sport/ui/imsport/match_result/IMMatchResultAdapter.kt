/*
 * Node adapter for the match-result list. Competition nodes are type 1 and event nodes are type 2,
 * each bound by a provider registered in init, and clicks on the rootView id are reported as child
 * clicks.
 */
package com.ld.sport.ui.imsport.match_result

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.R
import com.ld.sport.http.imbean.IMMatchResultBean

class IMMatchResultAdapter : BaseNodeAdapter() {

    // 设置 2 种 Provider
    init {
        addNodeProvider(IMMatchResultParentNodeProvider())
        addNodeProvider(IMFTMatchResultNodeProvider())

        addChildClickViewIds(R.id.rootView)

    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val item = data[position]
        return when {
            item is IMMatchResultBean.CompetitionsBean -> 1
            // Any other node returns -1, which matches neither registered provider.
            item is IMMatchResultBean.CompetitionsBean.EventsBean -> 2
            else -> -1
        }
    }
}
