/*
 * Shows a match analysis screen for a match id and sport type passed in as arguments. After the
 * view is created it attaches the goal-distribution adapter, looks up three embedded battle-list
 * fragments, wires two collapsible sections and requests the analysis data once. The response
 * handler decodes team ids from positional entries of the info list and resolves names and logos
 * with LeiAnalysiscsUtils. It then fills the header, the ranking table and goal distribution (only
 * for "FT"), and the three match lists. On a request error it swaps the content for an empty-state
 * animation.
 */
package com.ld.sport.ui.sport.lei_analysiscs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.fb.AnalysisBean
import com.ld.sport.http.bean.fb.AnalysisTableDataBean
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import kotlin.math.max

/**
 * Fragment state lives in plain fields that are filled once per view creation and read by the
 * response callbacks, so data setters assume onViewCreated has already run.
 */
class LeiAnalysiscsFragment : BaseFragment() {
    companion object {
        /**
         * Arguments are stored under "id" and "type", the same keys onViewCreated reads back,
         * falling back to "" when absent.
         */
        fun newInstance(matchId: String, type: String): LeiAnalysiscsFragment {

            val fragment = LeiAnalysiscsFragment()
            val bundle = Bundle()
            bundle.putString("id", matchId)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var matchId = ""
    private var type = ""
    /**
     * Match id decoded from the info list in onNext and passed to each child battle fragment.
     */
    private var matchLeiSuId = ""
    private var homeName = ""
    private var gusteName = ""

    /**
     * Children declared in the fragment layout and resolved in onViewCreated; the setters below
     * only reach them through safe calls.
     */
    private var hisFragment: LeiAnalysiscsBattleFragment? = null
    private var homeFragment: LeiAnalysiscsBattleFragment? = null
    private var awayFragment: LeiAnalysiscsBattleFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_lei_analysiscs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        matchId = arguments?.getString("id") ?: ""
        type = arguments?.getString("type") ?: ""
        // The adapter is attached empty here and filled later by setGoalDistribution, so the list
        // exists before the data arrives.
        view.findViewById<RecyclerView>(R.id.rlv_goal_scatter).adapter = mLeiGoalScatterAdapter
        hisFragment =
            childFragmentManager.findFragmentById(R.id.fragment_history) as LeiAnalysiscsBattleFragment
        homeFragment =
            childFragmentManager.findFragmentById(R.id.fragment_home) as LeiAnalysiscsBattleFragment
        awayFragment =
            childFragmentManager.findFragmentById(R.id.fragment_away) as LeiAnalysiscsBattleFragment
        // Listeners and the request both use requireView, so they must run after the view exists,
        // which is why they are called here rather than in onCreateView.
        initListener()
        initData()
    }

    /**
     * Created on first access, so attaching it in onViewCreated and later refilling it both use
     * one instance.
     */
    private val mLeiGoalScatterAdapter by lazy {
        LeiGoalScatterAdapter()
    }

    /**
     * Each header toggles its content between VISIBLE and GONE and turns its arrow to 90 degrees
     * when collapsed or 180 when expanded.
     */
    private fun initListener() {

        requireView().findViewById<LinearLayout>(R.id.ll_rank_open).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.ll_rank_content).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.ll_rank_content).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_rank).rotation = 90F
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_rank_content).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_rank).rotation = 180F
            }
        }

        // Unlike the rank toggle, this one also hides or shows the separate
        // ll_score_goal_distribution_view along with the content.
        requireView().findViewById<LinearLayout>(R.id.ll_score_goal_distribution).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.ll_score_goal_distribution_content).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.ll_score_goal_distribution_content).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.ll_score_goal_distribution_view).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_status_score_goal).rotation = 90F
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_score_goal_distribution_content).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.ll_score_goal_distribution_view).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_status_score_goal).rotation = 180F
            }
        }

    }

    /**
     * Issues the analysis request once per view; there is no retry and onComplete does nothing.
     */
    private fun initData() {
        // The first argument is the literal "FT" whatever the type argument is; only the parsing
        // below branches on type.
        SP9GSportLoader.getInstance().getAnalysiscData("FT", "analysis", matchId)
            .subscribe(object : ErrorHandleSubscriber<AnalysisWrapperPropertiesBean>(
                RxErrorHandler.newInstance(activity)
            ) {
                // Uses view?. because the fragment's view may be gone by the time the request
                // fails.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Empty state: show the empty block, hide its tip text, play the Lottie
                    // animation and hide the main content ll.
                    view?.findViewById<LinearLayout>(R.id.ll_empty)?.apply {
                        visibility = View.VISIBLE
                    }
                    view?.findViewById<TextView>(R.id.tv_tips)?.apply {
                        visibility = View.GONE
                    }
                    view?.findViewById<LottieAnimationView>(R.id.emptyView)?.apply {
                        playAnimation()
                    }
                    view?.findViewById<LinearLayout>(R.id.ll)?.visibility = View.GONE
                }

                override fun onNext(t: AnalysisWrapperPropertiesBean) {
                    // Bails out when the view is gone so the requireView calls below cannot throw.
                    if (view == null) return
                    val homeNameLei: Array<String>
                    val gusteNameLei: Array<String>
                    // The info list is positional and its numbers arrive as Double, so each id is
                    // cast, truncated to Long and turned into text, for example 12345.0 becomes
                    // "12345". For "FT" the match id sits at index 1 and the team lists at 5 and
                    // 6; for other types every index is shifted by one.
                    if ("FT" == type) {
                        matchLeiSuId = ((t.info[1] as Double).toLong()).toString()
                        // Each team entry is itself a list whose first element is the team id; the
                        // returned array is read as name at 0, logo at 1 and team id at 2.
                        homeNameLei = LeiAnalysiscsUtils.getNameAndLogo(
                            type,
                            ((t.info[5] as List<*>)[0] as Double).toLong().toString(),
                            t.teams
                        )
                        gusteNameLei = LeiAnalysiscsUtils.getNameAndLogo(
                            type,
                            ((t.info[6] as List<*>)[0] as Double).toLong().toString(),
                            t.teams
                        )
                    } else {
                        matchLeiSuId = ((t.info[2] as Double).toLong()).toString()
                        homeNameLei = LeiAnalysiscsUtils.getNameAndLogo(
                            type,
                            ((t.info[6] as List<*>)[0] as Double).toLong().toString(),
                            t.teams
                        )
                        gusteNameLei = LeiAnalysiscsUtils.getNameAndLogo(
                            type,
                            ((t.info[7] as List<*>)[0] as Double).toLong().toString(),
                            t.teams
                        )
                    }
                    // Null elements in the name arrays are shown as empty text rather than
                    // failing.
                    setLogoAndName(
                        homeNameLei[1] ?: "",
                        homeNameLei[0] ?: "",
                        gusteNameLei[1] ?: "",
                        gusteNameLei[0] ?: ""
                    )

                    if ("FT" == type) {//足球才有 排行数据分布
                        // Missing table data hides the whole ranking section instead of leaving
                        // stale or placeholder rows.
                        if (t.table != null && t.table.data != null) {
                            setTeamRankData(
                                t.table.data,
                                homeNameLei[2] ?: "",
                                gusteNameLei[2] ?: ""
                            )
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_rank).visibility =
                                View.GONE
                        }
                        setGoalDistribution(t)
                    } else {
                        // Non-"FT" types hide both the ranking and goal-distribution sections.
                        requireView().findViewById<LinearLayout>(R.id.ll_rank).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_jinqiufenbu).visibility =
                            View.GONE
                    }


                    // All three lists are keyed to a team id and logo; history and home use the
                    // home team, away uses the guest team.
                    setHistory(t, homeNameLei[2], homeNameLei[1])
                    setHome(t, homeNameLei[2], homeNameLei[1])
                    setAway(t, gusteNameLei[2], gusteNameLei[1])
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Head-to-head list: the only call that passes true as the last setData argument.
     */
    private fun setHistory(
        t: AnalysisWrapperPropertiesBean,
        homeTeamId: String,
        homeLogogId: String
    ) {
        val list =
            LeiAnalysiscsUtils.getMatchListing(type, t.history.vs, t)
        hisFragment?.setData(
            list,
            homeTeamId,
            true,
            matchLeiSuId,
            homeLogogId,
            type,
            true
        )
    }

    /**
     * Fills the home child from t.history.home with the home team's id and logo.
     */
    private fun setHome(t: AnalysisWrapperPropertiesBean, homeTeamId: String, homeLogogId: String) {
        val list =
            LeiAnalysiscsUtils.getMatchListing(type, t.history.home, t)
        homeFragment?.setData(
            list,
            homeTeamId,
            true,
            matchLeiSuId,
            homeLogogId,
            type,
            false
        )
    }

    /**
     * Fills the away child from t.history.away; onNext passes the guest team's id and logo here.
     */
    private fun setAway(t: AnalysisWrapperPropertiesBean, homeTeamId: String, homeLogogId: String) {
        val list =
            LeiAnalysiscsUtils.getMatchListing(type, t.history.away, t)
        awayFragment?.setData(
            list,
            homeTeamId,
            true,
            matchLeiSuId,
            homeLogogId,
            type,
            false
        )
    }

    /**
     * Merges the home and away "all" scored rows index by index into one row list for the scatter
     * adapter and sums the per-row counts into two totals.
     */
    private fun setGoalDistribution(t: AnalysisWrapperPropertiesBean) {
        val homeGoal = t.goal_distribution?.get("home")?.get("all")//主队全场对象
        val awayGoal = t.goal_distribution?.get("away")?.get("all")//客队全场对象
        // If either side's scored list is missing, the section is hidden and nothing is built.
        if (homeGoal?.scored == null || awayGoal?.scored == null) {
            requireView().findViewById<LinearLayout>(R.id.ll_jinqiufenbu).visibility = View.GONE

        } else {
            var homeAllScore = 0
            var awayAllScore = 0
            requireView().findViewById<LinearLayout>(R.id.ll_jinqiufenbu).visibility = View.VISIBLE
            val scoredBeanList = ArrayList<AnalysisBean.ScoredBean>()

            // The row count is the longer of the two lists, so the shorter side is padded; with 3
            // home rows and 2 away rows, length is 3 and row index 2 gets guest "0".
            val length: Int = when {
                homeGoal == null -> awayGoal.scored.size
                awayGoal == null -> homeGoal.scored.size
                else ->
                    max(homeGoal.scored.size, awayGoal.scored.size)
            }
            if (length > 0)
                for (i in 0 until length) {
                    val bean = AnalysisBean.ScoredBean()
                    if (awayGoal == null) {//客队对象为空的数据处理
                        bean.guest = "0"
                        bean.time =
                            (homeGoal.scored[i][2] as Number).toInt()
                                .toString() + "-" + homeGoal.scored[i][3]
                    } else {
                        // A side's count comes from element 0 of its row, or "0" past the end of
                        // that side's list.
                        bean.guest = if (i > awayGoal.scored.size - 1)
                            "0"
                        else
                            awayGoal.scored[i][0].toString()

                        // The time label is element 2 truncated to an integer, a dash, then
                        // element 3 as it stands.
                        if (i < awayGoal.scored.size) bean.time =
                            (awayGoal.scored[i][2] as Number).toInt()
                                .toString() + "-" + awayGoal.scored[i][3]
                    }
                    if (homeGoal == null) {//主队对象为空的数据处理
                        bean.home = "0"
                        bean.time =
                            (awayGoal!!.scored[i][2] as Number).toInt()
                                .toString() + "-" + awayGoal.scored[i][3]
                    } else {
                        bean.home =
                            if (i > homeGoal.scored.size - 1)
                                "0"
                            else
                                homeGoal.scored[i][0].toString()
                        // When a home row is present at this index, its time label overwrites the
                        // one set from the away row.
                        if (i < homeGoal.scored.size) bean.time =
                            (homeGoal.scored[i][2] as Number).toInt()
                                .toString() + "-" + homeGoal.scored[i][3]
                    }
                    scoredBeanList.add(bean)
                }

            // Totals add each row's home and guest text as integers, so padded "0" rows add
            // nothing.
            for (i in 0 until scoredBeanList.size) {
                homeAllScore += scoredBeanList[i].home.toInt()
                awayAllScore += scoredBeanList[i].guest.toInt()
            }
            requireView().findViewById<TextView>(R.id.tv_home_all_score).text =
                homeAllScore.toString()
            requireView().findViewById<TextView>(R.id.tv_away_all_score).text =
                awayAllScore.toString()
            // Hands the merged rows to the adapter attached in onViewCreated.
            mLeiGoalScatterAdapter.setNewInstance(scoredBeanList)
        }
    }


    /**
     * Shows the ranking section and fills the left column from the home table and the right column
     * from the away table.
     */
    private fun setTeamRankData(t: AnalysisTableDataBean, homeTeamId: String, gusteTeamId: String) {
        requireView().findViewById<LinearLayout>(R.id.ll_rank).visibility = View.VISIBLE
        // find takes the first row whose team_id matches; with no match that side's views keep
        // their previous text.
        val teamBeanHome = t.home.find { it.team_id == homeTeamId }
        teamBeanHome?.apply {
            // Missing won, drawn, lost, goals, against, diff and position values display as "-",
            // while played is shown as it stands.
            val won = won ?: "-"
            val drawn = drawn ?: "-"
            val lost = lost ?: "-"
            val goals = goals ?: "-"
            val against = against ?: "-"
            requireView().findViewById<TextView>(R.id.tv_left_schenum).text = played
            requireView().findViewById<TextView>(R.id.tv_left_winfailstand).text =
                "$won/$drawn/$lost"
            requireView().findViewById<TextView>(R.id.tv_left_scoreloss).text = "$goals/$against"
            requireView().findViewById<TextView>(R.id.tv_left_clean).text = diff ?: "-"
            requireView().findViewById<TextView>(R.id.tv_left_order).text = position ?: "-"
        }
        // The guest team is looked up only in the away table, mirroring the home lookup.
        val teamBeanAway = t.away.find { it.team_id == gusteTeamId }
        teamBeanAway?.apply {
            val won = won ?: "-"
            val drawn = drawn ?: "-"
            val lost = lost ?: "-"
            val goals = goals ?: "-"
            val against = against ?: "-"
            requireView().findViewById<TextView>(R.id.tv_right_schenum).text = played
            requireView().findViewById<TextView>(R.id.tv_right_winfailstand).text =
                "$won/$drawn/$lost"
            requireView().findViewById<TextView>(R.id.tv_right_scoreloss).text = "$goals/$against"
            requireView().findViewById<TextView>(R.id.tv_right_clean).text = diff ?: "-"
            requireView().findViewById<TextView>(R.id.tv_right_order).text = position ?: "-"
        }
    }

    /**
     * Stores both names in fields and writes every team into two header spots, a logo view and a
     * name view each.
     */
    private fun setLogoAndName(
        homeLogo: String,
        homeName: String,
        gusteLogo: String,
        gusteName: String
    ) {
        this.homeName = homeName
        this.gusteName = gusteName
        // Glide shows ledong_icon while each logo loads; the image requests are bound to this
        // fragment via Glide.with(this).
        Glide.with(this)
            .load(homeLogo).placeholder(R.drawable.ledong_icon).into(requireView().findViewById<ImageView>(R.id.iv_home))
        Glide.with(this)
            .load(homeLogo).placeholder(R.drawable.ledong_icon).into(requireView().findViewById<ImageView>(R.id.iv_home1))
        Glide.with(this)
            .load(gusteLogo).placeholder(R.drawable.ledong_icon).into(requireView().findViewById<ImageView>(R.id.iv_guste))
        Glide.with(this)
            .load(gusteLogo).placeholder(R.drawable.ledong_icon).into(requireView().findViewById<ImageView>(R.id.iv_guste1))
        requireView().findViewById<TextView>(R.id.tv_home_name).text = this.homeName
        requireView().findViewById<TextView>(R.id.tv_home_name1).text = this.homeName
        requireView().findViewById<TextView>(R.id.tv_guste_name).text = this.gusteName
        requireView().findViewById<TextView>(R.id.tv_guste_name1).text = this.gusteName
    }
}
