/*
 * Makes a node list into an expandable tree node, tagged with a filter type and ball id.
 */
package com.ld.sport.http

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

import java.io.Serializable

data class TypeMatchBean(
    var list: List<BaseNode>? = null,
    val currentType: Int,//当前请求的时候点击的是哪一个筛选按钮
    var ballId: String,//球类id
    var isopen: Boolean,
    var isSearch: Boolean = true
) : BaseExpandNode() ,
    Serializable {
    /**
     * A null or empty list gives a new empty list; otherwise each read returns a fresh mutable
     * copy of list.
     */
    override val childNode: MutableList<BaseNode>
        get() = if (list == null || list!!.isEmpty()) {
            mutableListOf()
        } else {
            list!!.toMutableList()
        }


}
