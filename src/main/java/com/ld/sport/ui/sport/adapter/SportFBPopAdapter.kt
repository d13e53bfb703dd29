/*
 * Draws the same node tree as SportFBAdapter, using the same five providers, but with fewer
 * child-click ids and no density reset on bind. getItemType maps the node's class and ballId to
 * the codes the providers declare. It returns -1 straight away for a league with no matches, and
 * the later league checks depend on that early return.
 */
package com.ld.sport.ui.sport.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.sport.R
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.ui.sport.adapter.provider.SportFTMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportLeagueMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportLeagueMatchPingPangNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportPingPangMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportTypeNodeProvider
import com.ld.sport.ui.widget.PrantHorizontalScrollView

class SportFBPopAdapter : BaseNodeAdapter() {
    var last_value:List<BaseNode>?=null
    var prantHorizontal: PrantHorizontalScrollView? = null
    companion object{
        /**
         * This holds the same value as SportFBAdapter's constant, and the shown provider reads
         * SportFBAdapter's copy.
         */
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    init {

        addNodeProvider(SportLeagueMatchNodeProvider())

        addNodeProvider(SportLeagueMatchPingPangNodeProvider())

        addNodeProvider(SportFTMatchNodeProvider())
        // 乒乓球
        addNodeProvider(SportPingPangMatchNodeProvider())

        addNodeProvider(SportTypeNodeProvider())

        // Clicks on these views inside any row go to the adapter's child-click listener.
        addChildClickViewIds(
            R.id.rootView,
        )

        addChildClickViewIds(
            R.id.iv_status_all,
        )
        addChildClickViewIds(
            R.id.ll_time_or_match,
        )

    }



    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        if (node is TypeMatchBean) {
            return 1001
        }
        // 联赛按第一场比赛的ballId区分类型
        if (node is LeagueMatchBean) {
            // Both league blocks read list!![0] with no null check of their own, so only this
            // early return keeps a null or empty list from throwing.
            if (node.list.isNullOrEmpty()) return -1
            if (!node.list.isNullOrEmpty() && node.list!![0].ballId == "1") {
                return 1002
            }
            // The list is non-empty here; null and empty lists were handled above.
            if (node.list!![0].ballId == "3") {
                return 1002
            }
        }

        if (node is LeagueMatchBean) {
            // Example: a league whose first match has ballId "13" fails this check and the "5"
            // check, then returns 1003.
            if (!node.list.isNullOrEmpty() && node.list!![0].ballId == "15") {
                return 1003
            }
            if (node.list!![0].ballId == "5") {
                return 1003
            }
            if (node.list!![0].ballId == "13") {
                return 1003
            }
        }

        // Single matches map by their own ballId: "1" or "3" give 2, and "15", "5" or "13" give
        // 15.
        if (node is MatchEventBean && (node.ballId == "1" || node.ballId == "3")) {
            return 2
        }
        if (node is MatchEventBean && (node.ballId == "15" || node.ballId == "5" || node.ballId == "13")) {
            return 15
        }
        return -1
    }


}
