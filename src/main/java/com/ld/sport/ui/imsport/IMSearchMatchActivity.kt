/*
 * Reuses the FB search screen for IM matches. A row tap stores that row's league entity in the
 * shared Constants field and opens IM match details for the row's match id and ball id. The search
 * label opens the IM league filter, passing along the ball id and the type this activity was
 * started with.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.sport.FBSearchMatchActivity

class IMSearchMatchActivity : FBSearchMatchActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the click listener from the FB base class, so a row tap opens the IM details
        // screen.
        fbSearchMatchAdapter.setOnItemClickListener { adapter, view, position ->
            val matchEventBean = fbSearchMatchAdapter.data[position]
            Constants.leagueEntity = matchEventBean.leagueEntity
            IMSportMatchDetailsActivity.startIMSportMatchDetailsActivity(
                this@IMSearchMatchActivity,
                matchEventBean.match_id,
                matchEventBean.ballId
            )
        }
    }
    override fun initSearch() {
        super.initSearch()
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // Extras that are absent are forwarded as empty strings. The filter is started for a
            // result from this activity.
            IMLeagueMatchScreenActivity.startFBLeagueMatchScreenActivity(this@IMSearchMatchActivity, intent.getStringExtra(IMLeagueMatchScreenActivity.CURRENT_BALLID)?:"", intent.getStringExtra(IMLeagueMatchScreenActivity.CURRENT_TYPE)?:"")
        }
    }
}
