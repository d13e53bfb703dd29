/*
 * Shows a team's head-to-head or latest basketball matches, with summary rates above the list. The
 * host calls setData once the view exists; it stores the match list, lead team and fixture ids,
 * passes leadTeamId to the adapter, and calls refreshData. refreshData filters the stored list,
 * keeps the first 10 or 20 rows, counts odd/even totals and win, handicap and over/under outcomes,
 * writes the percentages and hands the rows to LeiBKAnalysiscsBattleAdapter. The same-side toggle,
 * the same-match toggle and the 10/20 buttons each change one field and rerun refreshData, so
 * every view is rebuilt from the same shared state.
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.fb.AnalysisBean
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import kotlin.math.min

class LeiBKAnalysiscsBattleFragment : BaseFragment() {
    /**
     * When true, keeps only matches where the lead team played on the same side as in the current
     * fixture, using home_id if isHome and away_id otherwise.
     */
    private var isSameGuest = false
    /**
     * When true, keeps only rows whose match_id equals the current matchId.
     */
    private var isSameMatch = false
    private var mAdapter = LeiBKAnalysiscsBattleAdapter()
    private var matchListing : ArrayList<AnalysisBean.GuestBean> = ArrayList()
    private var isHome=true
    private var leadTeamId=""
    private var matchId=""
    /**
     * Maximum number of rows shown, switched between 10 and 20 by the count buttons; the default
     * matches the initial labels.
     */
    private var num=10
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_lei_bk_analysiscs_battle, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial labels assume num starts at 10, and tv_chang always mirrors the selected
        // count.
        view.findViewById<TextView>(R.id.tv_ten).text = 10.toString()+ LanguageManager.getString(R.string.user_activity_field)
        view.findViewById<TextView>(R.id.tv_chang).text = 10.toString()+ LanguageManager.getString(R.string.user_activity_field)
        view.findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        var dataView=LayoutInflater.from(context).inflate(R.layout.layout_analysis_no_data,null)
        // The adapter shows this layout whenever refreshData hands it an empty list.
        mAdapter.setEmptyView(dataView)

        view.findViewById<TextView>(R.id.tv_same_guest).setOnClickListener {
            isSameGuest=!isSameGuest
            // The click only flips the flag and recolors the label; the actual filtering happens
            // in refreshData.
            view.findViewById<TextView>(R.id.tv_same_guest).setTextColor( if (isSameGuest)Color.parseColor(Constants.overallColor) else resources.getColor(R.color.color_333333_ffffff))
            refreshData()
        }
        view.findViewById<TextView>(R.id.tv_same_match).setOnClickListener {
            isSameMatch=!isSameMatch
            view.findViewById<TextView>(R.id.tv_same_match).setTextColor( if (isSameMatch)Color.parseColor(Constants.overallColor) else resources.getColor(R.color.color_333333_ffffff))
            refreshData()
        }
        view.findViewById<TextView>(R.id.tv_ten).setOnClickListener {
            // Both buttons are reset first, so only the tapped one ends up highlighted and
            // carrying the unit suffix.
            removeNumStatus()
            view.findViewById<TextView>(R.id.tv_ten).text = 10.toString()+ LanguageManager.getString(R.string.user_activity_field)
            view.findViewById<TextView>(R.id.tv_chang).text = 10.toString()+ LanguageManager.getString(R.string.user_activity_field)
            view.findViewById<TextView>(R.id.tv_ten).setTextColor(Color.parseColor(Constants.overallColor))
            view.findViewById<TextView>(R.id.tv_ten).setBackgroundResource(R.drawable.bg_ffffff_12)
            num=10
            refreshData()



        }
        view.findViewById<TextView>(R.id.tv_twenty).setOnClickListener {
            removeNumStatus()
            view.findViewById<TextView>(R.id.tv_twenty).text = 20.toString()+ LanguageManager.getString(R.string.user_activity_field)
            view.findViewById<TextView>(R.id.tv_chang).text = 20.toString()+ LanguageManager.getString(R.string.user_activity_field)
            view.findViewById<TextView>(R.id.tv_twenty).setTextColor(Color.parseColor(Constants.overallColor))
            view.findViewById<TextView>(R.id.tv_twenty).setBackgroundResource(R.drawable.bg_ffffff_12)
            num=20

            refreshData()
        }
        // Collapses or expands the stats block, with the arrow turned to 90 degrees when collapsed
        // and 180 when open.
        view.findViewById<LinearLayout>(R.id.ll_open).setOnClickListener {
            if (view.findViewById<LinearLayout>(R.id.ll_content).isVisible){
                view.findViewById<LinearLayout>(R.id.ll_content).visibility=View.GONE
                view.findViewById<ImageView>(R.id.iv_status_score_goal).rotation=90f
            }else{
                view.findViewById<LinearLayout>(R.id.ll_content).visibility=View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_status_score_goal).rotation=180f
            }
        }
    }
    /**
     * Puts both count buttons back to the unselected look with bare numbers; it calls view!!, so
     * it only works while the view exists.
     */
    fun removeNumStatus() {
        view!!.findViewById<TextView>(R.id.tv_ten).setTextColor(resources.getColor(R.color.color_333333_ffffff))
        view!!.findViewById<TextView>(R.id.tv_ten).text = 10.toString()
        view!!.findViewById<TextView>(R.id.tv_ten).setBackgroundResource(0)


        view!!.findViewById<TextView>(R.id.tv_twenty).setTextColor(resources.getColor(R.color.color_333333_ffffff))
        view!!.findViewById<TextView>(R.id.tv_twenty).text = 20.toString()
        view!!.findViewById<TextView>(R.id.tv_twenty).setBackgroundResource(0)

    }
    fun refreshData(){

        // The two filters run in order (side first, then fixture), and each one passes every row
        // through while its flag is off.
        var sameSideMatches = matchListing.filter{
            if (isSameGuest){
           if (isHome){
               it.home_id==leadTeamId
           }else{
               it.away_id==leadTeamId  }

            }else{
                true
            }

        }
        var filteredMatches = sameSideMatches.filter {
            if (isSameMatch){
                it.match_id==matchId
            }else{
                true
            }

        }
        // Keeps the first num rows in list order, or fewer when the filter leaves less; for
        // example, 7 matching rows with num 20 keeps all 7.
        var data = filteredMatches.subList(0,min(num,filteredMatches.size))
        // Runs on the trimmed rows before any counting, and the counts below read winType, rqType
        // and dxType from those same rows.
        LeiAnalysiscsUtils.getMatchAnslysiscs(data, leadTeamId)
        var singularCount = 0
        var doubleCount = 0
        var winCount = 0
        var drawCount = 0
        var loseCount = 0
        var wonCount = 0
        var rqLoseCount = 0
        var rqEvenCount = 0
        var matchCount = 0
        var twoCount = 0
        var threeCount = 0
        data.forEach {
            // Parity of the combined score: 101+98=199 counts as odd (singular), while 100+100
            // counts as even.
            if ((it.home_score.toInt()+it.guest_score.toInt())%2==0){
                doubleCount++
            }else{
                singularCount++
            }
            // Codes other than "0", "1" and "2", or null, are not counted, so the three outcome
            // counts need not add up to data.size.
            when(it.winType){
                "0"->{
                    drawCount++
                }
                "1"->{
                    winCount++
                }
                "2"->{
                    loseCount++
                }
            }
            when(it.rqType){
                "0"->{
                    rqEvenCount++
                }
                "1"->{
                    wonCount++
                }
                "2"->{
                    rqLoseCount++
                }
            }
            // For the total, "1" counts toward the large (over) rate and "2" toward small.
            when(it.dxType){
                "0"->{
                    twoCount++
                }
                "1"->{
                    threeCount++
                }
                "2"->{
                    matchCount++
                }
            }
        }
        // The percentage is integer division rounded down, so 2 odd totals out of 3 rows shows
        // 66%; an empty list shows 0% and avoids dividing by zero.
        view!!.findViewById<TextView>(R.id.tv_goal_fumble).text=if (data.size==0){
            "0%"
        }else{
            (singularCount*100/data.size).toString()+"%"
        }
        view!!.findViewById<TextView>(R.id.tv_goal_fumble_tips).text=
            singularCount.toString()+LanguageManager.getString(R.string.single_order)+doubleCount.toString()+LanguageManager.getString(R.string.even)
        view!!.findViewById<TextView>(R.id.tv_won_rate).text=if (data.size==0){
            "0%"
        }else{
            (winCount*100/data.size).toString()+"%"
        }
        view!!.findViewById<TextView>(R.id.tv_won_rate_tips).text=
            winCount.toString()+LanguageManager.getString(R.string.sport_win)+drawCount.toString()+LanguageManager.getString(R.string.game_flat)+loseCount.toString()+LanguageManager.getString(R.string.sport_lose)
        view!!.findViewById<TextView>(R.id.tv_win_rate).text=if (data.size==0){
            "0%"
        }else{
            (wonCount*100/data.size).toString()+"%"
        }
        view!!.findViewById<TextView>(R.id.tv_win_rate_tips).text=
            wonCount.toString()+LanguageManager.getString(R.string.status_WON)+rqEvenCount.toString()+LanguageManager.getString(R.string.go1)+rqLoseCount.toString()+LanguageManager.getString(R.string.status_LOSS)
        // The big rate uses only threeCount ("1" codes), so rows coded "0" lower the percentage
        // without counting as small.
        view!!.findViewById<TextView>(R.id.tv_big_rate).text=if (data.size==0){
            "0%"
        }else{
            (threeCount*100/data.size).toString()+"%"
        }

        view!!.findViewById<TextView>(R.id.tv_big_rate_tips).text=
            threeCount.toString()+LanguageManager.getString(R.string.large)+twoCount.toString()+LanguageManager.getString(R.string.go1)+matchCount.toString()+LanguageManager.getString(R.string.small)
        // The adapter gets a fresh mutable copy rather than the subList view over filteredMatches.
        mAdapter.setNewInstance(data.toMutableList())

    }

    /**
     * Must be called after the view is created, because it writes through requireView; isHis
     * chooses between the head-to-head and latest-matches header text.
     */
    fun setData(
        matchListing : ArrayList<AnalysisBean.GuestBean>, leadTeamId: String, isHome: Boolean, matchId: String, logo: String, type: String, isHis: Boolean
    ) {

        this.matchListing = matchListing
        this.leadTeamId = leadTeamId
        this.isHome = isHome
        this.matchId = matchId
        // The adapter needs leadTeamId before rows are bound, so it can color the team names on
        // each row.
        mAdapter.leadTeamId = leadTeamId
        mAdapter.type = type
        Glide.with(this).load(logo).into(requireView().findViewById<ImageView>(R.id.iv_home))
        requireView().findViewById<TextView>(R.id.tv_hand).text=if (isHis)LanguageManager.getString(R.string.sport_historical_confrontation)else LanguageManager.getString(R.string.sport_latest_matches)
        // The stats container becomes visible only after data arrives, and is then filled by the
        // refreshData call that follows.
        requireView().findViewById<LinearLayout>(R.id.ll_container_analy).visibility=View.VISIBLE
        refreshData()
    }

}
