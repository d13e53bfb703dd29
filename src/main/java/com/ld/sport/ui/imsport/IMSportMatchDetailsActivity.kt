/*
 * Drives the detail screen for one match. It reads the match id and sport id from the launching
 * intent, shows a cached event at once, then asks the IM sport service for fresh data every five
 * seconds. Each reply is drawn into the header, score line, clocks and bet page through
 * setDataiew. A token chain (get9gspToken, then chatFree or get9GSPToken, then getLeiSuId) ends by
 * inflating a football or basketball statistics panel, which getAnalyseData refreshes in the same
 * five-second round. The top area switches between a collapsing toolbar, a web animation or web
 * stream, the native GSY player and the statistics panel; replyInitialMatchView restores the
 * toolbar before each switch. Bets, logins and chosen video lines arrive as EventBus events, and
 * finish() tears down the player, the web view, shared Constants lists and the subscription.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.appbar.AppBarLayout
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.MatchEventBean
import com.ld.sport.http.bean.ChatRoomUsers
import com.ld.sport.http.bean.McEntity
import com.ld.sport.http.bean.fb.CountDown
import com.ld.sport.http.bean.fb.VedioBean
import com.ld.sport.http.imbean.ImSportEventBean
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.HandleDataUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.webview.X5WebView
import com.ld.sport.ui.widget.CollapsibleToolbar
import com.ld.sport.ui.widget.CustomProgressBar
import com.ld.sport.ui.widget.RaceDetailsGSYVideoPlayer
import com.ld.sport.ui.widget.panel.ChatRoomInputPanel
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_sport_match_details.*
import android.app.Activity
import android.os.IBinder
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.sport.analysiscs.ScoreAnalysiscContainerFragment
import com.ld.sport.ui.utils.AppSPUtils
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.http.bean.chat.SquirrelEmojiMessage
import com.ld.sport.http.bean.chat.TextMessage
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.chatroom.ShowOrderDialogFragment
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.webview.WebViewProxyUtil
import com.luck.picture.lib.tools.ToastUtils
import razerdp.basepopup.BasePopupWindow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.IMVideoBean
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.GiftRecordBody
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData
import com.ld.sport.http.bean.fb.RealTimeWrapperData
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import android.widget.ProgressBar
import com.ld.sport.http.bean.fb.MatchStatisticsBean
import com.ld.sport.ui.utils.RegexUtils
import com.ld.sport.ui.widget.CircleChartView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.http.HttpBody
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.bean.LeagueEntity
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import io.reactivex.Observable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import com.ld.sport.http.bean.chat.LeiSuIdBean
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.SelectVideoLineEventMessage
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cn.iwgang.countdownview.CountdownView
import com.ld.sport.ui.utils.DateFormatUtils
import com.youth.banner.util.BannerUtils
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import android.view.animation.BounceInterpolator
import com.ld.sport.config.Constants.betList
import com.ld.sport.config.Constants.fbOriginalData
import com.ld.sport.config.Constants.leagueEntity
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.imbean.ImSportEventBean.EventsBean.LiveStreamingUrlBean
import com.ld.sport.ui.utils.AppUtils
import com.ld.sport.ui.widget.FloatPlayerView
import com.ld.sport.ui.widget.floatUtil.FloatWindow
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import java.text.SimpleDateFormat
import java.util.Date
import me.jessyan.autosize.AutoSize

/**
 * Match details activity: shows the analysis panel for the match sport and
 * fills in the title area with team names, logos and layout.
 */
class IMSportMatchDetailsActivity : BaseActivity() {
    /**
     * Measured height of the statistics panel, taken in getLeiSuId right after the panel is
     * inflated; it stays 0 until a statistics id arrives.
     */
    private var analyseHeight = 0
    /**
     * Statistics panel inflated by getLeiSuId for football or basketball. While it is null,
     * getAnalyseData returns at once, so the five-second loop fetches no statistics.
     */
    private var analyseView: View? = null
    /**
     * Chat permissions of the logged-in user, filled by getChatRoomUserInfo. Text, emoji and order
     * sharing in initPanel act only when its isSpeak is "2"; while it is still null every one of
     * them does nothing.
     */
    private var chatRoomMembersInfo: ChatRoomUsers.ChatRoomMembersInfo? = null
    /**
     * Toolbar height read once after the first layout pass. The pinned modes make fl_content 10 or
     * 20 dp taller than this, and replyInitialMatchView gives it back to a toolbar left at zero or
     * match-parent. It is still 0 if a mode opens before that first post runs.
     */
    private var constraintToolbarHeight = 0
    /**
     * Player options created once in initVideo; playVideo reuses them and only swaps in the
     * current url before building the player again.
     */
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    private lateinit var imSportDetailsBetFragment: IMSportDetailsBetFragment
    /**
     * True from onPause until onResume. onPause uses it to pause the WebView once, and
     * onConfigurationChanged passes rotation to the player only while it is false.
     */
    private var isPause = false
    /**
     * Becomes true when the native player reports onPrepared; recycle and onConfigurationChanged
     * touch the player only after that.
     */
    private var isPlay = false
    private var isSkeletonScreenHide = false
    /**
     * Current IM event with the market lines of its sibling events merged in. Inside this class
     * the name refers to this field, not to the imported Constants.leagueEntity. initData reads
     * the cache only while it is null, and onDestroy clears it.
     */
    private var leagueEntity: ImSportEventBean.EventsBean? = null
    /**
     * Height of ll_video, read in the same post as the toolbar height.
     */
    private var ll_videoHeight = 0
    /**
     * Display form of leagueEntity, rebuilt by setDataiew on every refresh. The analysis tab, the
     * statistics panel, the popup and the player overlay all skip their work until it is set.
     */
    private var matchEventBean: MatchEventBean? = null
    private var orientationUtils: OrientationUtils? = null//视频 控制
    /**
     * Market popup shown under the title. setDataiew builds it only while it is null; initListener
     * builds a fresh one when a cached event already filled matchEventBean.
     */
    var popup: IMSportWopupwindow? = null
    /**
     * Clock bar inside the statistics panel, looked up in getLeiSuId. The clock handler and
     * getAnalyseData update it through safe calls, so they do nothing until the panel exists.
     */
    private var progressBar: CustomProgressBar? = null
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * 赛事mid
     */
    private var matchId = ""
    /**
     * Id for the statistics service, filled by getLeiSuId. getAnalyseData and the analysis tab
     * pass it on; it stays empty until that lookup succeeds.
     */
    private var leisuId = ""
    /**
     * Season id returned together with leisuId and handed to the analysis fragment.
     */
    private var seasonId = ""
    private var ballName = ""//球的名字
    /**
     * 球类型
     */
    private var ballId = ""
    /**
     * The three tab labels in the order bet, analysis, chat. selectView highlights the one whose
     * id matches and greys the rest.
     */
    private var tvList = java.util.ArrayList<TextView>()
    /**
     * Pages for selectFragment(Int): index 0 is the bet page, 1 a blank page, 2 the chat room. The
     * analysis page is not in this list and goes through the Fragment overload instead.
     */
    private var fragments = java.util.ArrayList<Fragment>()
    /**
     * Page shown now, hidden on the next switch. It starts as a bare Fragment that was never added
     * to the manager.
     */
    private var currentFragment: Fragment = Fragment()
    /**
     * Last formatted clock. The football handler overwrites it every tick and setDataiew on every
     * refresh of a live match.
     */
    private var time = ""
    /**
     * Clock text for the progress bar and the player overlay. setDataiew sets it to section plus
     * clock; each handler tick replaces it with the clock alone.
     */
    private var roundInfo = ""
    /**
     * Animation page address, built from the event's brEventId when the animation icon is tapped.
     * initTitleInfo returns at once while it is empty.
     */
    private var animationUrl = ""
    /**
     * Native-player lines built from the event's streaming urls; initVideoData clears and rebuilds
     * this list on every refresh.
     */
    private val sourcePlayList = java.util.ArrayList<VedioBean>()
    /**
     * Address the native player plays: the first line from initVideoData, or the line picked in a
     * SelectVideoLineEventMessage.
     */
    private var url = ""
    /**
     * Web stream address from getVideoUrl. While it is non-empty, onPlayClick loads it in the
     * WebView and does not start the native player.
     */
    private var videoUrl = ""

    // Ticks the match clock once per second while the match is running
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only COUNT_DOWN messages are handled; each one carries a CountDown whose McEntity
            // holds the clock in seconds.
            if (msg.what == COUNT_DOWN) {
                val data = msg.obj as CountDown
                val mcEntity: McEntity = data.getMcEntity()
                // Moves one second down or up from the stored value. setDataiew always builds a
                // counting-up CountDown, so a stored 754 becomes 755 on this tick. Results at or
                // below 0 are not shown, but the re-post below still happens.
                val l = if (data.isCountDown) mcEntity.s - 1L else mcEntity.s + 1L
                if (l > 0L) {
                    time = HandleDataUtils.formatTimeS(l)
                    // The new count is written back into the same McEntity, so the next message
                    // carries the advanced value.
                    data.getMcEntity().s = l
                    roundInfo = time
                    matchEventBean?.let {
                        // getImLeagueTotalTime returns a pair that reaches the bar with element 1
                        // first and element 0 second.
                        val imLeagueTotalTime = HandleDataUtils.getImLeagueTotalTime(it.section, it.time.toLong(), ballId)
                        progressBar?.setContent(roundInfo)
                        progressBar?.setTime2(imLeagueTotalTime[1], imLeagueTotalTime[0])
                    }
                    // The player overlay receives the clock only while the native player is on
                    // screen.
                    if (findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility == View.VISIBLE) {
                        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).setCountDownText(roundInfo)
                    }
                }
                // Re-posts the same CountDown one second later while the match is running.
                // setDataiew gives a half-time section pe 1003, so the clock stops there. Pending
                // COUNT_DOWN messages are removed before setDataiew starts a new chain, so only
                // one chain ticks at a time.
                if (mcEntity.isR && mcEntity.pe != 1003) {
                    val message = Message.obtain()
                    message.what = COUNT_DOWN
                    message.obj = data
                    sendMessageDelayed(message, 1000L)
                }
            }
        }
    }

    // Reloads the match and analysis data every 5 seconds
    private var runnable = object : Runnable {
        override fun run() {
            // Both fetches are asynchronous; this only starts them, and their replies redraw the
            // screen when they arrive.
            initData()
            getAnalyseData()
            // Reposts itself, so the loop keeps running until onDestroy or recycle clears every
            // callback on the handler.
            handler.postDelayed(this, 5000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_match_details)
        // The bet page is created here and added by selectFragment(0), because setDataiew hands it
        // the event as soon as initData finds cached data.
        imSportDetailsBetFragment = IMSportDetailsBetFragment()
        // Registered here and unregistered in recycle, which runs from finish().
        EventBus.getDefault().register(this)
        matchId = intent.getStringExtra("matchId") ?: ""
        // ballName is the short sport code from the factory; ballId stays the raw id used for icon
        // choice and IM requests.
        ballName = FBSportLeagueMatchBeanFactory.getBallType(intent.getStringExtra("ballId") ?: "")
        ballId = intent.getStringExtra("ballId") ?: ""
        // The insertion order fixes the indexes selectFragment(Int) uses: bet, blank, chat.
        fragments.add(imSportDetailsBetFragment)
        fragments.add(Fragment())
        fragments.add(IMChatRoomPrantFragment(matchId, ballName))
        // commitNow attaches the bet page before initData can call its setData.
        selectFragment(0)
        // initView must come before initData: it fills tvList, sets up the WebView and builds
        // gsyVideoOptionBuilder, which playVideo uses without a null check.
        initView()
        initData()
        initPanel()
        // initListener runs after initData, so an event from the cache is already in
        // matchEventBean when the popup is built there.
        initListener()

        // Deferred until the tab has been laid out, then marks the bet tab as selected.
        findViewById<TextView>(R.id.tv_bet).post {  selectView(findViewById<TextView>(R.id.tv_bet).id) }
        // Starts the token chain that ends in getLeiSuId and the statistics panel.
        get9gspToken()
        getChatRoomUserInfo()
        // The first periodic refresh comes five seconds after the initial initData.
        handler.postDelayed(runnable,5000)
        LanguageUtil.resetLanguage(applicationContext)
    }

    fun initView() {
        // Tabs are added in the same order as the fragments list.
        tvList.add(findViewById<TextView>(R.id.tv_bet));
        tvList.add(findViewById<TextView>(R.id.tv_analyse));
        tvList.add(findViewById<TextView>(R.id.tv_chat_room));
        // The chat tab is shown only when the global chat flag is "1"; any other value hides it.
        if (Constants.chatClose == "1") {
            findViewById<TextView>(R.id.tv_chat_room).visibility = View.VISIBLE;
        } else {
            findViewById<TextView>(R.id.tv_chat_room).visibility = View.GONE;
        }

        // Heights are read after layout; until this runnable runs, both fields are 0.
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar).post {
            constraintToolbarHeight = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).height
            ll_videoHeight = findViewById<LinearLayout>(R.id.ll_video).height
        }
        // The offset listener is attached only when the toolbar's direct parent is an
        // AppBarLayout; otherwise title and arrow never fade.
        val appBar = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).parent as? AppBarLayout
        appBar?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // collapsedFraction runs from 0 (expanded) to 1 (fully collapsed). For
                // example, an offset of -150 with a range of 300 gives 0.5, so the title is half
                // transparent.
                val collapsedFraction = (-verticalOffset).toFloat() / appBarLayout?.totalScrollRange!!.toFloat()
                findViewById<TextView>(R.id.tv_title).alpha = 1 - collapsedFraction
                findViewById<ImageView>(R.id.iv_arrow).alpha = 1 - collapsedFraction
                // Below 1% collapsed, title and arrow come back after the next frame and the
                // parent is laid out again; above 99% they are removed. Between those bounds only
                // the alpha changes.
                if (collapsedFraction < 0.01) {
                    findViewById<TextView>(R.id.tv_title).post {
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_title).parent.requestLayout()
                    }
                }
                if (collapsedFraction > 0.99) {
                    findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE
                }
            }
        })

        // Field and loading images follow the sport code. Tennis, volleyball and table tennis also
        // hide the analysis tab here, and an unknown code keeps the layout's images.
        if (ballName == "FT") {
            findViewById<ImageView>(R.id.iv_field).setImageResource(R.drawable.ft_field_bg)
            findViewById<ImageView>(R.id.iv_ball_bg).setImageResource(R.drawable.bg_ft_details_anim)
        } else if (ballName == "BK") {
            findViewById<ImageView>(R.id.iv_field).setImageResource(R.drawable.bk_field_bg)
            findViewById<ImageView>(R.id.iv_ball_bg).setImageResource(R.drawable.bg_bk_details_anim)
        } else if (ballName == "TN") {
            findViewById<ImageView>(R.id.iv_field).setImageResource(R.drawable.tn_field_bg)
            findViewById<ImageView>(R.id.iv_ball_bg).setImageResource(R.drawable.bg_tn_details_anim)
            findViewById<TextView>(R.id.tv_analyse).visibility = View.GONE
        } else if (ballName == "VB") {
            findViewById<ImageView>(R.id.iv_field).setImageResource(R.drawable.vb_field_bg)
            findViewById<ImageView>(R.id.iv_ball_bg).setImageResource(R.drawable.bg_vb_details_anim)
            findViewById<TextView>(R.id.tv_analyse).visibility = View.GONE
        } else if (ballName == "TT") {
            findViewById<ImageView>(R.id.iv_field).setImageResource(R.drawable.tt_field_bg)
            findViewById<ImageView>(R.id.iv_ball_bg).setImageResource(R.drawable.bg_tt_details_anim)
            findViewById<TextView>(R.id.tv_analyse).visibility = View.GONE
        }
        // One WebView shows both the animation page and the web stream, so it gets JavaScript, DOM
        // storage, zoom and a wide viewport.
        findViewById<X5WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<X5WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<X5WebView>(R.id.webView).settings.builtInZoomControls = true
        findViewById<X5WebView>(R.id.webView).settings.useWideViewPort = true
        findViewById<X5WebView>(R.id.webView).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<X5WebView>(R.id.webView).settings.loadWithOverviewMode = true
        findViewById<X5WebView>(R.id.webView).settings.domStorageEnabled = true

        if (Build.VERSION.SDK_INT >= 21) {
            findViewById<X5WebView>(R.id.webView).settings.mixedContentMode = 0
        }
        findViewById<X5WebView>(R.id.webView).settings.blockNetworkImage = false
        findViewById<X5WebView>(R.id.webView).settings.allowFileAccess = true
        findViewById<X5WebView>(R.id.webView).settings.setAppCacheEnabled(true)
        findViewById<X5WebView>(R.id.webView).settings.setGeolocationEnabled(true)
        findViewById<X5WebView>(R.id.webView).settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        findViewById<X5WebView>(R.id.webView).settings.pluginState = WebSettings.PluginState.ON_DEMAND
        // Every page is fetched without using the cache.
        findViewById<X5WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<X5WebView>(R.id.webView).settings.useWideViewPort = true
        findViewById<X5WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Every link opens inside this WebView instead of leaving the app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                // Any certificate error cancels the load, so that page is not shown.
                sslErrorHandler.cancel()
            }

            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
            }

            // The loading text and the sport image cover the page from the start of each load
            // until progress reaches 100 or an error arrives.
            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                findViewById<TextView>(R.id.tv_loding).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_ball_bg).visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                findViewById<TextView>(R.id.tv_loding).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_ball_bg).visibility = View.GONE
            }
        }

        findViewById<X5WebView>(R.id.webView).setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, i: Int) {
                super.onProgressChanged(webView, i)
                if (i == 100) {
                    findViewById<TextView>(R.id.tv_loding).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_ball_bg).visibility = View.GONE
                }
            }
        })
        // Builds the native player and its options; this has to happen before playVideo or the PiP
        // button can be used.
        initVideo()
        // Score texts take the global theme colour; Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        findViewById<TextView>(R.id.tv_home_score).setTextColor(Color.parseColor(Constants.colorSetting))
        findViewById<TextView>(R.id.tv_away_score).setTextColor(Color.parseColor(Constants.colorSetting))
        findViewById<TextView>(R.id.tv_score).setTextColor(Color.parseColor(Constants.colorSetting))
    }

    private fun selectView(id: Int) {
        // Highlights the tab with the given id and greys the others. Picking the chat tab shows
        // the input panel; any other tab hides the keyboard and the panel, so leaving chat always
        // closes typing.
        for (view in tvList) {
            if (view.id == id) {
                view.setTextColor(resources.getColor(R.color.white))
                view.setBackgroundResource(R.drawable.bg_cb222f_6)
            } else {
                view.setTextColor(resources.getColor(R.color.color_9c9c9c))
                view.setBackgroundResource(R.drawable.bg_f5f5f5_5_stork)
            }
            when (id) {
                R.id.tv_chat_room -> {
                    findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility = View.VISIBLE
                }

                else -> {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility = View.GONE
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the first touch of a gesture is inspected, and the event always continues to super,
        // so taps still reach their views.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus // 得到当前获得焦点的View
            val editor =
                findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor as View
            // Acts only for touches outside the chat editor. Outside both the app bar and the
            // input panel it closes the panel and the keyboard; inside the app bar it hides the
            // keyboard half a second later and leaves the panel visible.
            if (isShouldHideKeyboard(editor, ev)) {
                if (isShouldHideDrawerLayout(findViewById<AppBarLayout>(R.id.app_bar) as View, ev)) {
                    if (isShouldHideDrawerLayout(
                            findViewById<ChatRoomInputPanel>(R.id.input_panel),
                            ev
                        )
                    ) {
                        if (findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility == View.VISIBLE) {
                            findViewById<ChatRoomInputPanel>(R.id.input_panel).onBackAction()
                        }
                        v?.let {
                            hideKeyboard(it.windowToken)
                        }
                    }
                } else {
                    if (findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility == View.VISIBLE) {
                        val activity = this
                                // The hide is queued on the panel's message queue and runs 500 ms
                                // after this touch.
                                findViewById<ChatRoomInputPanel>(R.id.input_panel).postDelayed({ hideInputPanelKeyboard(activity) }, 500)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun hideInputPanelKeyboard(activity: Activity) {
        // Uses the panel's window token; HIDE_NOT_ALWAYS keeps a keyboard that was opened with
        // SHOW_FORCED.
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            activity.findViewById<View>(R.id.input_panel).windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
    private fun isShouldHideDrawerLayout(v: View, event: MotionEvent): Boolean {
        // True when the touch falls outside the view's rectangle in window coordinates. Bounds are
        // exclusive: for a view at left 0 and width 100, touches at x 0 and x 100 both count as
        // outside, x 50 as inside.
        val location: IntArray = intArrayOf(0, 0)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = top + v.height
        val right = left + v.width
        return !(event.x > left && event.x < right
                && event.y > top && event.y < bottom)
    }
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Same bounds test, but only for an EditText; any other view, or null, returns false, so
        // dispatchTouchEvent then does nothing.
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
    private fun hideKeyboard(token: IBinder?) {
        // The keyboard is hidden only when the panel is visible and its onBackAction returns
        // false; when onBackAction returns true the keyboard is left alone.
        if (findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility == View.VISIBLE && !findViewById<ChatRoomInputPanel>(
                com.ld.sport.R.id.input_panel
            ).onBackAction()
        ) {
            val inputManager = getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                findViewById<ChatRoomInputPanel>(com.ld.sport.R.id.input_panel).windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun initListener() {
        // A null outline provider removes the app bar's elevation shadow.
        findViewById<AppBarLayout>(R.id.app_bar).outlineProvider = null
        // Both bet buttons open the bet order screen only after the login check, which shows its
        // own dialog when the user is not logged in.
        this.findViewById<ImageView>(R.id.iv).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            startActivity(Intent(this, FBBetOrderActivity::class.java))

        }

        this.findViewById<ImageView>(R.id.iv_dg_bet).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) {
                return@setOnClickListener
            }
            startActivity(Intent(this, FBBetOrderActivity::class.java))
        }

        // These three icons stay disabled until server data enables them: the video icon in
        // getVideoUrl or initVideoData, the animation icon in setDataiew, the analysis icon in
        // getLeiSuId.
        findViewById<ImageView>(R.id.iv_video).isEnabled = false
        findViewById<ImageView>(R.id.iv_match_anim).isEnabled = false
        findViewById<ImageView>(R.id.iv_analyse).isEnabled = false
        val backPrant = findViewById<LinearLayout>(R.id.back_prant)
        backPrant.setOnClickListener {
            // Leaving through finish() also runs recycle.
            finish()
        }
        findViewById<TextView>(R.id.tv_bet).setOnClickListener {
            selectView(it.id)
            // The bet page is always index 0.
            selectFragment(0)
        }
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this, FBBetOrderActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            // Both share buttons open the same QR dialog.
            val centerPopupView = ShareQrCodeDialog("1")
            centerPopupView.show(supportFragmentManager, "")

        }

        findViewById<ImageView>(R.id.iv_bg_share).setOnClickListener {
            val centerPopupView = ShareQrCodeDialog("1" )
            centerPopupView.show(supportFragmentManager, "")
        }

        //主播讨论
        findViewById<TextView>(R.id.tv_chat_room).setOnClickListener {
            selectView(it.id)
            selectFragment(2)
        }

        findViewById<RelativeLayout>(R.id.rl_bet).setOnClickListener {

            // The bet bar opens the bet slip dialog.
            var drawerLayout=SportIMBetDialogfragment()
            drawerLayout.show(supportFragmentManager,"")
        }
        //展开视频区域
        findViewById<ImageView>(R.id.iv_analyse).setOnClickListener {
            // Taps are ignored while the statistics panel is already open.
            if( findViewById<FrameLayout>(R.id.title_container).visibility==View.VISIBLE){
                return@setOnClickListener
            }
            // Clears any other top mode, then pins fl_content 10 dp taller than the toolbar with
            // scrolling off and hides the toolbar, so title_container with the statistics panel
            // stays in place.
            replyInitialMatchView()
            val layoutParams = findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams
            layoutParams.scrollFlags = 0
            layoutParams.height = constraintToolbarHeight + ViewUtil.Dp2Px(this, 10f)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = layoutParams

            val toolbarLayoutParams = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams as AppBarLayout.LayoutParams
            toolbarLayoutParams.scrollFlags = 0
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = toolbarLayoutParams
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.title_container).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
            // The close button inside the panel restores the default view; it is bound again on
            // every open.
            findViewById<View>(R.id.ft_close_img)?.setOnClickListener {
                replyInitialMatchView()
            }
        }
        //分析
        findViewById<TextView>(R.id.tv_analyse).setOnClickListener {
            // Before the first setDataiew there is no event, and taps on the analysis tab do
            // nothing.
            val matchEventBean = matchEventBean
            if (matchEventBean != null) {
                selectView(findViewById<TextView>(R.id.tv_analyse).id)
                var isplay = ""

                // isplay becomes "in-play" for live matches and stays empty otherwise.
                if (matchEventBean.isplay) {
                    isplay = "in-play"
                }
                val scoreAnalysiscFragment:  ScoreAnalysiscContainerFragment = ScoreAnalysiscContainerFragment.newInstance(
                    leisuId, ballName, matchEventBean.homeName,
                    matchEventBean.awayName, matchEventBean.homeName, matchEventBean.awayName, matchEventBean.homeUrl, matchEventBean.awayUrl, 0, 0, seasonId, isplay,matchEventBean.match_name
                )

                if (matchEventBean!=null){
                    // time is in seconds and is passed on in whole minutes: "2700" gives 45, "59"
                    // gives 0. A zero clock skips setTimeData.
                    if (matchEventBean.time?.toLong() != 0L ) {
                        var time  = (matchEventBean.time?.toInt()?.div(60)).toString()
                        scoreAnalysiscFragment.setTimeData(time.toInt())
                    }
                }
               // This overload commits asynchronously and tags the page "0", unlike the indexed
               // overload.
               selectFragment(scoreAnalysiscFragment)
            }
        }

        findViewById<LinearLayout>(R.id.btn_back_img).setOnClickListener {
            // Blanks the page and its history before restoring the toolbar, so the animation or
            // stream is no longer loaded.
            findViewById<X5WebView>(R.id.webView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            findViewById<X5WebView>(R.id.webView).clearHistory()
            replyInitialMatchView()

        }

        // The player's placeholder and back button both restore the default view, which also
        // releases a visible player.
        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).findViewById<View>(R.id.place_holder_view).setOnClickListener {
            replyInitialMatchView()
        }
        //赛事动画
        findViewById<ImageView>(R.id.iv_match_anim).setOnClickListener {
            // Ignored while the animation layout is open and the match is not in play; otherwise
            // the animation is loaded again.
            if( findViewById<ConstraintLayout>(R.id.const_Layout).visibility==View.VISIBLE && matchEventBean?.isplay == false){
                return@setOnClickListener
            }
            leagueEntity?.let {
                // The animation address is built from the event's brEventId, not from matchId.
                animationUrl=getAnimUrl(it.brEventId)
            }
            initTitleInfo()
        }
        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).backButton.setOnClickListener {
            replyInitialMatchView()
        }
        //直播
        findViewById<ImageView>(R.id.iv_video).setOnClickListener {
           onPlayClick(it)
        }
        // The popup is built here if matchEventBean is already set when listeners are attached;
        // otherwise setDataiew builds it. The market defaults to 1 when absent.
        matchEventBean?.let {
            popup = IMSportWopupwindow(
                this,
                it.ballId,
                it.k,
                leagueEntity?.market?.toInt()?:1
            )
        }
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            onPopupTitleClick(it)
        }
        findViewById<ImageView>(R.id.iv_arrow).setOnClickListener {
            onPopupArrowClick(it)
        }
    }

    private fun onPlayClick(v : View){
        // No native line and no web stream: only a match that is not in play gets the toast; a
        // live match returns without one.
        if (sourcePlayList.isEmpty() && videoUrl.isEmpty()) {
            if (matchEventBean?.isplay != true){
                ToastUtils.s(this,LanguageManager.getString(R.string.match_no_play))
            }
            return
        }

        // A player already on screen, or a match not in play, stops here.
        if (findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility == View.VISIBLE || matchEventBean?.isplay != true)
        {
            if (matchEventBean?.isplay != true){
                ToastUtils.s(this,LanguageManager.getString(R.string.match_no_play))
            }
            return
        }
        // Playing requires login; the check shows its own dialog when it fails.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this))
        {
            return
        }
        // A web stream wins over native lines: it loads in the WebView under the animation layout,
        // and the native player is not touched.
        if(videoUrl.isNotEmpty()){
            replyInitialMatchView()
            matchEventBean?.let { matchInfo ->
                val headIcon = when (ballId) {
                    "13" -> R.drawable.icon_vb_center     //排球
                    "15" -> R.drawable.icon_tt_center     //乒乓球
                    "1" -> R.drawable.icon_ft_center      //足球
                    "3" -> R.drawable.icon_bk_center      //篮球
                    "5" -> R.drawable.icon_tn_center      //网球
                    else -> R.drawable.icon_ft_center //足球
                }
                // Glide is not started for a finishing activity.
                if (!isFinishing) {
                    Glide.with(this)
                        .load(matchInfo.homeUrl).placeholder(headIcon)
                        .into(findViewById<ImageView>(R.id.home_team_img))
                    Glide.with(this)
                        .load(matchInfo.awayUrl).placeholder(headIcon)
                        .into(findViewById<ImageView>(R.id.visiting_team_img))
                }
                findViewById<TextView>(R.id.tv_home_team_anim).text = matchInfo.homeName
                findViewById<TextView>(R.id.tv_visiting_team_anim).text = matchInfo.awayName

                (findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams).apply {
                    scrollFlags = 0
                    // The pinned area is 20 dp taller than the measured toolbar.
                    height = constraintToolbarHeight + ViewUtil.Dp2Px(this@IMSportMatchDetailsActivity,20f)
                    findViewById<FrameLayout>(R.id.fl_content).layoutParams = this
                }

                (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams
                        as AppBarLayout.LayoutParams).apply {
                    scrollFlags = 0
                    findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
                    findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
                }
                findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE

                // reset clears earlier immersion settings before the black status bar used for
                // video is applied.
                ImmersionBar.with(this)
                    .reset()
                ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(!isDay())
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(isDay())
                    .keyboardEnable(true)
                    .statusBarColor(R.color.black)
                    .init()
                // The team overlay, score and the share and bet buttons disappear three seconds
                // after opening.
                findViewById<LinearLayout>(R.id.ll_video).postDelayed({
                    findViewById<LinearLayout>(R.id.ll_anim_bg).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_home_team_anim).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.tv_score_anim).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_visiting_team_anim).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_bg_share).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_dg_bet).visibility = View.GONE
                }, 3000)

                // Every touch on the page brings the overlay back and schedules another hide three
                // seconds later; returning false lets the page still receive the touch.
                findViewById<X5WebView>(R.id.webView).setOnTouchListener { view, event ->
                    findViewById<LinearLayout>(R.id.ll_anim_bg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_home_team_anim).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.tv_score_anim).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_visiting_team_anim).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_bg_share).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_dg_bet).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_video).postDelayed({
                        findViewById<LinearLayout>(R.id.ll_anim_bg).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_home_team_anim).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.tv_score_anim).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_visiting_team_anim).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_bg_share).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_dg_bet).visibility = View.GONE
                    }, 3000)
                    false
                }
                // The stream loads only when WebViewProxyUtil reports no proxy set.
                if(!WebViewProxyUtil.isProxySet()){
                    findViewById<X5WebView>(R.id.webView).loadUrl(videoUrl)
                }
            }
            return
        }

        // No web video url: show the native player instead
        (findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams).apply {
            // The native player takes its natural height with scrolling turned off.
            scrollFlags = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<FrameLayout>(R.id.fl_content).layoutParams = this
        }

        (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams
                as AppBarLayout.LayoutParams).apply {
            scrollFlags = 0
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
            findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility = View.VISIBLE
        // The statistics panel and the animation layout are hidden, so only the player shows.
        findViewById<FrameLayout>(R.id.title_container).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE

        ImmersionBar.with(this)
            .reset()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(!isDay())
            .navigationBarColor(R.color.color_ffffff_1f1f1f)
            .navigationBarDarkIcon(isDay())
            .keyboardEnable(true)
            .statusBarColor(R.color.black)
            .init()
        // playVideo rebuilds the player with the current url and starts playback one second later.
        playVideo()
    }

    /**
     * Shows the market popup under tl_title with its mask starting 90 dp down. The arrow points up
     * while the popup is open and turns back to 180 degrees on dismiss. Nothing happens while
     * popup is null.
     */
    private fun onPopupArrowClick(v : View){
        popup?.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
        popup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                findViewById<ImageView>(R.id.iv_arrow)?.rotation = 180f
            }
        })

        findViewById<ImageView>(R.id.iv_arrow)?.rotation = 0f
        popup?.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
    }

    /**
     * Same behaviour as the arrow tap, for taps on the title text.
     */
    private fun onPopupTitleClick(v : View){
        popup?.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
        popup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                findViewById<ImageView>(R.id.iv_arrow)?.rotation = 180f
            }
        })

        findViewById<ImageView>(R.id.iv_arrow)?.rotation = 0f
        popup?.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
    }

    private fun initPanel(){
        // The order-sharing button starts hidden; getChatRoomUserInfo shows it for users who may
        // speak.
        findViewById<ChatRoomInputPanel>(R.id.input_panel).saiDanView.visibility = View.GONE
        findViewById<ChatRoomInputPanel>(R.id.input_panel).saiDanView.setOnClickListener {
            // Opens the order-sharing dialog with the user's baskLimit, only for speak permission
            // "2".
            if (chatRoomMembersInfo?.isSpeak.equals("2")){
                ShowOrderDialogFragment(matchId,chatRoomMembersInfo!!.baskLimit,"2").show(supportFragmentManager,"")
            }

        }
        // Sends typed text over the chat socket for this match. Blank or whitespace-only text is
        // dropped, and users without permission "2" send nothing.
        findViewById<ChatRoomInputPanel>(R.id.input_panel).setPanelListener { text, state ->
            if (chatRoomMembersInfo?.isSpeak.equals("2")){
                if (text.trim().isEmpty()) return@setPanelListener
                val message = TextMessage().apply {
                    content = text
                    // destructTime is set to the send time in milliseconds.
                    destructTime = System.currentTimeMillis()
                }
                Sport188WSClientServer.sIntance.send(message,matchId)
            }
        }
        // An emoji tap sends an emoji message and then closes the panel's board through
        // onBackAction.
        findViewById<ChatRoomInputPanel>(R.id.input_panel).squirrelEmojiBoard.setItemClickListener { emojiId ->
            if (chatRoomMembersInfo?.isSpeak.equals("2")){
                val message = SquirrelEmojiMessage().apply {
                    this.emojiId = emojiId
                    destructTime = System.currentTimeMillis()
                }
                Sport188WSClientServer.sIntance.send(message,matchId)
                findViewById<ChatRoomInputPanel>(R.id.input_panel).onBackAction()
            }
        }
    }

    private fun initData(){
        // The cache is used only while no event is known yet: first the per-match cache, then
        // Constants.ImEntity as a fallback.
        if(leagueEntity==null){

            var bean = Constants.IMCache[matchId]
            if(bean == null)  bean = Constants.ImEntity
            if(bean != null){
                leagueEntity = bean
                leagueEntity?.marketLines?.forEach {

                    // Removes the "VS" prefix pattern: "VS", optional spaces, a hyphen and exactly
                    // one whitespace character. "VS - Home FC" becomes "Home FC"; a name without
                    // the pattern is unchanged.
                    it.homeName = bean.homeTeam.replace(Regex("VS\\s*-\\s"), "")
                    it.awayName = bean.awayTeam.replace(Regex("VS\\s*-\\s"), "")
                    // Every market line is stamped with team names and its event id.
                    it.matchId = bean.eventId
                }
                setDataiew(
                    bean
                )

            }
        }
        // The server request runs on every call, including each five-second refresh, and its reply
        // replaces the event shown.
        IMSportLoader.getInstance().getSelectedEventInfo(LanguageUtil.getIMLanguageType(), ballId,matchId.toLong())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(RxErrorHandler.newInstance(this),false) {

                override fun onNext(imSportEventParentBean: BaseResponse<ImSportEventParentBean>) {
                   imSportEventParentBean.data?.run {
                       // Only the first event of the first sport becomes leagueEntity; an empty or
                       // missing list leaves the screen as it was.
                       if(sports!=null && sports.isNotEmpty() && sports[0].events!=null && sports[0].events.isNotEmpty()){
                           leagueEntity = sports[0].events[0]
                           leagueEntity?.marketLines?.forEach {
                               it.homeName = leagueEntity?.homeTeam!!.replace(Regex("VS\\s*-\\s"), "")
                               it.awayName = leagueEntity?.awayTeam!!.replace(Regex("VS\\s*-\\s"), "")
                               it.matchId = leagueEntity!!.eventId
                           }
                           // Merge the market lines of the remaining events into the first event,
                           // suffixing each bet type with the part of the competition name that differs
                           val size = sports[0].events?.size
                           size?.let {
                               for (index in 1 until size){
                                   val tmpName = leagueEntity!!.competition.competitionName
                               sports[0].events[index].marketLines?.forEach {
                                   it.homeName = sports[0].events[index].homeTeam!!.replace(Regex("VS\\s*-\\s"), "")
                                   it.awayName = sports[0].events[index].awayTeam!!.replace(Regex("VS\\s*-\\s"), "")
                                   it.matchId = sports[0].events[index].eventId
                                      // The suffix is the sibling's competition name with every
                                      // occurrence of the main name removed: main "Cup" and
                                      // sibling "Cup Corners" give " Corners".
                                      it.betTypeName = it.betTypeName+sports[0].events[index].competition.competitionName.replace(tmpName!!, "")
                               }
                                   // Sibling lines are appended to the main event's list, so one
                                   // bet list holds all of them.
                                   leagueEntity?.marketLines?.addAll(sports[0].events[index].marketLines)
                               }
                           }

                           // Stored under matchId, so initData can start from it when leagueEntity
                           // is null.
                           Constants.IMCache.put(matchId,  leagueEntity)
                           setDataiew(
                               leagueEntity!!
                           )

                       }
                   }
                }

                override fun onComplete() {
                    // The page container is shown once a request completes without error, whether
                    // or not it brought an event.
                    findViewById<CoordinatorLayout>(R.id.cl).visibility = View.VISIBLE
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // The bet page switches to its empty view only while it is resumed.
                    if(imSportDetailsBetFragment.isResumed){
                        imSportDetailsBetFragment.showEmptyView()
                    }
                    // Code 380 forces the state to "FT" and clears all markets. The view is
                    // redrawn only when leagueEntity is already set from the cache.
                    if(t is ApiException && (t).code == 380){
                        leagueEntity?.RBTime = "FT"
                        leagueEntity?.marketLines?.clear()

                        leagueEntity?.let {
                            setDataiew(it)
                        }
                    }

                }
            })

    }
    private fun getVideoUrl() {

        // Asks for the web stream of this match. It is reached from initVideoData only for live
        // matches that have no native lines.
        IMSportLoader.getInstance().getLiveStreamingInfo(LanguageUtil.getIMLanguageType(),ballId,matchId)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<IMVideoBean>>(RxErrorHandler.newInstance(this),false) {

                override fun onNext(imSportEventParentBean: BaseResponse<IMVideoBean>) {
                        val urls = imSportEventParentBean.data?.liveStreamingURLs
                        // The first url becomes videoUrl and enables the video icon; an empty
                        // list, or an error below, disables it.
                        if (!urls.isNullOrEmpty()) {
                            videoUrl = urls[0].url
                            findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail)
                            findViewById<ImageView>(R.id.iv_video).isEnabled = true
                        } else {
                            findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail_no)
                            findViewById<ImageView>(R.id.iv_video).isEnabled = false
                        }

                    }

                override fun onComplete() {
                    findViewById<CoordinatorLayout>(R.id.cl).visibility = View.VISIBLE
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail_no)
                    findViewById<ImageView>(R.id.iv_video).isEnabled = false
                }
            })

    }
    private fun getChatRoomUserInfo() {
        // Guests get a login hint and no request; a LoginEventMessage calls this again after
        // login.
        if (!AppSPUtils.getInstance().isLogin) {

            findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.hint = LanguageManager.getString(R.string.login_send_message)
            return
        }
        // Sends the stored account and this match id, together with the sport token saved by
        // get9GSPToken.
        val userInfoBody = GiftRecordBody(AppSPUtils.getInstance().getString("user_account"), matchId)
        userInfoBody.cimToken = AppSPUtils.getInstance().getString("sport_token")
        TicketControllerLoader.getInstance().userInfo(userInfoBody)
            .subscribe(object : ErrorHandleSubscriber<ChatRoomUsers.ChatRoomMembersInfo>(RxErrorHandler.newInstance(this), false) {
                override fun onError(t: Throwable) {
                    super.onError(t)

                }

                override fun onComplete() {}
                override fun onNext(chatRoomUsers: ChatRoomUsers.ChatRoomMembersInfo) {

                    chatRoomMembersInfo = chatRoomUsers

                    // Permission "2" unlocks typing and order sharing. Any other value makes the
                    // editor unfocusable and shows the server's speakLimit text as the hint.
                    if (chatRoomUsers.isSpeak.equals("2")) {
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.isFocusableInTouchMode = true
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.hint = LanguageManager.getString(R.string.please_enter_content)
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).saiDanView.visibility = View.VISIBLE
                    } else {
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.isFocusableInTouchMode = false
                        findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor.hint = chatRoomUsers.speakLimit
                    }
                }
            })
    }

    private fun getAnalyseData() {
        // Nothing to fill until getLeiSuId has inflated a panel.
        if (analyseView == null) {
            return
        }
        // Basketball uses its own feed; every other code uses the general feed, whose stats fill
        // the football panel.
        if (ballName == "BK") {
            SP9GSportLoader.getInstance().getBkRealTimeData(ballName, "detailLive", leisuId)
                .subscribe(object : ErrorHandleSubscriber<BkRealTimeWrapperData>(RxErrorHandler.newInstance(this), false) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }
                    override fun onComplete() {}
                    override fun onNext(bkRealTimeData: BkRealTimeWrapperData) {
                        // resetStatus has no basketball branch, so only showBkScoreData changes
                        // the score texts here.
                        if (bkRealTimeData.score != null && bkRealTimeData.score.size >= 4) {
                            resetStatus()
                            showBkScoreData(bkRealTimeData.score)
                        }
                        if (!bkRealTimeData.stats.isNullOrEmpty()) {
                            showBkStatusData(bkRealTimeData.stats)
                        }
                        // Team names are written only while the panel sits in title_container and
                        // the event is known.
                        if (findViewById<FrameLayout>(R.id.title_container) .indexOfChild(analyseView) != -1 && matchEventBean != null) {
                            findViewById<TextView>(R.id.bk_tv_hometeam_name) .text = matchEventBean!!.homeName
                            findViewById<TextView>(R.id.bk_tv_awayteam_name) .text = matchEventBean!!.awayName
                        }
                        if (matchEventBean != null) {
                            // Same pair order as the clock handler: element 1 first, then element
                            // 0.
                            val timeStr = HandleDataUtils.getImLeagueTotalTime(matchEventBean!!.section, matchEventBean!!.time.toLong(), ballId)
                            progressBar?.setContent(roundInfo)
                            progressBar?.setTime2(timeStr[1], timeStr[0])
                        }
                        // Placeholder logo by raw sport id; unknown ids fall back to football.
                        val drawableId: Int = when (ballId) {
                            "1" -> R.drawable.icon_ft_center
                            "13" -> R.drawable.icon_vb_center
                            "3" -> R.drawable.icon_bk_center
                            "5" -> R.drawable.icon_tn_center
                            "15" -> R.drawable.icon_tt_center
                            else -> R.drawable.icon_ft_center
                        }
                        if (!isFinishing && matchEventBean != null) {
                            Glide.with(this@IMSportMatchDetailsActivity)
                                .load(matchEventBean!!.homeUrl)
                                .placeholder(drawableId)
                                .into(findViewById<ImageView>(R.id.bk_hometeam_logo_img))
                            Glide.with(this@IMSportMatchDetailsActivity)
                                .load(matchEventBean!!.awayUrl)
                                .placeholder(drawableId)
                                .into(findViewById<ImageView>(R.id.bk_awayteam_logo_img))
                        }
                        // The panel score mirrors the header score text, trimmed.
                        findViewById<TextView>(R.id.bk_tv_score) .text = findViewById<TextView>(R.id.tv_score).text.toString().trim()

                    }
                })
        } else {
            SP9GSportLoader.getInstance().getRealTimeData(ballName, "detailLive", leisuId)
                .subscribe(object : ErrorHandleSubscriber<RealTimeWrapperData>(
                        RxErrorHandler.newInstance(this), false
                    ) {
                    override fun onError(t: Throwable) {
                        super.onError(t)

                    }

                    override fun onComplete() {

                    }
                    override fun onNext(realTimeData: RealTimeWrapperData) {
                        // A missing or empty stats list leaves the earlier values in place.
                        if (realTimeData.stats != null&&realTimeData.stats.size>0) {
                            showStatusData(realTimeData.stats)
                        }
                    }
                })
        }
    }

    private fun showBkScoreData(score: List<*>) {
        // Each row holds five numbers: four rounds and a fifth shown in the playoff text. Half
        // time is the sum of the first two, the total the sum of all five: home 20, 18, 22, 25, 0
        // shows 38 at half and 85 in total. Values are cast through Number, so integer and decimal
        // numbers both work.
        val homeScore = score[3] as List<*>
        val awayScore = score[4] as List<*>
        val home1 = (homeScore[0] as Number).toInt()
        val home2 = (homeScore[1] as Number).toInt()
        val home3 = (homeScore[2] as Number).toInt()
        val home4 = (homeScore[3] as Number).toInt()
        val homeEx = (homeScore[4] as Number).toInt()
        val away1 = (awayScore[0] as Number).toInt()
        val away2 = (awayScore[1] as Number).toInt()
        val away3 = (awayScore[2] as Number).toInt()
        val away4 = (awayScore[3] as Number).toInt()
        val awayEx = (awayScore[4] as Number).toInt()
        findViewById<TextView>(R.id.bk_tv_hometeam_round1).text = home1.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_round2).text = home2.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_ht).text = (home1 + home2).toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_round3).text = home3.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_round4).text = home4.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_playoff).text = homeEx.toString()
        findViewById<TextView>(R.id.bk_tv_hometeam_total_score).text = (home1 + home2 + home3 + home4 + homeEx).toString()

        findViewById<TextView>(R.id.bk_tv_awayteam_round1).text = away1.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_round2).text = away2.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_ht).text = (away1 + away2).toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_round3).text = away3.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_round4).text = away4.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_playoff).text = awayEx.toString()
        findViewById<TextView>(R.id.bk_tv_awayteam_total_score).text = (away1 + away2 + away3 + away4 + awayEx).toString()
    }

    private fun showBkStatusData(status: List<List<Double>>) {
        // Each row is [kind, home, away]. Kind 3 fills the first text pair and
        // penalty_kick_progress, kind 5 the second pair and bk_foul_progress, kind 1 the third
        // pair and three_pointer_progress; other kinds are skipped. Every value passes through
        // RegexUtils.getValue before display, and a later row of the same kind overwrites an
        // earlier one.
        for (i in status.indices) {
            if (status[i][0].toInt() == 3) {
                findViewById<TextView>(R.id.bk_hometeam_score_tv1).text = RegexUtils.getValue(status[i][1].toString())
                // homeShare is the home share of the row. When both sides are 0 it is NaN, but the
                // branch below never reads it then. For example, home 12 and away 8 give 0.6, so
                // progress is 60.
                var homeShare = (status[i][1] / (status[i][1]+status[i][2])).toFloat()
                if (status[i][1] == 0.0 && status[i][2] == 0.0) {
                    findViewById<ProgressBar>(R.id.penalty_kick_progress).progress = 50
                }else{
                    findViewById<ProgressBar>(R.id.penalty_kick_progress).progress = (homeShare * 100).toInt()
                }
                findViewById<TextView>(R.id.bk_awayteam_score_tv1).text = RegexUtils.getValue(status[i][2].toString())
            } else if (status[i][0].toInt() == 5) {
                findViewById<TextView>(R.id.bk_hometeam_score_tv2).text = RegexUtils.getValue(status[i][1].toString())
                // Same share rule as the first pair: both sides 0 set the bar to 50, otherwise it
                // gets the home percentage.
                var homeShare = (status[i][1] / (status[i][1]+status[i][2])).toFloat()
                if (status[i][1] == 0.0 && status[i][2] == 0.0) {
                    findViewById<ProgressBar>(R.id.bk_foul_progress).progress = 50
                }else{
                    findViewById<ProgressBar>(R.id.bk_foul_progress).progress = (homeShare * 100).toInt()
                }
                findViewById<TextView>(R.id.bk_awayteam_score_tv2).text = RegexUtils.getValue(status[i][2].toString())
            } else if (status[i][0].toInt() == 1) {
                findViewById<TextView>(R.id.bk_hometeam_score_tv3).text = RegexUtils.getValue(status[i][1].toString())
                // Third pair, same rule again.
                var homeShare = (status[i][1] / (status[i][1]+status[i][2])).toFloat()
                if (status[i][1] == 0.0 && status[i][2] == 0.0) {
                    findViewById<ProgressBar>(R.id.three_pointer_progress).progress = 50
                }else{
                    findViewById<ProgressBar>(R.id.three_pointer_progress).progress = (homeShare * 100).toInt()
                }
                findViewById<TextView>(R.id.bk_awayteam_score_tv3).text = RegexUtils.getValue(status[i][2].toString())
            }
        }
    }

    fun showStatusData(stats: List<MatchStatisticsBean>) {
        // Every football field is zeroed first, so a stat type missing from this reply shows 0
        // instead of the last value.
        resetStatus()
        for (i in stats.indices) {
            if (stats[i].type == 21){
                // No shot data at all: skip this entry
                if (stats[i].away ==0 && stats[i].home == 0){
                    // Only this entry is skipped; the other stats and the updates after the loop
                    // still run.
                    continue
                }
                // Counts become text; the zero branch gives the same "0" that toString would give.
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_sz_hometeam_count).text =home
                findViewById<TextView>(R.id.ft_tv_sz_awayteam_count).text = away
                // The bar shows the home share as a percentage: home 6 and away 4 give 60. Home 0
                // with a positive away count gives 0.
                val award_away:Int = away.toInt()
                val award_home:Int = home.toInt()

                if (award_home == 0 && award_away == 0) {
                    findViewById<ProgressBar>(R.id.ft_progressBar).progress = 50
                } else if (award_home == 0) {
                    findViewById<ProgressBar>(R.id.ft_progressBar).progress = ((1 - (award_away.toFloat() / (award_away.toFloat() + award_home.toFloat()).toFloat())) * 100).toInt()
                } else {
                    findViewById<ProgressBar>(R.id.ft_progressBar).progress = ((award_home.toFloat() / (award_home.toFloat() + award_away.toFloat()).toFloat()) * 100).toInt()
                }
            }else if (stats[i].type == 24){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.hometeam_score_tv2).text =home
                findViewById<TextView>(R.id.visitingteam_score_tv2).text =away
                // The chart receives the away count and the total: home 3 and away 5 pass 5 and 8.
                findViewById<CircleChartView>(R.id.circleChartView2).setProgress(stats[i].away,stats[i].away+stats[i].home)
            }else if (stats[i].type == 25){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.hometeam_score_tv3).text =home
                findViewById<TextView>(R.id.visitingteam_score_tv3).text =away
                // Same chart rule for the third chart.
                findViewById<CircleChartView>(R.id.circleChartView3).setProgress(stats[i].away,stats[i].away+stats[i].home)
            }else if (stats[i].type == 2){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                // Types 2, 3 and 4 only fill text pairs; they drive no bar or chart.
                findViewById<TextView>(R.id.ft_tv_corner_kick).text = home
                findViewById<TextView>(R.id.ft_tv_visitingteam_kick_corner).text = away
            }else if (stats[i].type == 23){
                // The first chart receives the away count and the total in the same way.
                findViewById<CircleChartView>(R.id.circleChartView).setProgress(stats[i].away,stats[i].away+stats[i].home)
                findViewById<TextView>(R.id.hometeam_score_tv1).text=stats[i].home.toString()
                findViewById<TextView>(R.id.visitingteam_score_tv1).text=stats[i].away.toString()
            }else if (stats[i].type == 22){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_sp_hometeam_count).text =home
                findViewById<TextView>(R.id.ft_tv_sp_awayteam_count).text =away
                // Same percentage rule as the first bar, but here a row with both counts 0 is not
                // skipped and sets the bar to 50.
                val award_away:Int = stats[i].away
                val award_home:Int = stats[i].home
                if (award_home == 0 && award_away == 0) {
                    findViewById<ProgressBar>(R.id.ft_progressBar2).progress = 50
                } else if (award_home == 0) {
                    findViewById<ProgressBar>(R.id.ft_progressBar2).progress = ((1 - (award_away.toFloat() / (award_away.toFloat() + award_home.toFloat()).toFloat())) * 100).toInt()
                } else {
                    findViewById<ProgressBar>(R.id.ft_progressBar2).progress = ((award_home.toFloat() / (award_home.toFloat() + award_away.toFloat()).toFloat()) * 100).toInt()
                }
            }else if (stats[i].type == 3){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_yellow).text = home
                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_yellow).text = away
            }else if (stats[i].type == 4){
                val home:String = if (stats[i].home ==0){
                    "0"
                }else{
                    stats[i].home.toString()
                }
                val away:String = if (stats[i].away ==0){
                    "0"
                }else{
                    stats[i].away.toString()
                }
                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_red).text = home
                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_red).text = away
            }
        }
        // Placeholder logo by raw sport id; unknown ids fall back to football.
        val ball = when(ballId){
            "1"->{
                R.drawable.icon_ft_center
            }
            "3"->{
                R.drawable.icon_bk_center
            }
            "5"->{
                R.drawable.icon_tn_center
            }
            "13"->{
                R.drawable.icon_vb_center
            }
            "15"->{
                R.drawable.icon_tt_center
            }
            else->{
                R.drawable.icon_ft_center
            }
        }
        if(!isFinishing){
            // The logos are loaded only once matchEventBean has been set.
            if (matchEventBean != null) {
            Glide.with(this).load(matchEventBean!!.homeUrl).placeholder(ball).into(findViewById<ImageView>(R.id.ft_hometeam_logo_img))
            Glide.with(this).load(matchEventBean!!.awayUrl).placeholder(ball).into(findViewById<ImageView>(R.id.ft_visitingteam_logo_img))
            }
        }
        // The panel score mirrors the header score with leading and trailing spaces and control
        // characters trimmed.
        findViewById<TextView>(R.id.ft_tv_score).text = findViewById<TextView>(R.id.tv_score).text.toString().trim { it <= ' ' }
        // Team names are written only while the panel sits in title_container and the event is
        // known.
        if(findViewById<FrameLayout>(R.id.title_container).indexOfChild(analyseView) != -1 && matchEventBean != null){
            findViewById<TextView>(R.id.ft_tv_hometeam_name).text = matchEventBean!!.homeName
            findViewById<TextView>(R.id.ft_tv_visitingteam_name).text = matchEventBean!!.awayName
        }
    }

    private fun getSocreInfo(item: MatchEventBean) {
        // Builds the small score line under the header for basketball, tennis, volleyball and
        // table tennis. Football leaves it empty and does not touch the view.
        var spannableStr = SpannableString("")
        when (ballName) {
            "FT" -> {
                //do nothing
            }

            "BK" -> {
                var strScoreInfo = StringBuilder()
                var length = 0

                // Each period adds "h-a | ", and length keeps the size of the last "h-a", so the
                // trailing " | " can be cut and only the last period coloured. Periods 20-18 and
                // 22-25 give "20-18 | 22-25" with characters 8 to 13 coloured.
                item.bkScore?.forEach {
                    var str = "${it.h}-${it.a}"
                    length = str.length
                    strScoreInfo.append("$str | ")
                }

                // With no periods the text stays empty, which hides the view below.
                if (strScoreInfo.toString() != "") {
                    strScoreInfo.delete(strScoreInfo.length - 3, strScoreInfo.length)
                    spannableStr = SpannableString(strScoreInfo.toString())
                    val foregroundColorSpan =
                        ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                    spannableStr.setSpan(
                        foregroundColorSpan,
                        spannableStr.length - length,
                        spannableStr.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            "TN" -> {
                val bkScore = item.bkScore
                // No sets yet: a zero total is shown.
                if (bkScore == null || bkScore.size <= 0) {
                    // 使用0-0
                    spannableStr =
                        SpannableString("${LanguageManager.getString(R.string.sport_total_score)} 0-0 [ 0 ]")
                } else {
                    val strScoreInfo = StringBuilder()
                    // lastLength marks where the last set starts and length where its " | " ends,
                    // so the span covers only the current set.
                    var lastLength = 0
                    var length = 0
                    // 添加局分数
                    bkScore.forEach {
                        lastLength = strScoreInfo.length
                        val str = "${it.h}-${it.a}"
                        strScoreInfo.append("$str | ")
                        length = strScoreInfo.length
                    }
                    // 添加总分和小分
                    item.moc?.let { moc ->
                        val homeScore = moc.homeScore
                        val awayScore = moc.awayScore
                        // The total is added only when both moc scores are present; they are
                        // parsed as Int and summed in brackets. Sets 6-4 and 3-2 with moc 1 and 0
                        // give "6-4 | 3-2 | " plus the total label, " 1-0" and " [ 1 ]", with
                        // "3-2" coloured.
                        if (!homeScore.isNullOrEmpty() && !awayScore.isNullOrEmpty()) {
                            val allScore = "${moc.homeScore}-${moc.awayScore}"
                            val allXfenShu: Int = homeScore.toInt() + awayScore.toInt()
                            strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + allScore)
                            strScoreInfo.append(" [ $allXfenShu ]")
                        }
                    }
                    // 防止解析空白数据时出现 空指针
                    if (length == strScoreInfo.length) {
                        // 使用0-0
                        strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                        strScoreInfo.append(" [ 0 ]")
                    }
                    spannableStr = SpannableString(strScoreInfo.toString())
                    // length is positive whenever at least one set was added, which the outer
                    // branch already ensures.
                    if (length != 0) {
                        val foregroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                        spannableStr.setSpan(
                            foregroundColorSpan,
                            lastLength,
                            length - 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            "VB" -> {
                // Volleyball builds its line by the same rules as tennis.
                val bkScore = item.bkScore
                if (bkScore == null || bkScore.size <= 0) {
                    // 使用0-0
                    spannableStr =
                        SpannableString("${LanguageManager.getString(R.string.sport_total_score)} 0-0 [ 0 ]")
                } else {
                    val strScoreInfo = StringBuilder()
                    var lastLength = 0
                    var length = 0
                    // 添加局分数
                    bkScore.forEach {
                        lastLength = strScoreInfo.length
                        val str = "${it.h}-${it.a}"
                        strScoreInfo.append("$str | ")
                        length = strScoreInfo.length
                    }
                    // 添加总分和小分
                    item.moc?.let { moc ->
                        val homeScore = moc.homeScore
                        val awayScore = moc.awayScore
                        if (!homeScore.isNullOrEmpty() && !awayScore.isNullOrEmpty()) {
                            val allScore = "${moc.homeScore}-${moc.awayScore}"
                            val allXfenShu: Int = homeScore.toInt() + awayScore.toInt()
                            strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + allScore)
                            strScoreInfo.append(" [ $allXfenShu ]")
                        }
                    }
                    // 防止解析空白数据时出现 空指针
                    if (length == strScoreInfo.length) {
                        // 使用0-0
                        strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                        strScoreInfo.append(" [ 0 ]")
                    }
                    spannableStr = SpannableString(strScoreInfo.toString())
                    if (length != 0) {
                        val foregroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                        spannableStr.setSpan(
                            foregroundColorSpan,
                            lastLength,
                            length - 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            "TT" -> {
                // Table tennis builds its line by the same rules as tennis.
                val bkScore = item.bkScore
                if (bkScore == null || bkScore.size <= 0) {
                    // 使用0-0
                    spannableStr =
                        SpannableString("${LanguageManager.getString(R.string.sport_total_score)} 0-0 [ 0 ]")
                } else {
                    val strScoreInfo = StringBuilder()
                    var lastLength = 0
                    var length = 0
                    // 添加局分数
                    bkScore.forEach {
                        lastLength = strScoreInfo.length
                        val str = "${it.h}-${it.a}"
                        strScoreInfo.append("$str | ")
                        length = strScoreInfo.length
                    }
                    // 添加总分和小分
                    item.moc?.let { moc ->
                        val homeScore = moc.homeScore
                        val awayScore = moc.awayScore
                        if (!homeScore.isNullOrEmpty() && !awayScore.isNullOrEmpty()) {
                            val allScore = "${moc.homeScore}-${moc.awayScore}"
                            val allXfenShu: Int = homeScore.toInt() + awayScore.toInt()
                            strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + allScore)
                            strScoreInfo.append(" [ $allXfenShu ]")
                        }
                    }
                    // 防止解析空白数据时出现 空指针
                    if (length == strScoreInfo.length) {
                        // 使用0-0
                        strScoreInfo.append(LanguageManager.getString(R.string.sport_total_score) + " " + "0-0")
                        strScoreInfo.append(" [ 0 ]")
                    }
                    spannableStr = SpannableString(strScoreInfo.toString())
                    if (length != 0) {
                        val foregroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#ED6E6D"))
                        spannableStr.setSpan(
                            foregroundColorSpan,
                            lastLength,
                            length - 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        // Only these four codes touch tv_score_info: the text at 9 sp in grey, or the view hidden
        // when empty.
        if (ballName in arrayOf("VB", "TT", "TN", "BK")) {
            if (!TextUtils.isEmpty(spannableStr)) {
                findViewById<TextView>(R.id.tv_score_info).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_score_info).setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                findViewById<TextView>(R.id.tv_score_info).setTextColor(Color.parseColor("#888990"))
                findViewById<TextView>(R.id.tv_score_info).text = spannableStr
            } else {
                findViewById<TextView>(R.id.tv_score_info).visibility = View.GONE
            }
        }
    }

    private fun getScore(item: LeagueEntity, type: String, pe: Int): ArrayList<Int> {
        // Scans nsg from the last entry back and returns the sc list of the last entry whose pe
        // and tyg both match; with no match, or no nsg, it returns a new empty list.
        item.nsg?.let {
            val count = it.size - 1
            for (i in count downTo 0) {
                if (it[i].pe == pe && type == it[i].tyg) {
                    return it[i].sc as ArrayList<Int>
                }
            }
        }
        return arrayListOf()
    }

    private fun replyInitialMatchView() {
        // Restores the default top layout that every mode switch starts from: the toolbar scrolls,
        // collapses and snaps again.
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar)
            .layoutParams.run {
                (this as AppBarLayout.LayoutParams).scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                // A toolbar with zero height, match-parent params or zero params height gets its
                // saved height back.
                if (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).height == 0 || this.height == ViewGroup.LayoutParams.MATCH_PARENT || this.height == 0) {
                    this.height = constraintToolbarHeight
                }
                findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
            }
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
        // Sets the collapsible toolbar's progress back to 0.
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar).setProgress(0f)
        // Only a visible player is released; its callback is cleared first and the orientation
        // listener is released after.
        if (findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility == View.VISIBLE) {
            findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).setVideoAllCallBack(null)
            findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).release()
            orientationUtils?.releaseListener()
        }
        // All pinned modes are hidden, and ll_video stays visible.
        findViewById<FrameLayout>(R.id.fl_content).visibility = View.GONE
        findViewById<FrameLayout>(R.id.title_container).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.GONE
        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility = View.GONE
        // Depending on isDay, the status and navigation bars become white or take the themed
        // colour.
        if (isDay()) {
            ImmersionBar.with(this)
                .reset() //重置所有沉浸式参数，需要重新设置时，务必调用此方法（适用于当前页面需要重新沉浸式一次）
                .fitsSystemWindows(true)
                .statusBarDarkFont(!isDay())
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(isDay())
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .init()
        } else {
            ImmersionBar.with(this)
                .reset() //重置所有沉浸式参数，需要重新设置时，务必调用此方法（适用于当前页面需要重新沉浸式一次）
                .fitsSystemWindows(true)
                .statusBarDarkFont(!isDay())
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(isDay())
                .keyboardEnable(true)
                .statusBarColor(R.color.color_ffffff_1f1f1f)
                .init()
        }
    }

    private fun resetStatus() {

        // Only football has defaults: texts go to "0", charts to 1 of 2 and bars to 50. Any other
        // code leaves the panel as it is.
        when (ballName) {
            "FT" -> {
                // 第一章图
                findViewById<TextView>(R.id.hometeam_score_tv1).text = "0"
                findViewById<CircleChartView>(R.id.circleChartView).setProgress(1, 2)
                findViewById<TextView>(R.id.visitingteam_score_tv1).text = "0"

                // 第二章图
                findViewById<TextView>(R.id.hometeam_score_tv2).text = "0"
                findViewById<TextView>(R.id.visitingteam_score_tv2).text = "0"

                findViewById<TextView>(R.id.ft_tv_sz_hometeam_count).text = "0"
                findViewById<TextView>(R.id.ft_tv_sz_awayteam_count).text = "0"

                findViewById<TextView>(R.id.ft_tv_sp_awayteam_count).text = "0"
                findViewById<TextView>(R.id.ft_tv_sp_hometeam_count).text = "0"
                findViewById<CircleChartView>(R.id.circleChartView2).setProgress(1, 2)

                // 第三章图
                findViewById<TextView>(R.id.hometeam_score_tv3).text = "0"
                findViewById<TextView>(R.id.visitingteam_score_tv3).text = "0"
                findViewById<CircleChartView>(R.id.circleChartView3).setProgress(1, 2)

                // 第四章图
                findViewById<TextView>(R.id.ft_tv_corner_kick).text = "0"

                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_yellow).text = "0"

                findViewById<TextView>(R.id.ft_tv_hometeam_penalty_card_red).text = "0"

                findViewById<ProgressBar>(R.id.ft_progressBar2).setProgress(50)

                findViewById<ProgressBar>(R.id.ft_progressBar).setProgress(50)

                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_red).text = "0"

                findViewById<TextView>(R.id.ft_tv_visitingteam_penalty_card_yellow).text = "0"

                findViewById<TextView>(R.id.ft_tv_visitingteam_kick_corner).text = "0"
            }

        }
    }

    private fun get9gspToken() {
        val sport_ws_url = Constants.sport_ws_url
        // Without a push address, a logged-in user fetches a personal token and a guest fetches
        // the free chat config. Either way, and at once when the address is known, the chain ends
        // in getLeiSuId.
        if (sport_ws_url.isNullOrEmpty()) {
            if (AppSPUtils.getInstance().isLogin) {
                get9GSPToken()
            } else {
                chatFree()
            }
        } else {
            getLeiSuId()
        }
    }

    private fun chatFree() {
        val observable: Observable<GameUrlBean.GameUrlDataBean> =
            TicketControllerLoader.getInstance().chatFree()
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            ErrorHandleSubscriber<GameUrlBean.GameUrlDataBean>(errorHandler, false) {
            override fun onNext(gameUrlBean: GameUrlBean.GameUrlDataBean) {
                // Applied only if the user is still a guest when the reply arrives.
                if (!AppSPUtils.getInstance().isLogin) {
                    Constants.sport_ws_url = gameUrlBean.pushServerAddress
                    Constant.CHATROOMKEY = gameUrlBean.appKey ?: ""
                    RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(
                        SP9GRetrofitServiceManager.getInstance(),
                        gameUrlBean.pushServerAddress.replace(
                            "wss",
                            "https"
                        )
                    )
                    getLeiSuId()
                }
            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })
    }

    private fun get9GSPToken() {
        val observable: Observable<Beans.SportInfoBean> = TicketControllerLoader.getInstance().tokenGet(
            HttpBody.GetSportTokenBody(
                "9g_sp",
                Constant.LOGINFROM
            )
        )
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            ErrorHandleSubscriber<Beans.SportInfoBean>(errorHandler, false) {
            override fun onNext(data: Beans.SportInfoBean) {
                // The socket client is destroyed before the new token, push address and key are
                // stored, and init runs only after all of them are in place.
                Sport188WSClientServer.sIntance.destroy()
                // commitput stores the token and id used later by getChatRoomUserInfo.
                AppSPUtils.getInstance().commitput("sport_token", data.token)
                AppSPUtils.getInstance().commitput("sport_id", data.id)
                Constants.sport_ws_url = data.pushServerAddress
                Constant.CHATROOMKEY = data.appKey ?: ""
                RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(
                    SP9GRetrofitServiceManager.getInstance(),
                    data.apiServerAddress
                )
                Sport188WSClientServer.sIntance.init()
                getLeiSuId()
            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })

    }

    /**
     * 获取LeisuId
     */
    private fun getLeiSuId() {
        // Looks up the statistics id for this match. An error or a missing id disables the
        // analysis icon; a found id enables it, stores leisuId and seasonId, and builds the panel.
        SP9GSportLoader.getInstance().leisuId(ballName,matchId)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<LeiSuIdBean>>(
                    RxErrorHandler.newInstance(this)
                ) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<ImageView>(R.id.iv_analyse).setImageResource(R.drawable.icon_actual_sport_details_no)
                    findViewById<ImageView>(R.id.iv_analyse).isEnabled = false
                }
                override fun onNext(leagueEntity: BaseResponse<LeiSuIdBean>) {
                    if (leagueEntity.data == null || TextUtils.isEmpty(leagueEntity.data.leisuId)){//显示无图标
                        findViewById<TextView>(R.id.tv_analyse).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_analyse).setImageResource(R.drawable.icon_actual_sport_details_no)
                        findViewById<ImageView>(R.id.iv_analyse).isEnabled = false
                    }else{
                        findViewById<TextView>(R.id.tv_analyse).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_analyse).setImageResource(R.drawable.icon_actual_sport_details)
                        findViewById<ImageView>(R.id.iv_analyse).isEnabled = true
                        leisuId = leagueEntity.data.leisuId
                        seasonId = leagueEntity.data.seasonId
                        if (ballName == "FT"){
                            // Football inflates its panel and tints its two bars from the global
                            // overall colour.
                            analyseView = View.inflate(this@IMSportMatchDetailsActivity, R.layout.football_live_info_layout, null)
                            val ftProgressBar = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.ft_progressBar)
                            val drawable = ftProgressBar.progressDrawable as? LayerDrawable
                            val progress = drawable?.findDrawableByLayerId(android.R.id.progress)
                            // mutate() gives this bar its own drawable state, so the tint does not
                            // change other views that use the same resource.
                            var shapeDrawable = progress?.mutate() as ScaleDrawable
                            var shape = shapeDrawable.drawable as GradientDrawable
                            // 设置已经完成进度的进度条颜色
                            val color = Color.parseColor(Constants.overallColor)
                            shape.setColor(color)
                            // 设置进度条的背景颜色
                            val background = drawable?.findDrawableByLayerId(android.R.id.background)
                            val s = Constants.overallColor
                            // Replacing "#" with "#33" turns "#RRGGBB" into "#33RRGGBB", the same
                            // colour with alpha 0x33: "#CB222F" becomes "#33CB222F".
                            val colorTwo = Color.parseColor(s.replace("#", "#33"))
                            (background?.mutate() as GradientDrawable).setColor(colorTwo)
                            val colorThree = Color.parseColor(Constants.overallColor)
                            shape.setColor(colorThree)
                            val sdk = Build.VERSION.SDK_INT
                            // From API 21 the whole layer list is set back; below that only the
                            // progress layer is used.
                            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                                ftProgressBar.progressDrawable = drawable
                            } else {
                                ftProgressBar.progressDrawable = shapeDrawable
                            }
                            val progressBar2 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.ft_progressBar2)
                            val drawableTwo = progressBar2.progressDrawable as? LayerDrawable
                            val background2 = drawableTwo?.findDrawableByLayerId(android.R.id.background)
                            val s2= Constants.overallColor
                            val backgroundColor2 = Color.parseColor(s2.replace("#", "#33"))
                            (background2?.mutate() as GradientDrawable).setColor(backgroundColor2)
                            val progress2= drawableTwo?.findDrawableByLayerId(android.R.id.progress)
                            var shapeDrawable2 = progress2?.mutate() as ScaleDrawable
                            var shape2 = shapeDrawable2.drawable as GradientDrawable
                            shape2.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar2.progressDrawable = drawableTwo
                            } else {
                                progressBar2.progressDrawable = shapeDrawable2
                            }
                            // This bar receives the clock from the handler and from
                            // getAnalyseData.
                            progressBar = analyseView?.findViewById(com.egab.nhvpbhg.R.id.progressBar)
                        }
                        else if (ballName == "BK"){
                            // Basketball inflates its panel and tints three bars the same way as
                            // football.
                            analyseView = View.inflate(this@IMSportMatchDetailsActivity, R.layout.basketball_live_info_layout, null)
                            //罚球和三分球
                            progressBar = analyseView?.findViewById(R.id.bk_progressBar)
                            //点球
                            val progressBar2 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.penalty_kick_progress)
                            val drawableTwo = progressBar2.progressDrawable as? LayerDrawable
                            val background2 = drawableTwo?.findDrawableByLayerId(android.R.id.background)
                            val s2= Constants.overallColor
                            val backgroundColor2 = Color.parseColor(s2.replace("#", "#33"))
                            (background2?.mutate() as GradientDrawable).setColor(backgroundColor2)
                            val progress2= drawableTwo?.findDrawableByLayerId(android.R.id.progress)
                             var shapeDrawable2 = progress2?.mutate() as ScaleDrawable
                            var shape2 = shapeDrawable2.drawable as GradientDrawable
                            shape2.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar2.progressDrawable = drawableTwo
                            } else {
                                progressBar2.progressDrawable = shapeDrawable2
                            }
                            //犯规
                            val progressBar3 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.bk_foul_progress)
                            val drawableThree = progressBar3.progressDrawable as? LayerDrawable
                            val background3 = drawableThree?.findDrawableByLayerId(android.R.id.background)
                            val s3= Constants.overallColor
                            val backgroundColor3 = Color.parseColor(s3.replace("#", "#33"))
                            (background3?.mutate() as GradientDrawable).setColor(backgroundColor3)
                            val progresThree= drawableThree?.findDrawableByLayerId(android.R.id.progress)
                            var shapeDrawable3 = progresThree?.mutate() as ScaleDrawable
                            var shape3 = shapeDrawable3.drawable as GradientDrawable
                            shape3.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar3.progressDrawable = drawableThree
                            } else {
                                progressBar3.progressDrawable = shapeDrawable3
                            }
                            //三分球
                            val progressBar4 = analyseView!!.findViewById<ProgressBar>(com.egab.nhvpbhg.R.id.three_pointer_progress)
                            val drawableFour = progressBar4.progressDrawable as? LayerDrawable
                            val background4 = drawableFour?.findDrawableByLayerId(android.R.id.background)
                            val s4= Constants.overallColor
                            val backgroundColor4 = Color.parseColor(s4.replace("#", "#33"))
                            (background4?.mutate() as GradientDrawable).setColor(backgroundColor4)
                            val progresFour= drawableFour?.findDrawableByLayerId(android.R.id.progress)
                            var shapeDrawable4 = progresFour?.mutate() as ScaleDrawable
                            var shape4 = shapeDrawable4.drawable as GradientDrawable
                            shape4.setColor(Color.parseColor(Constants.overallColor))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                progressBar4.progressDrawable = drawableFour
                            } else {
                                progressBar4.progressDrawable = shapeDrawable4
                            }
                        }
                        // measure(0, 0) measures with an unspecified size, giving the panel's
                        // natural height.
                        analyseView?.measure(0, 0)
                        analyseHeight = analyseView?.measuredHeight?:0
                        // The container holds only this panel; earlier children are removed first.
                        findViewById<FrameLayout>(R.id.title_container).removeAllViews()
                        findViewById<FrameLayout>(R.id.title_container).addView(analyseView)

                        // Fills the new panel now instead of waiting for the next five-second
                        // round.
                        getAnalyseData()
                    }
                }

                override fun onComplete() {
                }
            })
    }

    private fun initTitleInfo() {

        // Needs the animation address set by the animation icon; then it resets the top area and
        // shows the animation layout for the current event.
        if (animationUrl.isEmpty()){
            return
        }
        replyInitialMatchView()
        matchEventBean?.run {
            var placeholderId = R.drawable.icon_ft_center
            // Placeholder by raw sport id; the initial football value covers unknown ids.
            when(ballId){
                "1"-> {
                    placeholderId = R.drawable.icon_ft_center
                }
                "3"->{
                    placeholderId = R.drawable.icon_bk_center
                }
                "5"->{
                    placeholderId = R.drawable.icon_tn_center
                }
                "13"->{
                    placeholderId = R.drawable.icon_vb_center
                }
                "15"->{
                    placeholderId = R.drawable.icon_tt_center
                }
            }
            val destroyed = isFinishing
            if (!destroyed) {
                Glide.with(this@IMSportMatchDetailsActivity)
                    .load(homeUrl)
                    .placeholder(placeholderId)
                    .into(findViewById(R.id.home_team_img) as ImageView)
                Glide.with(this@IMSportMatchDetailsActivity)
                    .load(awayUrl)
                    .placeholder(placeholderId)
                    .into(findViewById(R.id.visiting_team_img) as ImageView)
            }
            findViewById<TextView>(R.id.tv_home_team_anim).text = homeName
            findViewById<TextView>(R.id.tv_visiting_team_anim).text = awayName
            //是否固定顶部
            (findViewById<FrameLayout>(R.id.fl_content).layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags = 0
                height = constraintToolbarHeight + ViewUtil.Dp2Px(this@IMSportMatchDetailsActivity,20f)
                findViewById<FrameLayout>(R.id.fl_content).layoutParams = this
            }
            (findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags = 0
                findViewById<CollapsibleToolbar>(R.id.constraintToolbar).layoutParams = this
                findViewById<CollapsibleToolbar>(R.id.constraintToolbar).visibility = View.GONE
            }
            //显示固定布局
            findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.const_Layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
            // Three seconds after opening, ll_video is made visible again unless the activity is
            // finishing.
            findViewById<LinearLayout>(R.id.ll_video).postDelayed({
                //延时显示透窗
                 val activity = this@IMSportMatchDetailsActivity
                if (!activity.isFinishing){
                    (activity.findViewById<LinearLayout>(R.id.ll_video)).visibility = View.VISIBLE
                }
            }, 3000)
            // Touch down hides ll_video and lifting shows it. Returning true consumes every touch,
            // so the WebView's own touch handling does not run.
            findViewById<X5WebView>(R.id.webView).setOnTouchListener { _, motionEvent ->
                val activity = this@IMSportMatchDetailsActivity
                when(motionEvent?.action){
                    MotionEvent.ACTION_DOWN->{
                        if (!activity.isFinishing) {
                            activity.findViewById<LinearLayout>(R.id.ll_video).visibility = View.GONE
                        }
                    }
                    MotionEvent.ACTION_UP->{
                        if (!activity.isFinishing) {
                            activity.findViewById<LinearLayout>(R.id.ll_video).visibility = View.VISIBLE
                        }
                    }
                }
                true
            }

            // reset clears earlier immersion settings before the black status bar is applied.
            ImmersionBar.with(this@IMSportMatchDetailsActivity).reset()
            ImmersionBar.with(this@IMSportMatchDetailsActivity)
                .fitsSystemWindows(true)
                .statusBarDarkFont(!isDay())
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(isDay())
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .init()
            //设置url
            if(!WebViewProxyUtil.isProxySet()){
                // The animation loads only when WebViewProxyUtil reports no proxy set.
                findViewById<X5WebView>(R.id.webView).loadUrl(animationUrl)
            }
        }
    }

    /**
     * 隐藏所有icon
     */
    private fun hideAnimViews() {
        // The same six views the inline touch listeners toggle: the team overlay, the score row
        // and the share and bet buttons.
        with(findViewById<LinearLayout>(R.id.ll_anim_bg)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_home_team_anim)) { visibility = View.GONE }
        with(findViewById<LinearLayout>(R.id.tv_score_anim)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_visiting_team_anim)) { visibility = View.GONE }

        with(findViewById<ImageView>(R.id.iv_bg_share)) { visibility = View.GONE }
        with(findViewById<ImageView>(R.id.iv_dg_bet)) { visibility = View.GONE }

    }

    /**
     * 显示所有icon
     */
    private fun showAnimViews(view: View?, event: MotionEvent?): Boolean {
        // Has the shape of a touch listener: it shows the six views, schedules their hide three
        // seconds later and returns false, so the touch is not consumed.
        with(findViewById<LinearLayout>(R.id.ll_anim_bg)) { visibility = View.VISIBLE }
        with(findViewById<TextView>(R.id.tv_home_team_anim)) { visibility = View.VISIBLE }
        with(findViewById<LinearLayout>(R.id.tv_score_anim)) { visibility = View.VISIBLE }
        with(findViewById<TextView>(R.id.tv_visiting_team_anim)) { visibility = View.VISIBLE }

        with(findViewById<ImageView>(R.id.iv_bg_share)) { visibility = View.VISIBLE }
        with(findViewById<ImageView>(R.id.iv_dg_bet)) { visibility = View.VISIBLE }
        //3秒后消失
        findViewById<LinearLayout>(R.id.ll_video).postDelayed({ hideAnimViewsDelayed() }, 3000L)
        return false
    }

    private fun hideAnimViewsDelayed(){
        // Hides the same six views as hideAnimViews.
        with(findViewById<LinearLayout>(R.id.ll_anim_bg)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_home_team_anim)) { visibility = View.GONE }
        with(findViewById<LinearLayout>(R.id.tv_score_anim)) { visibility = View.GONE }
        with(findViewById<TextView>(R.id.tv_visiting_team_anim)) { visibility = View.GONE }

        with(findViewById<ImageView>(R.id.iv_bg_share)) { visibility = View.GONE }
        with(findViewById<ImageView>(R.id.iv_dg_bet)) { visibility = View.GONE }
    }

    //切换fragment
    fun selectFragment(index: Int) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A page is added to the container the first time, tagged with its index, and only shown
        // after that; the current page is hidden in both cases.
        if (!fragments[index].isAdded) {
            transaction.hide(currentFragment).add(R.id.container, fragments[index], "" + index)
        } else {
            transaction.hide(currentFragment).show(fragments[index])
        }
        currentFragment = fragments[index]
        // setMaxLifecycle RESUMED lets the chosen page reach the resumed state.
        transaction.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED)
        // commitNow applies the switch before returning, so the page is attached when onCreate
        // goes on.
        transaction.commitNow()

    }
    //切换fragment
    fun selectFragment(fragment: Fragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A page not yet added goes into the container tagged "0"; an added one is only shown.
        if (!fragment.isAdded) {
            transaction.hide(currentFragment).add(R.id.container, fragment, "" + 0)
        } else {
            transaction.hide(currentFragment).show(fragment)
        }
        currentFragment = fragment
        transaction.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED)
        // commit is queued, so the page is attached only after the main thread runs the
        // transaction.
        transaction.commit()

    }

    //添加投注后刷新投注栏
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: AddBetDataEventMessage) {
        // The slip dialog opens by itself only for the first bet, and only when the event asks for
        // it.
        if (Constants.betList.size == 1 && bundle.isShowDialog) {
            SportIMBetDialogfragment().show(supportFragmentManager,"")
        }
        if (Constants.betList.size > 0) {
            with(findViewById<RelativeLayout>(R.id.rl_bet)) { visibility =View.VISIBLE }
            // The fly-to-bar animation runs only when a source view is given and popup exists and
            // is closed; a null popup skips it.
            if (bundle.view != null
                && popup?.isShowing == false
            ) {
                ShopCarAnimatorUtils.doCartAnimator(
                    this, bundle.view,
                    findViewById<RelativeLayout>(R.id.rl_bet),
                    findViewById<CoordinatorLayout>(R.id.cl)
                    , Constants.betList.last().oddsBean
                    , null
                )
            }
        }else {
            with(findViewById<RelativeLayout>(R.id.rl_bet)) { visibility =View.GONE }
        }

        // The counter and the bet page are refreshed for every event, also when the list has
        // become empty.
        with(findViewById<TextView>(R.id.tv_bet_num)) { setText(Constants.betList.size.toString()) }
        imSportDetailsBetFragment.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: SelectVideoLineEventMessage) {
        // A line picked in the player replaces url and restarts playback.
        url = bundle.url
        playVideo()
    }

    fun setDataiew(item: ImSportEventBean.EventsBean) {
        // Converts the IM event into the display bean; everything below reads this bean.
        val bean = IMSportLeagueMatchBeanFactory.eventToNewLeagueMatchEventBean(item)
        matchEventBean = bean
        // Built only once; the market defaults to 1 when leagueEntity has none.
        if (popup == null) {
            popup = IMSportWopupwindow(this, bean.ballId, bean.k, leagueEntity?.market?.toInt()?:1)
        }
        if (ballName == "FT") {
            // Football restarts its clock chain on every refresh: pending ticks are removed, then
            // a counting-up entity is seeded with the server seconds.
            handler.removeMessages(COUNT_DOWN)
            val msg: Message = Message.obtain()
            val countDown = CountDown()
            countDown.isCountDown = false
            val mcEntity = McEntity()
            mcEntity.s = bean.time.takeUnless { it.isNullOrEmpty() }?.toLong() ?: 0L
            // Half time sets pe to 1003, where the handler stops re-posting.
            if (bean?.section == "HT") {
                mcEntity.pe = 1003
            }
            mcEntity.isR = bean.isr
            countDown.mcEntity = mcEntity
            msg.what = COUNT_DOWN
            msg.obj = countDown
            // The chain starts only with a non-zero clock outside section "FT"; an empty time
            // gives 0 and no chain.
            if (mcEntity.s != 0L && bean?.section != "FT") {
                handler.sendMessageDelayed(msg, 1000)
            }
        }
        if (bean != null) {
            // An empty time becomes "0", so the toLong calls below get a number.
            if (bean.time.isNullOrEmpty()) {
                bean.time = "0"
            }

            imSportDetailsBetFragment.setData(item, bean)

            // Three cases follow: in play and not in section "FT"; finished by sectionType;
            // anything else is drawn as not started.
            if (bean.isplay && bean.section != "FT") {
                if (ballName == "FT") {
                    //计时
                    findViewById<TextView>(R.id.tv_period_title).text = ""
                    findViewById<TextView>(R.id.tv_period_title_anim).text = ""
                    findViewById<TextView>(R.id.tv_period).text = ""
                    // sectionType is compared with localized strings, so the matching branch
                    // depends on the display language.
                    if (bean.sectionType == LanguageManager.getString(R.string.not_started_alt)) {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text = "00:00"
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title).apply {
                            text = "00:00"
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                            text = "00:00"
                            visibility = View.VISIBLE
                        }
                    } else if (bean.sectionType == LanguageManager.getString(R.string.sport_period_pens)) {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text = ""
                            visibility = View.INVISIBLE
                        }
                    } else {

                        if (bean.time != "0") {
                            // Wall time passed since the bean's currentTime, in whole seconds, is
                            // added to the server clock: a currentTime 10 s ago with time "2700"
                            // gives 2710, shown as "45:10".
                            val newtime = (System.currentTimeMillis() - bean.currentTime)/1000 + bean.time.toLong()
                            findViewById<TextView>(R.id.tv_game_status).apply {
                                text = formatTimeS(newtime)
                                visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_game_status_title).apply {
                                text =  formatTimeS(newtime)
                                visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                                text =  formatTimeS(newtime)
                                visibility = View.VISIBLE
                            }
                        }
                        // The countdown view serves only as a one-second ticker: it starts with a
                        // very long duration, and the interval listener recomputes the clock from
                        // wall time each second.
                        if (bean.ballId == "1" && bean.time != "0" && bean.isr) {
                            findViewById<CountdownView>(R.id.cv_countdownView_m).start(100000000L)
                            findViewById<CountdownView>(R.id.cv_countdownView_m).setOnCountdownIntervalListener(1000,
                                object : CountdownView.OnCountdownIntervalListener {
                                    override fun onInterval(cv: CountdownView?, remainTime: Long) {
                                        // Refresh the running match clock every second
                                        val newtime = (System.currentTimeMillis() - bean.currentTime) / 1000 + bean.time.toLong()
                                        findViewById<TextView>(R.id.tv_game_status).text = formatTimeS(newtime)
                                        findViewById<TextView>(R.id.tv_game_status_title).text = formatTimeS(newtime)
                                        findViewById<TextView>(R.id.tv_game_status_title_anim).text = formatTimeS(newtime)
                                    }
                                })
                        } else{
                            // A zero clock hides all three status texts; any other value shows it
                            // fixed. The ticker stops in both cases.
                            if (bean.time.isNullOrEmpty()||bean.time == "0") {
                                findViewById<TextView>(R.id.tv_game_status).apply {
                                    text = ""
                                    visibility = View.INVISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title).apply {
                                    text = ""
                                    visibility = View.INVISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                                    text = ""
                                    visibility = View.INVISIBLE
                                }
                                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()
                            } else {
                                findViewById<TextView>(R.id.tv_game_status).apply {
                                    text =  formatTimeS(bean.time.toLong())
                                    visibility = View.VISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title).apply {
                                    text =  formatTimeS(bean.time.toLong())
                                    visibility = View.VISIBLE
                                }
                                findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                                    text =  formatTimeS(bean.time.toLong())
                                    visibility = View.VISIBLE
                                }
                                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()
                            }

                        }
                    }
                    // The three period texts show sectionType for football.
                    findViewById<TextView>(R.id.tv_period).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title_anim).text = bean.sectionType
                } else {
                    findViewById<TextView>(R.id.tv_period).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title).text = bean.sectionType
                    findViewById<TextView>(R.id.tv_period_title_anim).text = bean.sectionType

                    // Basketball shows its clock; the other non-football sports hide it.
                    if (ballName == "BK") {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text =  formatTimeS(bean.time.toLong())
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title).apply {
                            text =  formatTimeS(bean.time.toLong())
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                            text =  formatTimeS(bean.time.toLong())
                            visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_game_status).apply {
                            text = ""
                            visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title).apply {
                            text = ""
                            visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_game_status_title_anim).apply {
                            text = ""
                            visibility = View.GONE
                        }
                    }
                }
                // roundInfo joins section and clock for the player overlay; the football handler
                // later replaces it with the clock alone.
                getSocreInfo(bean)
                time = HandleDataUtils.formatTimeS(bean.time.toLong())
                roundInfo = bean.sectionType + " " + time
                findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).setCountDownText(roundInfo)
            } else if (bean.sectionType == LanguageManager.getString(R.string.sport_end)) {
                //完场
                findViewById<TextView>(R.id.tv_game_status).text = ""
                findViewById<TextView>(R.id.tv_game_status_title).text = ""
                findViewById<TextView>(R.id.tv_game_status_title_anim).text = ""
                findViewById<TextView>(R.id.tv_ht_score).text = ""
                findViewById<TextView>(R.id.tv_period).text = LanguageManager.getString(R.string.full_time)
                findViewById<TextView>(R.id.tv_period_title).text = LanguageManager.getString(R.string.full_time)
                findViewById<TextView>(R.id.tv_period_title_anim).text = LanguageManager.getString(R.string.full_time)

                findViewById<TextView>(R.id.tv_game_status).visibility = View.GONE
                findViewById<TextView>(R.id.tv_game_status_title).visibility = View.GONE
                findViewById<TextView>(R.id.tv_game_status_title_anim).visibility = View.GONE
                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()

                getSocreInfo( bean)
            } else {
                //未开始
                findViewById<TextView>(R.id.tv_score_info).text = LanguageManager.getString(R.string.not_started)
                findViewById<TextView>(R.id.tv_game_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_game_status_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_game_status_title_anim).visibility = View.VISIBLE
                findViewById<CountdownView>(R.id.cv_countdownView_m).stop()
                // Kick-off time in the configured zone. The substrings 5–10 and 11–16 expect a
                // "yyyy-MM-dd HH:mm..." layout and give month-day and hour-minute.
                val timeMD = DateFormatUtils.getTimeZoneTime(
                    bean.matchTime.toLong(),
                    Constant.TimeZone,
                    false
                )

                findViewById<TextView>(R.id.tv_period).text = timeMD.substring(5, 10)
                findViewById<TextView>(R.id.tv_period_title).text = timeMD.substring(5, 10)
                findViewById<TextView>(R.id.tv_period_title_anim).text = timeMD.substring(5, 10)

                findViewById<TextView>(R.id.tv_game_status).text = timeMD.substring(11, 16)
                findViewById<TextView>(R.id.tv_game_status_title).text = timeMD.substring(11, 16)
                findViewById<TextView>(R.id.tv_game_status_title_anim).text = timeMD.substring(11, 16)

            }
            // The neutral-ground label is shown for football only.
            if (bean.n && ballName == "FT") {
                findViewById<TextView>(R.id.neutral).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.neutral).visibility = View.GONE
            }
            // The title text changes only while the title is visible; the collapse listener
            // removes it when the bar is almost fully collapsed.
            if (findViewById<TextView>(R.id.tv_title).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_title).text = bean.match_name
            }
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_home_team_name).text = bean.homeName
            findViewById<TextView>(R.id.tv_away_team_name).text = bean.awayName

            var errorID = R.drawable.icon_ft_center

            // Placeholder by raw sport id; the initial football value covers unknown ids.
            when (ballId) {
                "1" -> {
                    errorID = R.drawable.icon_ft_center
                }

                "3" -> {
                    errorID = R.drawable.icon_bk_center
                }

                "5" -> {
                    errorID = R.drawable.icon_tn_center
                }

                "13" -> {
                    errorID = R.drawable.icon_vb_center
                }

                "15" -> {
                    errorID = R.drawable.icon_tt_center
                }
            }
            if (!isFinishing) {
                Glide.with(this)
                    .load(bean.homeUrl)
                    .placeholder(errorID)
                    .into(findViewById<ImageView>(R.id.iv_home))

                Glide.with(this)
                    .load(bean.awayUrl)
                    .placeholder(errorID)
                    .into(findViewById<ImageView>(R.id.iv_away))
            }
            // Live matches show "home:away" in the header plus the separate score texts; others
            // show "VS" and blank scores.
            if (bean.isplay) {
                findViewById<TextView>(R.id.tv_score).text = "${bean.homeScore}:${bean.awayScore}"

                findViewById<TextView>(R.id.tv_home_score).text = bean.homeScore
                findViewById<TextView>(R.id.tv_away_score).text = bean.awayScore

                findViewById<TextView>(R.id.tv_home_score_anim).text = bean.homeScore
                findViewById<TextView>(R.id.tv_away_score_anim).text = bean.awayScore

            } else {
                findViewById<TextView>(R.id.tv_score).text = "VS"
                findViewById<TextView>(R.id.tv_home_score).text = ""
                findViewById<TextView>(R.id.tv_away_score).text = ""
                findViewById<TextView>(R.id.tv_home_score_anim).text = ""
                findViewById<TextView>(R.id.tv_away_score_anim).text = ""
            }

            // The animation icon is enabled only when the bean reports an animation.
            if (bean.isDonghua) {
                findViewById<ImageView>(R.id.iv_match_anim).setImageResource(R.drawable.icon_anim_sport_details)
                findViewById<ImageView>(R.id.iv_match_anim).isEnabled = true
            } else {
                findViewById<ImageView>(R.id.iv_match_anim).setImageResource(R.drawable.icon_anim_sport_details_no)
                findViewById<ImageView>(R.id.iv_match_anim).isEnabled = false
            }
            // ssi "1" marks the home side, any other non-empty value the away side, and an empty
            // value hides both.
            if (bean.ssi.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.view_h_ssi).visibility = View.GONE
                findViewById<ImageView>(R.id.view_a_ssi).visibility = View.GONE
            } else {
                if (bean.ssi == "1") {
                    findViewById<ImageView>(R.id.view_h_ssi).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.view_a_ssi).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.view_h_ssi).visibility = View.GONE
                    findViewById<ImageView>(R.id.view_a_ssi).visibility = View.VISIBLE
                }
            }
            bean.moc?.run {
                // Card counts are shown only when non-empty and not "0".
                if (!hyc.isNullOrEmpty() && hyc != "0") {
                    findViewById<TextView>(R.id.tv_home_y).text = hyc
                    findViewById<TextView>(R.id.tv_home_y).visibility = View.VISIBLE
                }
                if (!ayc.isNullOrEmpty() && ayc != "0") {
                    findViewById<TextView>(R.id.tv_away_y).text = ayc
                    findViewById<TextView>(R.id.tv_away_y).visibility = View.VISIBLE
                }
                if (!hrc.isNullOrEmpty() && hrc != "0") {
                    findViewById<TextView>(R.id.tv_home_r).text = hrc
                    findViewById<TextView>(R.id.tv_home_r).visibility = View.VISIBLE
                }
                if (!arc.isNullOrEmpty() && arc != "0") {
                    findViewById<TextView>(R.id.tv_away_r).text = arc
                    findViewById<TextView>(R.id.tv_away_r).visibility = View.VISIBLE
                }
                // Corners and half-time scores appear once the home value exists, with a missing
                // away value shown as 0: hcn "5" with no acn gives "5-0".
                if (!hcn.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_jq).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_jq).visibility = View.VISIBLE
                    if (!acn.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_jq).text = "$hcn-$acn"
                    } else {
                        findViewById<TextView>(R.id.tv_jq).text = "$hcn-0"
                    }
                }
                if (!hhs.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_ht).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ht_score).visibility = View.VISIBLE
                    if (!ahs.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_ht_score).text = "$hhs-$ahs"
                    } else {
                        findViewById<TextView>(R.id.tv_ht_score).text = "$hhs-0"
                    }
                }
            }
            if (bean.isplay) {
                val colorSetting = Color.parseColor(Constants.colorSetting)
                findViewById<TextView>(R.id.tv_game_status).setTextColor(colorSetting)
                findViewById<TextView>(R.id.tv_game_status_title).setBackgroundResource(R.drawable.bg_colorsetting_10_stork)
                findViewById<TextView>(R.id.tv_game_status_title).setTextColor(colorSetting)
                findViewById<TextView>(R.id.tv_game_status_title_anim).setTextColor(colorSetting)
                findViewById<TextView>(R.id.tv_score).setTextColor(colorSetting)
                // The status title's background, just set from a resource, gets a 1 dp stroke in
                // the theme colour and is then shared by all three status views.
                val gradientDrawable = findViewById<TextView>(R.id.tv_game_status_title).background as GradientDrawable
                gradientDrawable.setStroke(BannerUtils.dp2px(1F), colorSetting)
                findViewById<TextView>(R.id.tv_game_status_title_anim).background = gradientDrawable
                findViewById<TextView>(R.id.tv_game_status_title).background = gradientDrawable
                findViewById<TextView>(R.id.tv_game_status).background = gradientDrawable
            } else {

                findViewById<TextView>(R.id.tv_game_status_title).setBackgroundResource(R.drawable.bg_f5f5f5_10_stork2)
                findViewById<TextView>(R.id.tv_game_status_title_anim).setBackgroundResource(R.drawable.bg_f5f5f5_10_stork2)
                findViewById<TextView>(R.id.tv_game_status_title).setTextColor(resources.getColor(R.color.color_333333_919191))
                findViewById<TextView>(R.id.tv_game_status_title_anim).setTextColor(resources.getColor(R.color.color_333333_919191))
                findViewById<TextView>(R.id.tv_score).setTextColor(resources.getColor(R.color.color_333333_ffffff))
            }
        }

        // Video lines are refreshed on every call, including the cache path in initData.
        val liveStreamingUrl = item.liveStreamingUrl
        initVideoData(liveStreamingUrl, bean)

    }

    private fun initVideo() {
        // Orientation helper tied to the player; its listener is released at once, and rotation
        // follows the system setting.
        orientationUtils = OrientationUtils(this, detail_player)
        orientationUtils!!.releaseListener()
        orientationUtils!!.setRotateWithSystem(true)
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOptionBuilder = gsyVideoOption
        // Options are stored in gsyVideoOptionBuilder and built into the player here, with url
        // still empty until a line is chosen.
        gsyVideoOption.setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f)
            .setUrl(url)
            .setCacheWithPlay(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    if (FloatWindow.get() != null) {
                        // A prepared player closes any floating window and sets isPlay, which
                        // enables rotation handling and release in recycle.
                        FloatWindow.destroy()
                    }
                    isPlay = true
                }

                override fun onComplete(url: String, vararg objects: Any) {
                    super.onComplete(url, *objects)
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    //列表返回的样式判断
                    if (orientationUtils != null) {
                        // Leaving fullscreen returns the orientation to portrait.
                        orientationUtils!!.backToProtVideo()
                    }
                }
            }).build(detail_player)
        // Touch gestures on the player are turned off, inline and fullscreen.
        detail_player.setIsTouchWiget(false)
        detail_player.setIsTouchWigetFull(false)
        // Fullscreen lets the orientation helper rotate first, then opens the window player with
        // action bar and status bar hidden.
        detail_player.fullscreenButton.setOnClickListener { v: View? ->
            orientationUtils!!.resolveByClick()
            //隐藏状态栏和标题
            detail_player.startWindowFullscreen(this, true, true)
        }

        //检测是否锁屏
        detail_player.setLockClickListener { view: View?, lock: Boolean ->
            if (orientationUtils != null) {
            }
        }
        //设置全屏投注
        detail_player.betOrderView.setOnClickListener{
            // Fullscreen betting needs login, like the other bet buttons.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)){
                return@setOnClickListener
            }
            startActivity(Intent(this,FBBetOrderActivity::class.java))
        }
        // 设置分享
        detail_player.shareView.setOnClickListener{
            ShareQrCodeDialog("1").show(supportFragmentManager,"")
        }
        // 画中画
        detail_player.pipView.setOnClickListener{
            // Ignored while a floating window exists. From Android M the overlay permission is
            // needed; without it the settings page for this package opens and the tap ends there.
            if (FloatWindow.get() != null) {

                return@setOnClickListener
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppUtils.hasPermission(this)) {
                    val intent=Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName))
                    startActivityForResult(intent,15098)
                    return@setOnClickListener
                }else{
                    showSmallWindowPlay()
                }
            }else{
                // Older versions do not need a runtime overlay permission.
                showSmallWindowPlay()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: LoginEventMessage) {
        // After login the token chain and the chat permissions are fetched again.
        if (AppSPUtils.getInstance().isLogin) {
            get9gspToken()
            getChatRoomUserInfo()
        }
    }

    private fun playVideo() {
        // Any floating window is closed and the inline player released before the new url is built
        // in.
        if (FloatWindow.get() != null) {
            FloatWindow.destroy()
        }
        detail_player.release()
        gsyVideoOptionBuilder!!.setUrl(url).setCacheWithPlay(true)
            .setIsTouchWigetFull(false)
        gsyVideoOptionBuilder!!.setIsTouchWiget(false).build(detail_player)
        gsyVideoOptionBuilder!!.build(detail_player)
        // Playback starts one second later, with the controls hiding after one second.
        detail_player.postDelayed({
            detail_player.setDismissControlTime(1000)
            detail_player.startPlayLogic()
        }, 1000)

    }

    fun initVideoData(e: List<LiveStreamingUrlBean>, matchEventBean: MatchEventBean) {
        // A live match without native lines asks for a web stream. Otherwise the native lines are
        // rebuilt; an empty list for a match not live disables the video icon.
        if (e.isEmpty() && matchEventBean.isLive)
        {
            getVideoUrl()
        } else {
            sourcePlayList.clear()
            e.forEach {
                val mData  = VedioBean()
                mData.video_url = it.url
                sourcePlayList.add(mData)
            }
            for (i in 0..sourcePlayList.size-1){
                // Lines are labelled with the localized "line" text plus 1, 2, 3 in list order.
                sourcePlayList[i].sourceName=LanguageManager.getString(R.string.line)+(i+1)
            }

            if (sourcePlayList.isNotEmpty()) {
                // The first line becomes url, so each refresh selects the first line again.
                url = sourcePlayList.first().video_url
                detail_player.setData(sourcePlayList as ArrayList<VedioBean>?, 0)

                // The player gets the lines with index 0 selected, plus names, scores (0 when
                // missing), logos and the current status and period texts.
                detail_player.setTitleInfo(
                    matchEventBean?.homeName,
                    matchEventBean?.awayName,
                    matchEventBean?.homeScore ?: "0",
                    matchEventBean?.awayScore ?: "0",
                    matchEventBean?.homeUrl, matchEventBean?.awayUrl,findViewById<TextView>(R.id.tv_game_status_title).text.toString(),findViewById<TextView>(R.id.tv_period_title).text.toString()
                )
                findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail)
                findViewById<ImageView>(R.id.iv_video).setEnabled(true)
            } else {
                findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.icon_video_sport_detail_no)
                findViewById<ImageView>(R.id.iv_video).setEnabled(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (webView != null) {
            // isPause is cleared again in onResume, so webView.onPause runs once per pause.
            if (!isPause) {
                webView.onPause()
            }
        }
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // AutoSize applies its global density again on every resume.
        AutoSize.autoConvertDensityOfGlobal(this)
        if (webView != null) {
            webView.onResume()
        }
        // The bet bar follows the shared bet list: hidden when the list became empty while away,
        // shown with its count when it has entries.
        if (findViewById<RelativeLayout>(R.id.rl_bet).visibility==View.VISIBLE) {
            if (betList.isNullOrEmpty()) {
                findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.GONE
                return
            }
        }
        if (!betList.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_bet).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_bet_num).text = betList.size.toString()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Portrait fits system windows and refreshes the player's title and line list; other
        // orientations turn fitting off.
        if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ImmersionBar.with(this).fitsSystemWindows(true)
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(true)
                .init()
            if (detail_player != null) {
                detail_player.showTitleInfo()
                detail_player.updateList()
            }
        } else {
            ImmersionBar.with(this).fitsSystemWindows(false)
                .navigationBarColor(R.color.color_ffffff_1f1f1f)
                .navigationBarDarkIcon(true)
                .init()
        }
        super.onConfigurationChanged(newConfig)

        // The player handles the rotation only while playing and not paused, and the orientation
        // helper is then disabled.
        if (isPlay && !isPause) {
            detail_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
            orientationUtils!!.isEnable = false
        }
    }

    override fun onBackPressed() {
        // Back first lets the input panel close its board, then returns the orientation to
        // portrait, then leaves player fullscreen, and only after that closes the screen.
        if (input_panel.onBackAction()) {
            return
        }
        if (orientationUtils != null) {
            orientationUtils!!.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the clock ticks and the five-second refresh.
        handler?.removeCallbacksAndMessages(null)
        leagueEntity = null
        LanguageUtil.resetLanguage(applicationContext)

    }

    override fun finish() {
        // Every exit through finish() releases the player and web view and unregisters EventBus.
        super.finish()
        recycle()
    }

    private val curPlay: GSYVideoPlayer
        /**
         * The fullscreen window player when one exists, else the inline player; recycle releases
         * whichever is active.
         */
        private get() {
            val videoPlayer: GSYVideoPlayer
            if (detail_player.fullWindowPlayer != null) {
                videoPlayer = detail_player.fullWindowPlayer
            } else {
                videoPlayer = detail_player
            }
            return videoPlayer
        }

    /**
     * 释放播放器
     */
    fun recycle() {
        // A destroyed activity is left alone.
        if (isDestroyed) {
            return
        }
        if (isPlay) {
            // A video still playing moves to the floating window before the inline player is
            // released.
            if (FloatWindow.get() == null && detail_player.isInPlayingState) {
                showSmallWindowPlay()
            }
            curPlay.release()
        }
        // The WebView is blanked, taken out of its parent and destroyed.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();  // 清空历史记录

            // 从父容器中移除 WebView 并调用 destroy()
           val parent = webView.getParent();
            (parent as ViewGroup).removeView(webView);
            webView?.destroy()
        }
        if (orientationUtils != null) {
            orientationUtils?.releaseListener()
        }
        // Shared lists and the selected line index in Constants are cleared, so the next screen
        // starts without them.
        fbOriginalData.clear()
        Constants.check_position = 0
        Constants.vedioBeans.clear()
        Constants.fbCollapsedOrExpandList.clear()

        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)

    }

    private fun showSmallWindowPlay() {
        // Only one floating window is opened at a time.
        if (FloatWindow.get() != null) {
            return
        }
        var checkUrl = ""
        // Takes the url of the checked line in Constants.vedioBeans: with several checked the last
        // one wins, with none the url stays empty.
        val size: Int = Constants.vedioBeans.size
        if (size > 0) {
            for (i in 0 until size) {
                if (Constants.vedioBeans.get(i).isChecked()) {
                    checkUrl = Constants.vedioBeans.get(i).getVideo_url()
                }
            }
        }
        // The view is built on the application context, not on this activity.
        val view = FloatPlayerView(applicationContext)
        view.setUrl(checkUrl, "")
        // Size and position are fractions of a screen dimension chosen by each first argument: 0.7
        // and 0.4 for the size, 0.8 and 0.3 for the position; moving bounces over 500 ms.
        FloatWindow.with(applicationContext).setView(view).setWidth(0, 0.7f)
            .setHeight(0, 0.4f).setX(0, 0.8f)
            .setY(1, 0.3f).setMoveType(3)
            .setFilter(false).setMoveStyle(500, BounceInterpolator()).build()
        view.setStartPlay()
        FloatWindow.get().show()
    }

    fun formatTimeS(seconds: Long): String {
        // Used for the football status texts; the handler and roundInfo use
        // HandleDataUtils.formatTimeS instead.
        val timeStr = StringBuffer()
        // Seconds below 60 skip the minute split; from 60 up both parts are zero-padded to two
        // digits, e.g. 125 gives "02:05" and 754 gives "12:34". Minutes are not folded into hours,
        // so 3600 gives "60:00".
        if (seconds < 60) {
            if (seconds < 10) {
                timeStr.append("00").append(":").append("0").append(seconds)
            } else {
                timeStr.append("00").append(":").append(seconds)
            }
        } else {
            val m = seconds / 60
            if (m < 10) {
                val s = seconds % 60
                if (s < 10) {
                    timeStr.append("0").append(m).append(":").append("0").append(s)
                } else {
                    timeStr.append("0").append(m).append(":").append(s)
                }
            } else {
                val s = seconds % 60
                if (s < 10) {
                    timeStr.append(m).append(":").append("0").append(s)
                } else {
                    timeStr.append(m).append(":").append(s)
                }
            }
        }
        return timeStr.toString()
    }

    /**
     * 将毫秒时间戳按本地时区格式化为 yyyy-MM-dd HH:mm:ss
     *
     * @param time 从1970年开始到现在的毫秒数
     * @return 格式化后的时间
     */
    private fun utcToCst(time: String): String {
        // The pattern uses the device's default locale and time zone; a non-numeric string throws
        // NumberFormatException.
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sf.format(Date(time.toLong()))
    }

    private fun getAnimUrl(matchId: String): String {
        // Appends the id as the only query parameter: id "123" gives the configured address plus
        // "?matchId=123".
        return Constants.imysAnimationUrl + "?matchId=" + matchId
    }

    private fun getProductName(ballId: String): String {
        // Maps the short sport codes to English product names; any other code gives an empty
        // string.
        return when (ballId) {
            "FT" -> "Soccer"
            "TN" -> "Tennis"
            "BK" -> "Basketball"
            "TT" -> "Table Tennis"
            "VB" -> "Volleyball"
            else -> ""
        }
    }

    companion object {
        /**
         * Message code for clock ticks, used both by the handler check and by removeMessages in
         * setDataiew.
         */
        private const val COUNT_DOWN = 50050
        fun startIMSportMatchDetailsActivity(
            context: Context,
            matchId: String,
            ballId: String
        ) {
            // Rapid repeated taps are dropped.
            if (NoDoubleClickUtils.isFastClick()) return
            val intent = Intent(context, IMSportMatchDetailsActivity::class.java)
            intent.putExtra("matchId", matchId)
            intent.putExtra("ballId", ballId)
            context.startActivity(intent)
            // Opening a match from this screen starts the new screen and then finishes the current
            // one.
            if (context is IMSportMatchDetailsActivity) {
                context.finish()
            }
        }
    }
}
