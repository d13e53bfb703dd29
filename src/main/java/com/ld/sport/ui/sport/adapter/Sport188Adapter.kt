/*
 * Node list adapter for matches grouped by league: SportLeagueMatchNodeProvider draws
 * LeagueMatchBean headers and SportFTMatchNodeProvider draws MatchEventBean rows. Which provider
 * draws a node depends on the type that getItemType returns.
 */
package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.ui.sport.adapter.provider.SportFTMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportLeagueMatchNodeProvider

class Sport188Adapter : BaseNodeAdapter() {

    /**
     * Kept in a field so getItemType can return the provider's own itemViewType instead of a fixed
     * number.
     */
    private val leagueProvider = SportLeagueMatchNodeProvider()

    init {
        addNodeProvider(leagueProvider)
        addNodeProvider(SportFTMatchNodeProvider())
    }

    /**
     * LeagueMatchBean rows get the league provider's type and MatchEventBean rows type 2; any other node gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is LeagueMatchBean -> leagueProvider.itemViewType
            is MatchEventBean -> 2
            else -> -1
        }
    }
}
