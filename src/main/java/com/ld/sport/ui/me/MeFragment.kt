/*
 * Builds the account screen from stored login state and flags in Constants. It shows or hides the
 * logged-in and logged-out sections and optional rows, and it wires the rows to activities,
 * dialogs or stored preferences. Data arrives in two ways. onResume, onHiddenChanged and the login
 * event start network requests whose subscribers write straight into the views. EventBus
 * subscribers, registered in onViewCreated and unregistered in onDestroy, react to coin, balance,
 * time zone, red-dot, currency-picker and recharge-ratio events. initView needs the view to exist
 * and is run again after a login event or an eye toggle, so its branches set both shown and hidden
 * states.
 */
package com.ld.sport.ui.me

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.AmountInMessage
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.CurrencyTypeBean
import com.ld.sport.http.bean.PersonalInfoRequestBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserMsgCenterUnread
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.GameRefreshEventMessage
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.http.eventbus.MineMainPointEventMessage
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RechargeRatioEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.games.BottomContactAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.language.SelectLanguageActivity
import com.ld.sport.ui.language.SettingTimeZoneActivity
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.RegisterActivity
import com.ld.sport.ui.login.dialog.CurrencyOrLanguageSelectDialog
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog
import com.ld.sport.ui.main.updata.CheckVersionDialogUtils
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.exchange.ExchangeActivity
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.me.invite.DepositWithdrawalsActivity
import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity
import com.ld.sport.ui.me.personalinformation.PersonalInfoActivity
import com.ld.sport.ui.me.rebate.ReportFormActivity
import com.ld.sport.ui.me.rebate.SelfHelpRebateActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.me.security_center.SafeCenterActivity
import com.ld.sport.ui.me.sponsor.SponsorActivity
import com.ld.sport.ui.me.transactions.TransactionsRecordActivity
import com.ld.sport.ui.me.vip.VipActivity
import com.ld.sport.ui.preferential.promotions.PromotionsKey
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import com.ld.sport.ui.sport.matchresult.MatchSettingActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.removeSpacesInsideBraces
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.SPUtils

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_me.*

import me.leolin.shortcutbadger.ShortcutBadger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so that subclasses can override initView and initListener. onViewCreated calls both, after
 * registering on the default EventBus.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")

open class MeFragment : BaseFragment() {
    /**
     * Last footer contact list received by bottomContact. initView hands it to the adapter before
     * a new request returns, so a repeated initView shows the cached list. It stays null until the
     * first response arrives.
     */
    private var bottomData: List<Beans.BottomContactDotBean>? = null
    /**
     * State for the "more" section, read before the click handler flips it: true means the next
     * click shows the section. It starts false, and the single performClick in initListener leaves
     * the section hidden with this set to true.
     */
    var oftenOpen = false

    /**
     * Only inflates the layout. The synthetic view properties resolve against the returned view,
     * so view setup waits for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before initView and initListener run, so posts made meanwhile are delivered.
        // EventBus register throws if the class has no @Subscribe method, and it is balanced by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // The end-side coin drawer can't be opened by a swipe; only the ll_coin handler opens and
        // closes it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initView()
        initListener()
    }
    /**
     * Sets visibility from login state and server flags, tints the three progress bars, marks the
     * current night-mode chip and, for web style "4", builds the footer. It is called again after
     * login events and eye toggles, so each flag branch sets VISIBLE or GONE explicitly instead of
     * relying on layout defaults.
     */
    open fun initView() {
        // getfinishCoinView may return null; in that case no close handler is attached.
        right_coin.getfinishCoinView()?.setOnClickListener(View.OnClickListener {
            mDrawerLayout.closeDrawer(GravityCompat.END)
        })
        // Reads the installed versionName of this app's own package, e.g. versionName 2.1.0 is
        // shown as "V2.1.0".
        tv_version.text= "V"+requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
        if(AppSPUtils.getInstance()!!.isLogin()) {
            ll_logined.visibility=View.VISIBLE
            ll_vip_logined.visibility=View.VISIBLE
            ll_logout.visibility=View.VISIBLE
            tv_vip_level.visibility=View.VISIBLE //主界面用户等级显示
            tv_to_login.visibility=View.GONE
            ll_vip_no_login.visibility=View.GONE

            // A stored "eye" of true means the balance is masked: the icon switches to eye2, and
            // selectCoin writes asterisks in that state.
            if(!AppSPUtils.getInstance()!!.getBoolean("eye")){
                iv_eye?.setImageResource(R.drawable.icon_me_eye1)
            }else{
                iv_eye?.setImageResource(R.drawable.icon_me_eye2)
            }
        }else{
            ll_logined.visibility=View.GONE
            ll_logout.visibility=View.GONE
            ll_vip_logined.visibility=View.GONE
            tv_to_login.visibility=View.VISIBLE
            ll_vip_no_login.visibility=View.VISIBLE
            tv_vip_level.visibility=View.GONE
        }
        // Each optional row is paired with its divider view, and both change together so that a
        // hidden row leaves no stray divider.
        if (Constants.isSponsor){
            ll_sponsor.visibility=View.VISIBLE
            view_sponsor.visibility=View.VISIBLE
        }else{
            ll_sponsor.visibility=View.GONE
            view_sponsor.visibility=View.GONE
        }
        if (Constants.showCooperate){
            ll_bussiness_cooperation.visibility=View.VISIBLE
            view_bussiness_cooperation.visibility=View.VISIBLE
        }else{
            ll_bussiness_cooperation.visibility=View.GONE
            view_bussiness_cooperation.visibility=View.GONE
        }
        // isShowTopic is a string. Only exactly "1" shows the theme chooser; any other value,
        // including an empty one, hides it.
        if (Constants.isShowTopic =="1"){
            ll_theme_style.visibility=View.VISIBLE
            view_theme_style.visibility=View.VISIBLE
        }else{
            ll_theme_style.visibility=View.GONE
            view_theme_style.visibility=View.GONE
        }

        // One null check on progressBar guards all three bars. queryVip uses the same check before
        // it sets progress.
        if (progressBar != null) {
            setProgressBarBackground(progressBar)
            setProgressBarBackground(progressBar1)
            setProgressBarBackground(progressBar2)
        }

        refreshMode()
        // Web style "4" turns on the footer. The literal "{platform}" placeholder in both footer
        // texts is replaced with the app name.
        if (Constants.webStyleType == "4"){
            ll_bottom_style_four.visibility = View.VISIBLE
            rlv_share.adapter = mBottomAdapter
            tv_bottom1.text = LanguageManager.getString(R.string.footer_intro).removeSpacesInsideBraces().replace("{platform}", LanguageManager.getString(R.string.app_name))
            tv_bottom2.text = LanguageManager.getString(R.string.footer_tip2).removeSpacesInsideBraces().replace("{platform}", LanguageManager.getString(R.string.app_name))
            mBottomAdapter.setOnItemClickListener { adapter, view, position ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                        mBottomAdapter.data[position].address.replace("HTTPS", "https").replace("HTTP", "http")
                    ))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                } catch (e: Exception) {
                    // A bad address or a missing handling app only logs the exception, and the tap
                    // does nothing else.
                    e.printStackTrace()
                }

            }
            // Shows the cached list first (a null list empties the adapter); bottomContact then
            // replaces it with fresh data.
            mBottomAdapter.setNewInstance(bottomData?.toMutableList())
            bottomContact()
        }
    }
    /**
     * Tints the progress layer with Constants.overallColor. It takes the LayerDrawable, finds the
     * android.R.id.progress layer and mutates it so the tint isn't shared with other bars using
     * the same resource. It then colors the GradientDrawable inside the ScaleDrawable. The casts
     * require a layer-list with a scale-wrapped shape as its progress layer, and Color.parseColor
     * throws on an unparseable color string.
     */
    private fun setProgressBarBackground(progressBar: ProgressBar) {
        val progressDrawable: Drawable? = progressBar.progressDrawable
        val progressDrawableBackground = progressDrawable as? LayerDrawable
        val progressDrawableForm = progressDrawableBackground?.findDrawableByLayerId(android.R.id.progress)?.mutate()
        val progressDrawableScale = progressDrawableForm as ScaleDrawable
        (progressDrawableScale.drawable as GradientDrawable).setColor(Color.parseColor(Constants.overallColor))
        // From Lollipop on, the whole layer list is assigned back to the bar; below that, only the
        // mutated progress layer is assigned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.progressDrawable = progressDrawableBackground
        } else {
            progressBar.progressDrawable = progressDrawableForm
        }
    }
    /**
     * 刷新模式
     */    private fun refreshMode() {
        // Highlights the chip matching AppCompatDelegate's default night mode. UNSPECIFIED counts
        // as Auto together with FOLLOW_SYSTEM, and any other mode leaves all three chips
        // unchanged.
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO){
            tv_daytime.setTextColor(resources.getColor(R.color.white))
            tv_at_night.setTextColor(resources.getColor(R.color.color_999999))
            tv_auto.setTextColor(resources.getColor(R.color.color_999999))
            tv_daytime.setBackgroundResource(R.drawable.bg_cb222f_12)
            tv_at_night.setBackgroundResource(0)
            tv_auto.setBackgroundResource(0)
        }else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
            tv_daytime.setTextColor(resources.getColor(R.color.color_999999))
            tv_at_night.setTextColor(resources.getColor(R.color.white))
            tv_auto.setTextColor(resources.getColor(R.color.color_999999))
            tv_daytime.setBackgroundResource(0)
            tv_at_night.setBackgroundResource(R.drawable.bg_cb222f_12)
            tv_auto.setBackgroundResource(0)
        }else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM||AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED){
            tv_daytime.setTextColor(resources.getColor(R.color.color_999999))
            tv_at_night.setTextColor(resources.getColor(R.color.color_999999))
            tv_auto.setTextColor(resources.getColor(R.color.white))
            tv_daytime.setBackgroundResource(0)
            tv_at_night.setBackgroundResource(0)
            tv_auto.setBackgroundResource(R.drawable.bg_cb222f_12)
        }

    }

    /**
     * Applies stored switches (exchange rows, vibration icon) and attaches the click handlers. It
     * finishes with one ll_load click to collapse the extra rows, then syncs the auto-bask icon
     * and the language and time zone labels. Like initView, it needs the view to exist.
     */
    @SuppressLint("SetTextI18n", "WrongConstant")
    open fun initListener() {
        val isExchange = Constants.isExchange
        if (isExchange){
            ll_exchange1?.visibility=View.VISIBLE
            ll_exchange?.visibility=View.VISIBLE
        }else{
            ll_exchange1?.visibility=View.GONE
            ll_exchange?.visibility=View.GONE
        }

        // When never stored, vibration defaults to on.
        if (AppSPUtils.getInstance()!!.getBoolean("vibration",true)){
            iv_vibration.setImageResource(R.drawable.icon_setting_open)
        }else{
            iv_vibration.setImageResource(R.drawable.icon_setting_close)
        }
        //白天-------------------------------------------------
        tv_daytime.setOnClickListener {
            // The shake runs before the fast-click check, so a tap that is dropped as too fast
            // still vibrates.
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick())return@setOnClickListener
            // Stored "nightMode" codes are "1" day, "2" night and "3" follow system. The code is
            // written before setDefaultNightMode, which can recreate running activities. Tapping
            // the chip that is already active does nothing.
            if(AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                SPUtils.getInstance().put("nightMode", "1")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_NO)
                refreshMode()
            }
        }
        //夜晚-------------------------------------------------
        tv_at_night.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick())return@setOnClickListener
            if(AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                SPUtils.getInstance().put("nightMode", "2")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_YES)
                refreshMode()
            }
        }
        //跟随系统-------------------------------------------------
        tv_auto.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            if (NoDoubleClickUtils.isFastClick())return@setOnClickListener
            // FOLLOW_SYSTEM and UNSPECIFIED both count as Auto already, so tapping Auto in either
            // state does nothing.
            if( (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM&&AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)){
                SPUtils.getInstance().put("nightMode","3")
                toggleNightModeWithAnimation(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                refreshMode()
            }
        }
        // 设置振动
        iv_vibration.setOnClickListener {
            // Flips the stored value. The shake plays only when vibration goes from off to on, as
            // feedback for enabling it.
            val vibration = AppSPUtils.getInstance()!!.getBoolean("vibration", true)
            AppSPUtils.getInstance()!!.put("vibration", !vibration)
            if (!vibration){
                ShakeUtils.shake(requireActivity())
                iv_vibration.setImageResource(R.drawable.icon_setting_open)
            }else{
                iv_vibration.setImageResource(R.drawable.icon_setting_close)
            }
        }
        ll_language.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SelectLanguageActivity::class.java))
        }
        ll_sponsor.setOnClickListener { ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SponsorActivity::class.java))}
        ll_coin.setOnClickListener {
            // Refreshes the drawer's selected coin before toggling the end drawer.
            // checkConsumeFront runs whether the drawer was opened or closed.
            right_coin.showSelectedCoin()
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                AppSPUtils.getInstance()!!.isLogin()
                mDrawerLayout.openDrawer(GravityCompat.END)
            } else mDrawerLayout.closeDrawer(GravityCompat.END)
                checkConsumeFront()
        }
        iv_personal_info.setOnClickListener {
            // Guard pattern for account rows: when isLoginAndShowDialog returns false, the tap
            // ends before any shake or navigation.
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), PersonalInfoActivity::class.java))
        }
        ll_report.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), ReportFormActivity::class.java))
        }
        ll_transaction_records.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), TransactionsRecordActivity::class.java))
        }
        ll_deposit_withdrawals.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), DepositWithdrawalsActivity::class.java))
        }
        rl_invite_friends.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            InviteFriendsActivity.startInviteFriendsActivity(requireActivity())

        }
        tv_login.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
        tv_to_login.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
        tv_register.setOnClickListener {
            startActivity(Intent(requireActivity(), RegisterActivity::class.java))
        }
        ll_recharge.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            RechargeListActivity.startRechargeListActivity(requireActivity())
        }
        ll_withdrawal.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            WithdrawalListActivity.startWithdrawalListActivity(requireActivity())
        }
        ll_rebate.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SelfHelpRebateActivity::class.java))
        }
        ll_exchange.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) )return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), ExchangeActivity::class.java)) }
        ll_safe_setting_layout.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), SafeCenterActivity::class.java))
        }
        ll_bussiness_cooperation.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            businessAgent()
        }
        tv_vip_details?.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), VipActivity::class.java))
        }
        ll_order_record.setOnClickListener {//注单记录
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), FBBetOrderActivity::class.java))
        }
        // Tapping the logged-out VIP area only runs the login guard; nothing follows it.
        ll_vip_no_login.setOnClickListener {//弹框
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
        }
        inner_message.setOnClickListener { //消息
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), MessageCenterActivity::class.java))
        }
        iv_customer_service.setOnClickListener {//客服中心
            startActivity(Intent(requireActivity(), CustomerServiceActivity::class.java))
        }
        ll_helper_center.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), CustomerServiceActivity::class.java))
        }
        ll_match_result.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), MatchResultActivity::class.java))
        }
        ll_match_setting.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), MatchSettingActivity::class.java))
        }
        ll_updata.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            // The three callbacks are empty, so nothing on this screen changes after a version
            // check.
            CheckVersionDialogUtils.checkVersion(requireActivity(), childFragmentManager, {
            }, {
            }, {
            })
        }
        ll_bind_car.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            // Unlike the other guarded rows, this one shakes before the login check.
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            AccountManageActivity.startAccountManageActivity(requireActivity())
        }
        // Flips the mask flag, then reapplies the current coin through selectCoin, which writes
        // asterisks when masked. It re-runs initView so the eye icon matches the new state.
        iv_eye?.setOnClickListener {
            val eye = AppSPUtils.getInstance()!!.getBoolean("eye", false)
            AppSPUtils.getInstance()!!.put("eye", !eye)
            selectCoin(Constants.seleceCoin)
            initView()
        }
        // 退出登录
        ll_logout.setOnClickListener {
            // Confirming logs out (LogoutAction) and opens the login screen. The left button is hidden, so confirm is
            // the sole button.
            val dialog = TipsFragmentDialog(LanguageManager.getString(R.string.user_service_login_tip), "", "", LanguageManager.getString(R.string.confirm), success = LogoutAction(this))
            dialog.setIvImageResource(R.drawable.icon_logout)
            dialog.setLeftViewVisibility(View.GONE)
            dialog.show(childFragmentManager, "")
        }
        // 清理缓存
        ll_clean_cache.setOnClickListener {
            // Confirming clears only Glide's memory cache. A cancel label is passed, but the left
            // button is hidden, so confirm is the only choice.
            val dialog = TipsFragmentDialog(LanguageManager.getString(R.string.confirm_clean_cache), "", LanguageManager.getString(R.string.status_CANCELLED), LanguageManager.getString(R.string.confirm)) {
                Glide.get(requireContext()).clearMemory()
            }
            dialog.setLeftViewVisibility(View.GONE)
            dialog.show(childFragmentManager, "")
        }
        ll_share.setOnClickListener {
            ShareQrCodeDialog().show(childFragmentManager, "")
        }
        iv_auto_bask.setOnClickListener {
            if (!AppSPUtils.getInstance()!!.isLoginAndShowDialog(requireActivity()) ) return@setOnClickListener
            autobask()
        }
        ll_time_zone.setOnClickListener {
            startActivity(Intent(context, SettingTimeZoneActivity::class.java))
        }
        ll_up_level_tips?.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // A new popup is built on each tap, and the fast-click check keeps two from opening at
            // once.
            val popupWindow = PopupWindow(requireActivity())
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_popup_user_num, null)
            // The tag comes from queryVip: "2" shows the promotion condition, and anything else
            // shows the demotion condition, including no tag before VIP data arrives.
            if(it.tag?.toString() == "2") {
                val tv = view.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv)
                tv.text = String.format(LanguageManager.getString(R.string.promotion_condition))
            }else{
                val tv = view.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv)
                tv.text = String.format(LanguageManager.getString(R.string.demotion_condition))
            }
            popupWindow.contentView = view
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A transparent background together with outside-touchable and focusable lets a tap
            // outside or the back key dismiss the popup. On older platforms a PopupWindow without
            // a background ignores outside touches.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.showAsDropDown(it, 0, 0)
        }
        ll_load.setOnClickListener{
            // Uses oftenOpen before it is flipped. First real tap: oftenOpen is true, so ll_more
            // shows, the label reads hide_more, the arrow turns 180°, and oftenOpen becomes false.
            ll_more.visibility = if (oftenOpen) View.VISIBLE else View.GONE
            tv_load_more.text = LanguageManager.getString(if (oftenOpen) R.string.hide_more else R.string.show_more)
            iv_load_more.rotation = if (oftenOpen) 180f else 0f
            oftenOpen = !oftenOpen
            // The ll_load row itself stays visible in both states.
            ll_load.visibility = View.VISIBLE
        }
        ll_me_select_coin.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Passes whatever the last getCurrencyTypeList response stored; before that response
            // arrives, the list is empty.
            showBottomDialog(currencyTypeBeanList)
        }
        // One toggle at setup: oftenOpen is false, so ll_more is hidden, the label reads
        // show_more, the arrow is at 0° and oftenOpen becomes true.
        ll_load.performClick()
        refreshAutoBask()
        initLanguageView()
    }
    /**
     * Filled in place by getCurrencyTypeList, and the same instance is handed to the picker
     * dialog.
     */
    private val currencyTypeBeanList = kotlin.collections.ArrayList<CurrencyTypeBean>()
    /**
     * Footer contact adapter; initView attaches it to rlv_share only for web style "4".
     */
    private var mBottomAdapter = BottomContactAdapter()
    private fun showBottomDialog(currencyTypeBeanList: List<CurrencyTypeBean>) {
        // context!! throws if the fragment is detached. The pick comes back to onEvent(Bundle),
        // which reads the key named after this dialog.
        val bottomDialog = CurrencyOrLanguageSelectDialog(context!!, R.style.BottomPourDialogStyle)
        bottomDialog.setIsSelectLanguage(false,currencyTypeBeanList)
        bottomDialog.show()
    }
    /**
     * Requested on each resume. Each response replaces the list contents (clear, then addAll), so
     * repeated resumes don't duplicate entries. A failed request leaves the previous list
     * untouched.
     */
    private fun getCurrencyTypeList() {
        TicketControllerLoader.getInstance()!!.currencyList
            .subscribe(object : ErrorHandleSubscriber<List<CurrencyTypeBean>>(RxErrorHandler.newInstance(context)) {
                override fun onNext(currencyTypeBeanList: List<CurrencyTypeBean>) {
                    // The onNext parameter shadows the field, hence the qualified this@MeFragment.
                    this@MeFragment.currencyTypeBeanList.clear()
                    this@MeFragment.currencyTypeBeanList.addAll(currencyTypeBeanList)
                }

                override fun onComplete() {}
            })
    }

    private fun businessAgent() {
        PromotionsKey.businessAgent(requireActivity(),"")//商务合作
    }

    /**
     * Set false by the first non-zero setBadgerNumer call, so this instance posts at most one
     * unread notification. A zero count does not reset it.
     */
    var isFirst = true //是不是第一次通知未读

    override fun onResume() {
        super.onResume()
        // Account data loads only when logged in and the fragment is not hidden; onHiddenChanged
        // reloads balance and details when it is shown again. The unread count, currency list and
        // recharge label refresh in every case.
        if (AppSPUtils.getInstance()!!.isLogin()&&!isHidden) {
            getBalance()
            queryDetail()
            queryVip()
        }
        setZhanneixTips()
        getCurrencyTypeList()
        // Calls the subscriber directly with a new message, reusing its label logic without
        // posting an event.
        onEvent(RechargeRatioEventMessage())
    }

    /**
     * Stores the response in bottomData for later initView runs and pushes it to the adapter. The
     * onSubscribe and onError overrides only delegate to the base subscriber.
     */
    private fun bottomContact() {
        TicketControllerLoader.getInstance()!!.bottomContact()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<Beans.BottomContactDotBean>>>(RxErrorHandler.newInstance(context)) {
                @SuppressLint("CheckResult")
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }
                override fun onNext(data: BaseResponse<List<Beans.BottomContactDotBean>>) {
                    bottomData =data.data
                    mBottomAdapter.setNewInstance(data.data?.toMutableList())
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }
                override fun onComplete() {

                }

            })
    }

    /**
     * Fills Constants.vipName from the level list, shows the current level name, and drives three
     * bars: bet amount and deposit amount toward the next level's thresholds, and this month's bet
     * against relegationAmount. It also sets the date label and the tag that chooses the tips
     * popup text.
     */
    private fun queryVip() {// 获取vip 信息
        TicketControllerLoader.getInstance()!!.queryVip()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(userVipBaenBaseResponse: BaseResponse<UserVipBaen>) {
                    // Names are keyed by the level as a string, e.g. level 3 under "3".
                    for (vipLevelBean in userVipBaenBaseResponse.data.list) {
                        Constants.vipName[vipLevelBean.vipLevel.toString()] = vipLevelBean.vipName
                    }
                    val data = userVipBaenBaseResponse.data
                    // Falls back to the first entry when the user's level is missing from the
                    // list; that fallback needs a non-empty list.
                    var levelBean = data.list.find { vipLevel -> vipLevel.vipLevel == data.vipLevel }
                    if (levelBean==null){
                        levelBean  = data.list[0]
                    }
                    // The next level is list[vipLevel], which is level n+1 when level n sits at
                    // index n-1. At the top level the index is clamped. E.g. with 5 levels,
                    // vipLevel 2 reads list[2] (level 3), and vipLevel 5 reads list[4], its own
                    // entry.
                    val level =
                        if (data.vipLevel == data.list.size) data.vipLevel - 1 else data.vipLevel
                    val nextLevelBean = data.list[level]
                    tv_vip_level.text=levelBean!!.vipName//主界面用户信息显示
                    //进度条---------------------
                    val progressUpGrade: Double = data.betAmount.toDouble() * 100 / nextLevelBean.betAmount.toDouble()//当前级别金额/下一个级别金额
                    val progressDownGrade: Double = data.depositAmount.toDouble() * 100 / nextLevelBean.depositAmount.toDouble()//已存款/升级会员存款

                    val progressSave: Double
                    // vipStatus "1" labels the date as upgrade time, tags the tips row "1" and
                    // titles the bar for keeping the grade. Any other value labels a downgrade
                    // time, tags the row "2" and shows promotion points. progressSave is computed
                    // the same way in both branches.
                    if (data.vipStatus == "1") {
                        //升级有效投注金额
                        tv_bet_amount_right?.text=LanguageManager.getString(R.string.user_vip_upTime)+":${DateFormatUtils.getTimeZoneTime(data.promotionTime)}" //升级时间
                        progressSave = data.monthBetAmount.toDouble() * 100 / data.relegationAmount.toDouble()//当前可用量/降级需要的量
                        ll_up_level_tips?.tag = "1"
                        tv_up_level?.text=LanguageManager.getString(R.string.vip_grade_guaranteed_effective_betting)
                    } else {
                        //保级可用量
                        tv_bet_amount_right?.text=LanguageManager.getString(R.string.downgrading_time)+":${DateFormatUtils.getTimeZoneTime(data.promotionTime)}" //降级时间
                        progressSave = data.monthBetAmount.toDouble() * 100 / data.relegationAmount.toDouble()
                        ll_up_level_tips?.tag = "2"
                        tv_up_level?.text=LanguageManager.getString(R.string.promotion_points)
                    }

                    if (progressBar != null) {
                        setProgress(progressUpGrade, progressBar, ll_progress,tv_progress)//升级进度条
                        setProgress(progressSave, progressBar1, ll_progress1,tv_progress1)//降级进度条
                        setProgress(progressDownGrade, progressBar2, ll_progress2,tv_progress2)//保级进度条
                    }
                    if (userVipBaenBaseResponse.data.vipLevel == 1) {
                        // A Double NaN prints as "NaN", so this string comparison detects a 0/0
                        // ratio.
                        if ("$progressSave" == "NaN") {
                            ll_progress1?.visibility = View.INVISIBLE
                        }
                    }

                }

                override fun onComplete() {}
            })
    }

    /**
     * Clamps the percent to 0–100, sets the bar to its integer part, writes a two-decimal label
     * and places the label's container over the fill end. The label is hidden for NaN, for 100 or
     * above, and below 0.01, including negatives. E.g. 37.456 sets the bar to 37, and the label is
     * the two-decimal format of 37.456 passed through removeZero.
     */
    private fun setProgress(progress: Double, progressBar: ProgressBar, ll: LinearLayout,tv:TextView) {
        var hideLabel=false
        var progress = progress
        if (progress.toString() == "NaN") {
            hideLabel=true
            progress = 0.0
        }
        if (progress >= 100) {
            hideLabel=true
            progress = 100.0
        }
        if (progress < 0.01) {
            progress = 0.0
            hideLabel=true
        }

        if (hideLabel){
            ll.visibility = View.INVISIBLE
        }else{
            ll.visibility = View.VISIBLE
            // The cast requires the label container's parent to be a FrameLayout.
            val params = ll.layoutParams as FrameLayout.LayoutParams
            // Integer math on the measured widths. E.g. a 400 px bar at 37.9 gives 400*37/100 =
            // 148; minus half of a 60 px label gives a margin of 118. Before layout both widths
            // are 0, so the margin is 0.
            params.marginStart= (progressBar.width * progress.toInt() / 100) - ll.width / 2
            ll.layoutParams = params
        }

        progressBar.progress=progress.toInt()

        val percentText = Constants.getDecimalFormat(2).format(progress)
        tv.text ="${percentText.removeZero()}%"

    }

    /**   获取用户详情   */
    private fun queryDetail() {
        // Shows the nickname and ID, saves the details through saveUserInfo, loads the avatar and
        // starts required follow-ups. isUpdatePW opens the password dialog. Otherwise, a true
        // isBindPhone opens the phone screen with isForceBind, so at most one follow-up runs per
        // response.
        TicketControllerLoader.getInstance()!!.queryUserDetails()
            .subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(RxErrorHandler.newInstance(activity)) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                    tv_name.text = userInfoDetailsBean.nickName
                    AppSPUtils.getInstance()!!.saveUserInfo(userInfoDetailsBean)
                    if (activity != null) {
                        // Avatar ids are 1-based: id 1 reads img_array[0]. An id of 0, or one past
                        // the array, throws.
                        Glide.with(activity!!)
                            .load(Constants.img_array[userInfoDetailsBean.avatar - 1])
                            .into(iv_personal_info)
                    }
                    // 账号强制修改密码         提示用户修改密码
                    if (userInfoDetailsBean.isUpdatePW) {
                        // The cast requires the hosting context to be a FragmentActivity.
                        ModifyPasswordFragmentDialog { }
                            .show(
                                (context as FragmentActivity).supportFragmentManager,
                                ""
                            )
                    } else if (userInfoDetailsBean.isBindPhone) {
                        startActivity(
                            Intent(
                                context,
                                BindOrVerifyPhoneActivity::class.java
                            ).apply {
                                putExtra("isForceBind", true)
                            })
                    }
                    //注册时间
                    val date2TimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                        userInfoDetailsBean.createTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    val date3TimeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                        userInfoDetailsBean.currentTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    // The shown ID is the invite code, and tapping ll_id copies it. The listener
                    // is set again on each response, replacing the previous one.
                    tv_add_game_day.text = "ID:" + userInfoDetailsBean.inviteCode
                    ll_id.visibility=View.VISIBLE
                    ll_id.setOnClickListener {
                        CopyUtils.copyData(context,userInfoDetailsBean.inviteCode)
                    }
                }

                override fun onComplete() {}
            })
    }

    // 一键输入开关
    fun refreshAutoBask() {
        // A stored "1" shows the closed switch icon. Any other value, including unset, shows the
        // open icon.
        if (AppSPUtils.getInstance()!!.getString("isAutoBask")=="1"){
            iv_auto_bask.setImageResource(R.drawable.icon_setting_close)
        }else{
            iv_auto_bask.setImageResource(R.drawable.icon_setting_open)
        }
    }

    /**
     * 语言设置展示
     */
    fun initLanguageView() {
        // The time zone label is the stored "timezone_gmt" string. The language label is looked up
        // by Constant.LANGUAGE, and a missing key yields null, which leaves the label empty.
        tv_time_zone.text = AppSPUtils.getInstance()!!.getString("timezone_gmt")
        tv_language.text = LanguageUtil.languageMap[Constant.LANGUAGE]
    }

    // 一键输入操作
    private fun autobask() {
        val autobask: String = AppSPUtils.getInstance()!!
            .getString("isAutoBask")
        // Requests the opposite code: "1" becomes "2", and anything else ("2" or unset) becomes
        // "1".
        if (autobask=="1"){
            updateAutoBask("2")
        }else{
            updateAutoBask("1")
        }
    }

    /**
     * The stored value and the icon change only after the server call succeeds; a failed call
     * leaves both as they were.
     */
    private fun updateAutoBask(bask: String) {
        val requestBean = PersonalInfoRequestBean()
        requestBean.isAutoBask = bask
        TicketControllerLoader.getInstance()!!.updateBaseMember(requestBean)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(t: BaseResponse<*>) {
                    AppSPUtils.getInstance()!!.put("isAutoBask", bask)
                    refreshAutoBask()
                }

                override fun onComplete() {}
            })
    }

    /**
     * 钱包：获取钱包总余额信息
     */
    private fun getBalance() {
        // Loads the coin list into the drawer through a callback and starts the consume-front
        // check alongside it. The balance text itself is updated by selectCoin.
        SelectCoinUtils.getCoinData(requireActivity()) { it: List<CoinBean> ->
            right_coin.setCoinData(it)
        }
        checkConsumeFront()
    }

    /**
     * 切币消费风控 判断
     */
    private fun checkConsumeFront() {
        // The success result is ignored, so only the error path through RxErrorHandler can show
        // anything.
        TicketControllerLoader.getInstance()!!.checkConsumeFront()
            .subscribe(
                object : ErrorHandleSubscriber<BaseResponse<Any>>(
                    RxErrorHandler.newInstance(context)
                ) {
                    override fun onNext(t: BaseResponse<Any>) {}

                    override fun onComplete() {}
                }
            )
    }

    //站内信 、 站内信提示
    private fun setZhanneixTips() {
        // Sums cnt over the list entries through zeroToDouble. Totals of 100 or more show "99+",
        // e.g. 40 + 65 = 105. A total of 0 hides the badge, and any other total is shown through
        // removeZero. A null data or list field counts as 0.
        TicketControllerLoader.getInstance()!!.queryMsgCenterUnread()
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<UserMsgCenterUnread>>(RxErrorHandler.newInstance(context), false) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(baseResponse: BaseResponse<UserMsgCenterUnread>) {
                    var count = 0.0
                    baseResponse.data?.list?.let {
                        for (datum in it) {
                            count+=datum.cnt.zeroToDouble()
                        }
                    }


                    if (count >= 100) {
                        tv_zhanneix_tips.text = "99+"
                    } else {
                        tv_zhanneix_tips.text = count.toString().removeZero()
                    }
                    if (count==0.0){
                        tv_zhanneix_tips.visibility=View.GONE
                        return
                    }else{
                        tv_zhanneix_tips.visibility=View.VISIBLE
                    }
                }

                override fun onComplete() {}
            })
    }
    /**
     * A count of 0 clears the launcher badge on every call. A non-zero count acts only on the
     * first call and only on API 26 or higher: it creates the channel, posts one notification that
     * opens MessageCenterActivity and sets the badge. isFirst turns false even when the version
     * check skips all of this.
     */
    fun setBadgerNumer(num: Int) {
        if (num == 0) {
            ShortcutBadger.removeCount(requireActivity())
            return
        }
        if (!isFirst) {
            return
        }
        isFirst = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "com.egab.nhvpbhgNotification"
            val description = "com.egab.nhvpbhgnotification_channel"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Creating a channel with an id that already exists doesn't duplicate it; the system
            // only updates its name and description.
            val notificationChannel = NotificationChannel("com.egab.nhvpbhgnotification_channel", name, importance)
            notificationChannel.description = description
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            val notificationManager = ContextCompat.getSystemService(requireActivity(), NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notificationChannel)
            val intent = Intent(requireActivity(), MessageCenterActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(
                requireActivity(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val builder = NotificationCompat.Builder(requireActivity(), "com.egab.nhvpbhgnotification_channel")
                .setSmallIcon(R.drawable.icon_app)
                .setContentTitle(LanguageManager.getString(R.string.unread_message))
                .setContentText(LanguageManager.getString(R.string.unread_message_content))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            // The id is the current millis modulo 10000, a value from 0 to 9999.
            notificationManager?.notify((System.currentTimeMillis() % 10000).toInt(), builder.build())
            ShortcutBadger.applyCount(requireActivity(), num)
        }
    }
    /**
     * Receives posted CoinBeans, e.g. the one re-posted by onEvent(Bundle), and is also called
     * directly by the eye toggle. It refreshes the balance views, the header coin and the drawer
     * list. When the event coin has a recharge ratio, the giveaway text is taken from
     * Constants.seleceCoin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(bundle: CoinBean) {
        SelectCoinUtils.setViewData(requireActivity(),tv_balance, iv_currency, false)
        initCoin(bundle.name)
        // Masking runs after setViewData, so the asterisks overwrite the real balance.
        if (AppSPUtils.getInstance()!!.getBoolean("eye")){
            tv_balance.text="******"
        }
        right_coin.notifyDataSetChanged()
        if (!bundle.rechargeRatio.isNullOrEmpty()){
            tv_coin_giveaway?.text ="+${Constants.seleceCoin?.rechargeRatio}%"
            tv_coin_giveaway?.visibility =View.VISIBLE
        }else{
            tv_coin_giveaway?.visibility =View.GONE
        }
    }

    /**
     * Reloads only the coin list into the drawer; unlike getBalance, it doesn't run the
     * consume-front check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage) {
        SelectCoinUtils.getCoinData(requireActivity()) { it: List<CoinBean> ->
            right_coin.setCoinData(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage){
        initLanguageView()
    }
    /**
     * Re-runs initView for the new login state and refreshes the unread count. When logged in, it
     * also reloads the balance, posts AmountInMessage and fetches details and VIP data. When
     * logged out, only visibility and the badge change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: LoginEventMessage) {
        initView()
        setZhanneixTips()
        if (AppSPUtils.getInstance()!!.isLogin()) {
            getBalance()
            if (AppSPUtils.getInstance()!!.isLogin()) {
                EventBus.getDefault().post(AmountInMessage())
            }
            queryDetail()
            queryVip()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sets only the global default mode; AppCompat applies it to running activities, which may
     * recreate them.
     */
    fun toggleNightModeWithAnimation(newNightMode: Int) {
        AppCompatDelegate.setDefaultNightMode(newNightMode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun preferentialMainPointEvent(build: MineMainPointEventMessage) {
        // The event payload is ignored, and the dots come from Constants.redList. Entries of type
        // "4", "5" or "8" light the VIP dot, and type "9" lights the rebate dot.
        val redList = Constants.redList

        // VIP计数
        val vipList = redList.filter { it.type in arrayListOf("4", "5", "8") }


        iv_point_vip.visibility = if (vipList.isEmpty()){
            View.GONE
        }else{
            View.VISIBLE
        }

        iv_point_rebate.visibility = if (redList.filter { it.type == "9" }.isNotEmpty()){// 返水
            View.VISIBLE
        }else{
            View.GONE
        }

    }

    /**
     * Handles the currency picker's result, and an empty or missing value is ignored. When logged
     * in, the name must match a coin in Constants.allCooin, otherwise nothing changes; the match
     * becomes the current coin and is re-posted to selectCoin and other subscribers. When logged
     * out, only the header and the currency type change, and a GameRefreshEventMessage is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: Bundle) {
        val typeValue = bundle.getString("CurrencyOrLanguageSelectDialog_TypeValue")?:""
        if (TextUtils.isEmpty(typeValue)) return
        if (AppSPUtils.getInstance()!!.isLogin()){
            val bean = Constants.allCooin?.find {    it.name == typeValue  } ?: return
            Constant.CURRENCY_TYPE = bean.name;
            Constants.seleceCoin = bean
            EventBus.getDefault().post(Constants.seleceCoin)
        }else{
            initCoin(typeValue)
            Constant.CURRENCY_TYPE = typeValue;
            EventBus.getDefault().post(GameRefreshEventMessage())
        }
    }

    /**
     * The icon is looked up by the uppercased name, e.g. "usdt" uses key "USDT". A missing key
     * gives Glide a null model, and the placeholder stays.
     */
    fun initCoin(typeValue:String){
        tv_me_show_name.text=typeValue

        Glide.with(this)
            .load(Constants.coinIcon[typeValue.uppercase()])
            .placeholder(R.drawable.ledong_icon)
            .into(iv_me_coin)
    }
    /**
     * Showing the fragment again while logged in reloads the balance and details; VIP data is not
     * fetched here. The recharge label refreshes both on hide and on show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden&&AppSPUtils.getInstance()!!.isLogin()) {
            getBalance()
            queryDetail()
        }
        onEvent(RechargeRatioEventMessage())
    }

    /**
     * overridePendingTransition must follow startActivity or finish to change that transition.
     * Entering slides in from the right, and leaving slides out to the right.
     */
    fun startActivityWithEnterAnimation() {
        startActivity(Intent(requireActivity(),MainActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
    fun finishActivityWithExitAnimation() {
        requireActivity().finish()
        requireActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(rechargeRatioEventMessage: RechargeRatioEventMessage) {
        // Reads Constants.rechargeRatio, not the message, e.g. "10" shows "+10%". A null or empty
        // ratio hides the label.
        if (!Constants.rechargeRatio.isNullOrEmpty()){
            tv_register_giveaway?.visibility =View.VISIBLE
            tv_register_giveaway?.text ="+${Constants.rechargeRatio}%"
        }else{
            tv_register_giveaway?.visibility =View.GONE
        }
    }

}
