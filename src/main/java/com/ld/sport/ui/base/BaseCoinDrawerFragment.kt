/*
 * Adds a right-hand settings drawer, a login/register header and a draggable gift-box floater to
 * any subclass screen. The drawer holds coin selection and preferences for odds acceptance,
 * handicap format, vibration and day/night theme. onCreateView puts the subclass layout inside a
 * shared drawer frame, and onViewCreated then wires the drawer, buttons, logos and floater.
 * Preferences are read from AppSPUtils/SPUtils and mirrored into Constants and the selection
 * icons. EventBus events keep the balance, login state, time zone, recharge ratio and red-packet
 * label in step. The fragment registers with EventBus in onViewCreated and unregisters in
 * onDestroy.
 */
package com.ld.sport.ui.base

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.OpenNavigationEventMessage
import com.ld.sport.http.eventbus.RechargeRatioEventMessage
import com.ld.sport.http.eventbus.RedCutEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.RefreshSportOddsEventMessage
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.RegisterActivity
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.OpenRightNavigationPopupwindow
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog
import com.ld.sport.ui.me.sponsor.SponsorActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter
import com.ld.sport.ui.widget.RightChargeCashCoinView
import com.ld.sport.ui.widget.TitleRightCoinView
import com.luck.picture.lib.tools.SPUtils

import kotlinx.android.synthetic.main.fragment_base_coin_drawer.*

import kotlin.math.sqrt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * Base class for fragments that sit inside the coin drawer; subclasses supply only their own
 * content layout.
 */
@Suppress("DEPRECATION")
abstract class  BaseCoinDrawerFragment : BaseFragment() {

    /**
     * Layout resource that onCreateView inflates into the drawer's content frame.
     */
    abstract fun getLayoutId(): Int
    /**
     * True once the current gift-box gesture has moved farther than touchSlop; it is reset on each
     * ACTION_DOWN.
     */
    private var isDragging = false
    /**
     * Raw screen X of the last point used for a drag step; a delta is measured from here until
     * dragging starts.
     */
    private var boxLastX = 0f
    private var boxLastY = 0f
    /**
     * Copies of the ACTION_DOWN position, written on each press.
     */
    private var boxLedlastX = 0f
    private var boxLedlastY = 0f
    /**
     * System touch slop in pixels, read in onViewCreated before the touch listener is attached.
     */
    private var touchSlop = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is ignored; only the drawer layout built below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.fragment_base_coin_drawer, container, false)

        val layoutView = contentView.findViewById<FrameLayout>(com.egab.nhvpbhg.R.id.container)
        // Attaching to the frame (last argument true) nests the subclass content under the drawer
        // without replacing it.
        LayoutInflater.from(context).inflate(getLayoutId(), layoutView, true)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before any post this fragment needs to receive; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)

        // Locked closed, so the drawer cannot be swiped open; it opens only through the header
        // clicks.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        mDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerClosed(drawerView: View) {
                // Relocks on close so a later swipe cannot reopen it.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {
                // Unlocking while open lets the user swipe it shut; the settings are refreshed
                // each time it opens.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                initSetting()
            }

            override fun onDrawerStateChanged(newState: Int) {

            }

        })

        right_title_view.headPicView?.setOnClickListener { onHeadPicClick() }
        right_title_view.headCoinView?.setOnClickListener { onHeadCoinClick() }

        right_coin.setOnSelectCoinListener { }
        right_coin.getfinishCoinView()?.setOnClickListener { onFinishCoinClick() }
        // Links the coin list to the header so a coin choice can be reflected in the title bar.
        right_coin.setTitleRightCoinView(right_title_view)
        initSetting()
        getCoinData()
        // Logged-in users see the avatar/coin header; guests see the login/register row instead.
        if (AppSPUtils.getInstance().isLogin) {
            initUserInfo()
            rl_no_login.visibility = View.GONE
            right_title_view.visibility = View.VISIBLE
        } else {
            rl_no_login.visibility = View.VISIBLE
            right_title_view.visibility = View.GONE
        }
        tv_login.setOnClickListener { onLoginClick() }
        tv_register.setOnClickListener { onRegisterClick() }

        ll_sponsor.setOnClickListener { onSponsorClick() }
        ImageUrlUtils.getLogoUrl(requireActivity()) {
            val defaultBgColor = resources.getColor(R.color.color_ffffff_000000)
            // The colour resource resolves to white only in the light theme, so this picks the day
            // logo; otherwise the night logo is used.
            if (defaultBgColor == Color.parseColor("#ffffff")) {
                // SVG URLs need decoding as a PictureDrawable with software layering; other URLs
                // load as normal bitmaps.
                if (Constants.logoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.logoUrl)
                        .into(iv_logo)
                } else {
                    Glide.with(requireActivity())
                        .load(Constants.logoUrl)
                        .into(iv_logo)
                }

            } else {
                if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                    Glide.with(requireActivity())
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .load(Constants.nightLogoUrl)
                        .into(iv_logo)
                } else {
                    Glide.with(requireActivity())
                        .load(Constants.nightLogoUrl)
                        .into(iv_logo)
                }
            }
            Glide.with(requireActivity())
                .load(Constants.sponsorAvatar)
                .into(iv_sponsor)
                // Falls back to the bundled gift-box icon when the configured URL fails to load.
                Glide.with(requireActivity())
                    .load(Constants.redGrooupFloatIcon)
                    .error(R.drawable.icon_gift_box)
                    .into(iv_gift_box)
        }

        initLanguageView()

        ll_sponsor.visibility = if (Constants.isSponsor) View.VISIBLE else View.GONE
        ll_gift_box.visibility = if (Constants.isRedOrAuto) View.VISIBLE else View.GONE
        if (!Constants.isRedOrAuto) {
            // A false tag marks the floater as dismissed so OpenNavigationEventMessage no longer
            // toggles it.
            ll_gift_box.tag=false
        }
        // Read before the touch listener is attached, because onGiftBoxTouch compares against it.
        touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop

        iv_gift_box.setOnTouchListener { v, event -> onGiftBoxTouch(v, event) }
        if (Constants.isGiftBoxAuto){
            // Hidden here without setting the tag, so a later navigation event can still show it
            // again.
            ll_gift_box.visibility=View.GONE
        }
        iv_gift_box.setOnClickListener { onGiftBoxClick() }
        iv_gift_box_close.setOnClickListener { onGiftBoxCloseClick() }
    }

    private fun onHeadPicClick() {
        // Switches the drawer to its settings page before toggling it open or closed.
        right_coin.showSetting()
        if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.openDrawer(Gravity.END)
        } else {
            mDrawerLayout.closeDrawer(Gravity.END)
        }
    }

    private fun onHeadCoinClick() {
        // Same toggle as onHeadPicClick, but the drawer shows the coin list.
        right_coin.showSelectedCoin()
        if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.openDrawer(Gravity.END)
        } else {
            mDrawerLayout.closeDrawer(Gravity.END)
        }
    }

    private fun onFinishCoinClick() {
        mDrawerLayout.closeDrawer(Gravity.END)
    }

    private fun onLoginClick() {
        if (NoDoubleClickUtils.isFastClick()) {
            return
        }
        startActivity(Intent(requireActivity(), LoginActivity::class.java))
    }

    private fun onRegisterClick() {
        if (NoDoubleClickUtils.isFastClick()) {
            return
        }
        startActivity(Intent(requireActivity(), RegisterActivity::class.java))
    }

    private fun onSponsorClick() {
        // The shake runs before the fast-click check, so it fires even on a rejected repeat tap.
        ShakeUtils.shake(requireActivity())
        if (NoDoubleClickUtils.isFastClick()) {
            return
        }
        startActivity(Intent(requireActivity(), SponsorActivity::class.java))
    }

    // ================= 浮窗移动 =================
    private fun onGiftBoxTouch(view: View, event: MotionEvent): Boolean {
        // Returning true for down/move/up consumes the gesture, so the click listener runs only
        // through the explicit performClick on release.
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
                // The distance is cumulative from the press point, because boxLastX is not
                // advanced until dragging starts. Example: touchSlop 8, dx 6, dy 6 gives sqrt(72)
                // ≈ 8.49, which exceeds 8, so dragging begins.
                if (!isDragging && sqrt((dx * dx + dy * dy).toDouble()) > touchSlop) isDragging = true
                if (isDragging) {
                    moveViewBy(ll_gift_box, dx, dy)
                    // After dragging starts, each move is applied relative to the previous event,
                    // not to the press point.
                    boxLastX = event.rawX
                    boxLastY = event.rawY
                }
            }

            MotionEvent.ACTION_UP -> {
                if (!isDragging) {
                    // A tap that never passed the slop counts as a click and opens the navigation
                    // popup.
                    view.performClick() // 触发点击事件
                } else {
                    snapBoxToEdge()
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * 浮窗点击事件处理
     */
    private fun onGiftBoxClick() {
        // Shows the navigation popup just below the floater, and it closes on an outside touch.
        val navigationPopupWindow = OpenRightNavigationPopupwindow(context!!)
        navigationPopupWindow.setOutSideDismiss(true)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE
            )
            .setPopupGravity(Gravity.BOTTOM)
            .showPopupWindow(ll_gift_box)
    }

    private fun onGiftBoxCloseClick() {
        ll_gift_box.visibility = View.GONE
        ll_gift_box.tag = false
        // Clears the global flag so that onHiddenChanged and later screens keep the floater hidden
        // too.
        Constants.isRedOrAuto = false
    }

    /**
     * Keeps the view inside its parent. Example: parent 1080 wide, view 200 gives maxX 880; x 850
     * with dx 50 is clamped to 880.
     */
    private fun moveViewBy(view: View, dx: Float, dy: Float) {
        val parent = view.parent as View
        val maxX = (parent.width - view.width).toFloat()
        val maxY = (parent.height - view.height).toFloat()
        view.x = (view.x + dx).coerceIn(0f, maxX)
        view.y = (view.y + dy).coerceIn(0f, maxY)
    }

    private fun snapBoxToEdge() {
        val parentWidth = (ll_gift_box.parent as View).width
        val boxWidth = ll_gift_box.width
        // Snaps to whichever side is nearer. Example: parent 1080, box 200 gives a threshold of
        // 880/2 = 440, so x 500 animates to 880 and x 300 animates to 0.
        val targetX = if (ll_gift_box.x < (parentWidth - boxWidth) / 2) 0f else (parentWidth - boxWidth).toFloat()
        ll_gift_box.animate()
            .x(targetX)
            .setDuration(300)
            .start()
    }

    /**
     * Shows the stored time-zone label followed by the GMT offset text, separated by a space.
     */
    fun initLanguageView() {
        tv_time_zone.text =
            AppSPUtils.getInstance().getString("TIME_ZONE") + " " + AppSPUtils.getInstance()
                .getString("timezone_gmt")
    }

    private fun onVibrationClick() {
        // Vibration defaults to on when unset; the toggle stores the opposite value and shows the
        // icon for the new state.
        val vibrationOn = AppSPUtils.getInstance().getBoolean("vibration", true)
        AppSPUtils.getInstance().put("vibration", !vibrationOn)
        if (!vibrationOn) {
            iv_vibration.setImageResource(R.drawable.icon_setting_open)
        } else {
            iv_vibration.setImageResource(R.drawable.icon_setting_close)
        }
    }

    private fun onDaytimeClick() {
        // Acts only when the mode would change; setDefaultNightMode can recreate running
        // activities to apply the theme.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            // The stored code mirrors the chosen mode: "1" day, "2" night, "3" follow system.
            SPUtils.getInstance().put("nightMode", "1")
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            iv_daytime.setImageResource(R.drawable.icon_setting_select2)
            iv_at_night.setImageResource(R.drawable.ic_unselect)
            iv__auto.setImageResource(R.drawable.ic_unselect)
        }
    }

    private fun onAtNightClick() {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            SPUtils.getInstance().put("nightMode", "2")
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            iv_daytime.setImageResource(R.drawable.ic_unselect)
            iv_at_night.setImageResource(R.drawable.icon_setting_select2)
            iv__auto.setImageResource(R.drawable.ic_unselect)
        }
    }

    private fun onAutoClick() {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            SPUtils.getInstance().put("nightMode", "3")
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            iv_daytime.setImageResource(R.drawable.ic_unselect)
            iv_at_night.setImageResource(R.drawable.ic_unselect)
            iv__auto.setImageResource(R.drawable.icon_setting_select2)
        }
    }

    private fun initUserInfo() {
        TicketControllerLoader
            .getInstance()
            .queryUserDetails()
            .subscribe(object :
                ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(requireActivity())) {
                override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                    // Caches the profile before anything reads the avatar index from AppSPUtils.
                    AppSPUtils.getInstance().saveUserInfo(userInfoDetailsBean)
                    // When the server flags it, the user is prompted with the change-password
                    // dialog.
                    if (userInfoDetailsBean.isUpdatePW) {
                        ModifyPasswordFragmentDialog {
                        }
                            .show(childFragmentManager, "")
                    }
                    // The stored avatar is a one-based index into Constants.img_array, so "1"
                    // selects element 0; the value must parse as an integer within the array's
                    // range.
                    Glide.with(requireActivity())
                        .load(Constants.img_array[AppSPUtils.getInstance()
                            .getString("user_avatar", "1").toInt() - 1])
                        .into(right_title_view.headPicView!!)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Runs on creation and on each drawer open; setting the listeners again simply replaces the
     * earlier ones.
     */
    fun initSetting() {
        resetView()
        // No stored value selects the auto-accept option; any non-empty value selects the
        // no-receive option.
        if (AppSPUtils.getInstance().getString("accept_odds_change").isNullOrEmpty()) {
            iv_auto_any_receive.setImageResource(R.drawable.icon_setting_select2)
            iv_no_receive.setImageResource(R.drawable.ic_unselect)
        } else {
            iv_auto_any_receive.setImageResource(R.drawable.ic_unselect)
            iv_no_receive.setImageResource(R.drawable.icon_setting_select2)
        }
        auto_any_receive.setOnClickListener { onAutoAnyReceiveClick() }
        no_receive.setOnClickListener { onNoReceiveClick() }
        europe.setOnClickListener { onEuropeClick() }
        hongkongpan.setOnClickListener { onHongkongpanClick() }
        //个人中心
        ll_me.setOnClickListener { onMeClick() }
        if (AppSPUtils.getInstance().getBoolean("vibration", true)) {
            iv_vibration.setImageResource(R.drawable.icon_setting_open)
        } else {
            iv_vibration.setImageResource(R.drawable.icon_setting_close)
        }
        iv_vibration.setOnClickListener { onVibrationClick() }
//    切换白天晚上模式
//    每次切换完更新状态
        ll_daytime.setOnClickListener { onDaytimeClick() }
        ll_at_night.setOnClickListener { onAtNightClick() }
        ll_auto.setOnClickListener { onAutoClick() }
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            iv_daytime.setImageResource(R.drawable.icon_setting_select2)
            iv_at_night.setImageResource(R.drawable.ic_unselect)
            iv__auto.setImageResource(R.drawable.ic_unselect)
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            iv_daytime.setImageResource(R.drawable.ic_unselect)
            iv_at_night.setImageResource(R.drawable.icon_setting_select2)
            iv__auto.setImageResource(R.drawable.ic_unselect)
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            iv_daytime.setImageResource(R.drawable.ic_unselect)
            iv_at_night.setImageResource(R.drawable.ic_unselect)
            iv__auto.setImageResource(R.drawable.icon_setting_select2)
        }
    }

    private fun onAutoAnyReceiveClick() {
        // Blanking the value makes initSetting's isNullOrEmpty check select auto-accept again.
        AppSPUtils.getInstance().put("accept_odds_change", "")
        iv_auto_any_receive.setImageResource(R.drawable.icon_setting_select2)
        iv_no_receive.setImageResource(R.drawable.ic_unselect)
    }

    private fun onNoReceiveClick() {
        AppSPUtils.getInstance().put("accept_odds_change", "accept_odds_change")
        iv_auto_any_receive.setImageResource(R.drawable.ic_unselect)
        iv_no_receive.setImageResource(R.drawable.icon_setting_select2)
    }

    private fun onEuropeClick() {
        // Saves the choice and updates Constants, then posts an event so odds screens redraw in
        // the new format.
        AppSPUtils.getInstance().put("handicap", "2")
        Constants.handicap = "2"
        EventBus.getDefault().post(RefreshSportOddsEventMessage())
        resetView()
    }

    private fun onHongkongpanClick() {
        AppSPUtils.getInstance().put("handicap", "1")
        Constants.handicap = "1"
        EventBus.getDefault().post(RefreshSportOddsEventMessage())
        resetView()
    }

    private fun onMeClick() {
        // Closes the drawer first so it is not left over the "me" page, which MainActivity selects
        // by index 4.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END)
        }
        (requireActivity() as MainActivity).switchFragment(4)
    }

    private fun resetView() {
        // An unset value defaults to "2". Any value other than "2" is treated as "1", and
        // Constants.handicap is made to match the stored value.
        val handicap = AppSPUtils.getInstance().getString("handicap", "2")
        if ((handicap == "2")) {
            Constants.handicap = "2"
            iv_europe.setImageResource(R.drawable.icon_setting_select2)
            iv_hongkongpan.setImageResource(R.drawable.ic_unselect)
        } else {
            Constants.handicap = "1"
            iv_europe.setImageResource(R.drawable.ic_unselect)
            iv_hongkongpan.setImageResource(R.drawable.icon_setting_select2)
        }
    }

    override fun onResume() {
        super.onResume()
        // The synthetic view can be null if onResume runs with no view.
        if (right_title_view != null) {
            if (!AppSPUtils.getInstance().getString("user_avatar", "1").isNullOrEmpty())
                Glide.with(requireActivity())
                    .load(Constants.img_array[AppSPUtils.getInstance()
                        .getString("user_avatar", "1").toInt() - 1])
                    .into(right_title_view.headPicView!!)
        }
        // Calls the handler directly to refresh the giveaway label without posting an event.
        onEvent(RechargeRatioEventMessage())
    }

    /**
     * 获取币种数据
     */
    private fun getCoinData() {
        // Loads the coin list asynchronously and hands it to the drawer's coin view when it
        // arrives.
        SelectCoinUtils.getCoinData(requireActivity()) { coinData ->
            right_coin.setCoinData(coinData)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-applies the global floater flag on each show or hide, since it may have been cleared
        // while this fragment was hidden.
        ll_gift_box.visibility = if (Constants.isRedOrAuto) View.VISIBLE else View.GONE
        if (!Constants.isRedOrAuto) {
            ll_gift_box.tag=false
        }
        onEvent(RechargeRatioEventMessage())
    }

    /**
     * 接收选中币种
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun selectCoin(coin: CoinBean) {
        // Rebuilds the drawer's coin display after any CoinBean post, whatever coin was chosen.
        right_coin.setTrcvData()
        right_coin.notifyDataSetChanged()
    }

    /**
     * 刷新余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage) {
        // Fetches the coin data again so the shown balances reflect the refresh event.
        SelectCoinUtils.getCoinData(requireActivity()) { coinData ->
            right_coin.setCoinData(coinData)
        }
    }

    /**
     * 刷新时区显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        initLanguageView()
    }

    /**
     * 登录事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEventMessage) {
        // Login and logout both arrive here; the coin data is reloaded and the header is switched
        // like in onViewCreated.
        getCoinData()
        if (AppSPUtils.getInstance().isLogin) {
            initUserInfo()
            rl_no_login.visibility = View.GONE
            right_title_view.visibility = View.VISIBLE
        } else {
            rl_no_login.visibility = View.VISIBLE
            right_title_view.visibility = View.GONE
        }
    }

    /**
     * openNavigation事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenNavigationEventMessage) {
        // Only a floater that was never dismissed (tag still null) follows the navigation popup:
        // shown when it closes, hidden while it is open.
        if(ll_gift_box.tag == null){
            if(event.isClose){
                ll_gift_box.visibility=View.VISIBLE
            }else{
                ll_gift_box.visibility=View.GONE
            }
        }
    }

    /**
     * rechargeRatio事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RechargeRatioEventMessage) {
        val rechargeRatio = Constants.rechargeRatio
        // A non-empty recharge ratio such as "10" is shown as "+10%" beside register; otherwise
        // the label is hidden.
        if (!rechargeRatio.isNullOrEmpty()) {
            tv_register_giveaway?.visibility = View.VISIBLE
            tv_register_giveaway?.text = "+" + Constants.rechargeRatio + "%"
        } else {
            tv_register_giveaway?.visibility = View.GONE
        }
    }

    /**
     * 红包结冻推送事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedCutEventMessage) {
        val cut = event.cut
        // An empty or missing amount hides the red-packet label; otherwise the amount is shown as
        // given.
        if (cut.isNullOrEmpty()){
            tv_red_text?.visibility = View.GONE
        }else{
            tv_red_text?.text = cut ?: "0"
            tv_red_text?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this)
    }
}
