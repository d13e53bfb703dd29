/*
 * Maps node classes to view types so each node type is drawn by its own provider, with title rows
 * as 1001.
 */
package com.ld.sport.ui.me.rule

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.Beans

class TechnicalSupportAdapter : BaseNodeAdapter(){
    init {
        // Registers three providers; each one draws the rows whose view type it reports.
        addNodeProvider(TechnicalSupportTitleProvider())
        addNodeProvider(TechnicalSupportContentProvider())
        addNodeProvider(GameIntroduceContentProvider())
    }

    /**
     * A content node whose text is exactly "10001" gets 1003 instead of 1002; a node of any other
     * class gets 0.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when{
            data[position] is Beans.TechnicalSupportTitleBean -> 1001
            // content "10001" gets its own view type
            data[position] is Beans.TechnicalSupportContentBean && (data[position] as Beans.TechnicalSupportContentBean).content == "10001"->1003
            data[position] is Beans.TechnicalSupportContentBean -> 1002
            else -> 0
        }
    }
}
