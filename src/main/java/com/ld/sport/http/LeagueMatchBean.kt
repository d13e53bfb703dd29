/*
 * League group node for the expandable adapter list, holding the league's match events; the
 * adapter reads childNode to get the entries shown under it.
 */
package com.ld.sport.http

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

data class LeagueMatchBean(
    var name: String,
    var list: MutableList<MatchEventBean>? = null,
    var isopen: Boolean,
    var k: String,
    var d_name: String,
    var icon: String = ""
): BaseExpandNode(), Serializable
{
    override val childNode: MutableList<BaseNode>?
        get() {
            // A null or empty list gives a fresh empty list; otherwise a new copy is returned, so
            // edits to the result never change list itself.
            return if (list.isNullOrEmpty()) ArrayList() else list!!.toMutableList()
        }
}
