package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.ui.sport.adapter.provider.SportFTMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportLeagueMatchNodeProvider

class Sport188Adapter : BaseNodeAdapter() {

    init {
        addNodeProvider(SportLeagueMatchNodeProvider())
        addNodeProvider(SportFTMatchNodeProvider())
    }

    /**
     * LeagueMatchBean rows get type 1 and MatchEventBean rows type 2; any other node gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is LeagueMatchBean -> 1
            is MatchEventBean -> 2
            else -> -1
        }
    }
}
