/*
 * Runs the launch screen: it plays a looping video and a ball progress animation, finds a
 * reachable server line, then starts parallel startup requests whose results are copied into the
 * global Constants objects. Each step that finishes does curLevel++ and writes the value to
 * stateFlow, and a collector started in start() observes it. splashErrorList holds an error code
 * for each step still outstanding. A 30-second splashRunnable is posted on handler. When a
 * required step fails, a single retry dialog opens; its callback resets curLevel to 0 and reruns
 * fastLine. At level 6 a tap on iv3 moves on to resolving the device id, then copyH5login, which
 * sends the user to MainActivity or LoginActivity depending on whether a token is stored.
 */
package com.ld.sport.ui.splash

import android.Manifest
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.DeviceUtils
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IOAIDGetter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.http.Beans
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImSportCountParentBean
import com.ld.sport.http.ImSportEventParentBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.GetTokenRequestBean
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.LeagueWrapperEntity
import com.ld.sport.http.bean.SslEntity
import com.ld.sport.http.bean.StatisticalEntity
import com.ld.sport.http.bean.fb.TokenWrapperEntity
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.CheckVersionErrorEventMessage
import com.ld.sport.http.eventbus.StartServiceEventMessage
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus
import com.ld.sport.http.imbean.ImToken
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.main.FacebookEventLogger
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.updata.CheckVersionDialogUtils
import com.ld.sport.ui.maintain.AccessEestrictedActivity
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import com.ld.sport.ui.maintain.MaintainActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.HotlineBean
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.AppUtils
import com.ld.sport.ui.utils.GetBaseUrl
import com.ld.sport.ui.utils.GetFbLineUrl
import com.ld.sport.ui.utils.GetIMLineUrl
import com.ld.sport.ui.utils.GetOSSUrl
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SecurityUtils
import com.ld.sport.ui.utils.isDay
import com.ld.sport.ui.utils.processHashMapKeysKotlinStyle
import com.ld.sport.ui.widget.NoNetWorkFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class SplashActivity : FragmentActivity() {
    /**
     * Counts the startup steps that have finished. Every success path increments it and then
     * mirrors it into stateFlow. openNoLine's retry and checkApptype set it back to 0. The six
     * steps started from start() (version, country, hotline config, language, currency, base
     * icons) together raise it from 0 to 6, which is the value the iv3 tap waits for.
     */
    var curLevel = 0
    var d1: Disposable? = null
    var d2: Disposable? = null
    var d3: Disposable? = null
    /**
     * Guards the maintenance event handler, so MaintainActivity is started only once even if the
     * event is posted several times.
     */
    var isOpenMaintain: Boolean = false
    /**
     * Set while the retry dialog is up, so that several parallel requests failing together open
     * only one dialog. checkApptype also sets it, which stops any dialog from opening after an app
     * type mismatch.
     */
    var isShowNoNetWorkDialog = false
    var noNetWorkFragmentDialog: NoNetWorkFragmentDialog? = null

    /**
     * fastLine clears it, and startCountDownTimer returns at once while it is true, so device-id
     * resolution and the login routing do not run.
     */
    internal var splashFail: Boolean = false

    private var stateJob: Job? = null

    /**
     * Set in fastLine. getFbToken and getIMToken compare the current time against it to enforce a
     * 7-second budget measured from the start of the sequence.
     */
    private var startTime: Long = 0L
    /**
     * Starts at curLevel's initial 0. As a StateFlow it only emits when the value changes, and a
     * slow collector sees only the latest value, so intermediate levels can be skipped.
     */
    var stateFlow =
        MutableStateFlow(curLevel)
    /**
     * Each code is added to splashErrorList before its request runs and removed once that step
     * answers. The same code is passed to openNoLine when the step fails, so the dialog shows
     * which step broke.
     */
    val checkVersionErrorcode: String ="10003"
    val validCountryErrorcode: String = "10004"
    val languageErrorcode: String = "10005"
    val allColorErrorcode: String = "10006"
    val currencyCoinErrorcode: String = "10007"
    val baseIconCoinErrorcode: String = "10008"
    val fbUrlErrorcode: String = "10009"
    val fbDataErrorcode: String = "100010"
    var handler: SplashHandler = SplashHandler()
    /**
     * Cleared by fastLine and by a successful member-line lookup. start() then refills it with six
     * codes, and each step removes its own code; codes left in the list mark steps that have not
     * answered yet.
     */
    val splashErrorList = ArrayList<String>()
    // Posted while fetching the FB / IM tokens so the splash does not wait on them forever
    var runnable: Runnable = SplashTimeoutRunnable(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).reset()
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
        setContentView(R.layout.activity_splash)
        // The version label is a literal string, so it does not follow the package's version name.
        tv_version.setText("V2.2.0903");
        // Records the launch moment in a global field, separate from this activity's own
        // startTime.
        Constants.starttime = System.currentTimeMillis()
        // Shows the cached home icon at once, before any request. The icon is only loaded when a
        // value was stored earlier.
        Constants.homeSportIcon = AppSPUtils.getInstance().getString("homeSportIcon")
        if (!Constants.homeSportIcon.isNullOrEmpty()) {
            Glide.with(this).load(Constants.homeSportIcon).into(iv3)
        }

        // The splash video plays only when ConstantsUrls.isModifySplash is false; otherwise only
        // the progress animation is shown.
        if(!ConstantsUrls.isModifySplash){
            initVideo()
        }
        ballProgress.startAnim()
        ll_progress.visibility = View.VISIBLE
        //如果fbToken有数据直接启动，
        if (Constants.fbToken.isNullOrEmpty()) {
           // With no FB token in memory, the full line-selection and startup sequence runs. An
           // existing token jumps straight to MainActivity after the activity stack is cleared.
           fastLine()
        } else {
            (MyApplication.context as MyApplication).finishAllActivity()
            startActivity(Intent(this, MainActivity::class.java))
        }
        iv3.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // Only level 6 is accepted, and setting 7 right away turns a second tap into a no-op.
            // Both pending timeouts are removed before moving on, so neither can fire during
            // device-id resolution.
            if (curLevel in 6 until 7) {
                curLevel = 7
                handler.removeCallbacks(runnable)
                handler.removeCallbacks(splashRunnable)
                ballProgress.endAnim()
                // Device-id resolution waits for the end animation's computed duration plus 50 ms,
                // so the ball animation finishes before the next step starts.
                handler.postDelayed({
                    phoneDeviceId()
                }, (ballProgress.calculateAnimationDuration() + 50))
            }
        }

    }
    /**
     * Takes a login handed over through the clipboard. A plain-text clip is Base64-decoded and
     * decrypted with SecurityUtils, and the result is parsed as JSON. The token and account are
     * stored only when no token exists yet and the payload's timestamp is under 30 minutes old.
     * Example: a payload stamped 10 minutes ago gives 600,000 ms, which is below 1,800,000, so it
     * is accepted. A missing or non-numeric timestamp becomes 0, the difference is then the whole
     * epoch time, and the payload is rejected.
     */
    private fun copyH5login(){
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.primaryClipDescription != null && clipboard.primaryClipDescription!!.hasMimeType(
                ClipDescription.MIMETYPE_TEXT_PLAIN
            )
        ) {
            // The MIME check above passed, and the code then reads the first item of the clip
            // directly.
            val item = clipboard.primaryClip!!.getItemAt(0)
            val pasteData = item.text?.toString()
            if (!pasteData.isNullOrEmpty() ) {
                if (AppSPUtils.getInstance().getString("token").isNullOrEmpty()) {
                    var  privateKey="REPLACE_WITH_CLIPBOARD_KEY"
                    // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which
                    // is caught and turned into null, so non-payload clipboard text is ignored.
                    val decrypt = try {
                        SecurityUtils.decode(Base64.decode(pasteData, Base64.DEFAULT), privateKey)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    if (decrypt != null) {
                        // Once a payload decrypts, the clipboard is overwritten with an empty
                        // plain-text clip, so a later launch does not read the same payload again.
                        // This happens even if the timestamp check then rejects it.
                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                        try {
                            val json = JSONObject(decrypt)
                            // JSONObject.optString returns an empty string for a missing key, so
                            // absent fields end up as empty strings.
                            var token=json.optString("token") ?:""
                            var account=json.optString("account")?:""
                            var timestamp=json.optString("timestamp")?:""

                            if(System.currentTimeMillis()-(timestamp.toLongOrNull() ?: 0L)<30*60*1000){
                                AppSPUtils.getInstance().commitput("token", token)
                                AppSPUtils.getInstance().commitput("user_account", account)
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // This decision is read after any clipboard import. With no token the user goes to login;
        // with a stored token the token is refreshed first.
        if (AppSPUtils.getInstance().getString("token").isNullOrEmpty()) {
            startMain()
        }else{
            refreshToken( )
        }
    }


    /**
     * Both outcomes end in startMain. On success the new token and its time are stored, and
     * startMain opens MainActivity. On failure token, account and token_time are blanked, so
     * startMain falls through to LoginActivity.
     */
    private fun refreshToken( ) {
        TicketControllerLoader.getInstance()
            .appRefreshToken()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<String>>(RxErrorHandler.newInstance(this), false){

                override fun onNext(data: BaseResponse<String>) {
                    AppSPUtils.getInstance().commitput("token", data.data)
                    AppSPUtils.getInstance().commitput("token_time", "" + System.currentTimeMillis())
                    startMain()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    AppSPUtils.getInstance().commitput("token", "")
                    AppSPUtils.getInstance().commitput("user_account", "")
                    AppSPUtils.getInstance().commitput("token_time", "")
                    startMain()
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 设置闪屏页面
     */
    private fun initVideo() {
        playVideo(getUrl())
    }

    private fun getUrl(): String {
        var uri = "android.resource://$packageName/${R.raw.splash}"
        // App types 216, 214 and 1000 use the alternative splash1 video; every other type uses the
        // default splash video.
        if (ConstantsUrls.APPTYPE == "216" || ConstantsUrls.APPTYPE == "214" || ConstantsUrls.APPTYPE == "1000") {
            uri = "android.resource://$packageName/${R.raw.splash1}"
        }
        return uri
    }

    private fun playVideo(url: String) {
        video_player.setVideoURI(Uri.parse(url))
        // Looping keeps the video running for as long as the startup requests take. The player is
        // released in onDestroy.
        video_player.setLooping(true)
        video_player.start()
    }

    /**
     * Starts a round of startup steps. The previous collector job is cancelled first, so a retry
     * after openNoLine does not leave two collectors on stateFlow. The apply block runs as soon as
     * launch returns: it registers the six error codes and fires four requests. Language and
     * currency are not fired here; they are chained from allColor's success.
     */
    fun start() {
        ballProgress.startAnim()
        stateJob?.cancel()
        stateJob = MainScope().launch {
            stateFlow.collect(SplashStateCollector(this@SplashActivity))
        }.apply {
            splashErrorList.add(checkVersionErrorcode)
            splashErrorList.add(allColorErrorcode)
            splashErrorList.add(languageErrorcode)
            splashErrorList.add(baseIconCoinErrorcode)
            splashErrorList.add(currencyCoinErrorcode)
            splashErrorList.add(validCountryErrorcode)
            checkVersion(this@SplashActivity)
            validCountry()
            allColor()
            queryBaseIcon()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: CheckVersionErrorEventMessage) {
        // A version-check failure event restarts the whole sequence from line selection.
        fastLine()
    }

    /**
     * Resets the failure flag and the outstanding codes, and re-arms the 30-second splash timer.
     * The earlier copy is removed first, so only one timer is ever pending. startTime is then
     * recorded for the token budgets.
     */
    private fun fastLine() {
        splashFail = false
        splashErrorList.clear()
        handler.removeCallbacks(splashRunnable)
        handler.postDelayed(splashRunnable, splashErrorTime)
        startTime = System.currentTimeMillis()
        // App type "-100" skips line selection, uses the fixed test host and starts at once. App
        // type "3" still runs the VIP line search, but the host fields are overwritten right after
        // that search is started.
        if (ConstantsUrls.APPTYPE != "-100") {
            getVipLine()
            if (ConstantsUrls.APPTYPE == "3") {
                Constant.LINE_URL = "https://sports-test.example"
                Constants.currenthostUrl = "https://sports-test.example"
            }
        } else {
            Constant.LINE_URL = "https://sports-test.example"
            Constants.currenthostUrl = "https://sports-test.example"
            start()
        }
    }

    /**
     * Tries the stored VIP line set first. A successful pick calls start(). A failure, or an empty
     * or missing set, falls back to getMemberLine.
     */
    private fun getVipLine() {
        val set = SPUtils.getInstance().getStringSet("vipLine")
        if (!set.isNullOrEmpty()) {
            val vipLine = GetBaseUrl()
            vipLine.setGetBaseUrlListener(object : GetBaseUrl.GetBaseUrlListener {
                override fun onSuccess() {
                    start()
                }

                override fun onFail(code: String) {
                    getMemberLine()
                }

            })
            vipLine.selectVipFastestLineUrl(set.toMutableList())
        } else {
            getMemberLine()
        }
    }

    /**
     * 30,000 ms, meaning the whole startup sequence has 30 seconds before splashRunnable fires.
     */
    private val splashErrorTime: Long = 30000

    // Posted for the whole splash sequence; fires when it takes longer than splashErrorTime
    var splashRunnable: Runnable = SplashFailRunnable(this)

    private fun getMemberLine() {
        // "10001" marks line lookup as outstanding. On success the whole list is cleared before
        // start() adds the six step codes.
        splashErrorList.add("10001")
        val line = GetOSSUrl()
        line.setGetBaseUrlListener(object : GetOSSUrl.GetBaseUrlListener {

            override fun onSuccess() {
                splashErrorList.clear()
                start()
            }

            // A failed member-line lookup has no further fallback and goes straight to the retry
            // dialog with the lookup's own code.
            override fun onFail(code: String) {
                openNoLine(code)
            }

        })
        line.start()
    }

    internal fun openNoLine(code: String) {
        // Several failing requests may call this at once; only the first shows the dialog.
        if (isShowNoNetWorkDialog) {
            return
        }
        isShowNoNetWorkDialog = true
        // The retry callback clears the flag, resets the level and the progress bar to 0, and
        // reruns fastLine, which re-arms the timers and clears the codes.
        noNetWorkFragmentDialog = NoNetWorkFragmentDialog(code) {
            isShowNoNetWorkDialog = false
            curLevel = 0
            stateFlow.value = curLevel
            ballProgress.setProgress(0, false)
            fastLine()
        }
        noNetWorkFragmentDialog?.show(supportFragmentManager, "")
    }

    /**
     * Fires the version check plus two requests that do not touch curLevel. The first callback
     * marks the version step done: it clears Constants.errorIps, drops the code and advances the
     * level. The third callback opens the retry dialog. The trailing callback cancels the
     * 30-second splash timer and drops the code without advancing the level.
     */
    private fun checkVersion(context: Context) {
        CheckVersionDialogUtils.checkVersion(context, supportFragmentManager, {
            Constants.errorIps = ""
            splashErrorList.remove(checkVersionErrorcode)
            curLevel++
            stateFlow.value = curLevel
        }, {
        }, {
            openNoLine(checkVersionErrorcode)
        }) {
            handler.removeCallbacks(splashRunnable)
            splashErrorList.remove(checkVersionErrorcode)
        }
        TicketControllerLoader.getInstance()
            .queryPlatformMenu()
            .subscribe(
                CheckVersionSubscriber(
                        RxErrorHandler.newInstance(this)
                )
            )


        TicketControllerLoader.getInstance()
            .queryInviteCode()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(this)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(response: BaseResponse<*>) {
                    // The invite-code response supplies the appId and token used to initialise the
                    // event logger. A failure only goes through the default error handling.
                    FacebookEventLogger.initFacebookEvent(response.appId, response.token, application)
                }

                override fun onComplete() {}

            })
    }

    /**
     * A failed country check still counts as passed, so network trouble here does not block
     * startup. A status other than "1" sends the user to AccessEestrictedActivity with the
     * reported ip and country, then finishes the splash.
     */
    private fun validCountry() {
        TicketControllerLoader.getInstance().validCountry()
            .subscribe(object :
                ErrorHandleSubscriber<Beans.ValidCountryBean>(RxErrorHandler.newInstance(this), false) {

                override fun onError(t: Throwable) {
                    super.onError(t)
                    curLevel++
                    stateFlow.value = curLevel
                    splashErrorList.remove(validCountryErrorcode)
                }

                override fun onNext(it: Beans.ValidCountryBean) {
                    splashErrorList.remove(validCountryErrorcode)

                    if ("1" == it.status) {
                        curLevel++
                        stateFlow.value = curLevel

                    } else {
                        val first = Intent(this@SplashActivity, AccessEestrictedActivity::class.java)
                        first.putExtra("ip", it.ip)
                        first.putExtra("country", it.country)
                        startActivity(first)
                        finish()
                    }

                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Below Android 10 it asks for READ_PHONE_STATE and uses the IMEI. A denied permission or an
     * empty IMEI falls back to oaid(), and Android 10 and later always use oaid(). Every path ends
     * in startCountDownTimer.
     */
    internal fun phoneDeviceId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            RxPermissions(this).request(
                Manifest.permission.READ_PHONE_STATE
            )
                .subscribe { granted ->
                    if (granted) {
                        val imei: String? = AppUtils.getIMEI(this)
                        if (TextUtils.isEmpty(imei)) {
                            oaid()
                        } else {
                            Constant.DEVICE_ID  = imei
                            startCountDownTimer(10)
                        }
                    } else {
                        oaid()
                    }

                }
        } else {
            oaid()
        }
    }

    /**
     * On devices without OAID support, or when the lookup fails, the id is left empty.
     * startCountDownTimer then replaces it through its own fallback chain.
     */
    private fun oaid() {
        val deviceId = DeviceID.with(this)
        if (!deviceId.supportOAID()) {
            Constant.DEVICE_ID = ""
            startCountDownTimer(10)
            return
        }
        deviceId.doGet(object : IOAIDGetter {
            override fun onOAIDGetComplete(result: String) {
                Constant.DEVICE_ID = result
                startCountDownTimer(10)
            }

            override fun onOAIDGetError(error: Exception) {
                Constant.DEVICE_ID = ""
                startCountDownTimer(10)
            }
        })
    }

    /**
     * A failure opens the retry dialog, because the translations are required. On success the keys
     * are normalised, and the map is passed through Gson into a JSONObject for LanguageManager.
     * The static pull-to-refresh header and footer labels are then overwritten with the translated
     * strings.
     */
    private fun queryLanguageTrans() {
        TicketControllerLoader.getInstance().queryLanguageTrans()
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<HashMap<String, String>>>(RxErrorHandler.newInstance(this), false) {

                override fun onError(t: Throwable) {
                    super.onError(t)
                    openNoLine(languageErrorcode)
                }

                override fun onNext(response: BaseResponse<HashMap<String, String>>) {
                    splashErrorList.remove(languageErrorcode)
                    try {
                        var result = processHashMapKeysKotlinStyle(response.data)
                        LanguageManager.initJsonObject(JSONObject(Gson().toJson(result)))
                        ClassicsFooter.REFRESH_FOOTER_PULLING = LanguageManager.getString(R.string.scroll_up_for_next_page)
                        ClassicsFooter.REFRESH_FOOTER_RELEASE = LanguageManager.getString(R.string.release_to_jump_to_next_page)
                        ClassicsFooter.REFRESH_FOOTER_LOADING = LanguageManager.getString(R.string.srl_footer_loading)
                        ClassicsFooter.REFRESH_FOOTER_FINISH = LanguageManager.getString(R.string.srl_footer_finish)
                        ClassicsFooter.REFRESH_FOOTER_FAILED = LanguageManager.getString(R.string.loading_failed)
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = LanguageManager.getString(R.string.srl_footer_nothing)
                        ClassicsHeader.REFRESH_HEADER_PULLING = LanguageManager.getString(R.string.srl_header_pulling)
                        ClassicsHeader.REFRESH_HEADER_REFRESHING = LanguageManager.getString(R.string.srl_header_refreshing)
                        ClassicsHeader.REFRESH_HEADER_LOADING = LanguageManager.getString(R.string.srl_header_loading)
                        ClassicsHeader.REFRESH_HEADER_RELEASE = LanguageManager.getString(R.string.srl_header_release)
                        ClassicsHeader.REFRESH_HEADER_FINISH = LanguageManager.getString(R.string.srl_header_finish)
                        ClassicsHeader.REFRESH_HEADER_FAILED = LanguageManager.getString(R.string.srl_header_failed)
                        ClassicsHeader.REFRESH_HEADER_UPDATE = LanguageManager.getString(R.string.srl_header_update)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }finally {
                        // finally makes the language step count as done even when building the
                        // JSONObject throws, so a bad translation payload cannot stall the level
                        // count.
                        curLevel++
                        stateFlow.value = curLevel
                    }
                }

                override fun onComplete() {
                }

            })
    }

    private fun allColor() {
        // A colour stored on an earlier launch is applied first, so screens have a colour before
        // the hotline response arrives.
        var storedstring = SPUtils.getInstance().getString("color")
        if (!storedstring.isNullOrEmpty()) {
            Constants.overallColor = SPUtils.getInstance().getString("color")
        }
        TicketControllerLoader.getInstance()
                .queryHotline()
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<HotlineBean>>(RxErrorHandler.newInstance(this), false) {

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        openNoLine(allColorErrorcode)
                    }

                    override fun onNext(response: BaseResponse<HotlineBean>) {
                        splashErrorList.remove(allColorErrorcode)
                        // A null skin falls back to the app's built-in colour.
                        Constants.overallColor = if (response.data.skin != null) {
                            response.data.skin
                        } else {
                            ConstantsUrls.appColor
                        }
                        Constants.name188 = response.data.`get_$188Name`() ?: ""
                        Constants.nameFB = response.data.fbName ?: ""
                        Constants.nameIM = response.data.imysName ?: ""
                        Constant.time = response.data.now
                        Constant.serviceTimeZone = response.data.timeZone
                        Constants.validAmountOdd = response.data.validAmountOdd
                        Constants.isSponsor = "1" == response.data.isSponsor
                        Constants.isShareIsShowGame = "1" == response.data.shareIsShowGame
                        Constants.isShareIsShowTy = "1" == response.data.shareIsShowTy
                        Constants.isRedOrAuto = "1" == response.data.redOrAuto
                        Constants.imgUrl = response.data.imgUrl
                        Constants.eurocup = "1" == response.data.eurocup//是否显示欧洲杯
                        Constants.isExchange = "1" == response.data.isExchange
                        Constants.fbImSort =response.data.fbImSort
                        Constants.chatClose =response.data.chatClose
                        Constants.isShowTopic =response.data.isShowTopic
                        Constants.continueDepositMinBalance=response.data.continueDepositMinBalance //额度低于多少显示续充
                        // webStyle is true for any value other than "1"; the raw value is kept in
                        // webStyleType.
                        Constants.webStyle="1"!=response.data.webStyle
                        Constants.webStyleType=response.data.webStyle
                        Constants.personalCenterStyle =response.data.personalCenterStyle
                        Constants.rechargeRatio =response.data.rechargeRatio
                        Constants.drawVerifyPwaStatus = "1" == response.data.drawVerifyPwaStatus
                        Constants.overseasSubordinateRowNum =response.data.overseasSubordinateRowNum
                        Constants.enterGameFullScreen ="1"==response.data.enterGameFullScreen //进入游戏后的全玩界面
                        Constants.registerShowInviteCode ="1"==response.data.registerShowInviteCode
                        Constants.showCooperate ="1"==response.data.showCooperate //是否展示合作相关的入口
                        Constants.brokerageType ="1" ==response.data.brokerageType
                        Constants.homeHotGameRowNum =response.data.homeHotGameRowNum
                        Constants.isTrueName = response.data.isTrueName
                        // In day mode, or when the server sends no colorSetting, the general
                        // overall colour is reused; otherwise the server's colorSetting is used.
                        Constants.colorSetting = if (response.data.colorSetting.isNullOrEmpty() || isDay(this@SplashActivity)) {
                            Constants.overallColor
                        } else {
                            response.data.colorSetting
                        }
                        SPUtils.getInstance().put("color", response.data.skin)
                        // The server's nightMode is stored only when none is saved yet, so a value
                        // already saved wins over the server default.
                        var nightMode = SPUtils.getInstance().getString("nightMode")
                        if(nightMode.isNullOrEmpty()){
                            SPUtils.getInstance().put("nightMode",response.data.nightMode)
                        }
                        // The starting tab is chosen only on first launch, with -1 meaning not
                        // set. comeRoute 20 gives index 2. 21 gives index 0 with game type "all".
                        // 22 gives index 0 when webStyle is true and 1 when it is false, both with
                        // "all". Any other route gives index 0, and the route itself is stored as
                        // the game type. Example: comeRoute "22" with webStyle "1" makes
                        // Constants.webStyle false, so index 1 is stored.
                        if (SPUtils.getInstance().getInt("main_index", -1) == -1) {
                            if (response.data.comeRoute.toInt() == 20) {
                                SPUtils.getInstance().put("main_index", 2)
                            } else if (response.data.comeRoute.toInt() == 22) {
                                if(Constants.webStyle){
                                    SPUtils.getInstance().put("main_index", 0)
                                    SPUtils.getInstance().put("main_game_gametype","all")
                                }else{
                                    SPUtils.getInstance().put("main_index", 1)
                                    SPUtils.getInstance().put("main_game_gametype","all")
                                }
                            } else if (response.data.comeRoute.toInt() == 21) {
                                SPUtils.getInstance().put("main_index", 0)
                                SPUtils.getInstance().put("main_game_gametype", "all")
                            }else{
                                SPUtils.getInstance().put("main_game_gametype", response.data.comeRoute)

                                SPUtils.getInstance().put("main_index", 0)
                            }
                        }
                        //设置日夜模式
                        when (SPUtils.getInstance().getString("nightMode")) {
                            "1" -> {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                            }
                            "2" -> {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                            }
                            "3" -> {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                            }
                        }
                        checkApptype(response.data.appType)
                        // On an app type mismatch checkApptype has already reset the state.
                        // Returning here stops the chain, so language, currency and logo are never
                        // requested and the level does not advance.
                        if (ConstantsUrls.APPTYPE != response.data.appType) return
                        // The first entry of the comma-separated list becomes the active language.
                        // For example "en,vi" registers both languages and resets to "en".
                        var supportLanguage = response.data.supportLanguage.split(",")
                        LanguageUtil.reInit(supportLanguage)
                        LanguageUtil.resetLanguage(applicationContext, supportLanguage[0])
                        // The config step is counted before the chained language and currency
                        // requests, which each add their own increment.
                        curLevel++
                        stateFlow.value = curLevel
                        queryLanguageTrans()
                        currency()
                        ImageUrlUtils.getLogoUrl(this@SplashActivity, HomeSportIconLoader(this@SplashActivity))
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * A stored currency is reused only for a logged-in user, and then the step completes without a
     * request. Otherwise the country default is fetched. Even a failed request completes the step,
     * so currency never blocks startup.
     */
    private fun currency() {
        val currencyType = SPUtils.getInstance().getString("currency_type")
        if (!currencyType.isNullOrEmpty() && AppSPUtils.getInstance().isLogin()) {
            Constant.CURRENCY_TYPE = SPUtils.getInstance().getString("currency_type")
            curLevel += 1
            stateFlow.value = curLevel
            splashErrorList.remove(currencyCoinErrorcode)
        } else {
            TicketControllerLoader.getInstance().queryCountryCurrencyLanguage()
                .subscribe(object :
                    ErrorHandleSubscriber<Beans.CountryCurrencyLanguageParentBean>(RxErrorHandler.newInstance(this)) {

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        curLevel++
                        stateFlow.value = curLevel
                        splashErrorList.remove(currencyCoinErrorcode)
                    }

                    override fun onNext(response: Beans.CountryCurrencyLanguageParentBean) {
                        splashErrorList.remove(currencyCoinErrorcode)
                        Constants.registerRoute =response.registerRoute
                        Constant.CURRENCY_TYPE = response.defaultCurrency
                        curLevel++
                        stateFlow.value = curLevel
                    }

                    override fun onComplete() {
                    }

                })
        }
    }

    /**
     * Fills the global coin icon map keyed by currency name, and a later entry with the same name
     * overwrites an earlier one. A failure opens the retry dialog, because the icons are required.
     */
    private fun queryBaseIcon() {
        TicketControllerLoader.getInstance().queryBaseIcon()
            .subscribe(object :
                ErrorHandleSubscriber<Beans.CoinIconBean>(RxErrorHandler.newInstance(this)) {

                override fun onError(t: Throwable) {
                    super.onError(t)
                    openNoLine(baseIconCoinErrorcode)
                }

                override fun onNext(iconBeans: Beans.CoinIconBean) {
                    splashErrorList.remove(baseIconCoinErrorcode)
                    iconBeans.currencyIcon.forEach {
                        Constants.coinIcon[it.name] = it.icon
                    }
                    curLevel++
                    stateFlow.value = curLevel
                }

                override fun onComplete() {
                }

            })
    }

    private fun startCountDownTimer(countTime: Long) {
        // Does nothing once splashFail is set, so a sequence that has already timed out does not
        // go on to routing.
        if (splashFail) return

        // The device id is filled by a fallback chain: the IMEI or OAID, then the Android ID, then
        // the MAC address. An all-zero id is replaced by the MAC address, and any id still
        // containing the zero run is thrown away. A missing id then takes the stored uuid, or a
        // newly generated one that is saved for the next launch, so the id stays stable across
        // launches.
        if(Constant.DEVICE_ID.isNullOrEmpty()){
            Constant.DEVICE_ID = if(DeviceUtils.getAndroidID().isNullOrEmpty()){
                DeviceUtils.getMacAddress()
            }else{
                DeviceUtils.getAndroidID()
            }
        }
        if(Constant.DEVICE_ID == "00000000-0000-0000-0000-000000000000"){
            Constant.DEVICE_ID = DeviceUtils.getMacAddress()
        }
        if(Constant.DEVICE_ID.contains("00000000")){
            Constant.DEVICE_ID = null
        }
        if(Constant.DEVICE_ID.isNullOrEmpty()){
            if(AppSPUtils.getInstance().getString("uuid").isNullOrEmpty()){
                var uuid = uuid()
                Constant.DEVICE_ID = uuid
                AppSPUtils.getInstance().put("uuid",uuid)
            }else{
                Constant.DEVICE_ID = AppSPUtils.getInstance().getString("uuid")
            }
        }
        // The model string is built as manufacturer, a space, then the model name.
        Constant.DEVICE_MODEL  = Build.MANUFACTURER + " " + DeviceUtils.getModel()
        // The device id must be resolved before login routing, because copyH5login and the token
        // refresh run after this point.
        copyH5login()
    }

    /**
     * Chooses the next screen from the stored token alone and finishes the splash, so Back does
     * not return to it.
     */
    private fun startMain() {
        val intent: Intent
        if (!AppSPUtils.getInstance().getString("token").isNullOrEmpty()) {
            intent = Intent(this, MainActivity::class.java)
        } else {
            intent = Intent(this, LoginActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Both this method and getIMToken share a 7-second budget counted from fastLine's startTime.
     * Past the budget the step is skipped and only counted; otherwise runnable is posted for the
     * time that remains. Example: started 2,500 ms ago, the runnable is posted for 4,500 ms. A
     * logged-out user gets an address token, and a logged-in user gets a full token.
     */
    internal fun getFbToken() {
        var currentTime = System.currentTimeMillis()
        var overTime = currentTime - startTime
        if (overTime > 1000 * 7) {
            curLevel++
            stateFlow.value = curLevel
            return
        }
        handler.postDelayed(runnable, 1000 * 7 - overTime)
        if (!AppSPUtils.getInstance().isLogin()) {
            TicketControllerLoader.getInstance()
                .getAddressToken()
                .subscribe(object : ErrorHandleSubscriber<TokenWrapperEntity>(RxErrorHandler.newInstance(this@SplashActivity), false) {

                    override fun onSubscribe(d: Disposable) {
                        d1 = d
                    }

                    override fun onNext(response: TokenWrapperEntity) {
                        // The step is counted without a line search when the response has no
                        // server address, or when the address equals the one already in use.
                        if (response.data == null || response.data.serverInfo == null || response.data.serverInfo!!.apiServerAddress.isNullOrEmpty() || Constants.fbApiServerAddress == response.data!!.serverInfo!!.apiServerAddress) {
                            curLevel++
                            stateFlow.value = curLevel
                            return
                        }
                        val fbUrl = GetFbLineUrl()
                        fbUrl.setGetBaseUrlListener(SplashLoggedOutFbLineUrlListener(this@SplashActivity))
                        val tokenStageEntities =
                                response.data.domains?.find { "1" == it.type }
                        // The candidate lines are the domain list of the first entry with type
                        // "1", followed by the API server address as the last candidate. The
                        // fastest-line search and its listener then decide how the step continues.
                        val lineUrls = ArrayList<String>()
                        if (tokenStageEntities != null && tokenStageEntities.domains != null) {
                            lineUrls.addAll(tokenStageEntities.domains!!)
                        }
                        lineUrls.add(response.data.serverInfo!!.apiServerAddress!!)
                        fbUrl.selectFastestLineUrlNew(
                                lineUrls
                        )
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        curLevel++
                        stateFlow.value = curLevel
                    }

                    override fun onComplete() {

                    }

                })
        } else {
            val getTokenRequestBean = GetTokenRequestBean()
            // The platform is sent as "mobile" with an empty ip.
            getTokenRequestBean.platForm = "mobile"
            getTokenRequestBean.ip = ""
            TicketControllerLoader.getInstance()
                .getToken(getTokenRequestBean)
                .subscribe(object : ErrorHandleSubscriber<TokenWrapperEntity>(RxErrorHandler.newInstance(this@SplashActivity), false) {

                    override fun onSubscribe(d: Disposable) {
                        d1 = d
                    }

                    override fun onNext(response: TokenWrapperEntity) {
                        if (response.data.serverInfo != null) {
                            // The FB token is stored before the line search, and a null token
                            // becomes an empty string.
                            Constants.fbToken = response.data.token ?: ""
                            val fbUrl = GetFbLineUrl()
                            fbUrl.setGetBaseUrlListener(SplashLoggedInFbLineUrlListener(this@SplashActivity))
                            val tokenStageEntities =
                                response.data.domains?.find { "1" == it.type }
                            val lineUrls = ArrayList<String>()
                            if (tokenStageEntities != null && tokenStageEntities.domains != null) {
                                lineUrls.addAll(tokenStageEntities.domains!!)
                            }
                            lineUrls.add(response.data.serverInfo!!.apiServerAddress!!)
                            fbUrl.selectFastestLineUrlNew(
                                lineUrls
                            )
                        }
                    }

                    override fun onError(t: Throwable) {
                        // API code 666 clears the stored user info and calls getFbToken again.
                        // That call re-checks isLogin and posts runnable again against the same
                        // budget. Any other error just counts the step.
                        if (t is ApiException && t.code == 666) {
                            AppSPUtils.getInstance().clearUserInfo()
                            getFbToken()
                        } else {
                            curLevel++
                            stateFlow.value = curLevel
                        }
                    }

                    override fun onComplete() {

                    }

                })
        }
    }

    internal fun getIMToken() {
        val currentTime = System.currentTimeMillis()
        val overTime = currentTime - startTime

        if (overTime > 1000 * 7) {
            curLevel++
            stateFlow.value = curLevel
            return
        }

        handler.postDelayed(runnable, 1000 * 7 - overTime)

        // The logged-in IM endpoint is used only when the user is logged in and no IM token is
        // held yet; every other case uses the variant that ignores the token.
        val hasLoginToken = AppSPUtils.getInstance().isLogin() && Constants.imToken.isNullOrEmpty()

        val observable: Observable<out BaseResponse<ImToken>> = if (hasLoginToken) {
            TicketControllerLoader.getInstance().imysMessage()
        } else {
            TicketControllerLoader.getInstance().imysMessageIgnoreToken()
        }

        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImToken>>(RxErrorHandler.newInstance(this), false) {

            override fun onSubscribe(d: Disposable) {
                d1 = d
            }

            override fun onNext(response: BaseResponse<ImToken>) {
                response.data?.let { data ->
                    if (data.statusCode != 100) {
                        curLevel++
                        stateFlow.value = curLevel
                        return
                    }

                    // For a logged-in fetch the IM token, time stamp, member code and odds level
                    // are stored. For the anonymous variant only the odds level is stored. Both
                    // then race the returned sport URLs through GetIMLineUrl with a matching
                    // listener.
                    if (hasLoginToken) {
                        // 设置登录用户的IM相关信息
                        Constants.imToken = data.token
                        Constants.imTimeStamp = data.timeStamp
                        Constants.memberCode = data.threeMemberCode
                        Constants.oddsLevel = data.oddsLevel

                        val getIMLineUrl = GetIMLineUrl()
                        getIMLineUrl.setGetBaseUrlListener(SplashLoggedInImLineUrlListener(this@SplashActivity))
                        getIMLineUrl.selectFastestLineUrlNew(data.sportUrl)
                    } else {
                        Constants.oddsLevel = data.oddsLevel
                        val getIMLineUrl = GetIMLineUrl()
                        getIMLineUrl.setGetBaseUrlListener(SplashIgnoreTokenImLineUrlListener(this@SplashActivity))
                        getIMLineUrl.selectFastestLineUrlNew(data.sportUrl)
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                curLevel++
                stateFlow.value = curLevel
            }

            override fun onComplete() {
                // 请求完成时不需要额外处理
            }
        })
    }

    /**
     * Picks a sport for preloading the match list. A null input, or no entry with ty "1", counts
     * the step and stops. The kept entries are those whose c is not "0" and whose sid is 1, 3, 5,
     * 13 or 15.
     */
    internal fun setCurrentMenuData(data: StatisticalEntity?) {
        if (data == null) {
            curLevel++
            stateFlow.value = curLevel
            return
        }
        val sslEntities = ArrayList<SslEntity>()
        val sl = data.sl.find { "1" == it.ty }
        if (sl == null) {
            curLevel++
            stateFlow.value = curLevel
            return
        }
        sl.ssl.forEach {
            if ("0" != it.c && (("1" == it.sid || "3" == it.sid || "5" == it.sid || "15" == it.sid || "13" == it.sid)
               )) {
                sslEntities.add(it)
                if (it.c.toInt() != 0) {
                }
            }
        }
        // Entries with c equal to "0" were filtered out above, so this comparator in practice
        // orders by ascending sid. Example: sids 13 and 5 sort as 5, 13.
        sslEntities.sortWith { o1, o2 ->
            if (o1.c.toInt() == 0 || o2.c.toInt() == 0) {
                val d = o2.c.toInt() - o1.c.toInt()
                if (d != 0) return@sortWith d
                return@sortWith  o1.sid.toInt() - o2.sid.toInt()
            } else {
                return@sortWith  o1.sid.toInt() - o2.sid.toInt()
            }
        }
        // Sport "1" is preferred whenever it is present with a non-zero count. Otherwise the first
        // sorted entry is taken, and "-1" means nothing qualified and the step is only counted.
        // Example: sids 5 and 13 with no "1" pick "5".
        var ballId = if (sslEntities.any { it.sid == "1" && it.c.toInt() != 0 }) {
            "1"
        } else if (sslEntities.isNotEmpty()) {
            sslEntities[0].sid
        } else {
            "-1"
        }
        if ("-1" != ballId) {
            getMatchList(ballId)
        } else {
            curLevel++
            stateFlow.value = curLevel
        }
    }

    /**
     * The IM version of the sport choice. IM sport ids are mapped to FB ids and only the same five
     * sports are kept, with rBFECount as the count. Zero counts are dropped, and the same
     * preference for "1" applies before the IM event list is loaded with type 1.
     */
    fun setCurrentMenuData(data: ImSportCountParentBean) {
        val sslEntities = ArrayList<SslEntity>()
        data.sportCount?.forEach {
            val ssl = SslEntity()
            ssl.sid = IMSportLeagueMatchBeanFactory.imIdtoFbId(it.sportId)
            if ((ssl.sid == "1" || ssl.sid == "3" || ssl.sid == "5"|| ssl.sid == "15"|| ssl.sid == "13")) {
                ssl.c = it.rBFECount.toString()
                if (it.rBFECount.toInt() != 0) {
                }
                sslEntities.add(ssl)
            }
        }
        val sortedEntities = sslEntities.filter { it.c.toInt() != 0 }.sortedWith { o1, o2 ->
            if (o1.c.toInt() == 0 || o2.c.toInt() == 0) {
                val d = o2.c.toInt() - o1.c.toInt()
                if (d != 0) return@sortedWith d
                return@sortedWith  o1.sid.toInt() - o2.sid.toInt()
            } else {
                return@sortedWith  o1.sid.toInt() - o2.sid.toInt()
            }
        }
        var ballId = if (sortedEntities.any { it.sid == "1" && it.c.toInt() != 0 }) {
            "1"
        } else if (sortedEntities.isNotEmpty()) {
            sortedEntities[0].sid
        } else {
            "-1"
        }
        if ("-1" != ballId) {
            getImMatchList(1, ballId)
        } else {
            curLevel++
            stateFlow.value = curLevel
        }
    }

    /**
     * The sort type is "3" when the stored isGamesSort flag is true, which is the default, and "4"
     * otherwise. The sport id is mapped back from the FB id to the IM id for the request.
     */
    private fun getImMatchList(currentType: Int, currentBallId: String) {
        val sortType = if (AppSPUtils.getInstance().getBoolean("isGamesSort", true)) {
            "3"
        } else {
            "4"
        }
        IMSportLoader.getInstance()
                .getEventInfoMBT(
                        LanguageUtil.getIMLanguageType(), currentType, IMSportLeagueMatchBeanFactory.fbId2IMId(currentBallId).toString(),
                        "", 0, 30, sortType, null, null, ""
                )
                .subscribe(object :
                        ErrorHandleSubscriber<BaseResponse<ImSportEventParentBean>>(RxErrorHandler.newInstance(this), false) {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d3 = d
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        curLevel++
                        stateFlow.value = curLevel
                    }

                    // The event data is cached globally for the main screen. A failure still
                    // counts the step, so match preloading never blocks startup.
                    override fun onNext(response: BaseResponse<ImSportEventParentBean>) {
                        Constants.imSportEventParentBean = response.data
                        curLevel++
                        stateFlow.value = curLevel
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Requests page 1 with 50 entries and type "1" in the FB language. orderBy is "1" when
     * isGamesSort is true, which is the default, and "0" otherwise. The result is cached in
     * Constants.leagueWrapperEntity, and both success and error count the step.
     */
    private fun getMatchList(currentBallId: String) {
        val leagueListRequest = LeagueListRequest()
        leagueListRequest.sportId = currentBallId
        leagueListRequest.current = 1
        leagueListRequest.setPC(true)
        leagueListRequest.size = 50
        leagueListRequest.type = "1"
        leagueListRequest.languageType = LanguageUtil.getFbLanguageType()
        leagueListRequest.orderBy =
            if (!AppSPUtils.getInstance().getBoolean("isGamesSort", true)) "0" else "1"
        FbSportLoader.getInstance().getLeagueList(
            leagueListRequest
        ).subscribe(object :
            ErrorHandleSubscriber<LeagueWrapperEntity>(
                RxErrorHandler.newInstance(this),
                false
            ) {

            override fun onSubscribe(d: Disposable) {
                d3 = d
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                curLevel++
                stateFlow.value = curLevel
            }

            override fun onNext(leagueWrapperEntity: LeagueWrapperEntity) {
                Constants.leagueWrapperEntity = leagueWrapperEntity
                curLevel++
                stateFlow.value = curLevel

            }

            override fun onComplete() {

            }

        })
    }

    /**
     * Removing every handler callback keeps the splash and token timeouts from firing on a
     * destroyed activity. Cancelling stateJob stops the collector that MainScope would otherwise
     * keep alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        video_player?.release()
        handler.removeCallbacksAndMessages(null)
        stateJob?.cancel()
    }

    /**
     * Builds a 15-character id: a random digit from 1 to 9, followed by the absolute hash of a
     * random UUID string, left-padded with zeros to 14 digits. Example: digit 3 and hash
     * 1234567890 give "300001234567890".
     */
    private fun uuid(): String {
        // 生成一个1到9的随机数
        val randomNumber = ((Math.random() * 9 + 1).toInt())

        // 生成一个UUID
        val uuid = java.util.UUID.randomUUID()

        // 将UUID转换为字符串，并取其哈希码
        val hashCode = uuid.toString().hashCode()

        // 将哈希码格式化为14位，左侧填充0
        val paddedHashCode = String.format("%014d", Math.abs(hashCode))

        // 将随机数和格式化后的哈希码合并
        return "$randomNumber$paddedHashCode"
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: StartServiceEventMessage) {
        // A customer-service request posted on the event bus opens CustomerServiceActivity over
        // the splash.
        startActivity(Intent(this, CustomerServiceActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: SystemMaintaimMessageBus) {
        // Maintenance closes every open activity and then opens MaintainActivity, passing the
        // event's time under "content".
        if (isOpenMaintain) return
        isOpenMaintain = true
        val intent = Intent(this, MaintainActivity::class.java)
        intent.putExtra("content", bundle.time)
        (MyApplication.context as MyApplication).finishAllActivity()
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * A mismatch between the server's app type and the build's app type stops startup. Future
     * retry dialogs are blocked, every pending handler callback is removed (including both
     * timeouts), and the level is reset. AppTypeErrorActivity opens unless it is already showing,
     * in which case the splash stays open.
     */
    fun checkApptype( apptype:String){
         if(ConstantsUrls.APPTYPE !=apptype){
             isShowNoNetWorkDialog = true
             handler.removeCallbacksAndMessages(null)
             curLevel = 0
             stateFlow.value = curLevel
             if(!(MyApplication.context as MyApplication).isOpenAppErrorActivity()){
                 startActivity(Intent(this@SplashActivity, AppTypeErrorActivity::class.java))
                 finish()
             }
         }
    }

}
