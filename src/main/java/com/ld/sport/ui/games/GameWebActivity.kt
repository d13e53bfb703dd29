/*
 * Hosts a third-party game inside a WebView. onCreate reads the launch extras, configures the
 * WebView and asks TicketControllerLoader to open the game. loadUrl then shows one of three
 * things: a url, inline html, or the game from the first of several hosts that answers a check
 * request. Each page load is guarded by a 10-second timeout and by main-frame error callbacks;
 * both failure paths swap the WebView for a loading panel with a retry button and the device's
 * public IP. Orientation changes, the back key and full-screen mode switch between the title bar,
 * a floating coin view and a draggable back button, and onDestroy tears the WebView down and posts
 * EventBus messages.
 */
package com.ld.sport.ui.games

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.imuxuan.floatingview.MagnetViewListener
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.SplashLoader
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.GamePostAmountBean
import com.ld.sport.http.bean.GamePostBean
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OutGameEventMessage
import com.ld.sport.http.eventbus.ShowNoticeEventMessage
import com.ld.sport.http.eventbus.ShowStationLetterEventMessage
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.LogUtil
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.WebUtils
import com.ld.sport.ui.webview.WebViewProxyUtil
import com.ld.sport.ui.widget.CircleNumberProgress
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.math.sqrt
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class GameWebActivity : BaseActivity() {
    /**
     * Game launch result read by loadUrl and fastLine. As a lateinit property it must be assigned
     * before either runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var data: GameUrlBean
    /**
     * Distance in pixels a press on the back button must travel before it counts as a drag. It is
     * filled from ViewConfiguration in onCreate and is zero until then.
     */
    private var touchSlop = 0
    /**
     * Last raw screen position of the finger on ll_back_game. It is reset on ACTION_DOWN and
     * advanced only once a drag has started.
     */
    private var boxLastX = 0f
    private var boxLastY = 0f
    /**
     * True once the current gesture has passed touchSlop. On ACTION_UP it decides whether the
     * touch was a click or a drag that should snap to an edge.
     */
    private var isDragging = false
    private var incoins = false
    /**
     * Shared by the parallel host checks in fastLine. isSuccess lets only the first answering host
     * load, and failCount counts failed hosts so a toast appears once all have failed. Both are
     * reset at the start of each fastLine call.
     */
    private var isSuccess = false
    private var failCount: Int = 0

    /**
     * Main-thread Handler that runs timeoutRunnable. onPageStarted posts it, and onPageFinished or
     * a main-frame error removes it, so onError fires only when a page takes longer than timeout
     * to finish.
     */
    val handler = Handler()
    /**
     * Page-load timeout in milliseconds, that is 10 seconds.
     */
    val timeout = 10000L
    var timeoutRunnable: Runnable = Runnable { onError() }

    var serviceType: String = ""
    var gameId: String = ""
    var tourist: String = ""
    var url: String? = ""
    /**
     * Inline HTML for the game. When it is non-empty, loadUrl renders it instead of url, onError
     * leaves out the host line, and the service button reloads the WebView instead of passing url
     * to WebUtils.startWeb.
     */
    var html: String? = ""
    var gameType: String = "" //普通游戏 main_game_gametype
    /**
     * Set when the main frame reports an error during the current load, so onPageFinished and
     * onProgressChanged don't treat the load as a success. Cleared on each onPageStarted.
     */
    var isError  = false
    /**
     * When false, the game-picker popups call amountOut through their callback. The ISAMOUNTOUT
     * launch extra defaults it to true.
     */
    var isAmountOut = true
    /**
     * Set once a load finishes, or reaches 100% progress, without a main-frame error.
     */
    var isLodingSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_web)
        touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        // Back in the title bar steps through WebView history first and closes the screen only
        // when there is no page to return to.
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            if (findViewById<WebView>(R.id.webview).canGoBack()) {
                findViewById<WebView>(R.id.webview).goBack()
            } else {
                finish()
            }
        }
        // The logo load is skipped when the activity is already finishing.
        if (!isFinishing) {
            ImageUrlUtils.getLogoUrl(this) { logoBean ->
                val drawable: RequestBuilder<Drawable> =
                    Glide.with(findViewById<ImageView>(R.id.iv).context)
                        .load(logoBean)
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.ic_new_logo)
                                .transform(CenterCrop())
                        )
                drawable.into(findViewById<ImageView>(R.id.iv))
            }
        }
        // The label is the localized string with every '>' removed.
        findViewById<TextView>(R.id.tv_service).text =
            LanguageManager.getString(R.string.login_go_net_web).replace(">", "")

        // Retry button on the error panel. Without inline html it hands url to WebUtils.startWeb;
        // with html it reloads the WebView.
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            if (html.isNullOrEmpty()) {
                WebUtils.startWeb(url ?: "", this)
            } else {
                findViewById<WebView>(R.id.webview).reload()
            }
        }
        // The title falls back to a localized string when the intent has no game name. The string
        // extras default to empty strings and isAmountOut defaults to true.
        findViewById<TextView>(R.id.tv_title).text =
            intent.getStringExtra(GAME_NAME) ?: LanguageManager.getString(R.string.game_select)
        serviceType = intent.getStringExtra(SERVICE_TYPE) ?: ""
        gameId = intent.getStringExtra(GAMEID) ?: ""
        tourist = intent.getStringExtra(TOURIST) ?: ""
        gameType = intent.getStringExtra(GAME_TYPE) ?: ""
        isAmountOut = intent.getBooleanExtra(ISAMOUNTOUT, true)
        // initWebView runs before openGame so the WebView clients and the timeout handling are in
        // place before any page can load.
        initWebView()
        LanguageUtil.resetLanguage(applicationContext)

        findViewById<CircleNumberProgress>(R.id.progress).startAnim()


        openGame()



        // Sets the shared FloatingView's icon and a 40dp size at the bottom-right corner with a
        // 500px bottom margin. In this code the view itself is added only by enterGameFullScreen.
        FloatingView.get().icon(R.drawable.icon_coin_all)
        val params = FrameLayout.LayoutParams(
            SizeUtils.dp2px(this, 40f),
            SizeUtils.dp2px(this, 40f)
        )
        params.gravity = Gravity.BOTTOM or Gravity.RIGHT
        params.setMargins(0, params.topMargin, params.rightMargin, 500)
        FloatingView.get().layoutParams(params)

        // When full-screen mode is configured, the title bar is hidden from the start and the
        // draggable back button is shown in its place.
        if (Constants.enterGameFullScreen) {
            enterGameFullScreen()
        }


        findViewById<ImageView>(R.id.ll_back_game).setOnClickListener {
            finish()
        }
        // Tapping the title opens one of two game-picker popups, chosen by Constants.webStyle.
        // Both flip the arrow while open and pass a callback that calls amountOut when isAmountOut
        // is false.
        findViewById<LinearLayout>(R.id.ll_title).setOnClickListener {
            if (Constants.webStyle) {
                var gameWopup = IntlGameSelectGameWopupwindow(this) {
                    if (!isAmountOut) {
                        amountOut()
                    }
                }
                findViewById<ImageView>(R.id.iv_arrow).rotation = 180f
                gameWopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
                    }
                })
                gameWopup.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
                gameWopup.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
            } else {
                var gameWopup = GameSelectGameWopupwindow(this) {
                    if (!isAmountOut) {
                        amountOut()
                    }
                }
                findViewById<ImageView>(R.id.iv_arrow).rotation = 180f
                gameWopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
                    }
                })
                gameWopup.setMaskOffsetY(SizeUtils.dp2px(this, 90f))
                gameWopup.showPopupWindow(findViewById<FrameLayout>(R.id.tl_title))
            }
        }
        findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE

        // The settings dialog receives, in order: a reload action, a line-switch action, a
        // rotation action, a false flag, an action that opens NetworkDetectorActivity and closes
        // this screen, and whether inline html is present.
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            GameSettingFragmentDialog(
                { findViewById<WebView>(R.id.webview).reload() },
                {
                    // Line switch resets and refetches the IP label, blanks the WebView and asks
                    // the server to open the game again.
                    findViewById<TextView>(R.id.tv_ip)?.text = "IP:"
                    geNetWorkIp()
                    findViewById<WebView>(R.id.webview).loadUrl("about:blank")
                    openGame()
                },
                {
                    //全屏
                    val configuration = resources.configuration
                    // Reapplies the bar style for the current orientation, then unlocks rotation
                    // so the user can turn the device.
                    onConfigurationChanged(configuration)//执行初始的方向

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                },
                false,
                {
                    startActivity(Intent(this, NetworkDetectorActivity::class.java))
                    finish()
                },
                html.isNullOrEmpty().not()
            ).show(supportFragmentManager, "")
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // onConfigurationChanged is called by hand once so the system bars and the title match the
        // starting orientation.
        val configuration = resources.configuration
        onConfigurationChanged(configuration)//执行初始的方向

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Press, drag and click on the back button are handled by hand. A press only records the
        // start point, and moving past touchSlop turns the gesture into a drag. On release, a
        // non-drag becomes a click (finishing through the click listener above) and a drag snaps
        // to the nearer side.
        findViewById<ImageView>(R.id.ll_back_game).setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    boxLastX = event.rawX
                    boxLastY = event.rawY
                    boxLedlastX = boxLastX
                    boxLedlastY = boxLastY
                    isDragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - boxLastX
                    val dy = event.rawY - boxLastY
                    // Example: with touchSlop 8, a move of dx 6 and dy 6 gives about 8.49 and
                    // starts a drag. Until then boxLastX/Y stay at the press point, so the first
                    // drag step moves the button by the whole distance since the press and it
                    // catches up with the finger.
                    if (!isDragging && sqrt((dx * dx + dy * dy).toDouble()) > touchSlop) {
                        isDragging = true
                    }
                    if (isDragging) {
                        val moveView = findViewById<ImageView>(R.id.ll_back_game)
                        moveViewBy(moveView, dx, dy)
                        boxLastX = event.rawX
                        boxLastY = event.rawY
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (!isDragging) {
                        // performClick runs the click listener set above, which calls finish.
                        v.performClick()
                    } else {
                        snapBoxToEdge()
                    }
                }

                else -> return@setOnTouchListener false
            }
            // Returning true for handled events, including ACTION_DOWN, keeps MOVE and UP for this
            // gesture coming to the view.
            true
        }
    }

    /**
     * Moves the view by the finger delta, clamped so it stays inside its parent. Example: a parent
     * 1080 wide and a view 120 wide give maxX 960, so x 950 plus dx 30 is clamped to 960.
     */
    private fun moveViewBy(view: View, dx: Float, dy: Float) {
        val parent = view.parent as View
        var newX = view.x + dx
        var newY = view.y + dy

        val maxX = (parent.width - view.width).toFloat()
        val maxY = (parent.height - view.height).toFloat()

        newX = newX.coerceIn(0f, maxX)
        newY = newY.coerceIn(0f, maxY)

        view.x = newX
        view.y = newY
    }

    /**
     * Animates the back button horizontally to the left or right edge of its parent, whichever
     * half its x is in; y is kept. Example: width 1080 and button 120 give maxX 960 and an integer
     * half of 480, so x 500 glides to 960 over 300 ms while x 400 goes to 0.
     */
    private fun snapBoxToEdge() {
        val parent = findViewById<ImageView>(R.id.ll_back_game).parent as View
        val screenWidth = parent.width
        val boxWidth = findViewById<ImageView>(R.id.ll_back_game).width

        val maxX = screenWidth - boxWidth
        val targetX = if (findViewById<ImageView>(R.id.ll_back_game).x < maxX / 2) {
            0f
        } else {
            maxX.toFloat()
        }

        findViewById<ImageView>(R.id.ll_back_game).animate().x(targetX).setDuration(300).start()
    }

    private var boxLedlastX = 0f
    private var boxLedlastY = 0f

    /**
     * Hides the title bar. In configured full-screen mode the draggable back button is the way
     * out. Otherwise the floating coin view is added, and tapping it restores the title bar and
     * removes the coin view.
     */
    fun enterGameFullScreen() {
        findViewById<FrameLayout>(R.id.tl_title).visibility = View.GONE
        if (Constants.enterGameFullScreen) {
            //没有悬浮框 有框用点击
            findViewById<ImageView>(R.id.ll_back_game).visibility = View.VISIBLE
        } else {
            FloatingView.get().add()
            FloatingView.get().listener(object : MagnetViewListener {
                override fun onRemove(magnetView: FloatingMagnetView) {

                }

                override fun onClick(magnetView: FloatingMagnetView) {
                    findViewById<FrameLayout>(R.id.tl_title).visibility =
                        View.VISIBLE
                    FloatingView.get().remove()
                }
            })
        }
    }

    /**
     * Load-failure path used by the timeout and by main-frame errors. It hides the WebView and
     * shows the loading panel with a message, the retry button and the IP label, then fetches the
     * public IP. It returns early when the layout has no WebView.
     */
    fun onError() {
        if (findViewById<WebView>(R.id.webview) == null)
            return
        findViewById<TextView>(R.id.tv_service).tag = "onError"
        findViewById<WebView>(R.id.webview).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_loding).visibility = View.VISIBLE
        if (html.isNullOrEmpty()) {
            try {
                val pattern = Regex("^(https?://[^/]+)") // 正则表达式匹配 http 或 https 以及域名（不包括子路径）
                findViewById<TextView>(R.id.tv_loding).text = (pattern.find(url ?: "")?.value ?: "") + '\n' +
                        LanguageManager.getString(R.string.openNewPage_error)
                findViewById<TextView>(R.id.tv_service).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_ip).visibility = View.VISIBLE
            } catch (e: Exception) {
                findViewById<TextView>(R.id.tv_loding).text =
                    (url ?: "") + '\n' + LanguageManager.getString(R.string.openNewPage_error)
                findViewById<TextView>(R.id.tv_service).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_ip).visibility = View.VISIBLE
            }
        } else {
            // With inline html there is no url to show, so only the error text appears.
            findViewById<TextView>(R.id.tv_loding).text =
                LanguageManager.getString(R.string.openNewPage_error)
            findViewById<TextView>(R.id.tv_service).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ip).visibility = View.VISIBLE
        }
        geNetWorkIp()
    }

    /**
     * Same error panel as onError, but showing a message supplied by the caller instead of the
     * url-based text.
     */
    fun onOpenGameError(message: String) {
        if (findViewById<WebView>(R.id.webview) == null)
            return
        findViewById<TextView>(R.id.tv_service).tag = "onError"
        findViewById<WebView>(R.id.webview).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_loding).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_loding).text = message
        findViewById<TextView>(R.id.tv_service).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_ip).visibility = View.VISIBLE
        geNetWorkIp()
    }

    override fun onStart() {
        super.onStart()
        // attach here and detach in onStop tie the floating view to this activity only while it is
        // visible.
        FloatingView.get().attach(this)
    }

    override fun onStop() {
        super.onStop()
        FloatingView.get().detach(this)
    }

    /**
     * Sets up the WebView for the game: JavaScript, DOM storage, zoom, wide viewport and file
     * access are enabled, and LOAD_NO_CACHE makes pages load from the network instead of the
     * cache. The clients installed here drive the timeout, error and success flags.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).getSettings().setSupportZoom(true);//支持缩放
        findViewById<WebView>(R.id.webview).getSettings().setBuiltInZoomControls(true);//出现缩放的工具条
        findViewById<WebView>(R.id.webview).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webview).getSettings()
            .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        findViewById<WebView>(R.id.webview).getSettings().setLoadWithOverviewMode(true);
        findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.webview).settings.mixedContentMode = 0
        }
        findViewById<WebView>(R.id.webview).settings.blockNetworkImage = false
        findViewById<WebView>(R.id.webview).settings.allowFileAccess = true //设置可以访问文件
        findViewById<WebView>(R.id.webview).settings.setAppCacheEnabled(true) //webview是否开启缓存
        findViewById<WebView>(R.id.webview).settings.setGeolocationEnabled(true) // 启用地理定位
        findViewById<WebView>(R.id.webview).settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        findViewById<WebView>(R.id.webview).settings.pluginState = WebSettings.PluginState.ON_DEMAND
        findViewById<WebView>(R.id.webview).settings.cacheMode =
            WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.webview).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start clears isError and re-arms the timeout.
                isError = false
                handler.postDelayed(timeoutRunnable, timeout)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A finished load cancels the timeout. The WebView is revealed only if no
                // main-frame error came in during this load.
                handler.removeCallbacks(timeoutRunnable)
                if (!isError) {
                    isLodingSuccess = true
                    findViewById<LinearLayout>(R.id.ll_loding).visibility = View.GONE
                    findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Errors for sub-resources such as images are ignored; only a failing main
                // document shows the error panel.
                if (request?.isForMainFrame == true) {
                    isError = true
                    handler.removeCallbacks(timeoutRunnable)
                    onError()
                }
            }
        }
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress reaching 100 without an error also counts as a successful load, even
                // before onPageFinished arrives.
                if (newProgress == 100 && !isError) {
                    isLodingSuccess = true
                }
            }
        }
    }

    /**
     * 开启游戏
     */
    fun openGame() {
        // Builds the open-game request from the launch extras. kindId is set only when a game id
        // was passed, and the response goes to OpenGameSubscriber along with an RxErrorHandler.
        val bean = GamePostBean()
        bean.type = "2"
        bean.tourist = tourist
        bean.serviceType = serviceType
        if (gameId.isNotEmpty()) {
            bean.kindId = gameId
        }
        TicketControllerLoader.getInstance().openGame(bean)
            .subscribe(OpenGameSubscriber(this, RxErrorHandler.newInstance(this)))
    }

    /**
     * 提现
     */
    fun amountOut() {
        // Requests a withdrawal for the current serviceType; the response goes to
        // AmountOutSubscriber.
        val bean = GamePostAmountBean()
        bean.serviceType = serviceType
        TicketControllerLoader.getInstance().amountOut(bean)
            .subscribe(AmountOutSubscriber(this, RxErrorHandler.newInstance(this)))
    }

    /**
     * 加载链接
     */
    fun loadUrl() {
        // Chooses how to show the game. With a host list, fastLine races the hosts. Otherwise
        // inline html is rendered, or url is loaded; url must then be non-null because of the !!
        // cast. If a proxy is set, only a toast asking to turn it off appears and nothing loads.
        if (data.hosts.isNullOrEmpty()) {
            if (html.isNullOrEmpty()) {
                if (WebViewProxyUtil.isProxySet()) {
                    ToastUtils.s(this@GameWebActivity, LanguageManager.getString(R.string.close_proxy_tips))
                } else {
                    findViewById<WebView>(R.id.webview).loadUrl(url!!)
                }
            } else {
                findViewById<WebView>(R.id.webview).loadDataWithBaseURL(
                    null, html!!, "text/html", "utf-8", null
                )
            }
        } else {
            fastLine(data.hosts, data.checkApi)
        }

    }

    /**
     * Sends one check request per host (host + checkApi) at once and loads the game from the first
     * host that answers. That success sets url to the host + data.url and disposes every collected
     * request. Example: hosts a and b with checkApi /c request a/c and b/c; if b answers first,
     * url becomes b followed by data.url. onSubscribe collects each Disposable, and when every
     * request fails, failCount equals the host count and a failure toast is shown.
     */
    @SuppressLint("CheckResult")
    fun fastLine(lines: List<String>, checkApi: String){
        failCount = 0
        isSuccess = false

        val disposables = ArrayList<Disposable>()
        for (i in lines.indices){
            SplashLoader().getCpUrl(lines[i] + checkApi)
                .subscribe(
                    { baseResponse ->
                        if (isSuccess) return@subscribe
                        // Setting the flag before disposing makes any later success return at
                        // once.
                        isSuccess = true
                        // 终止其他请求
                        for (otherRequest in disposables) {
                            otherRequest.dispose()
                        }
                        url = lines[i] + data.url
                        LogUtil.i(url)
                        findViewById<WebView>(R.id.webview).loadUrl(url!!)
                    },
                    { throwable ->
                        // 处理请求错误
                        failCount++
                        if (failCount == lines.size) {
                            ToastUtils.s(this, LanguageManager.getString(R.string.loading_failed))
                        }
                    },
                    {
                    },
                    { disposable ->
                        // 将请求保存到列表中
                        disposables.add(disposable)
                    }
                )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Order matters. Back first returns a rotated screen to portrait, then
        // restores a hidden title bar. Only after that does the back key navigate WebView history,
        // and otherwise it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }
        // Restoring the title bar also removes the floating coin view that stood in for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<FrameLayout>(R.id.tl_title).visibility == View.GONE) {
            findViewById<FrameLayout>(R.id.tl_title).visibility = View.VISIBLE
            FloatingView.get().remove()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webview).canGoBack()) {  //表示按返回键
            findViewById<WebView>(R.id.webview).goBack()   //后退
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The buttons here that close the screen all call finish, so a logged-in user gets an
     * AmountInMessage posted after the activity finishes.
     */
    override fun finish() {
        super.finish()
        if (AppSPUtils.getInstance().isLogin()) {
            EventBus.getDefault().post(AmountInMessage())
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait restores the status and navigation bars. It uses dark icons on white when
        // color_ffffff_000000 resolves to white for the current theme, and light icons on a dark
        // bar otherwise; the title returns unless full-screen mode is configured. Any other
        // orientation hides the system bars, the title bar and the floating coin view.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(getResources().getColor(
                    R.color.color_ffffff_000000
                ) == Color.parseColor("#ffffff")) {
                ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .init()
            }else {
                ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(false)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.color_ffffff_1f1f1f)
                    .init()
            }
            if (!Constants.enterGameFullScreen) {
                findViewById<FrameLayout>(R.id.tl_title).visibility = View.VISIBLE
            }
        } else {
            ImmersionBar.with(this)
                .reset()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()

            findViewById<FrameLayout>(R.id.tl_title).visibility = View.GONE
            FloatingView.get().remove()
        }
    }

    override fun onDestroy() {

        super.onDestroy()
        // Tear-down order: the WebView content is replaced and its history cleared, then the view
        // is detached from its parent before destroy.
        if (findViewById<WebView>(R.id.webview) != null) {
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL(
                null,
                "",
                "text/html",
                "utf-8",
                null
            )
            findViewById<WebView>(R.id.webview).clearHistory()
            val webView = findViewById<WebView>(R.id.webview)
            (webView.parent as ViewGroup).removeView(webView)
            // The view is held in a local, so it can still be destroyed after removal.
            if (webView != null) {
                webView.destroy()
            }
        }
        // The floating view is then removed, the language reset, and an OutGameEventMessage posted
        // so listeners know the game was left.
        FloatingView.get().remove()
        LanguageUtil.resetLanguage(applicationContext)
        EventBus.getDefault().post(OutGameEventMessage())
        // Each pending notice or station-letter flag is cleared before its event is posted, so
        // each is shown once.
        if (Constants.isShowNotice) {
            Constants.isShowNotice = false
            EventBus.getDefault().post(ShowNoticeEventMessage())
        }
        if (Constants.isShowStation) {
            Constants.isShowStation = false
            EventBus.getDefault().post(ShowStationLetterEventMessage())
        }
    }

    @SuppressLint("CheckResult")
    fun geNetWorkIp() {
        // Fetches the public IP from an IP-echo service and writes "IP:" plus the reply into
        // tv_ip; on failure the label is cleared. Both lookups are null-safe.
        SplashLoader().getNetworkIp("https://icanhazip.com").subscribe(Consumer { ip ->
            findViewById<TextView>(R.id.tv_ip)?.let {
                it.text = "IP:" + ip
            }
        }, Consumer {
            findViewById<TextView>(R.id.tv_ip)?.let {
                it.text = ""
            }
        })
    }

    companion object {
        /**
         * Intent extra keys written by startGameWebActivity and read back in onCreate.
         */
        val SERVICE_TYPE = "service_type"
        val TOURIST = "tourist"
        val ISAMOUNTOUT = "isAmountOut"
        val GAMEID = "game_id"
        val BIG_TYPE = "big_type"
        val GAME_TYPE = "gameType"
        val GAME_NAME = "gameName"

        /**
         * @param context
         * @param serviceType  第三方游戏平台类型
         * @param gameId       游戏ID
         * @param gameType     普通游戏 main_game_gametype
         * @param isAmountOut  每次进入游戏是否需要提现
         */
        fun startGameWebActivity(
            context: Context,
            serviceType: String,
            gameId: String,
            tourist: String, bigType: String,
            isAmountOut: Boolean, gameType: String,
            gameName: String
        ) {
            // Besides the intent extras, gameType is stored in SPUtils under main_game_gametype.
            SPUtils.getInstance().put("main_game_gametype", gameType)
            val intent = Intent(context, GameWebActivity::class.java)
            intent.putExtra(SERVICE_TYPE, serviceType)
            intent.putExtra(GAMEID, gameId)
            intent.putExtra(TOURIST, tourist)
            intent.putExtra(ISAMOUNTOUT, isAmountOut)
            intent.putExtra(BIG_TYPE, bigType)
            intent.putExtra(GAME_TYPE, gameType)
            intent.putExtra(GAME_NAME, gameName)
            context.startActivity(intent)
        }

    }

}
