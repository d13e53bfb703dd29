/*
 * Maps each node of a two-level match-result list to a row layout: parent beans get one layout,
 * and child match beans get one chosen by sid. Each registered provider declares a view type, and
 * the value getItemType returns picks the provider.
 */
package com.ld.sport.ui.sport.matchresult

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.R
import com.ld.sport.http.bean.fb.FBMatchResultListBean
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean

class FBMatchResultAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(FBMatchResultParentNodeProvider())
        addNodeProvider(FBFTMatchResultNodeProvider())
        addNodeProvider(FBBKMatchResultNodeProvider())
        addNodeProvider(FBTNVBTTMatchResultNodeProvider())
        addChildClickViewIds(R.id.rootView)//根布局 点击事件

    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        // sid 1 gives 2 and sid 3 gives 3, matching the football and basketball providers. sid 5,
        // 13 and 15 share 4, and any other node or sid gives -1.
        return when (node) {
            is FBMatchResultParentListBean -> 1//父节点
            is FBMatchResultListBean -> {//具体
                if (node.sid == 1) {//足球即时总分
                    2
                } else if (node.sid == 3) {//篮球即时总分
                    3
                } else if (node.sid == 5 || node.sid == 13 || node.sid == 15) {//网球,乒乓球即时总分
                    4
                } else {
                -1
                }
            }
            else -> -1
        }
    }
}
