/*
 * Shows a sports match list built from tree nodes, where each node is drawn by one of five
 * registered providers. getItemType picks the view-type code from the node's class and its ballId,
 * and the library then hands the row to the provider that declares that same code. Before each row
 * is bound, onBindViewHolder resets AutoSize's global density. EXPAND_COLLAPSE_PAYLOAD is the
 * payload that SportChampionCountryRegionNodeProvider checks for when it animates its arrow.
 */
package com.ld.sport.ui.sport.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.host.app.R
import com.ld.sport.http.LeagueMatchBean
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.TypeMatchBean
import com.ld.sport.ui.sport.adapter.provider.SportFTMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportLeagueMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportLeagueMatchPingPangNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportPingPangMatchNodeProvider
import com.ld.sport.ui.sport.adapter.provider.SportTypeNodeProvider
import com.ld.sport.ui.widget.PrantHorizontalScrollView
import me.jessyan.autosize.AutoSize

class SportFBAdapter : BaseNodeAdapter() {
    var last_value:List<BaseNode>?=null
    var prantHorizontal: PrantHorizontalScrollView? = null
    companion object{
        /**
         * Sent as a notify payload so that a provider can animate only the arrow and skip a full
         * rebind.
         */
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    init {

        // Providers are matched by their itemViewType, so every code that getItemType returns must
        // equal one that these providers declare.
        addNodeProvider(SportLeagueMatchNodeProvider())

        addNodeProvider(SportLeagueMatchPingPangNodeProvider())

        addNodeProvider(SportFTMatchNodeProvider())
        // 乒乓球
        addNodeProvider(SportPingPangMatchNodeProvider())

        addNodeProvider(SportTypeNodeProvider())
        // A click on any of these views inside a row goes to the adapter's child-click listener;
        // this first id comes from the host app's R class.
        addChildClickViewIds(
            R.id.iv_search,
        )
        addChildClickViewIds(
            com.ld.sport.R.id.ll_time_or_match,
        )

        addChildClickViewIds(
            com.ld.sport.R.id.rootView,
        )

        addChildClickViewIds(
            com.ld.sport.R.id.iv_status_all,
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast requires the adapter's context to be an Activity, or it throws. Resetting the
        // density before every bind makes each row's sizes use AutoSize's scaled density.
        AutoSize.autoConvertDensityOfGlobal(context as Activity);
        super.onBindViewHolder(holder, position)
    }

    /**
     * Example: a LeagueMatchBean whose first match has ballId "5" matches nothing in the first
     * league block and gets 1003 from the second.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        if (node is TypeMatchBean) {
            return 1001
        }
        // 联赛按第一场比赛的ballId区分类型
        if (node is LeagueMatchBean) {
            if (!node.list.isNullOrEmpty() && node.list!![0].ballId == "1") {
                return 1002
            }
            // A null or empty list matches no ballId here.
            if (node.list?.firstOrNull()?.ballId == "3") {
                return 1002
            }
        }

        if (node is LeagueMatchBean) {
            if (!node.list.isNullOrEmpty() && node.list!![0].ballId == "15") {
                return 1003
            }
            if (node.list?.firstOrNull()?.ballId == "5") {
                return 1003
            }
            if (node.list?.firstOrNull()?.ballId == "13") {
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
        // Any other node also gets -1, such as a league with a null or empty list or one whose
        // first ballId is "2".
        return -1
    }


}
