/*
 * Renders the lottery tab's three-level tree. Group titles are type 1001, child titles are 1003,
 * and content rows are 1002. Each number must equal a registered provider's itemViewType;
 * LotteryTitleProvider declares 1003.
 */
package com.ld.sport.ui.me.rule

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.Beans

class LotteryBetAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(TechnicalSupportTitleProvider())
        addNodeProvider(TechnicalSupportContentProvider())
        addNodeProvider(LotteryTitleProvider())
    }

    /**
     * Any node type not listed here maps to 0.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        when (data[position]) {
            is Beans.LotteryTitleBean -> {
                return 1001
            }
            is Beans.LotteryTitleChildBean -> {
                return 1003
            }
            is Beans.TechnicalSupportContentBean -> {
                return 1002
            }
            else -> {
                return 0
            }
        }
    }
}
