/*
 * Shows the lineup for one match as two switchable team tabs, each a player name list beside a
 * data list. newInstance packs the match id, team names and logo URLs into the arguments bundle,
 * and onViewCreated reads them back, binds the header, attaches the home pair of adapters and
 * starts the request. One response fills all four adapters at once, so the tab listeners only swap
 * which pair is attached to rlv_name and rlv_data and never refetch. The callbacks stop early once
 * the fragment's view is gone.
 */
package com.ld.sport.ui.sport.lei_analysiscs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.fb.BKLineupBean
import com.ld.sport.http.bean.fb.LineupDataBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.sport.analysiscs.BkLineupAdapter
import kotlinx.android.synthetic.main.fragment_lei_bk_lineup.*

class LeiBkLineupFragment : BaseFragment() {
    companion object {
        /**
         * The bundle keys must match the ones read in onViewCreated; type is stored under "type"
         * but nothing here reads it back.
         */
        fun newInstance(
            matchId: String,
            type: String,
            homeName: String,
            gusteName: String,
            homeUrl: String,
            gusteUrl: String
        ): LeiBkLineupFragment {
            val fragment = LeiBkLineupFragment()
            val bundle = Bundle()
            bundle.putString("id", matchId)
            bundle.putString("type", type)
            bundle.putString("homeName", homeName)
            bundle.putString("gusteName", gusteName)
            bundle.putString("homeUrl", homeUrl)
            bundle.putString("gusteUrl", gusteUrl)
            fragment.arguments = bundle
            return fragment;
        }
    }

    // Empty strings by default, so a missing argument leaves "" rather than null in the header
    // views and the request.
    private var matchId = ""
    private var homeName = ""
    private var gusteName = ""
    private var homeUrl = ""
    private var gusteUrl = ""

    // Each team has its own name and data adapter for the fragment's lifetime; onNext fills both
    // pairs, and the tabs only reattach them.
    private val homeNameAdapter = LeiBkLineupNameAdapter()
    private val homeAdapter = BkLineupAdapter()
    private val awayNameAdapter = LeiBkLineupNameAdapter()
    private val awayAdapter = BkLineupAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lei_bk_lineup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        matchId = arguments?.getString("id") ?: ""

        homeName = arguments?.getString("homeName") ?: ""
        gusteName = arguments?.getString("gusteName") ?: ""
        homeUrl = arguments?.getString("homeUrl") ?: ""
        gusteUrl = arguments?.getString("gusteUrl") ?: ""
        // Listeners are set before the data arrives, so tapping a tab early attaches adapters that
        // are still empty.
        initListener()
        tv_home.text = homeName
        tv_away.text = gusteName
        Glide.with(this)
            .load(homeUrl)
            .placeholder(R.drawable.icon_bk_center)
            .into(iv_home)
        Glide.with(this)
            .load(gusteUrl)
            .placeholder(R.drawable.icon_bk_center)
            .into(iv_away)
        // The home pair is attached by default; the away pair only shows after ll_away is tapped.
        rlv_name.adapter = homeNameAdapter
        rlv_data.adapter = homeAdapter
        getData()
    }

    private fun initListener() {
        ll_home.setOnClickListener {
            // The selected tab gets Constants.overallColor and the other goes back to the neutral
            // text color.
            tv_home.setTextColor(Color.parseColor(Constants.overallColor))
            tv_away.setTextColor(resources.getColor(R.color.color_333333_ffffff))
            rlv_name.adapter = homeNameAdapter
            rlv_data.adapter = homeAdapter
        }
        ll_away.setOnClickListener {
            tv_home.setTextColor(resources.getColor(R.color.color_333333_ffffff))
            tv_away.setTextColor(Color.parseColor(Constants.overallColor))

            rlv_name.adapter = awayNameAdapter
            rlv_data.adapter = awayAdapter
        }
        // Collapsing ll_content turns the arrow to 90 degrees and expanding it turns the arrow to
        // 180.
        ll_open.setOnClickListener {
            if (ll_content.visibility == View.VISIBLE) {
                ll_content.visibility = View.GONE
                iv_status_score_goal.rotation = 90f
            } else {
                ll_content.visibility = View.VISIBLE
                iv_status_score_goal.rotation = 180f
            }

        }
    }

    // Asks the loader for "BK" lineup data for matchId; the subscriber's RxErrorHandler is built
    // from the host activity.
    private fun getData() {
        SP9GSportLoader.getInstance()
            .getLineupData("BK", "lineup", matchId)
            .subscribe(object : ErrorHandleSubscriber<LineupDataBean>(
                RxErrorHandler.newInstance(activity)
            ) {
                override fun onError(t: Throwable) {
                    // After the base error handling, the same empty state as a missing player list
                    // is shown.
                    super.onError(t)
                    // The reply can arrive after onDestroyView, when the synthetic view lookups
                    // would find no views, so nothing is touched then.
                    this@LeiBkLineupFragment.view ?: return
                    ll.visibility = View.GONE
                    ll_empty.visibility = View.VISIBLE
                    tv_tips.visibility = View.GONE
                    emptyView.playAnimation()
                }

                override fun onNext(lineupDataBean: LineupDataBean) {
                    this@LeiBkLineupFragment.view ?: return
                    var players = lineupDataBean.players ?: run {
                        ll.visibility = View.GONE
                        ll_empty.visibility = View.VISIBLE
                        tv_tips.visibility = View.GONE
                        emptyView.playAnimation()
                        return
                    }
                    ll.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                    tv_tips.visibility = View.VISIBLE
                    emptyView.cancelAnimation()
                    var homeBeans = ArrayList<BKLineupBean>()
                    var awayBeans = ArrayList<BKLineupBean>()
                    // players holds the home entries at index 0 and the away entries at index 1;
                    // LeiAnalysiscsUtils.getBKLineupBean turns each raw entry into a BKLineupBean.
                    var homes = players[0] as List<Any>
                    var aways = players[1] as List<Any>
                    homes.forEach {
                        homeBeans.add(LeiAnalysiscsUtils.getBKLineupBean(it))
                    }
                    // A clone of the first bean receives setData for every bean, the first
                    // included, and the result goes to setBKLineupBean.
                    var homeBean = homeBeans[0].clone()
                    homeBeans.forEach {
                        homeBean.setData(it)
                    }
                    // The name and data adapters share one list, so row n in both columns is the
                    // same player.
                    homeNameAdapter.setNewInstance(homeBeans)
                    // The combined bean is set before setNewInstance, so it is already in place
                    // when the new list is bound.
                    homeAdapter.setBKLineupBean(homeBean)
                    homeAdapter.setNewInstance(homeBeans)
                    // The away side is built the same way from index 1.
                    aways.forEach {
                        awayBeans.add(LeiAnalysiscsUtils.getBKLineupBean(it))
                    }
                    var awayBean = awayBeans[0].clone()
                    awayBeans.forEach {
                        awayBean.setData(it)
                    }
                    awayNameAdapter.setNewInstance(awayBeans)
                    awayAdapter.setBKLineupBean(awayBean)
                    awayAdapter.setNewInstance(awayBeans)
                }

                // The view state is fully set in onNext or onError, so completion needs no work.
                override fun onComplete() {}

            })
    }

}
