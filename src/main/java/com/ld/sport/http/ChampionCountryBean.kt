/*
 * Expandable country grouping node whose children are its champion match entries.
 */
package com.ld.sport.http

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class ChampionCountryBean(
    var countryName: String,
    var list: MutableList<ChampionMatchBean>? = null
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode>?
        get() {
            // A null or empty list yields a new empty list rather than null; otherwise the list is
            // copied and typed as BaseNode.
            return if (list == null || list?.isEmpty() == true) {
                mutableListOf()
            } else list!!.toMutableList<BaseNode>()
        }
}
