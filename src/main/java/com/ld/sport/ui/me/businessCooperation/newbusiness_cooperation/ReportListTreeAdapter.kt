package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.bean.ReportChildNode
import com.ld.sport.http.bean.StatementResponseBean

/**
 * Member statement tree: a StatementResponseBean row expands into its ReportChildNode, which shows
 * the bonus or the "other" figures depending on isOther.
 */
class ReportListTreeAdapter(context: Context) : BaseNodeAdapter() {
    init {
        addNodeProvider(MemberStatementParentNodeProvider(context))
        addNodeProvider(MemberStatementChildNodeProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is StatementResponseBean -> 11066
            is ReportChildNode -> 0x2b50
            else -> -1
        }
    }

    companion object {
        /**
         * Set by MemberStatementParentNodeProvider when a row is tapped: true for the "other" figures, false for
         * the bonus figures.
         */
        @JvmField
        var isOther = false
    }
}
