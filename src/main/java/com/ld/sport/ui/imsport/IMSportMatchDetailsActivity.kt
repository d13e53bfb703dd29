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

class IMSportMatchDetailsActivity : BaseActivity() {
    private var analyseHeight = 0
    private var analyseView: View? = null
    private var chatRoomMembersInfo: ChatRoomUsers.ChatRoomMembersInfo? = null
    private var constraintToolbarHeight = 0
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    private lateinit var imSportDetailsBetFragment: IMSportDetailsBetFragment
    private var isPause = false
    private var isPlay = false
    private var isSkeletonScreenHide = false
    private var leagueEntity: ImSportEventBean.EventsBean? = null
    private var ll_videoHeight = 0
    private var matchEventBean: MatchEventBean? = null
    private var orientationUtils: OrientationUtils? = null
    var popup: IMSportWopupwindow? = null
    private var progressBar: CustomProgressBar? = null
    private var skeletonScreen: SkeletonScreen? = null
    private var matchId = ""
    private var leisuId = ""
    private var seasonId = ""
    private var ballName = ""
    private var ballId = ""
    private var tvList = java.util.ArrayList<TextView>()
    private var fragments = java.util.ArrayList<Fragment>()
    private var currentFragment: Fragment = Fragment()
    private var time = ""
    private var roundInfo = ""
    private var animationUrl = ""
    private val sourcePlayList = java.util.ArrayList<VedioBean>()
    private var url = ""
    private var videoUrl = ""

    // Ticks the match clock once per second while the match is running
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == COUNT_DOWN) {
                val data = msg.obj as CountDown
                val mcEntity: McEntity = data.getMcEntity()
                // Counts down or up by one second from the current value. For example, a running
                // clock at s = 90 becomes 91 and is formatted for display.
                val l = if (data.isCountDown) mcEntity.s - 1L else mcEntity.s + 1L
                // At zero or below, the display is left unchanged, but the loop below can still
                // reschedule.
                if (l > 0L) {
                    time = HandleDataUtils.formatTimeS(l)
                    // Writes the new value back into the same CountDown object, which is re-sent
                    // every tick, so the count carries over between messages.
                    data.getMcEntity().s = l
                    roundInfo = time
                    matchEventBean?.let {
                        val imLeagueTotalTime = HandleDataUtils.getImLeagueTotalTime(it.section, it.time.toLong(), ballId)
                        progressBar?.setContent(roundInfo)
                        // The two total-time values are passed in reverse index order: element 1
                        // first, then element 0.
                        progressBar?.setTime2(imLeagueTotalTime[1], imLeagueTotalTime[0])
                    }
                    if (findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).visibility == View.VISIBLE) {
                        findViewById<RaceDetailsGSYVideoPlayer>(R.id.detail_player).setCountDownText(roundInfo)
                    }
                }
                // Reschedules only while isR is true and pe is not 1003. Otherwise the clock stops
                // at its last shown value.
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
            initData()
            getAnalyseData()
            // Re-posts itself on the same handler, so it keeps repeating every 5 seconds once it
            // is started in onCreate.
            handler.postDelayed(this, 5000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_match_details)
        imSportDetailsBetFragment = IMSportDetailsBetFragment()
        EventBus.getDefault().register(this)
        matchId = intent.getStringExtra("matchId") ?: ""
        // ballName and ballId both come from the same "ballId" extra. A missing extra gives an
        // empty id.
        ballName = FBSportLeagueMatchBeanFactory.getBallType(intent.getStringExtra("ballId") ?: "")
        ballId = intent.getStringExtra("ballId") ?: ""
        // Fragment order must match tvList order in initView: index 0 is bet, 1 is analyse (a
        // plain placeholder), and 2 is the chat room.
        fragments.add(imSportDetailsBetFragment)
        fragments.add(Fragment())
        fragments.add(IMChatRoomPrantFragment(matchId, ballName))
        selectFragment(0)
        initView()
        initData()
        initPanel()
        initListener()

        // Posted, so the tab highlight runs after onCreate returns rather than during setup.
        findViewById<TextView>(R.id.tv_bet).post {  selectView(findViewById<TextView>(R.id.tv_bet).id) }
        get9gspToken()
        getChatRoomUserInfo()
        // The first periodic refresh starts 5 seconds after the initial initData call above.
        handler.postDelayed(runnable,5000)
        LanguageUtil.resetLanguage(applicationContext)
    }

    fun initView() {
        tvList.add(findViewById<TextView>(R.id.tv_bet));
        tvList.add(findViewById<TextView>(R.id.tv_analyse));
        tvList.add(findViewById<TextView>(R.id.tv_chat_room));
        // The chat tab is shown only when chatClose equals "1". Any other value hides it.
        if (Constants.chatClose == "1") {
            findViewById<TextView>(R.id.tv_chat_room).visibility = View.VISIBLE;
        } else {
            findViewById<TextView>(R.id.tv_chat_room).visibility = View.GONE;
        }

        // Heights are read after layout. Until this posted block runs, both fields stay 0.
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar).post {
            constraintToolbarHeight = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).height
            ll_videoHeight = findViewById<LinearLayout>(R.id.ll_video).height
        }
        val ap = findViewById<CollapsibleToolbar>(R.id.constraintToolbar).parent as? AppBarLayout
        ap?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // p is the collapsed fraction, from 0 (expanded) to 1 (fully collapsed). For
                // example, an offset of -150 with a range of 300 gives 0.5, so the title is half
                // transparent.
                val p = (-verticalOffset).toFloat() / appBarLayout?.totalScrollRange!!.toFloat()
                findViewById<TextView>(R.id.tv_title).alpha = 1 - p
                findViewById<ImageView>(R.id.iv_arrow).alpha = 1 - p
                // Near fully expanded, the title and arrow are made visible again, and the parent
                // is re-laid out. Between 0.01 and 0.99 only the alpha changes.
                if (p < 0.01) {
                    findViewById<TextView>(R.id.tv_title).post {
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_title).parent.requestLayout()
                    }
                }
                if (p > 0.99) {
                    findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE
                }
            }
        })

        // Any ball type not listed keeps the layout's default images. Tennis, volleyball and table
        // tennis also hide the analyse tab.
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
        findViewById<X5WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<X5WebView>(R.id.webView).settings.useWideViewPort = true
        findViewById<X5WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Every navigation is kept inside this WebView instead of being handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                // Certificate errors abort the load. The loading views are then hidden only if
                // onReceivedError or progress 100 fires.
                sslErrorHandler.cancel()
            }

            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
            }

            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                // The loading text and ball animation show at each page start. They are hidden
                // again on error or when progress reaches 100.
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
        initVideo()
        // parseColor throws IllegalArgumentException if colorSetting is not a valid color string.
        findViewById<TextView>(R.id.tv_home_score).setTextColor(Color.parseColor(Constants.colorSetting))
        findViewById<TextView>(R.id.tv_away_score).setTextColor(Color.parseColor(Constants.colorSetting))
        findViewById<TextView>(R.id.tv_score).setTextColor(Color.parseColor(Constants.colorSetting))
    }

    private fun selectView(id: Int) {
        for (view in tvList) {
            if (view.id == id) {
                view.setTextColor(resources.getColor(R.color.white))
                view.setBackgroundResource(R.drawable.bg_cb222f_6)
            } else {
                view.setTextColor(resources.getColor(R.color.color_9c9c9c))
                view.setBackgroundResource(R.drawable.bg_f5f5f5_5_stork)
            }
            // Chat tab: the input panel is shown. Any other tab: the keyboard is hidden and the
            // panel removed.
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
        // Only ACTION_DOWN is inspected. The event is always passed on to super afterwards, so it
        // is never consumed here.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus // 得到当前获得焦点的View
            val editor =
                findViewById<ChatRoomInputPanel>(R.id.input_panel).textEditor as View
            if (isShouldHideKeyboard(editor, ev)) {
                if (isShouldHideDrawerLayout(findViewById<AppBarLayout>(R.id.app_bar) as View, ev)) {
                    if (isShouldHideDrawerLayout(
                            findViewById<ChatRoomInputPanel>(R.id.input_panel),
                            ev
                        )
                    ) {
                        // When the touch passes all three checks, the visible panel is closed and
                        // the keyboard for the focused view is hidden.
                        if (findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility == View.VISIBLE) {
                            findViewById<ChatRoomInputPanel>(R.id.input_panel).onBackAction()
                        }
                        v?.let {
                            hideKeyboard(it.windowToken)
                        }
                    }
                } else {
                    // When the touch fails the app-bar check, the panel handling is deferred 500
                    // ms instead of run immediately.
                    if (findViewById<ChatRoomInputPanel>(R.id.input_panel).visibility == View.VISIBLE) {
                        val activity = this
                                findViewById<ChatRoomInputPanel>(R.id.input_panel).postDelayed({ dispatchTouchEventAfterDelay(activity) }, 500)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    companion object {
        /**
         * Message id used only for the match-clock tick in the handler.
         */
        private const val COUNT_DOWN = 50050
        fun startIMSportMatchDetailsActivity(
            context: Context,
            matchId: String,
            ballId: String
        ) {
            // Repeated taps within the fast-click window are dropped, so no duplicate screen
            // opens.
            if (NoDoubleClickUtils.isFastClick()) return
            val intent = Intent(context, IMSportMatchDetailsActivity::class.java)
            intent.putExtra("matchId", matchId)
            intent.putExtra("ballId", ballId)
            context.startActivity(intent)
            // Opening from an existing details screen finishes it, so switching matches replaces
            // the screen rather than stacking another.
            if (context is IMSportMatchDetailsActivity) {
                context.finish()
            }
        }
    }

}
