/*
 * Shows the basketball analysis for one match. It reads a match id and type from its arguments and
 * fetches analysis data once the view exists. It then passes three match lists to three child
 * fragments declared in the layout: head-to-head, home recent and away recent. The child fragments
 * are looked up before the request starts, so the callbacks can reach them. If loading fails, the
 * content area is hidden and an empty-state animation plays.
 */
package com.ld.sport.ui.sport.lei_analysiscs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ld.sport.R
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_lei_bk_analysiscs.*

class LeiBKAnalysiscsFragment : BaseFragment() {
    private var matchId: String = ""
    private var type: String = ""
    private var matchLeiSuId: String = ""
    private var homeName: String = ""
    private var gusteName: String = ""
    private var hisFragment: LeiBKAnalysiscsBattleFragment? = null
    private var homeFragment: LeiBKAnalysiscsBattleFragment? = null
    private var awayFragment: LeiBKAnalysiscsBattleFragment? = null

    companion object {
        /**
         * The keys "id" and "type" must match the ones read in onViewCreated. Missing values fall
         * back to empty strings there.
         */
        fun newInstance(matchId: String, type: String) =
            LeiBKAnalysiscsFragment().apply {
                arguments = Bundle().apply {
                    putString("id", matchId)
                    putString("type", type)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_lei_bk_analysiscs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        matchId = arguments?.getString("id") ?: ""
        type = arguments?.getString("type") ?: ""
        // Each cast is non-nullable, so it throws if the layout has no fragment in that container
        // or holds a different fragment type.
        hisFragment =
            childFragmentManager.findFragmentById(R.id.fragment_history) as LeiBKAnalysiscsBattleFragment
        homeFragment =
            childFragmentManager.findFragmentById(R.id.fragment_home) as LeiBKAnalysiscsBattleFragment
        awayFragment =
            childFragmentManager.findFragmentById(R.id.fragment_away) as LeiBKAnalysiscsBattleFragment

        // This must come after the three lookups, because the response callback hands data to
        // these fields.
        initData()
    }


    private fun initData() {
        SP9GSportLoader.getInstance()
            .getAnalysiscData("BK", "analysis", matchId)
            .subscribe(object :
                ErrorHandleSubscriber<AnalysisWrapperPropertiesBean>(
                    RxErrorHandler.newInstance(
                        activity
                    )
                ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // The response may arrive after the view is destroyed. The synthetic view
                    // references below would then fail, so the callback returns early.
                    if (view == null) return
                   ll_empty.visibility=View.VISIBLE
                    tv_tips.visibility=View.GONE
                    emptyView.playAnimation()
                    ll.visibility=View.GONE
                }

                override fun onComplete() {

                }

                override fun onNext(t: AnalysisWrapperPropertiesBean) {
                    if (view == null) return
                    // Numeric entries in info come back as Double. Converting through Long turns
                    // 12345.0 into "12345" rather than "12345.0".
                    matchLeiSuId = (t.info[2] as Double).toLong().toString()
                    // info[6] and info[7] hold the home and away team ids as their first element
                    val homeNameAndLogo =
                        LeiAnalysiscsUtils.getNameAndLogo(type, ((t.info[6] as List<Any>)[0] as Double).toLong().toString(), t.teams)
                    val awayNameAndLogo =
                        LeiAnalysiscsUtils.getNameAndLogo(type, ((t.info[7] as List<Any>)[0] as Double).toLong().toString(), t.teams)
                    // In the getNameAndLogo result, index 0 is used as the name, index 1 as the
                    // logo and index 2 as the team id. Null names and logos become empty strings
                    // here.
                    setLogoAndName(homeNameAndLogo[1] ?: "", homeNameAndLogo[0] ?: "", awayNameAndLogo[1] ?: "", awayNameAndLogo[0] ?: "")



                    // History and home lists both use the home team's id and logo. Only the
                    // history call passes true as the final flag.
                    setHistory(t, homeNameAndLogo[2],homeNameAndLogo[1])
                    setHome(t, homeNameAndLogo[2],homeNameAndLogo[1])
                    setAway(t, awayNameAndLogo[2],awayNameAndLogo[1])
                }

            })
    }





    private fun setHome(t: AnalysisWrapperPropertiesBean, homeId: String, logo: String) {
        // The list is built from result.home, interpreted according to the match type, with the
        // whole wrapper as context.
        var hostList = LeiAnalysiscsUtils.getMatchListing(type,t.result.home,t)
        homeFragment?.setData(hostList, homeId,true,matchLeiSuId,logo,type,false)


    }



    private fun setHistory(t: AnalysisWrapperPropertiesBean, homeId: String, logo: String) {

        var propertiesBeanList=LeiAnalysiscsUtils.getMatchListing(type,t.result.vs,t)
        hisFragment?.setData(propertiesBeanList, homeId,true,matchLeiSuId,logo,type,true)
    }

    private fun setAway(t: AnalysisWrapperPropertiesBean, homeId: String, logo: String) {
        // The away team's id is passed in the parameter named homeId.
        var propertiesBeanList=LeiAnalysiscsUtils.getMatchListing(type,t.result.away,t)
        awayFragment?.setData(propertiesBeanList, homeId,true,matchLeiSuId,logo,type,false)
  }

    private fun setLogoAndName(
        logo: String,
        name: String,
        gusteLogo: String,
        gusteName: String
    ) {
        homeName = name
        // The qualifier is needed because the parameter gusteName shadows the field.
        this.gusteName = gusteName

    }



}
