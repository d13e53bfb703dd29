package com.ld.sport.http

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.imbean.ImSportEventBean

/**
 * 赛事信息中的联赛信息
 */
data class ChampionMatchBean(
    var id: String,
    var logoUrl: String,
    var name: String,
    var tms: String,
    var ballId: String,
    var isLast: Boolean = false,
    var platform: String? = "FB",
    var eventsBean: ArrayList<ImSportEventBean.EventsBean>? = null
) : BaseNode() {
    /**
     * Null children make each match entry a leaf; ChampionCountryBean exposes these entries as its
     * own children, forming a two-level tree.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
