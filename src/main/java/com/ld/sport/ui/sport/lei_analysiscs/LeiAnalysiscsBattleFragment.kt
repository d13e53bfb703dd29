/*
 * Builds a match-record summary for one lead team from a list of past matches. setData stores the
 * list, the team id, the side flag and the match id, then calls refreshData. refreshData filters
 * the full list by the two toggles, keeps at most num rows and tallies goals and three kinds of
 * typed outcome. It writes the totals and whole-number percentages into the header views and gives
 * the kept rows to the adapter. The click handlers set up in onViewCreated change the toggles, num
 * or the collapsed state, and the filter handlers call refreshData again. setData calls
 * requireView, so it only works after onViewCreated has run.
 */
package com.ld.sport.ui.sport.lei_analysiscs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.fb.AnalysisBean
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager

class LeiAnalysiscsBattleFragment: BaseFragment() {
    private var type = ""
    /**
     * When true, refreshData keeps only rows where the lead team is on the side given by isHome.
     */
    private var isSameGuest = false
    /**
     * When true, refreshData keeps only rows whose match_id equals matchId.
     */
    private var isSameMatch = false
    private var mAdapter = LeiAnalysiscsBattleAdapter()
    /**
     * Replaced as a whole by setData. refreshData only reads it, so each refresh filters again
     * from the full list.
     */
    private var matchListing = ArrayList<AnalysisBean.GuestBean>()
    /**
     * Chooses whether the same-side filter compares leadTeamId with home_id (true) or away_id
     * (false).
     */
    private var isHome = true
    private var leadTeamId = ""
    private var matchId = ""

    /**
     * The largest number of rows counted and listed. The click handlers set it to 6, 10 or 20, and
     * the default of 6 matches the labels set in onViewCreated.
     */
    private var num = 6


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_lei_analysiscs_battle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The starting labels mark 6 as selected, to match the default num.
        requireView().findViewById<TextView>(R.id.tv_six).text = "6" + LanguageManager.getString(R.string.user_activity_field)
        requireView().findViewById<TextView>(R.id.tv_chang).text = "6" + LanguageManager.getString(R.string.user_activity_field)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        // The adapter shows this view when its list is empty, for example when the filters remove
        // every row.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_analysis_no_data, null)
        mAdapter.setEmptyView(view)
        requireView().findViewById<TextView>(R.id.tv_same_guest).setOnClickListener {
            // Flips the filter, colours the label to show its state and refreshes. The two toggles
            // are independent, so both can apply at once.
            isSameGuest = !isSameGuest
            requireView().findViewById<TextView>(R.id.tv_same_guest).setTextColor(
                if (isSameGuest) Color.parseColor(Constants.overallColor)
                else resources.getColor(R.color.color_333333_ffffff)
            )
            refreshData()
        }

        requireView().findViewById<TextView>(R.id.tv_same_match).setOnClickListener {
            isSameMatch = !isSameMatch
            requireView().findViewById<TextView>(R.id.tv_same_match).setTextColor(
                if (isSameMatch) Color.parseColor(Constants.overallColor)
                else resources.getColor(R.color.color_333333_ffffff)
            )
            refreshData()
        }

        requireView().findViewById<TextView>(R.id.tv_six).setOnClickListener {
            // Resets all three count buttons first, so only the one pressed here ends up
            // highlighted with its suffix. tv_chang repeats the chosen count.
            removeNumStatus()
            requireView().findViewById<TextView>(R.id.tv_six).text = "6" + LanguageManager.getString(R.string.user_activity_field)
            requireView().findViewById<TextView>(R.id.tv_chang).text = "6" + LanguageManager.getString(R.string.user_activity_field)
            requireView().findViewById<TextView>(R.id.tv_six).setTextColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<TextView>(R.id.tv_six).setBackgroundResource(R.drawable.bg_ffffff_12)
            num = 6
            refreshData()
        }

        requireView().findViewById<TextView>(R.id.tv_ten).setOnClickListener {
            removeNumStatus()
            requireView().findViewById<TextView>(R.id.tv_ten).text = "10" + LanguageManager.getString(R.string.user_activity_field)
            requireView().findViewById<TextView>(R.id.tv_chang).text = "10" + LanguageManager.getString(R.string.user_activity_field)
            requireView().findViewById<TextView>(R.id.tv_ten).setTextColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<TextView>(R.id.tv_ten).setBackgroundResource(R.drawable.bg_ffffff_12)
            num = 10
            refreshData()
        }

        requireView().findViewById<TextView>(R.id.tv_twenty).setOnClickListener {
            removeNumStatus()
            requireView().findViewById<TextView>(R.id.tv_twenty).text = "20" + LanguageManager.getString(R.string.user_activity_field)
            requireView().findViewById<TextView>(R.id.tv_chang).text = "20" + LanguageManager.getString(R.string.user_activity_field)
            requireView().findViewById<TextView>(R.id.tv_twenty).setTextColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<TextView>(R.id.tv_twenty).setBackgroundResource(R.drawable.bg_ffffff_12)
            num = 20
            refreshData()
        }

        // Collapses or expands ll_content and turns the arrow icon to 90 or 180 degrees to match.
        // This does not recompute anything.
        requireView().findViewById<LinearLayout>(R.id.ll_container_analy).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.ll_content).visibility == View.VISIBLE){
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_status_score_goal).rotation = 90f
            } else{
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_status_score_goal).rotation = 180f
            }

        }
    }

    /**
     * Sets each count button to its bare number, the default text colour and no background. The
     * caller then restores the suffix and highlight on the selected button only.
     */
    fun removeNumStatus(){
        requireView().findViewById<TextView>(R.id.tv_six).text = "6" + ""
        requireView().findViewById<TextView>(R.id.tv_six).setTextColor(resources.getColor(R.color.color_333333_ffffff))
        requireView().findViewById<TextView>(R.id.tv_six).setBackgroundResource(0)

        requireView().findViewById<TextView>(R.id.tv_ten).setTextColor(resources.getColor(R.color.color_333333_ffffff))
        requireView().findViewById<TextView>(R.id.tv_ten).text= "10" + ""
        requireView().findViewById<TextView>(R.id.tv_ten).setBackgroundResource(0)

        requireView().findViewById<TextView>(R.id.tv_twenty).setTextColor(resources.getColor(R.color.color_333333_ffffff))
        requireView().findViewById<TextView>(R.id.tv_twenty).text= "20" + ""
        requireView().findViewById<TextView>(R.id.tv_twenty).setBackgroundResource(0)
    }

    /**
     * Called after every filter change and from setData. Its output depends only on matchListing,
     * the two toggles, isHome, leadTeamId, matchId and num.
     */
    fun refreshData(){
        var finalList = ArrayList<AnalysisBean.GuestBean>()
        // With the same-side toggle off, every row is copied. With it on, a row stays only if the
        // id on the side chosen by isHome equals leadTeamId.
        for (i in matchListing){
            if (isSameGuest){
                if (isHome){
                    if (i.home_id == leadTeamId){
                        finalList.add(i)
                    }
                }else{
                    if (i.away_id == leadTeamId){
                        finalList.add(i)
                    }
                }
            }else{
                finalList.add(i)
            }
        }

        // A second, separate pass for the same-match toggle. When the toggle is off, the predicate
        // keeps every row.
        var filteredMatches = finalList.filter {
            if (isSameMatch){
                it.match_id == matchId
            }else{
                true
            }
        }

        // Caps the count at the list size. For example, 4 rows with num 10 gives subList(0, 4).
        // The result is a view backed by filteredMatches, which is why a copy is given to the
        // adapter at the end.
        var shownMatches = filteredMatches.subList(0, num.coerceAtMost(filteredMatches.size))
        // Called with exactly the rows that are then counted and listed.
        LeiAnalysiscsUtils.getMatchAnslysiscs(shownMatches,leadTeamId)

        var goalFumbleTotal = 0
        var goalTotal = 0
        var fumbleTotal = 0

        var winTotal = 0
        var loseTotal = 0

        var victoryTotal = 0
        var vectory = 0
        var drawTotal = 0
        var loseRate = 0

        var bigTotal = 0
        var bigRate = 0
        var smallTotal = 0


        // Goals are the lead team's own score: home_score when it is home_id, otherwise
        // guest_score. Conceded goals come from the other side. For example, the lead team at home
        // winning 2-1 adds 2 to goalTotal and 1 to fumbleTotal. A null score throws because of the
        // !! assertion.
        for (i in shownMatches){
            goalTotal = if (leadTeamId == i.home_id){
                goalTotal.plus(i.home_score!!.toInt())
            }else{
                goalTotal.plus(i.guest_score!!.toInt())
            }
            fumbleTotal = if (leadTeamId == i.home_id){
                fumbleTotal.plus(i.guest_score!!.toInt())
            }else{
                fumbleTotal.plus(i.home_score!!.toInt())
            }


            // "1" counts as a win, "2" as a loss and "0" as a draw (victoryTotal, shown with the
            // game_flat text). Any other value, including null, adds to no count but still counts
            // in the percentage denominator.
            if (i.winType?.equals("1") == true){
                winTotal+=1
            }else if (i.winType?.equals("2") == true){
                loseTotal+=1
            }else if (i.winType?.equals("0") == true){
                victoryTotal+=1
            }


            // Same scheme for rqType: "1" goes to vectory, "2" to loseRate and "0" to drawTotal.
            if (i.rqType?.equals("1") == true){
                vectory+=1
            }else if (i.rqType?.equals("2") == true){
                loseRate+=1
            }else if (i.rqType?.equals("0") == true){
                drawTotal+=1
            }


            // For dxType, "1" goes to bigTotal, "2" to bigRate and "0" to smallTotal. In the tips
            // text, bigTotal is shown with large, smallTotal with go1 and bigRate with small.
            if (i.dxType?.equals("1") == true){
                bigTotal+=1
            }else if (i.dxType?.equals("2") == true){
                bigRate+=1
            }else if (i.dxType?.equals("0") == true){
                smallTotal+=1
            }


        }
        goalFumbleTotal = goalTotal + fumbleTotal


        requireView().findViewById<TextView>(R.id.tv_goal_fumble).text = goalFumbleTotal.toString()
        requireView().findViewById<TextView>(R.id.tv_goal_fumble_tips).text = LanguageManager.getString(R.string.goal) + goalTotal + LanguageManager.getString(R.string.miss) + fumbleTotal

        // Integer division truncates the percentage. For example, 2 wins out of 6 rows gives 200 /
        // 6 = 33%. The size check avoids dividing by zero when no rows remain.
        requireView().findViewById<TextView>(R.id.tv_won_rate).text = if (shownMatches.size == 0){
            "0%"
        }else{
            "${winTotal.times(100) / (shownMatches.size)}%"
        }

        requireView().findViewById<TextView>(R.id.tv_won_rate_tips).text = "${winTotal}${LanguageManager.getString(R.string.sport_win)}${victoryTotal}${LanguageManager.getString(R.string.game_flat)}${loseTotal}${LanguageManager.getString(R.string.sport_lose)}"


        requireView().findViewById<TextView>(R.id.tv_win_rate).text =  if (shownMatches.size == 0){
            "0%"
        }else{
            "${vectory.times(100) / (shownMatches.size)}%"
        }

        requireView().findViewById<TextView>(R.id.tv_win_rate_tips).text = "${vectory}${LanguageManager.getString(R.string.status_WON)}${drawTotal}${LanguageManager.getString(R.string.go1)}${loseRate}${LanguageManager.getString(R.string.status_LOSS)}"


        requireView().findViewById<TextView>(R.id.tv_big_rate).text = if (shownMatches.size == 0){
            "0%"
        }else{
            "${bigTotal.times(100) / (shownMatches.size)}%"
        }

        requireView().findViewById<TextView>(R.id.tv_big_rate_tips).text = "${bigTotal}${LanguageManager.getString(R.string.large)}${smallTotal}${LanguageManager.getString(R.string.go1)}${bigRate}${LanguageManager.getString(R.string.small)}"


        // Hands the adapter a separate copy rather than the subList view into filteredMatches.
        mAdapter.setNewInstance(shownMatches.toMutableList())
    }

    /**
     * Stores the inputs, gives leadTeamId and type to the adapter, loads the logo, sets the title
     * and then runs the first refresh. Calling it again replaces the list but keeps the current
     * toggles and num.
     */
    fun setData(
        matchListing: ArrayList<AnalysisBean.GuestBean>,
        leadTeamId: String,
        isHome: Boolean,
        matchId: String,
        logo:String,
        `type`: String,
        isHis: Boolean
    ) {
        this@LeiAnalysiscsBattleFragment.matchListing = matchListing
        this@LeiAnalysiscsBattleFragment.leadTeamId = leadTeamId
        this@LeiAnalysiscsBattleFragment.isHome = isHome
        this@LeiAnalysiscsBattleFragment.matchId = matchId

        mAdapter.leadTeamId = leadTeamId

        mAdapter.type = `type`


        Glide.with(this@LeiAnalysiscsBattleFragment).load(logo).into(requireView().findViewById<ImageView>(R.id.iv_home))
        // isHis chooses between the historical-confrontation and latest-matches titles.
        requireView().findViewById<TextView>(R.id.tv_hand).text = if (isHis) LanguageManager.getString(R.string.sport_historical_confrontation) else LanguageManager.getString(R.string.sport_latest_matches)

        // The summary block is shown only once data has arrived through this method.
        requireView().findViewById<LinearLayout>(R.id.ll_container_analy).visibility = View.VISIBLE

        refreshData()
    }
}
