/*
 * Hosts five bottom tabs in one fragment container, and opens FBBetOrderActivity instead of
 * showing the bet-order tab. It also drives the app's background polling from the main thread.
 * onCreate builds the tab views and fragment list, fires the first remote queries and starts two
 * handler timers. The timers keep polling settings, tokens, red-packet data and push schedules
 * until onDestroy clears the handler. Results from TicketControllerLoader subscribers are written
 * into the static Constants and Constant objects. Other screens steer this activity by posting
 * EventBus messages, and tab changes must go through switchFragment so currentIndex,
 * currentFragment, tab colours and animations stay in step.
 */
package com.ld.sport.ui.main

import android.app.Activity
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.config.ConstantsUrls
import com.ld.sport.http.Beans
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.bean.GetTokenRequestBean
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.InboxParentBean
import com.ld.sport.http.bean.RedRainEventMessage
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.bean.fb.TokenWrapperEntity
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AutoSizeEventMessage
import com.ld.sport.http.eventbus.BalanceChangedTips
import com.ld.sport.http.eventbus.BetOrderEventMessage
import com.ld.sport.http.eventbus.ChangeLanguageEventMessage
import com.ld.sport.http.eventbus.FBSystemMaintaimMessageBus
import com.ld.sport.http.eventbus.IMSystemMaintaimMessageBus
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.MineMainPointEventMessage
import com.ld.sport.http.eventbus.OpenActivityEventMessage
import com.ld.sport.http.eventbus.OpenConnenctRechargeEventMessage
import com.ld.sport.http.eventbus.OpenESEventMessage
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.eventbus.OpenIMGameEventMessage
import com.ld.sport.http.eventbus.OpenNavigationEventMessage
import com.ld.sport.http.eventbus.OrdinaryTipsEventMessage
import com.ld.sport.http.eventbus.OutGameEventMessage
import com.ld.sport.http.eventbus.PreferentialMainPointEventMessage
import com.ld.sport.http.eventbus.ReLoginFBSportEventMessage
import com.ld.sport.http.eventbus.ReLoginIMSportEventMessage
import com.ld.sport.http.eventbus.RechargeRatioEventMessage
import com.ld.sport.http.eventbus.Reconnect188SocketEventMessage
import com.ld.sport.http.eventbus.RedPreferentialEventMessage
import com.ld.sport.http.eventbus.ShowNoticeEventMessage
import com.ld.sport.http.eventbus.ShowStationLetterEventMessage
import com.ld.sport.http.eventbus.SportInPlayNumEventMessage
import com.ld.sport.http.eventbus.SwitchSportEventMessage
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus
import com.ld.sport.http.imbean.ImToken
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.betorder.fborder.FBBetOrderParentFragment
import com.ld.sport.ui.games.GameWebActivity
import com.ld.sport.ui.games.GamesHomeFragment
import com.ld.sport.ui.games.IntlGamesHomeFragment
import com.ld.sport.ui.games.NewElectronicGamesHomeFragment
import com.ld.sport.ui.imsport.IMCollectionActivity
import com.ld.sport.ui.imsport.IMLeagueMatchScreenActivity
import com.ld.sport.ui.imsport.IMSearchMatchActivity
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.imsport.IMSportMatchDetailsActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.main.maindialogs.NoticeSingleJob
import com.ld.sport.ui.main.maindialogs.RechargeDiscountFragmetnDialog
import com.ld.sport.ui.main.notification.NotificationJobService
import com.ld.sport.ui.main.updata.CheckVersionDialogUtils
import com.ld.sport.ui.maintain.AppTypeErrorActivity
import com.ld.sport.ui.maintain.MaintainActivity
import com.ld.sport.ui.me.IntlMeFragment
import com.ld.sport.ui.me.MeFragment
import com.ld.sport.ui.me.invite.HotlineBean
import com.ld.sport.ui.preferential.PreferentialParentFragment
import com.ld.sport.ui.preferential.RedPreferentialActivity
import com.ld.sport.ui.recharge_withdrawal.BankReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.DCReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.OtherReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.WalletReachargeDetailsActivity
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeHorizontalListActivity
import com.ld.sport.ui.sport.FBCollectionActivity
import com.ld.sport.ui.sport.FBLeagueMatchScreenActivity
import com.ld.sport.ui.sport.FBSearchMatchActivity
import com.ld.sport.ui.sport.FBSportChampionActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.FBSportMatchDetailsActivity
import com.ld.sport.ui.sport.SportHomeFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.BaseTools
import com.ld.sport.ui.utils.GetFbLineUrl
import com.ld.sport.ui.utils.GetIMLineUrl
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.RedPointUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.ShopCarAnimatorUtils
import com.ld.sport.ui.utils.StatusUtils
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.webview.OtherChargeWebActivity
import com.ld.sport.ui.widget.ChangeToast
import com.ld.sport.ui.widget.FBErrorFragmentDialog
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.disposables.Disposable

import java.lang.reflect.Field
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import me.jessyan.autosize.AutoSize

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * Implements SensorEventListener itself, so onSensorChanged receives the accelerometer events
 * registered in onResume. Lifecycle methods, click listeners, the handler runnables and the
 * EventBus MAIN-mode subscribers all run on the main thread.
 */
class MainActivity : BaseActivity(), SensorEventListener {
    /**
     * Tab containers in the same order as fragments, so setSelectEnble colours entry i for
     * fragment i.
     */
    private var rlList = ArrayList<ViewGroup>()
    /**
     * Filled in onCreate with five entries. Index 2 is SportHomeFragment, which the inplay click
     * casts to. Index 3 is never shown here, because switchFragment(3) opens FBBetOrderActivity
     * instead.
     */
    private var fragments = ArrayList<Fragment>()
    /**
     * Starts at 0, so the first switchFragment(2) in onResume is not stopped by the same-index
     * guard.
     */
    private var currentIndex = 0
    /**
     * A bare placeholder that is never added; the first transaction hides it before a real tab
     * fragment takes its place.
     */
    private var currentFragment: Fragment = Fragment()
    private lateinit var fragmentManager: FragmentManager
    /**
     * True between onResume and onPause; the language-change handler uses it to choose between an
     * animated restart and recreate().
     */
    private var isActivityVisible = false
    /**
     * False until the first onResume has restored the saved tab; it is public, so other code can
     * also change it.
     */
    var isFirst = false
    /**
     * Set just before this activity starts its own replacement, so onDestroy leaves
     * Sport188WSClientServer running for the new instance.
     */
    private var isRestart = false
    /**
     * Set by a CheckVersionDialogUtils callback; once true, later hotline polls no longer call
     * checkVersion.
     */
    var isShowUpdateDialog = false
    /**
     * Lottie views for tabs 0 to 4; startLottieAnim indexes it directly with tab positions, so it
     * must hold five views.
     */
    private var animList = ArrayList<LottieAnimationView>()
    /**
     * Main-looper handler that carries both polling runnables; onDestroy removes all of its
     * callbacks at once.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * Once true, query1stDepositPixel returns at once; it is set from the poll field of the server
     * reply.
     */
    private var isPoll = false
    /**
     * Holds the in-flight IM token request, so the next getImToken call can dispose it before it
     * starts another.
     */
    private var imTokenDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing empties the bundle but leaves it non-null, so the savedInstanceState == null
        // check below still tells a fresh start from a restore, while super.onCreate gets no saved
        // entries.
        savedInstanceState?.clear()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // 初始化 SensorManager
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // 获取加速度传感器（加速度传感器检测晃动）
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Registered before any query starts and unregistered in onDestroy; every @Subscribe
        // method below depends on it.
        EventBus.getDefault().register(this)
        //赛事栏目状态栏初始化
        StatusUtils.init(this)
        //热线
        queryHotLine()
        //查询vipName
        queryVipName()
        //底部tab初始化
        rlList.add(ll_home)
        rlList.add(ll_game)
        rlList.add(ll_play)
        rlList.add(ll_bet)
        rlList.add(ll_me)
        // Lottie views are added in tab order, matching rlList and fragments.
        animList.add(lav1)
        animList.add(lav2)
        animList.add(lav3)
        animList.add(lav4)
        animList.add(lav5)
        // This order fixes the tab indices. Web style puts IntlGamesHomeFragment at 0 and
        // PreferentialParentFragment at 1. The other style puts GamesHomeFragment and
        // NewElectronicGamesHomeFragment there. Indices 2 to 4 are added the same way for both.
        if (Constants.webStyle) {
            fragments.add(IntlGamesHomeFragment())
            fragments.add(PreferentialParentFragment())
            tv_main_electron.text = LanguageManager.getString(R.string.transaction_discount)
            // In web style the bottom icons are images loaded from remote URLs rather than Lottie
            // animations. So initAnim is skipped, and switchFragment never calls startLottieAnim.
            ImageUrlUtils.getLogoUrl(this) {
                // The callback can arrive late, and the isFinishing check keeps Glide from loading
                // into a finishing activity. Nothing is loaded unless homeSportIcon is set.
                if (!Constants.homeSportIcon.isNullOrEmpty() && !isFinishing) {
                    if (!Constants.homePageImg.isNullOrEmpty()) {
                        // Each icon is replaced only when its own URL is non-empty; the
                        // placeholder and error drawables keep the bundled icon while loading or
                        // on failure.
                        Glide.with(this@MainActivity).load(Constants.homePageImg)
                            .placeholder(R.drawable.main_01)
                            .error(R.drawable.main_01)
                            .into(lav1)
                    }
                    if (!Constants.discountImg.isNullOrEmpty()) {
                        Glide.with(this@MainActivity).load(Constants.discountImg)
                            .placeholder(R.drawable.main_02)
                            .error(R.drawable.main_02)
                            .into(lav2)
                    }
                    // The sport image goes into iv3, the view the inplay click animates, not into
                    // lav3.
                    if (!Constants.sportImg.isNullOrEmpty()) {
                        Glide.with(this@MainActivity).load(Constants.sportImg)
                            .placeholder(R.drawable.icon_inplay_main)
                            .error(R.drawable.icon_inplay_main)
                            .into(iv3)
                    }
                    if (!Constants.moreImg.isNullOrEmpty()) {
                        Glide.with(this@MainActivity).load(Constants.moreImg)
                            .placeholder(R.drawable.main_03)
                            .error(R.drawable.main_03)
                            .into(lav4)
                    }
                    if (!Constants.myImg.isNullOrEmpty()) {
                        Glide.with(this@MainActivity).load(Constants.myImg)
                            .placeholder(R.drawable.main_04)
                            .error(R.drawable.main_04)
                            .into(lav5)
                    }
                }
            }
        } else {
            fragments.add(GamesHomeFragment())
            fragments.add(NewElectronicGamesHomeFragment())
            //初始化动画
            initAnim()
        }
        fragments.add(SportHomeFragment())
        fragments.add(FBBetOrderParentFragment())
        // Tab 4 depends on personalCenterStyle: "1" gives MeFragment, and any other value gives
        // IntlMeFragment.
        if (Constants.personalCenterStyle == "1") {
            fragments.add(MeFragment())
        } else {
            fragments.add(IntlMeFragment())
        }
        // Listeners are set before any fragment is shown; nothing appears in the container until
        // onResume calls switchFragment.
        initLinstener()
        fragmentManager = supportFragmentManager
        // Fresh start only. A logged-in user also gets the amountInAll transfer, openItem and the
        // red-group count. Then come both sport token fetches, the language list and a direct call
        // of the OutGameEventMessage handler, which does nothing when logged out.
        if (savedInstanceState == null) {
            amountInAll()
            if (AppSPUtils.getInstance().isLogin()) {
                openItem()
                queryRedGroupCnt()
            }
            getFbToken()
            getImToken()
            querySupportLanguage()
            onEvent(OutGameEventMessage())
            // startPopJob runs 100 ms later on the main thread through a post on lav1.
            lav1.postDelayed({
                startPopJob()
            }, 100)
        }
        // Unlike the block above, this also runs on restore; logged-out users get the chatFree
        // count instead of the VIP and 9g_sp token queries.
        if (AppSPUtils.getInstance().isLogin()) {
            queryVip()
            get9GSPToken()
        } else {
            chatFree()
        }
        //红点监听
        handler.postDelayed(runnable, 10000)
        //红点监听
        handler.postDelayed(notificationRunnable, 10000)
        // Only logged-out users with Constants.isSelectCoin set query the country currency here.
        if (!AppSPUtils.getInstance().isLogin() && Constants.isSelectCoin) {
            currency()
        }
        // Runs on every creation, including the restarts that language and configuration changes
        // trigger, each time passing "ev1".
        FacebookEventLogger.updateAndqueryAdEventList(application, "ev1")
    }

    /**
     * Reads every field of R.string through reflection and resolves each value. Only the names
     * listed here go into the map. The LinkedHashMap keeps field order.
     */
    private fun readStringResources() {
        val resources: Resources = getResources()

        // 使用反射获取资源字段
        val resourceFields: Array<Field> = R.string::class.java.getFields()
        val stringResourcesMap: MutableMap<String?, String?> =
            LinkedHashMap<String?, String?>() // 使用 LinkedHashMap

        for (resourceField in resourceFields) {
            try {
                // getInt(null) reads each static id; an IllegalAccessException is printed and the
                // loop goes on to the next field.
                val resourceId: Int = resourceField.getInt(null)
                val resourceName: String? = resourceField.getName()
                val resourceValue: String? = resources.getString(resourceId)

                // 过滤掉不需要的字段
                if (listOf("host_error").contains(resourceName)) {
                    stringResourcesMap.put(resourceName, resourceValue)
                }

                // 打印字符串资源
                Log.d("StringResource", "Name: $resourceName, Value: $resourceValue")
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Only passes the intent to super; setIntent is not called, so getIntent() still returns the
     * intent that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        // pageName is indexed by tab position. Example: index 0 in day mode uses
        // lottie/preferential/images/ and lottie/preferential/data.json, and at night the 1a
        // subfolder. Index 2 alone uses the 1 subfolder by day and 1a at night.
        if (animList.size > 0) {
            animList.forEachIndexed { index, lav ->
                val pageName =
                    arrayListOf("preferential", "amusement", "inplay", "betorder", "my")
                if (index == 2) {
                    if (isDay()) {
                        lav.setImageAssetsFolder("lottie/${pageName[index]}/1/images/")
                        lav.setAnimation("lottie/${pageName[index]}/1/data.json")
                    } else {
                        lav.setImageAssetsFolder("lottie/${pageName[index]}/1a/images/")
                        lav.setAnimation("lottie/${pageName[index]}/1a/data.json")
                    }
                } else
                    if (isDay()) {
                        lav.setImageAssetsFolder("lottie/${pageName[index]}/images/")
                        lav.setAnimation("lottie/${pageName[index]}/data.json")
                    } else {
                        lav.setImageAssetsFolder("lottie/${pageName[index]}/1a/images/")
                        lav.setAnimation("lottie/${pageName[index]}/1a/data.json")
                    }
                // Progress 0 leaves each view on its first frame until startLottieAnim plays it.
                lav.setProgress(0f)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        AutoSize.autoConvertDensityOfGlobal(this);
        // First resume only: the tab saved under main_index (default 2) is restored.
        // switchFragment(2) runs first, so the sport fragment is added before any other, and a
        // saved 3 maps to 2 because tab 3 opens an activity. Example: saved 0 with
        // main_game_gametype set shows tab 0 with that gameType. Saved 2 makes the second call
        // return through the same-index guard.
        if (isFirst == false) {
            var lastIndex = SPUtils.getInstance().getInt("main_index", 2)
            switchFragment(2)
            if (lastIndex == 3) {
                lastIndex = 2
            }
            val main_game_gametype = SPUtils.getInstance().getString("main_game_gametype")
            if (lastIndex == 0) {
                if (!main_game_gametype.isNullOrEmpty()) {
                    switchFragment(
                        lastIndex,
                        main_game_gametype
                    )
                } else
                    switchFragment(lastIndex)
            } else
                switchFragment(lastIndex)
            // Reset to "all" after use, so a later first resume with saved tab 0 passes "all" as
            // the gameType.
            SPUtils.getInstance().put("main_game_gametype", "all")
            isFirst = true
        } else {
            // Later resumes refresh VIP data for logged-in users, unless MeFragment or
            // IntlMeFragment is showing.
            if (AppSPUtils.getInstance().isLogin()) {

                if (currentFragment !is MeFragment && currentFragment !is IntlMeFragment)
                    queryVip()

            }
        }
        isActivityVisible = true
        // 注册传感器监听
        accelerometer?.also {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
        // queryMemberRedDot runs on each resume for logged-in users, and also every 60 s from
        // notificationRunnable.
        if (AppSPUtils.getInstance().isLogin()) {
            queryMemberRedDot()
        }

    }

    override fun onPause() {
        super.onPause()
        // Constant.CURRENCY_TYPE is written under currency_type each time the activity leaves the
        // foreground, and again in onDestroy.
        isActivityVisible = false
        //记住上次选择的币种
        SPUtils.getInstance().put("currency_type", Constant.CURRENCY_TYPE)
        // 关闭监听器
        sensorManager.unregisterListener(this)
    }

    /**
     * 币种查询
     */
    private fun currency() {
        // The result goes to CurrencySubscriber, and errors go through an RxErrorHandler bound to
        // this activity.
        val currency = TicketControllerLoader.getInstance()
            .queryCountryCurrencyLanguage()
        currency.subscribe(CurrencySubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }


    private fun startPopJob() {
        // Needs a login; otherwise no user-details request is made.
        if (!AppSPUtils.getInstance().isLogin()) return
        val user = TicketControllerLoader.getInstance().queryUserDetails()
        user.subscribe(object :
            ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(this@MainActivity)) {
            override fun onNext(user: UserInfoDetailsBean) {

                // When isBindPhone() returns true, BindOrVerifyPhoneActivity opens with
                // isForceBind, and the popup coroutine is not started. Otherwise
                // startPopJobCoroutine runs on a new MainScope.
                if (user.isBindPhone()) {
                    //强制绑定
                    startActivity(
                        Intent(
                            this@MainActivity,
                            BindOrVerifyPhoneActivity::class.java
                        ).putExtra(
                            "isForceBind", true
                        )
                    )
                } else
                    MainScope().launch {
                        startPopJobCoroutine(this@MainActivity, user)
                    }
                // isCasino gates tabs 0 and 1: if it is not "1" while either is showing, the view
                // falls back to tab 2. A null isHighLootRate becomes "2", which runnable treats
                // like any value other than "1".
                Constants.isCasino = user.getIsCasino()
                Constants.isHighLootRate = user.getIsHighLootRate() ?: "2"
                if (Constants.isCasino != "1" && (currentIndex == 1 || currentIndex == 0))
                    switchFragment(2)
                // Line lists are saved as sets only when non-empty and APPTYPE is not "3";
                // otherwise the stored vipLine and h5LineList keep their old values.
                if (null != user.getAppLineList() && user.getAppLineList().isNotEmpty() && ConstantsUrls.APPTYPE != "3")
                    SPUtils.getInstance().put(
                        "vipLine", user.getAppLineList().toHashSet()
                    )
                if (null != user.getH5LineList() && user.getH5LineList().isNotEmpty() && ConstantsUrls.APPTYPE != "3")
                    SPUtils.getInstance().put(
                        "h5LineList", user.getH5LineList().toHashSet()
                    )
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })

    }

    /**
     * 热线显示&上下线&版本升级
     */
    private fun queryHotLine() {
        // Called from onCreate and every 15 s from runnable, so every field below is overwritten
        // on each poll.
        val hotLine = TicketControllerLoader.getInstance().queryHotline()
        hotLine.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<HotlineBean>>(RxErrorHandler.newInstance(this@MainActivity)) {
            override fun onNext(t: BaseResponse<HotlineBean>) {
                // Boolean flags arrive as strings; only "1" becomes true, so null or any other
                // value turns the flag off.
                AppSPUtils.getInstance().put("isBrokerage", t.data.getIsBrokerage())
                Constants.name188 = t.data.`get_$188Name`() ?: ""
                Constants.nameFB = t.data.getFbName() ?: ""
                Constants.nameIM = t.data.getImysName() ?: ""
                Constants.isFb = t.data.getIsFB() == "1"
                Constants.isIM = t.data.getIsImys() == "1"
                Constant.time = t.data.getNow()
                Constants.validAmountOdd = t.data.getValidAmountOdd()
                Constants.isSponsor = t.data.getIsSponsor() == "1"
                Constants.imgUrl = t.data.getImgUrl()
                Constants.eurocup = t.data.getEurocup() == "1"
                Constants.isExchange = t.data.getIsExchange() == "1"
                Constants.fbImSort = t.data.getFbImSort()
                Constants.chatClose = t.data.getChatClose()
                Constants.drawVerifyPwaStatus = t.data.getDrawVerifyPwaStatus() == "1"
                Constants.continueDepositMinBalance = t.data.getContinueDepositMinBalance()
                Constants.registerShowInviteCode = t.data.getRegisterShowInviteCode() == "1"
                Constants.showCooperate = t.data.getShowCooperate() == "1"
                Constants.brokerageType = t.data.getBrokerageType() == "1"
                Constants.isTrueName = t.data.getIsTrueName()
                //充值赠送金额有变化更新首页充值弹窗内的赠送比例
                if (Constants.rechargeRatio != t.data.getRechargeRatio()) {
                    Constants.rechargeRatio = t.data.getRechargeRatio()
                    EventBus.getDefault().post(RechargeRatioEventMessage())
                }
                // The server colour is used only when it is non-empty and isDay() is false;
                // otherwise colorSetting falls back to Constants.overallColor.
                Constants.colorSetting =
                    if (!t.data.getColorSetting().isNullOrEmpty() && !isDay()) t.data.getColorSetting() else Constants.overallColor
                SPUtils.getInstance().put("color", t.data.getSkin())
                // checkApptype may open AppTypeErrorActivity or restart the process, and it runs
                // before the maintenance and version steps below.
                checkApptype(t.data.getAppType())
                //Fb系统维护提示
                if (t.data.getIsFbDefend() == "1") {
                    EventBus.getDefault().post(
                        FBSystemMaintaimMessageBus(
                            t.data.getIsFbDefend(),
                            t.data.getFbDefendStart(),
                            t.data.getFbDefendEnd()
                        )
                    )
                } else
                    EventBus.getDefault()
                        .post(FBSystemMaintaimMessageBus("", "", ""))
                //IM系统维护提示
                if (t.data.getIsImysDefend() == "1") {
                    EventBus.getDefault().post(
                        IMSystemMaintaimMessageBus(
                            t.data.getIsImysDefend(),
                            t.data.getImysStartTime(),
                            t.data.getImysEndTime()
                        )
                    )
                } else
                    EventBus.getDefault()
                        .post(IMSystemMaintaimMessageBus("", "", ""))
                //版本更新
                if (BaseTools.getVersionName() != t.data.getVersion() && !isShowUpdateDialog)
                    CheckVersionDialogUtils.checkVersion(
                        this@MainActivity,
                        supportFragmentManager,
                        {},
                        { isShowUpdateDialog = true },
                        {}
                    )
            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })
    }

    /**
     * 刷新登录token
     */
    private fun refreshToken() {
        // Called from notificationRunnable once the stored token_time is more than 8 hours old.
        val tokenRefresh = TicketControllerLoader.getInstance()
            .refreshToken()
        tokenRefresh.subscribe(RefreshTokenSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 首充像素上报
     */
    private fun query1stDepositPixel() {
        // Stops for good once isPoll is true. Example: a reply with poll "1" keeps isPoll false,
        // so the next check asks again; any other poll value ends these queries for this instance.
        // A flag of "1" logs "ev6".
        if (isPoll) return
        val depositPixel = TicketControllerLoader.getInstance()
            .query1stDepositPixel("1")
        depositPixel.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Beans.DepositPixelBean>>(
                RxErrorHandler.newInstance(
                    this@MainActivity
                ), false
            ) {
            override fun onNext(t: BaseResponse<Beans.DepositPixelBean>) {
                isPoll = t.data.poll != "1"
                if (t.data.flag == "1") {
                    FacebookEventLogger.updateAndqueryAdEventList(
                        MyApplication.getContext() as Application, "ev6"
                    )
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Reads the app-level notification switch through NotificationManagerCompat; while it is off,
     * no push jobs are scheduled.
     */
    private fun isNotificationEnabled(): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * 开启推送
     */
    private fun queryPushNotifications() {
        // Runs every 60 s. Before scheduling, each pending job whose minimum latency is above
        // 300000 ms (5 minutes) is cancelled. Far-off jobs are then rebuilt from the latest list,
        // while jobs due sooner stay pending.
        if (isNotificationEnabled()) {
            val pushNotifications = TicketControllerLoader.getInstance()
                .queryPushNotifications()
            pushNotifications.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<List<Beans.NotificationBean>>>(
                    RxErrorHandler.newInstance(
                        this@MainActivity
                    )
                ) {
                override fun onNext(t: BaseResponse<List<Beans.NotificationBean>>) {
                    val mJobScheduler =
                        this@MainActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                    val allPendingJobs = mJobScheduler.allPendingJobs
                    allPendingJobs.forEach {
                        //取消延迟超过5分钟的推送任务
                        if (it.minLatencyMillis > 300000) {
                            mJobScheduler.cancel(it.id)
                        }
                    }
                    // JobScheduler.schedule replaces a pending job with the same id, so a notice
                    // listed again on the next poll does not create a second job.
                    t.data.forEach {
                        createJob(it)
                    }
                }

                override fun onComplete() {

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }
            })
        }
    }

    /**
     * 按服务器时间计算延迟并创建推送任务
     */
    private fun createJob(data: Beans.NotificationBean) {
        // The notice id becomes the job id, so it must parse as an Int; Integer.parseInt throws
        // NumberFormatException otherwise.
        val jobId = Integer.parseInt(data.id)
        val mJobScheduler =
            this@MainActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val mJobInfo = JobInfo.Builder(
            jobId, ComponentName(
                this@MainActivity,
                NotificationJobService::class.java
            )
        )
        // The delay is measured from Constant.time, the server time set by queryHotLine, not from
        // the device clock. Example: if date2TimeStamp yields 600000 more for noticeTime than for
        // Constant.time, the job may run after 600000 ms and must run by 605000 ms.
        val currentdate = Constant.time//服务器时间
        val currenttime = FBSportLeagueMatchBeanFactory.date2TimeStamp(currentdate, "yyyy-MM-dd HH:mm:ss")
        val date = FBSportLeagueMatchBeanFactory.date2TimeStamp(data.noticeTime, "yyyy-MM-dd HH:mm:ss")
        val lastTime: Long =
            date.toLong() - currenttime
        // title, content and id go into the job extras, where NotificationJobService can read
        // them.
        var bundle = PersistableBundle()
        bundle.putString("title", data.title)
        bundle.putString("content", data.content)
        bundle.putString("id", data.id)
        mJobInfo.setMinimumLatency(lastTime)
            .setOverrideDeadline(lastTime + 5000)
            .setExtras(bundle)
        mJobScheduler.schedule(mJobInfo.build())
    }

    /**
     * 查询会员等级
     */
    private fun queryVip() {
        // Runs on creation and on later resumes for logged-in users, after login events and after
        // the socket reconnect event.
        val queryVip = TicketControllerLoader.getInstance()
            .queryVip()
        queryVip.subscribe(QueryVipSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 查询会员名称
     */
    private fun queryVipName() {
        val queryVipName = TicketControllerLoader.getInstance()
            .queryVipName()
        queryVipName.subscribe(QueryVipNameSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 聊天室免费计次
     */
    private fun chatFree() {
        val queryVip = TicketControllerLoader.getInstance()
            .chatFree()
        queryVip.subscribe(ChatFreeSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 9g_sp token
     */
    private fun get9GSPToken() {
        // Requests a token of type 9g_sp for the client named by Constant.LOGINFROM.
        val SportToken = TicketControllerLoader.getInstance().
        tokenGet(HttpBody.GetSportTokenBody("9g_sp",Constant.LOGINFROM))
        SportToken.subscribe(Get9GSPTokenSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }


    /**
     * 查询支持语言列表
     */
    private fun querySupportLanguage() {
        val supportLanguage = TicketControllerLoader.getInstance().querySupportLanguage()
        supportLanguage.subscribe(QuerySupportLanguageSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 获取IM token
     */
    private fun getImToken() {
        // Two paths by login state. Each first disposes the previous request, then returns early
        // if the needed values are already set: token and imUrl when logged in, imUrl alone when
        // logged out. Clearing Constants.imToken, as selectCoin does, forces a new logged-in
        // request.
        if (AppSPUtils.getInstance().isLogin()) {
            imTokenDisposable?.dispose()
            if (!Constants.imToken.isNullOrEmpty() && !Constants.imUrl.isNullOrEmpty()) return
            val imToken = TicketControllerLoader.getInstance().imysMessage()
            imToken.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ImToken>>(
                    RxErrorHandler.newInstance(
                        this@MainActivity
                    ), false
                ) {
                override fun onNext(token: BaseResponse<ImToken>) {
                    token.data?.let {
                        // Only status codes 100, 102 and 202 update the token fields and start
                        // line selection; any other code leaves the old values in place.
                        if (it.getStatusCode() == 100 || it.getStatusCode() == 102 || it.getStatusCode() == 202) {
                            Constants.imToken = it.getToken() ?: ""
                            Constants.imTimeStamp = it.getTimeStamp() ?: ""
                            Constants.memberCode = it.getThreeMemberCode() ?: ""
                            // A missing odds level defaults to "A" in both paths.
                            Constants.oddsLevel = it.getOddsLevel() ?: "A"
                            Constants.imysAnimationUrl = it.getImysAnimationUrl() ?: ""
                            val imLineUrl = GetIMLineUrl()
                            // The returned sport URLs go to selectFastestLineUrlNew, and its
                            // outcome reaches LoggedInImLineUrlListener; Constants.imUrl is not
                            // written in this method.
                            imLineUrl.setGetBaseUrlListener(LoggedInImLineUrlListener(this@MainActivity))
                            imLineUrl.selectFastestLineUrlNew(it.getSportUrl())
                        }
                    }

                }

                // Storing the Disposable lets a later getImToken call cancel this request before
                // it issues a new one.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@MainActivity.imTokenDisposable = d
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }
            })
        } else {
            imTokenDisposable?.dispose()
            if (!Constants.imUrl.isNullOrEmpty()) return
            val imToken = TicketControllerLoader.getInstance().imysMessageIgnoreToken()
            imToken.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ImToken>>(
                    RxErrorHandler.newInstance(
                        this@MainActivity
                    ), false
                ) {
                override fun onNext(token: BaseResponse<ImToken>) {
                    token.data?.let {
                        // The logged-out path stores no token or member code, only the odds level
                        // and animation URL, before line selection reports to
                        // LoggedOutImLineUrlListener.
                        Constants.oddsLevel = it.getOddsLevel() ?: "A"
                        Constants.imysAnimationUrl = it.getImysAnimationUrl() ?: ""
                        val imLineUrl = GetIMLineUrl()
                        imLineUrl.setGetBaseUrlListener(LoggedOutImLineUrlListener(this@MainActivity))
                        imLineUrl.selectFastestLineUrlNew(it.getSportUrl())
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@MainActivity.imTokenDisposable = d
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }
            })
        }
    }

    /**
     * 定时红包雨列表查询
     */
    private fun queryTimeRedRain() {
        // Polled every 15 s for logged-in users. An active rain with a time and an id is passed
        // straight to onEvent(RedRainEventMessage) with flag type-21, and that handler's id set
        // lets each id start the screen only once.
        val timeRedRain = TicketControllerLoader.getInstance()
            .queryTimeRedRain()
        timeRedRain.subscribe(object :
            ErrorHandleSubscriber<Beans.QueryTimeRedRainBean>(
                RxErrorHandler.newInstance(
                    this@MainActivity
                ), false
            ) {
            override fun onNext(t: Beans.QueryTimeRedRainBean) {
                if (t.isRedRainTime && !t.time.isNullOrEmpty() && !t.id
                        .isNullOrEmpty()
                ) {
                    RedRainEventMessage(
                        "", "", "", t.time
                    ).let {
                        it.setId(t.id)
                        it.setFlag("type-21")
                        onEvent(it)
                    }
                }
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 公告弹窗列表查询
     */
    private fun queryActPopupList() {
        val actPopupList = TicketControllerLoader.getInstance()
            .queryActPopupList()
        actPopupList.subscribe(QueryActPopupListSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * Runs on a fresh start for logged-in users, every 15 s from runnable, and on each
     * RedPreferentialEventMessage.
     */
    private fun queryRedGroupCnt() {
        val countList = TicketControllerLoader.getInstance()
            .queryRedGroupCnt()
        countList.subscribe(QueryRedGroupCntSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 持续充值活动弹框相关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun queryContinueDeposit(event: OpenConnenctRechargeEventMessage) {
        // Shows RechargeDiscountFragmetnDialog only when every check passes, in order: isAlert is
        // "1", firstShoConnectRechargeOver is set, isShoConnectRecharge is still false, the top
        // activity is not a game or recharge screen, and no DialogFragment is visible.
        TicketControllerLoader.getInstance()
            .queryContinueDeposit(Constant.CURRENCY_TYPE)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ConnenctRechageBean>>(
                    RxErrorHandler.newInstance(this@MainActivity)
                ) {
                override fun onComplete() {

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(t: BaseResponse<ConnenctRechageBean>) {
                    t.data?.run {
                        if ("1" == getIsAlert() && Constants.firstShoConnectRechargeOver) {
                            val topActivity = (MyApplication.getContext() as MyApplication)
                                .getInTopActivity()
                            if (!Constants.isShoConnectRecharge) {
                                when (topActivity) {
                                    is GameWebActivity,
                                    is RechargeHorizontalListActivity,
                                    is DCReachargeDetailsActivity,
                                    is BankReachargeDetailsActivity,
                                    is OtherReachargeDetailsActivity,
                                    is OtherChargeWebActivity,
                                    is WalletReachargeDetailsActivity -> {
                                        // This return leaves onNext from inside the inline run
                                        // block, and isShoConnectRecharge stays false, so a later
                                        // event can try again.
                                        return
                                    }
                                }
                                // The cast requires the top activity to be a FragmentActivity; any
                                // other type throws ClassCastException.
                                if (isDialogFragmentVisible(topActivity as FragmentActivity)) {
                                    return
                                }
                                // Set before show, so a second event that arrives while the dialog
                                // is open does not open another.
                                Constants.isShoConnectRecharge = true
                                // First-deposit entries come before continuous-deposit entries in
                                // the list passed to the dialog.
                                val rechargeList = ArrayList<ConnenctRechageBean.ConnenctRechageBeanListBean>()
                                //首充奖励
                                t.data?.getList()?.let { rechargeList.addAll(it) }
                                //连充奖励
                                t.data?.getRateList()?.let { rechargeList.addAll(it) }
                                RechargeDiscountFragmetnDialog(
                                    getCountdown(),
                                    rechargeList,
                                    getImageList(),
                                    {}
                                ).show(
                                    topActivity.supportFragmentManager,
                                    ""
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Searches two levels only. The first is the child fragments of the page shown inside
     * SportHomeFragment, when this activity's current tab is SportHomeFragment. The second is the
     * top-level fragments of the given activity. The first visible DialogFragment found returns
     * true.
     */
    fun isDialogFragmentVisible(activity: FragmentActivity): Boolean {
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        val fragments =
            (currentFragment as? SportHomeFragment)?.currentFragment?.childFragmentManager?.fragments
        if (fragments != null) {
            for (fragment in fragments) {
                if (fragment is DialogFragment && fragment.isVisible) {
                    return true // 如果有任何一个 DialogFragment 是可见的，返回 true
                }
            }
        }
        for (fragment in fragmentManager.fragments) {
            if (fragment is DialogFragment && fragment.isVisible) {
                return true // 如果有任何一个 DialogFragment 是可见的，返回 true
            }
        }
        return false // 如果没有找到任何可见的 DialogFragment，返回 false
    }

    /**
     * 获取疑似会员第一次进入游戏的记录
     */
    private fun openItem() {
        val openItem = TicketControllerLoader.getInstance()
            .openItem()
        openItem.subscribe(OpenItemSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }


    /**
     * Holds the logged-in FB token request, so a repeat call can dispose it before sending a new
     * one.
     */
    private var disposable: Disposable? = null

    /**
     * 获取FB接口请求地址和token
     */
    private fun getFbToken() {
        // Logged out: fetches an address token, and starts line selection only when the server
        // address is non-empty and differs from Constants.fbApiServerAddress. Logged in: returns
        // if fbToken and fbApiServerAddress are both set, otherwise disposes any request still
        // running and asks again.
        if (!AppSPUtils.getInstance().isLogin()) {
            val addressToken = TicketControllerLoader.getInstance().addressToken
            addressToken.subscribe(
                object :
                    ErrorHandleSubscriber<TokenWrapperEntity>(
                        RxErrorHandler.newInstance(
                            this@MainActivity
                        ), false
                    ) {
                    override fun onComplete() {

                    }

                    override fun onNext(tokenWrapperEntity: TokenWrapperEntity) {
                        if (tokenWrapperEntity.getData() != null && tokenWrapperEntity.data.serverInfo != null && !TextUtils.isEmpty(
                                tokenWrapperEntity.getData().serverInfo.apiServerAddress
                            ) && Constants.fbApiServerAddress != tokenWrapperEntity.data.serverInfo.apiServerAddress
                        ) {
                            val fbLineUrl = GetFbLineUrl()
                            fbLineUrl.setGetBaseUrlListener(LoggedOutFbLineUrlListener(this@MainActivity))
                            // Candidate list: the domains of the first entry whose type is "1",
                            // then the server address last. Example: domains [a, b] with server
                            // address c give [a, b, c]; with no type-"1" entry the list is just
                            // [c].
                            val apiDomains = tokenWrapperEntity.data?.domains?.
                                firstOrNull { it.type == "1" }
                            val list = arrayListOf<String>().apply {
                                apiDomains?.domains?.let { addAll(it) }
                                add(tokenWrapperEntity.data.serverInfo.apiServerAddress)
                            }
                            fbLineUrl.selectFastestLineUrlNew(list)
                        }
                    }
                })
        } else {
            if (!Constants.fbToken.isNullOrEmpty() && !Constants.fbApiServerAddress.isNullOrEmpty()) return
            disposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            val getTokenRequestBean = GetTokenRequestBean()
            // The token request is sent for the mobile platform with an empty ip.
            getTokenRequestBean.platForm = "mobile"
            getTokenRequestBean.ip = ""
            val token = TicketControllerLoader.getInstance().getToken(getTokenRequestBean)
            token.subscribe(object :
                ErrorHandleSubscriber<TokenWrapperEntity>(
                    RxErrorHandler.newInstance(
                        this@MainActivity
                    ), false
                ) {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onComplete() {

                }

                override fun onNext(tokenWrapperEntity: TokenWrapperEntity) {
                    if (tokenWrapperEntity.getData().serverInfo != null) {
                        // Needs a non-null serverInfo; the token is stored before line selection,
                        // and LoggedInFbLineUrlListener gets the outcome.
                        Constants.fbToken = tokenWrapperEntity.getData().token ?: ""
                        val fbLineUrl = GetFbLineUrl()
                        fbLineUrl.setGetBaseUrlListener(LoggedInFbLineUrlListener(this@MainActivity))
                        val apiDomains = tokenWrapperEntity.data?.domains?.
                        firstOrNull { it.type == "1" }
                        val list = arrayListOf<String>().apply {
                            apiDomains?.domains?.let { addAll(it) }
                            add(tokenWrapperEntity.data.serverInfo.apiServerAddress)
                        }
                        fbLineUrl.selectFastestLineUrlNew(list)
                    }
                }
            })
        }
    }

    /**
     * Each is set once its dialog is shown and is never set back to false in this class, so each
     * dialog appears at most once unless outside code resets these public fields.
     */
    var fbDialogShow = false
    var imDialogShow = false
    /**
     * After 300 ms, shows the FB error dialog only when isIMSport is false and isFb is true. The
     * top activity must also be one of the listed FB screens, or currentFragment a
     * SportHomeFragment or FBBetOrderParentFragment. The dialog attaches to the top activity's
     * fragment manager.
     */
    fun showFBErrorDialog() {
        lav1.postDelayed({
            if (!fbDialogShow && (!Constants.isIMSport && Constants.isFb)) {
                val topActivity = (MyApplication.getContext() as MyApplication)
                    .getInTopActivity()
                if (topActivity is FBSportMatchDetailsActivity || topActivity is FBCollectionActivity
                    || topActivity is FBSearchMatchActivity
                    || topActivity is FBBetOrderActivity
                    || topActivity is FBLeagueMatchScreenActivity
                    || topActivity is FBSportChampionActivity
                    || (currentFragment is SportHomeFragment || currentFragment is FBBetOrderParentFragment)
                ) {
                    fbDialogShow = true
                    FBErrorFragmentDialog(Constants.nameFB).show(
                        (topActivity as FragmentActivity).supportFragmentManager,
                        ""
                    )
                }

            }
        }, 300)

    }

    /**
     * IM counterpart: needs isIMSport and isIM both true, and also accepts FBSportChampionActivity
     * on top. The dialog attaches to this activity's own fragment manager, not the top activity's.
     */
    fun showImErrorDialog() {
        lav1.postDelayed({
            if (!imDialogShow && (Constants.isIMSport && Constants.isIM)) {
                val topActivity = (MyApplication.getContext() as MyApplication)
                    .getInTopActivity()
                if (topActivity is IMSportMatchDetailsActivity || topActivity is IMCollectionActivity
                    || topActivity is IMSearchMatchActivity
                    || topActivity is IMLeagueMatchScreenActivity
                    || topActivity is FBSportChampionActivity
                    || (currentFragment is SportHomeFragment || currentFragment is FBBetOrderParentFragment)
                ) {
                    imDialogShow = true
                    FBErrorFragmentDialog(Constants.nameIM).show(
                        supportFragmentManager,
                        ""
                    )
                }

            }
        }, 300)

    }

    //转入游戏
    private fun amountInAll() {
        // Calls the AmountInMessage handler directly with an empty message, and only when logged
        // in.
        if (!AppSPUtils.getInstance().isLogin()) return
        //转入
        onEvent(AmountInMessage())
    }

    /******************************************** 点击事件 */
    private fun initLinstener() {
        // Every tab click except ll_bet first calls ShakeUtils.shake. Tab 0 opens only when
        // Constants.isCasino is "1"; otherwise a not_yet_open toast appears.
        ll_home.setOnClickListener {
            ShakeUtils.shake(this)
            if (Constants.isCasino == "1") {
                switchFragment(0)
            } else {
                ToastUtils.s(this, LanguageManager.getString(R.string.not_yet_open))

            }
        }
        // In web style tab 1 is PreferentialParentFragment and opens without the casino check; in
        // the other style the same isCasino rule as tab 0 applies.
        ll_game.setOnClickListener {
            ShakeUtils.shake(this)
            if (Constants.webStyle) {
                switchFragment(1)
            } else {
                if (Constants.isCasino == "1") {
                    switchFragment(1)
                } else {
                    ToastUtils.s(this, LanguageManager.getString(R.string.not_yet_open))
                }
            }
        }
        ll_play.setOnClickListener {
            ShakeUtils.shake(this)
            switchFragment(2)
        }
        // toBoolean is read before switching. A tap while tab 2 is already showing refreshes
        // SportHomeFragment; a tap from another tab only switches. The cast relies on index 2
        // holding SportHomeFragment.
        ll_inplay1.setOnClickListener {
            ShakeUtils.shake(this)
            ShopCarAnimatorUtils.startAnim(iv3)
            val toBoolean = currentIndex == 2
            switchFragment(2)
            val sportHome = fragments[2] as SportHomeFragment
            if (toBoolean) {
                sportHome.refresh()
            }
        }
        // Plays tab 3's animation without changing tabs, then opens
        // OpenBannerNavigationPopupwindow. OpenNavigationEventMessage(false) is posted before it
        // shows, and OpenNavigationEventMessage(true) when it is dismissed.
        ll_bet.setOnClickListener {
            startLottieAnim(3)
            val popupwindow = OpenBannerNavigationPopupwindow(this)
            popupwindow.setOutSideDismiss(true)
            popupwindow.onDismissListener =
                object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        EventBus.getDefault()
                            .post(OpenNavigationEventMessage(true))
                    }
                }
            EventBus.getDefault()
                .post(OpenNavigationEventMessage(false))
            popupwindow.showPopupWindow()
        }
        ll_me.setOnClickListener {
            ShakeUtils.shake(this)
            switchFragment(4)

        }
    }

    /**
     * @description : 底部 Tab 颜色选择
     */
    private fun setSelectEnble(position: Int) {
        // The selected entry's TextViews take Constants.overallColor, which Color.parseColor must
        // accept or it throws IllegalArgumentException; all others use color_333333_ffffff.
        for (i in 0 until rlList.size) {
            if (position == i) {
                val ll = rlList[i]
                ll.children.forEach {
                    if (it is TextView)
                        it.setTextColor(Color.parseColor(Constants.overallColor))
                }
            } else {
                val ll = rlList[i]
                ll.children.forEach {

                    if (it is TextView)
                        it.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                }
            }
        }
    }

    /**
     * @description : 根据 index 切换 Fragment
     */
    fun switchFragment(
        index: Int,
        gameType: String = "",
        isBreak: Boolean = true,
    ) {
        // With isBreak true (the default), choosing the current tab does nothing; passing false
        // applies the bars, colours and transaction again.
        if (currentIndex == index && isBreak) return
        // Tab 3 never becomes current: isLoginAndShowDialog must pass, then FBBetOrderActivity
        // opens and the method returns before currentIndex changes.
        if (index == 3) {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
            startActivity(
                Intent(this, FBBetOrderActivity::class.java)
            )
            return
        }
        // startLottieAnim must run before currentIndex is updated, because it resets the animation
        // at the old index.
        if (!Constants.webStyle) {
            startLottieAnim(index)
        }
        // Tab 4 resets ImmersionBar. With personalCenterStyle "1" it uses fitsSystemWindows with a
        // status bar colour chosen by isDay(); other styles reset again and use a transparent
        // status bar. Tabs 0 to 2 use fitsSystemWindows with a white or dark bar chosen by
        // isDay().
        if (index == 4) {
            ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.color_f5f5f5)
                .init()
            if (Constants.personalCenterStyle == "1") {
                if (isDay()) {
                    ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .navigationBarDarkIcon(true)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.color_f5f5f5)
                        .init()
                } else {
                    ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_ffffff_1f1f1f)
                        .navigationBarDarkIcon(false)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.color_f5f5f5_2c2c2c)
                        .init()
                }
            } else {
                if (isDay()) {
                    ImmersionBar.with(this)
                        .reset()
                        .transparentStatusBar()
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .navigationBarDarkIcon(true)
                        .keyboardEnable(true)
                        .init()
                } else {
                    ImmersionBar.with(this)
                        .reset()
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_ffffff_1f1f1f)
                        .navigationBarDarkIcon(false)
                        .keyboardEnable(true)
                        .init()
                }
            }
        } else {
            if (isDay()) {
                ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .init()
            } else {
                ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.color_ffffff_1f1f1f)
                    .navigationBarDarkIcon(false)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.color_ffffff_1f1f1f)
                    .init()
            }
        }
        setSelectEnble(index)
        currentIndex = index
        val beginTransaction = supportFragmentManager.beginTransaction()
        // Each fragment is added once, tagged with its index, and afterwards only shown or hidden,
        // so a tab keeps its fragment instance between switches.
        if (!fragments[currentIndex].isAdded) {
            beginTransaction.hide(currentFragment).add(
                R.id.container,
                fragments[currentIndex], currentIndex.toString() + ""
            )
        } else {
            beginTransaction.hide(currentFragment)
                .show(fragments[currentIndex])
        }
        // gameType is set as the tab-0 fragment's arguments only when it is non-empty; an empty
        // value leaves earlier arguments in place.
        if (index == 0 && gameType.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("gameType", gameType)
            fragments[currentIndex].arguments = bundle
        }
        // Constants.lastIndex records only tabs 0 to 2: index 3 has already returned above, so 4
        // is the only value this check drops.
        if (index != 3 && index != 4)
            Constants.lastIndex = index
        currentFragment = fragments[currentIndex]
        // commitAllowingStateLoss lets a switch posted after onSaveInstanceState still commit.
        // executePendingTransactions applies it at once, so callers such as the inplay click can
        // use the fragment straight away.
        beginTransaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }


    /**
     * Treats currentIndex as the tab being left: its view goes back to frame 0 and is cancelled,
     * then the new one plays. Both indices must be 0 to 4. Example: on tab 2, ll_bet calls
     * startLottieAnim(3), which resets lav3 and plays lav4.
     */
    public fun startLottieAnim(index: Int) {
        val lav = animList[index]

        val leavingLav = animList[currentIndex]
        leavingLav.setProgress(0f)
        leavingLav.cancelAnimation()
        lav.playAnimation()
    }
    /****************************************/
    /**
     * FB体育重新获取token
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReLoginFBSportEventMessage) {
        // Both relogin events go straight to the token fetchers; when logged in, these skip the
        // request if their values are still set.
        getFbToken()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReLoginIMSportEventMessage) {
        getImToken()
    }
    /**
     * 创建订单成功跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BetOrderEventMessage) {
        // 500 ms later, switchFragment(3) checks the login and opens FBBetOrderActivity; the
        // current tab does not change.
        container.postDelayed({
            switchFragment(3)
        }, 500)

    }

    /**
     * ws重连关闭或成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Reconnect188SocketEventMessage) {
        // After the socket reconnects or closes, VIP data and the 9g_sp token are fetched again.
        queryVip()
        get9GSPToken()
    }

    /**
     * toast弹窗提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangedTips: BalanceChangedTips) {
        // Null or empty content shows nothing.
        val content = balanceChangedTips.getContent()
        if (!content.isNullOrEmpty()) {
            ChangeToast(this, content, 0).show()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrdinaryTipsEventMessage) {
        val content = event.getContent()
        if (!content.isNullOrEmpty()) {
            // Builds a short Toast from layout_bet_info_toast, with the content in
            // tv_toast_bet_info; null or empty content shows nothing.
            val mToast = Toast(this)
            val custom_toast = LayoutInflater.from(this).inflate(R.layout.layout_bet_info_toast, null)
            custom_toast.findViewById<TextView>(R.id.tv_toast_bet_info).text = content
            mToast.view = custom_toast
            mToast.duration = Toast.LENGTH_SHORT
            mToast.show()
        }
    }
    //1-1 弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowStationLetterEventMessage) {
        // While GameWebActivity is on top, the letter popup is deferred: Constants.isShowStation
        // is set and no request is made.
        if ((MyApplication.getContext() as MyApplication)
                .getInTopActivity() is GameWebActivity) {
            Constants.isShowStation = true
            return
        }
        TicketControllerLoader.getInstance()
            .queryMessageInfoList("0")
            .subscribe(StationLetterPopupSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }
    //1-3 公告弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowNoticeEventMessage) {
        // Same deferral for notices through Constants.isShowNotice; otherwise NoticeSingleJob runs
        // at once.
        if ((MyApplication.getContext() as MyApplication)
                .getInTopActivity() is GameWebActivity) {
            Constants.isShowNotice = true
            return
        }
        // NoticeSingleJob gets an empty UserInfoDetailsBean and a no-op callback.
        NoticeSingleJob().launch(this, UserInfoDetailsBean(), {})
    }

    /**
     * @description : 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenGameEventMessage) {
        // When getIsClose() is true, activities are finished from the end of getActivitys() until
        // a MainActivity is reached. Example: [MainActivity, A, B] finishes B, then A, then stops.
        // After 300 ms tab 2 is shown, and an FB game also posts SwitchSportEventMessage(0).
        if (event.getIsClose()) {
            val activitys = (MyApplication.getContext() as MyApplication)
                .getActivitys()
            for (i in activitys.indices.reversed()) {
                if (activitys.get(i) is MainActivity) break
                activitys.get(i).finish()
            }
        }
        lav1.postDelayed({
            switchFragment(2)
            if (event.isFB()) {
                EventBus.getDefault().post(SwitchSportEventMessage(0))
            }
        }, 300)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenActivityEventMessage) {
        // If this activity is on top and already showing PreferentialParentFragment, only
        // selectItem() runs. Otherwise the activities after MainActivity are finished and tab 1 is
        // shown 300 ms later; tab 1 holds PreferentialParentFragment only in web style.
        val application = MyApplication.getContext() as MyApplication
        val inTopActivity = application.inTopActivity
        // A local val lets the smart cast to PreferentialParentFragment hold for the selectItem
        // call, which a mutable property would not allow.
        val  currentFragment=this.currentFragment
        if (inTopActivity is MainActivity&&currentFragment is PreferentialParentFragment) {
            currentFragment.selectItem()
            return
        }
        val activitys =application
            .getActivitys()
        for (i in activitys.indices.reversed()) {
            if (activitys.get(i) is MainActivity) break
            activitys.get(i).finish()
        }
        lav1.postDelayed({

            switchFragment(1)
        }, 300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenIMGameEventMessage) {
        // Same unwinding as above, then tab 2 followed by SwitchSportEventMessage(1).
        val activitys = (MyApplication.getContext() as MyApplication)
            .getActivitys()
        for (i in activitys.indices.reversed()) {
            if (activitys.get(i) is MainActivity) break
            activitys.get(i).finish()
        }
        lav1.postDelayed({

            switchFragment(2)
            EventBus.getDefault().post(SwitchSportEventMessage(1))
        }, 300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenESEventMessage) {
        val activitys = (MyApplication.getContext() as MyApplication)
            .getActivitys()
        for (i in activitys.indices.reversed()) {
            if (activitys.get(i) is MainActivity) break
            activitys.get(i).finish()
        }
        lav1.postDelayed({
            // Only when isCasino is "1": web style opens tab 0 and the other style tab 1.
            // Otherwise the activities are still finished, but the tab does not change.
            if (Constants.isCasino == "1") {
                if (Constants.webStyle) {
                    switchFragment(0)
                } else {
                    switchFragment(1)
                }
            }
        }, 300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenFunEventMessage) {
        val activitys = (MyApplication.getContext() as MyApplication)
            .getActivitys()
        for (i in activitys.indices.reversed()) {
            if (activitys.get(i) is MainActivity) break
            activitys.get(i).finish()
        }
        lav1.postDelayed({
            // Opens tab 0 with the event's game type, only when isCasino is "1"; an empty type
            // leaves the fragment's arguments as they were.
            if (Constants.isCasino == "1") {
                switchFragment(0, event.getGameType())
            }
        }, 300)
    }

    /**
     * Public entry for other code, with the same 300 ms delay the event handlers use.
     */
    fun openIndexFragment(index: Int) {
        lav1.postDelayed({
            switchFragment(index)
        }, 300)
    }

    /**
     * Compares the app type from queryHotLine with ConstantsUrls.APPTYPE. On a mismatch it opens
     * AppTypeErrorActivity unless that is already open. On a match while the error screen is open,
     * it finishes every activity, starts the launch intent with FLAG_ACTIVITY_CLEAR_TOP and kills
     * the process.
     */
    fun checkApptype(apptype: String) {
        if (ConstantsUrls.APPTYPE != apptype) {
            if (!(MyApplication.getContext() as MyApplication).isOpenAppErrorActivity())
                startActivity(Intent(this, AppTypeErrorActivity::class.java))
        } else {
            if ((MyApplication.getContext() as MyApplication).isOpenAppErrorActivity()) {
                (MyApplication.getContext() as MyApplication).finishAllActivity()
                // 重启 App
                val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
                intent?.let {
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // 清除堆栈
                    startActivity(it)
                }
                // 结束当前进程
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(0)

            }
        }
    }

    /**
     * 转入
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(amountInMessage: AmountInMessage) {
        // The message itself is passed to amountIn; amountInAll sends an empty AmountInMessage.
        val amountIn = TicketControllerLoader.getInstance()
            .amountIn(amountInMessage)

        amountIn.subscribe(AmountInSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 即时红包雨
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redRainEventMessage: RedRainEventMessage) {
        // Ignored while GameWebActivity is on top or the user is logged out. A message without an
        // id gets the current time in ms, so it never matches an earlier id.
        if ((MyApplication.getContext() as MyApplication)
                .getInTopActivity() is GameWebActivity
        ) return
        if (!AppSPUtils.getInstance().isLogin()) return
        if (redRainEventMessage.getId().isNullOrEmpty()) {
            redRainEventMessage.setId(System.currentTimeMillis().toString())
        }
        // One rain screen at a time: while Constants.isRedRainTime is true, or if the id was seen
        // before, the id is only recorded. Example: the timed poll delivers the same id every 15
        // s, and only the first delivery starts RedRainActivity. This class never resets
        // isRedRainTime.
        if (!Constants.isRedRainTime && !Constants.redRainIds.contains(redRainEventMessage.getId())) {
            Constants.isRedRainTime = true
            Constants.redRainIds.add(redRainEventMessage.getId())
            startActivity(
                Intent(this, RedRainActivity::class.java)
                    .putExtra("data", redRainEventMessage as Parcelable)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    .putExtra("type", redRainEventMessage.getFlag())
            )
        } else {
            Constants.redRainIds.add(redRainEventMessage.getId())
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes to the home screen through ACTION_MAIN with CATEGORY_HOME instead of
        // finishing, so this activity and its handler timers stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addCategory(Intent.CATEGORY_HOME)
            }
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 系统维护
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SystemMaintaimMessageBus) {
        // The intent is built first. Then every activity, this one included, is finished, and
        // MaintainActivity is started with the event time.
        val intent = Intent(this, MaintainActivity::class.java)
        intent.putExtra("content", event.getTime())
        (MyApplication.getContext() as MyApplication)
            .finishAllActivity()
        startActivity(intent)
    }

    /**
     * 余额转出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OutGameEventMessage) {
        if (!AppSPUtils.getInstance().isLogin()) return
        val outGame = TicketControllerLoader.getInstance()
            .outGame()
        outGame.subscribe(OutGameSubscriber(RxErrorHandler.newInstance(this@MainActivity)))
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEventMessage) {
        // The socket client is destroyed first, then the start-up queries run again for the new
        // login state. getFbToken and getImToken choose their branch by login state, and
        // startPopJob runs 500 ms later unless event.logtou is true.
        Sport188WSClientServer.sIntance.destroy()
        amountInAll()
        if (AppSPUtils.getInstance().isLogin()) {
            queryVip()
            get9GSPToken()
            FBSportLeagueMatchBeanFactory.initFbCollection()
            IMSportLeagueMatchBeanFactory.initimCollection()
        } else {
            chatFree()
        }
        getFbToken()
        getImToken()
        querySupportLanguage()
        if (!event.logtou) {
            lav1.postDelayed({
                startPopJob()
            }, 500)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        // If memberCode contains the coin name nothing happens; otherwise imToken is cleared, so
        // getImToken fetches a new one. A null name becomes "", which every string contains, so it
        // never triggers a refetch.
        if (Constants.memberCode.contains(coin.getName() ?: "")) {

        } else {
            Constants.imToken = ""
            getImToken()
        }
    }

    /**
     * 切换语言
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeLanguageEventMessage) {
        // While visible, the activity restarts itself with slide animations; in the background it
        // uses recreate(). Both rebuild the tabs, so new language strings are read.
        if (isActivityVisible) {
            startActivityWithEnterAnimation()
            finishActivityWithExitAnimation()
        }else
            recreate()
    }

    /**
     * 重新适配屏幕密度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoSizeEventMessage) {
        AutoSize.autoConvertDensityOfGlobal(this);
    }

    /**
     * 红包弹出偏好领取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPreferentialEventMessage) {
        queryRedGroupCnt()
    }

    /**
     * 查询用户红点
     */
    fun queryMemberRedDot() {
        // Passes an empty callback to RedPointUtils.
        RedPointUtils.queryMemberRedDot(this, {})
    }


    /**
     * First runs 10 s after onCreate, then every 15 s. Each run polls the hotline. For logged-in
     * users it also refetches a missing FB or IM token unless isHighLootRate is "1", then polls
     * the timed red rain and the red-group count.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            queryHotLine()
            if (AppSPUtils.getInstance().isLogin()) {
                if (Constants.isHighLootRate != "1") {
                    if(Constants.fbToken.isNullOrEmpty()||Constants.fbApiServerAddress.isNullOrEmpty())
                        getFbToken()
                    if(Constants.imToken.isNullOrEmpty()||Constants.imUrl.isNullOrEmpty())
                        getImToken()
                }
                if (Constants.isJobOVer) {
                }
                //定时红包雨查询
                queryTimeRedRain()
                //红包雨红包数量,展示红包图标
                queryRedGroupCnt()
            }
            // Rescheduling at the end keeps a single chain going; onDestroy's
            // removeCallbacksAndMessages(null) ends it.
            handler.postDelayed(this, 15000)
        }
    }

    /**
     * First runs 10 s after onCreate, then every 60 s; the push-job refresh runs even when logged
     * out.
     */
    private var notificationRunnable: Runnable = object : Runnable {
        override fun run() {
            // handler自带方法实现定时器
            queryPushNotifications()
            if (AppSPUtils.getInstance().isLogin()) {
                //刷新token
                val currentTimeMillis = System.currentTimeMillis()
                var tonke_time =
                    AppSPUtils.getInstance().getString("token_time").zeroToDouble()
                // 8 * 60 * 60 * 1000 = 28,800,000 ms. Example: a token_time 9 hours old gives a
                // gap of 32,400,000 ms, so refreshToken and query1stDepositPixel run. This
                // runnable does not update token_time itself.
                if ((currentTimeMillis - tonke_time) > 8 * 60 * 60 * 1000) {//每8小时刷新token
                    refreshToken()//刷新token
                    query1stDepositPixel()//首充像素上报
                }
                queryMemberRedDot()
            }
            handler.postDelayed(this, 60000)
        }
    }


    /**
     * isRestart true marks this instance as replaced, so onDestroy leaves the socket client
     * running.
     */
    fun startActivityWithEnterAnimation() {
        isRestart=true
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Sets the exit animation for this instance right after finish().
     */
    fun finishActivityWithExitAnimation() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }


    private lateinit var sensorManager: SensorManager
    private var accelerometer: Sensor? = null

    // 用于记录上次晃动的时间
    private var lastShakeTime: Long = 0
    /**
     * The threshold is in multiples of gravity; a device at rest reads a total of about 1.0.
     */
    private val SHAKE_THRESHOLD_GRAVITY = 2.7f // 定义晃动阈值
    private val SHAKE_SLOP_TIME_MS = 500 // 定义防抖时间

    /**
     * Each axis is divided by GRAVITY_EARTH and the vector length is compared with the threshold.
     * Example: x=20, y=15, z=9.81 gives about 2.04, 1.53 and 1.0, so sqrt(4.16+2.34+1.0) ≈ 2.74,
     * which is above 2.7 and counts as a shake.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // 将加速度转换为 G 值
            val gX = x / SensorManager.GRAVITY_EARTH
            val gY = y / SensorManager.GRAVITY_EARTH
            val gZ = z / SensorManager.GRAVITY_EARTH
            // 计算总加速度
            val gForce = Math.sqrt((gX * gX + gY * gY + gZ * gZ).toDouble()).toFloat()
            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                val currentTime = System.currentTimeMillis()
                // 防抖处理
                if (lastShakeTime + SHAKE_SLOP_TIME_MS > currentTime) {
                    return
                }
                lastShakeTime = currentTime
                onShake() // 处理晃动事件
            }
        }
    }

    override fun onAccuracyChanged(p0: Sensor?, p1: Int) {
    }

    /**
     * Both NoDoubleClickUtils and the login check must pass before RedPreferentialActivity opens.
     */
    private fun onShake() {
        // 处理晃动事件的逻辑
        if (NoDoubleClickUtils.isFastClick()) return
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return
        startActivity(Intent(this, RedPreferentialActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both polling runnables, along with anything else posted on this handler.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        //记住上次选择的币种
        SPUtils.getInstance().put("currency_type", Constant.CURRENCY_TYPE)
        // The socket client is destroyed only when this instance is not being replaced through
        // startActivityWithEnterAnimation.
        if(!isRestart){
            Sport188WSClientServer.sIntance.destroy()
        }
    }

    /**
     * Any configuration change delivered here restarts the activity with slide animations, the
     * same way a language change does while visible.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        startActivityWithEnterAnimation()
        finishActivityWithExitAnimation()
    }

    /**
     * Empty body; onKeyDown already turns the back key into a switch to the home screen.
     */
    override fun onBackPressed() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SportInPlayNumEventMessage) {

    }




    /**
     * 偏好红点(apk显示游戏、快捷投注)更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun preferentialMainPointEvent(event: PreferentialMainPointEventMessage) {
        // Counts red-list items whose type is not 4, 5, 8 or 9. Web style shows the count on
        // iv_point_main, the other style on iv_point_more, and both hide when the count is 0.
        // Example: types 1, 4 and 7 give a badge of 2.
        val mineTypes = arrayListOf("4","5","8","9")
        val badgeItems: List<InboxBean> = Constants.redList.filter {
            !mineTypes.contains(it.getType() ?: "")
        }
        iv_point_main.visibility = if (badgeItems.isEmpty()) View.GONE else View.VISIBLE
        iv_point_main.text = badgeItems.size.toString()
        iv_point_main.visibility = if (badgeItems.isEmpty()||!Constants.webStyle ) View.GONE else View.VISIBLE
        iv_point_more.visibility = if (badgeItems.isEmpty()||Constants.webStyle ) View.GONE else View.VISIBLE
        iv_point_more.text = badgeItems.size.toString()
    }

    /**
     * 我的红点更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun preferentialMainPointEvent(event: MineMainPointEventMessage) {
        // The complement of the badge above: only types 4, 5, 8 and 9 count toward iv_point_mine.
        // Example: types 1, 4 and 7 give 1, and an empty list hides the badge.
        val mineTypes = arrayListOf("4","5","8","9")
        val badgeItems: List<InboxBean> = Constants.redList.filter {
                mineTypes.contains(it.getType() ?: "")
        }
        iv_point_mine.visibility = if (badgeItems.isEmpty()) View.GONE else View.VISIBLE
        iv_point_mine.text = badgeItems.size.toString()
    }

}
