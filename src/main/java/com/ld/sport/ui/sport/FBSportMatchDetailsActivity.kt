/*
 * Shows one FB match in detail. onCreate reads the matchId and ballId extras, adds the bet
 * fragment and starts two requests that can finish in either order: loadMatch asks for a one-match
 * league list, and setData fills the header, passes the entity to betFragment and starts the
 * clock; the union-data subscriber gets this activity and ends in initTitleInfo. animationUrl is
 * shared by initTitleInfo and the app-bar listener. leagueId and isPlay are set only by setData,
 * so tapping the title does nothing until the match has loaded. The EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.ld.sport.ui.sport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.google.android.material.appbar.AppBarLayout
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.fbbet.SportFBBetDialogfragment
import com.ld.sport.ui.webview.X5WebView
import com.ld.sport.ui.widget.CollapsibleToolbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * FB match detail: the match header (teams, score, running clock, animation when the FB union data
 * has one for this match) over the betting markets of FBSportDetailsBetFragment. The title opens
 * the other matches of the league.
 */
class FBSportMatchDetailsActivity : BaseActivity() {

    companion object {
        /**
         * Either extra may be null; onCreate turns a null into "".
         */
        fun startFBSportMatchDetailsActivity(context: Context, matchId: String?, ballId: String?) {
            val intent = Intent(context, FBSportMatchDetailsActivity::class.java)
            intent.putExtra("matchId", matchId)
            intent.putExtra("ballId", ballId)
            context.startActivity(intent)
        }
    }

    var matchId = ""
    var ballId = ""
    var ballName = ""
    var animationUrl = ""
    private var leagueId = ""
    private var isPlay = false
    private val betFragment = FBSportDetailsBetFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_sport_match_details)
        matchId = intent.getStringExtra("matchId") ?: ""
        ballId = intent.getStringExtra("ballId") ?: ""
        // The clock in setData runs only when this ball type is "FT".
        ballName = FBSportLeagueMatchBeanFactory.getBallType(ballId)
        val appBarLayout = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).parent
        if (appBarLayout is AppBarLayout) {
            appBarLayout.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    // This is the collapsed fraction of the toolbar. For example, a range of 400
                    // and an offset of -120 give 0.3, which shows the title and, if animationUrl
                    // is set, the video row. An offset of -200 gives 0.5, which hides both.
                    if ((-verticalOffset).toFloat() / appBarLayout!!.getTotalScrollRange().toFloat() < 0.4) {
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        if (animationUrl.isNotEmpty()) findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_video).visibility = View.GONE
                    }
                }

            })
        }
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        // Bet events reach onEvent from here until onDestroy unregisters the activity.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_title).setOnClickListener { showLeagueMatches() }
        // After recreation the FragmentManager restores the earlier fragment, so it is added only
        // on the first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_bet, betFragment).commit()
        }
        findViewById<X5WebView>(R.id.webView).settings.javaScriptEnabled = true
        // This request and the union-data request below run at the same time.
        loadMatch()
        // The animation page is looked up in the FB union data; initTitleInfo follows either way.
        SP9GSportLoader.getInstance().sportUnionData()
            .subscribe(FBMatchAnimationUrlSubscriber(RxErrorHandler.newInstance(this), this))
    }

    private fun loadMatch() {
        val request = LeagueListRequest()
        request.sportId = ballId
        request.current = 1
        // Size 1 plus a single match id means the first record is this match's league entry.
        request.size = 1
        request.setPC(true)
        request.languageType = LanguageUtil.getFbLanguageType()
        request.matchIds = arrayListOf(matchId)
        FbSportLoader.getInstance().getLeagueList(request)
            .subscribe(object : ErrorHandleSubscriber<LeagueWrapperEntity>(RxErrorHandler.newInstance(this), false) {
                override fun onNext(wrapper: LeagueWrapperEntity) {
                    val entity = wrapper.records?.firstOrNull()
                    // If there is no record, setData is never called, so the header stays blank
                    // and leagueId stays "".
                    if (entity == null) betFragment.showEmptyView() else setData(entity)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    betFragment.showEmptyView()
                }

                override fun onComplete() {}
            })
    }

    private fun setData(entity: LeagueEntity) {
        val bean = FBSportLeagueMatchBeanFactory.recordToNewLeagueMatchEventBean(entity)
        // leagueId is "" when the entity has no league, which makes showLeagueMatches return
        // early.
        leagueId = entity.lg?.id ?: ""
        isPlay = bean.isplay
        findViewById<TextView>(R.id.tv_title).text = bean.match_name
        findViewById<TextView>(R.id.tv_home_team).text = bean.homeName
        findViewById<TextView>(R.id.tv_away_team).text = bean.awayName
        findViewById<TextView>(R.id.tv_score).text = if (bean.isplay) "${bean.homeScore} - ${bean.awayScore}" else "VS"
        betFragment.setData(entity, bean)
        // The football clock of a running match ticks every second from the match time.
        val countdownView = findViewById<CountdownView>(R.id.cv_clock)
        // Stopping first clears any run left from an earlier setData before a new one may start.
        countdownView.stop()
        if (bean.isplay && ballName == "FT" && bean.time.isNotEmpty()) {
            countdownView.setOnCountdownIntervalListener(1000, FBMatchClockTickListener(bean, this))
            // The limit is 6 hours (21,600,000 ms), so the view keeps firing the listener every
            // 1000 ms for a whole match.
            countdownView.start(6 * 60 * 60 * 1000L)
        }
    }

    private fun showLeagueMatches() {
        if (leagueId.isEmpty()) return
        val popup = FBSportWopupwindow(this, ballId, leagueId, isPlay)
        popup.setOnDismissListener(LeaguePopupArrowResetListener(this))
        // The arrow is set to 0 when the popup opens; the dismiss listener set above resets it.
        findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
        popup.showPopupWindow(findViewById<View>(R.id.tv_title))
    }

    /**
     * Shows the animation page once the union data gave one for this match.
     */
    fun initTitleInfo() {
        if (animationUrl.isEmpty()) return
        findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
        findViewById<X5WebView>(R.id.webView).loadUrl(animationUrl)
    }

    /**
     * Seconds as "mm:ss"; minutes are not folded into hours, so 3600 gives "60:00".
     */
    fun formatTimeS(seconds: Long): String {
        // For example, 125 gives "02:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * An odd tapped among the markets: the bet slip opens on the first selection, as on the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        // The slip opens only when the event asks for it and the list holds exactly one selection,
        // so later selections do not open it again.
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            SportFBBetDialogfragment().show(supportFragmentManager, "")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Stopping the clock and destroying the web view here means no ticks or page loads run
        // after the activity is gone.
        findViewById<CountdownView>(R.id.cv_clock).stop()
        findViewById<X5WebView>(R.id.webView).destroy()
        super.onDestroy()
    }
}
