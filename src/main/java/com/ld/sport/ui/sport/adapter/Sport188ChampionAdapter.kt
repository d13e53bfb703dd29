/*
 * Node list adapter for outright listings, with providers for country/region, league-match and
 * type nodes. getItemType maps TypeMatchBean to 1001, ChampionCountryBean to 1 and
 * ChampionMatchBean to 2, and any other node to 0. Four view ids are registered as child-click
 * targets, so the adapter's child-click listener receives taps on them.
 */
package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.app.main.R
import com.ld.sport.http.ChampionCountryBean
import com.ld.sport.http.ChampionMatchBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.ui.sport.adapter.provider.SportChampionCountryRegionNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportChampionLeagueMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportTypeNodeProvider

class Sport188ChampionAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(SportChampionCountryRegionNodeProvider())
        addNodeProvider(SportChampionLeagueMatchNodeProvider())
        addNodeProvider(SportTypeNodeProvider())
        // iv_search resolves through the imported com.app.main.R, while the other three ids come
        // from com.ld.sport.R.
        addChildClickViewIds(R.id.iv_search)
        addChildClickViewIds(com.ld.sport.R.id.ll_time_or_match)
        addChildClickViewIds(com.ld.sport.R.id.rootView)
        addChildClickViewIds(com.ld.sport.R.id.iv_status_all)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is TypeMatchBean -> 1001
            is ChampionCountryBean -> 1
            is ChampionMatchBean -> 2
            else -> 0
        }
    }
}
