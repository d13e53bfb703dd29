/*
 * Shows the user's VIP screen: a tab strip and pager of VIP levels, three progress bars with
 * floating percentage labels, and buttons for signing in and claiming weekly and monthly rewards.
 * onCreate builds both adapters over the still-empty list, then starts queryVip (and queryDetail
 * when logged in). The reply to queryVip fills the shared list, weekDate, monthDate and data
 * fields that the pager, the tab navigator, the click handlers and the EventBus handler all read.
 * Click handlers do nothing until data is set. A successful claim through scratchCard changes its
 * button and requests fresh red-dot state, and a coin change runs both queries again.
 */
package com.ld.sport.ui.me.vip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.MineMainPointEventMessage
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.RedPointUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils

import kotlinx.android.synthetic.main.activity_vip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The locked drawer and hidden ll_coin for guests in onCreate imply the coin drawer comes from the
 * base class.
 */
class VipActivity : BaseCoinDrawerActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    /**
     * Holds the VIP levels in server order from the last queryVip reply. The pager and tab
     * adapters read this property directly, so it is refilled in place and then followed by notify
     * calls.
     */
    var list = ArrayList<UserVipBaen.VipLevelBean>()

    //  周俸禄和月俸禄
    var weekDate: String = ""
    /**
     * Both dates start empty, so any VipLevelFragment built before the first queryVip reply
     * receives empty strings. queryVip assigns them before it notifies the adapter.
     */
    var monthDate: String = ""
    /**
     * The order matters: the navigator and pager are wired while list is empty, the bars are
     * recoloured, and the listeners are attached before any network reply can arrive. queryVip
     * runs for guests too, so they still see the level tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rscv.setNotAll()
        initMagicIndicator()
        initViewPager()
        // Constants.overallColor is the single accent colour string used here, for the progress
        // fill, for the selected tab text and for the indicator line.
        iv_personal_info.borderColor = Color.parseColor(Constants.overallColor)
        tv_right_right.setOnClickListener {
            startActivity(Intent(this, VipPointsRuleNewActivity::class.java))
        }
        tv_user_vip_scoreRule.setOnClickListener {
            startActivity(Intent(this, VipPointsRuleNewActivity::class.java))
        }


        //        点击记录
        tv_details.setOnClickListener { startActivity(Intent(this, VIPDetailsActivity::class.java)) }
        //        点击记录
        tv_details_bottom.setOnClickListener { startActivity(Intent(this, VIPDetailsActivity::class.java)) }
        // Each bar must have a LayerDrawable progressDrawable whose android.R.id.progress layer is
        // a ScaleDrawable wrapping a GradientDrawable, because setProgressBarBackground casts to
        // exactly those types.
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        setProgressBarBackground(progressBar)
        val progressBar1 = findViewById<ProgressBar>(R.id.progressBar1)
        setProgressBarBackground(progressBar1)
        val progressBar2 = findViewById<ProgressBar>(R.id.progressBar2)
        setProgressBarBackground(progressBar2)
        initListener()
        // Guests get the end-side drawer locked closed and the coin area hidden. Coin data and
        // user details are fetched only after login.
        if (AppSPUtils.getInstance().isLogin) {
            queryDetail()
            SelectCoinUtils.getCoinData(this)
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
            ll_coin.visibility = View.GONE
        }
        queryVip()
    }

    /**
     * Recolours only the filled part of a bar by reaching through its layer list to the
     * GradientDrawable inside the progress layer. The background and secondary layers keep their
     * XML colours.
     */
    private fun setProgressBarBackground(progressView: ProgressBar) {

        //获取ProgressBar的底层LayerDrawable(包含背景,第二进度,第一进度,用户自定义layer)
        var progressDrawableTemp = progressView.progressDrawable
        var rootDrawable: LayerDrawable? = null
        if (progressDrawableTemp is LayerDrawable) {
            rootDrawable = progressDrawableTemp
        }
        // mutate() gives this bar its own drawable state, so setting the colour does not leak into
        // other views inflated from the same drawable resource.
        var progressDrawable: Drawable? = rootDrawable?.findDrawableByLayerId(android.R.id.progress)?.mutate()
        val scaleDrawable = progressDrawable as ScaleDrawable
        val gradientDrawable = scaleDrawable.drawable as GradientDrawable
        gradientDrawable.setColor(Color.parseColor(Constants.overallColor))

        // On API 21 and above the whole layer list is reassigned, which keeps the background
        // layer. Below that, only the ScaleDrawable is set, so the bar shows just the coloured
        // fill.
        if (Build.VERSION.SDK_INT >= 21) {
            //修改后的进度第一层背景
            progressView.progressDrawable = rootDrawable
        } else {
            progressView.progressDrawable = scaleDrawable
        }

    }

    /**
     * Attaches the click handlers for the condition popup and the three reward buttons. All of
     * them rely on state written later by queryVip: the tag on ll_up_level_tips and the data
     * field.
     */
    fun initListener() {
        //点击升级和保级条件
        ll_up_level_tips.setOnClickListener { view ->

            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // A new PopupWindow and view are inflated on every click that passes the fast-click
            // filter.
            val popupWindow = PopupWindow(this)
            val popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user_num, null)
            // queryVip sets the tag to "1" or "2". Any value other than "2", including a null tag
            // before the first reply, shows the demotion-condition text, and "2" shows the
            // promotion-condition text.
            if (view.tag == null || view.tag.toString() != "2") {
                popupView.findViewById<TextView>(com.flavor.app.R.id.tv).text = String.format(
                    LanguageManager.getString(R.string.demotion_condition)
                )
            } else {
                popupView.findViewById<TextView>(com.flavor.app.R.id.tv).text = String.format(
                    LanguageManager.getString(R.string.promotion_condition)
                )
            }
            popupWindow.contentView = popupView

            //控件宽高
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

            //背景颜色
            popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))

            // 设置PopupWindow是否能响应外部点击事件
            popupWindow.isOutsideTouchable = true
            // 设置PopupWindow是否能响应点击事件
            popupWindow.isFocusable = true

            // 第二个参数和第三个参数是相对于view的偏移
            popupWindow.showAsDropDown(view, 0, 0)
        }




        //签到
        tv_sign.setOnClickListener {
            // Guests are stopped here, and the login dialog is shown to them.
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(this)) return@setOnClickListener
            // Until queryVip has replied, the lateinit data is unset and reading it would throw
            // UninitializedPropertyAccessException, so the tap is ignored.
            if (!::data.isInitialized) return@setOnClickListener
            // Two checks are made. The server flag isUseSign can be stale after a claim, so the
            // button text, which scratchCard switches to the signed-in string on success, also
            // blocks a second claim before the next queryVip.
            if (!data.isUseSign && tv_sign.text != LanguageManager.getString(R.string.vip_signed_in)) {
                scratchCard("3")
            } else {
                ToastUtils.s(this, LanguageManager.getString(R.string.already_sign_tips))
            }
        }
        //周
        tv_week.setOnClickListener {
            if (!::data.isInitialized) return@setOnClickListener
            // Checks run in a fixed order: not eligible gives one toast, already claimed gives
            // another, and only then is the claim sent with code "7". The month handler below
            // follows the same order with code "8".
            if (!data.isWeek) {
                ToastUtils.s(
                    this,
                    LanguageManager.getString(R.string.not_receive_gift_money_tips)
                )
                return@setOnClickListener
            }

            if (data.isUseWeek) {
                ToastUtils.s(this, LanguageManager.getString(R.string.already_get_tips))
                return@setOnClickListener
            }
            scratchCard("7")
        }
        //月
        tv_month.setOnClickListener {
            if (!::data.isInitialized) return@setOnClickListener
            if (!data.isMonth) {
                ToastUtils.s(
                    this,
                    LanguageManager.getString(R.string.not_get_month_gift_money_tips)
                )
                return@setOnClickListener

            }

            if (data.isUseMonth) {
                ToastUtils.s(this, LanguageManager.getString(R.string.already_get_tips))
                return@setOnClickListener
            }
            scratchCard("8")
        }
    }


    /**
     * Each page is a new VipLevelFragment built from the level at that position plus the current
     * weekDate and monthDate.
     */
    private fun initViewPager() {

        viewpager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {

                return VipLevelFragment(list[position], weekDate, monthDate)
            }


            override fun getCount(): Int {
                return list.size
            }

            override fun destroyItem(container: View, position: Int, obj: Any) {
            }

            // POSITION_NONE makes the notifyDataSetChanged in queryVip rebuild every page, so
            // pages pick up the new list and dates instead of keeping fragments built from earlier
            // data.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }
        }
    }

    /**
     * The tab titles come from the vipName of each entry in list. With adjust mode off, tabs keep
     * their natural width and scroll. A scrollPivotX of 0.25 keeps the selected tab about a
     * quarter of the way in from the left.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }


            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = list[index].vipName
                simplePagerTitleView.normalColor =
                    resources.getColor(R.color.color_333333_ffffff)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize = 12f
                // A tab tap moves the pager. ViewPagerHelper.bind below syncs the other way, so
                // swiping moves the selected tab and indicator.
                simplePagerTitleView.setOnClickListener {
                    viewpager.currentItem = index
                }
                return simplePagerTitleView
            }


            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // dip2px converts dp to pixels. In MODE_EXACTLY the line is a fixed 30dp wide and
                // 3dp tall, with 1.5dp corner radius, offset 3dp from the bottom.
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, (30).toDouble()).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        magic_indicator_more.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator_more, viewpager)
    }


    //刮刮卡
    /**
     * 流水礼金的领取
     */
    private fun scratchCard(type: String) {
        // The type code is sent to the server as-is. The callers in this class use "3" from the
        // sign button, "7" from the week button and "8" from the month button.
        val call = TicketControllerLoader.getInstance().scratchCard(type)
        val rxErrorHandler = RxErrorHandler.newInstance(this)
        call.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(rxErrorHandler) {
            override fun onNext(voidBaseResponse: BaseResponse<Any>) {
                // For "3" and "8" the toast shows the server's remark. For "7" it shows the fixed
                // localized success text.
                ToastUtils.s(
                    this@VipActivity, if (type == "3" || type == "8")
                        voidBaseResponse.remark else LanguageManager.getString(R.string.received_successfully)
                )

                // Only the button changes: "3" switches the sign text, which the sign handler then
                // checks, and "7" or "8" hide their button. The data flags stay as they were until
                // the next queryVip.
                if (type == "3") tv_sign.text =
                    LanguageManager.getString(R.string.vip_signed_in) else if (type == "7") tv_week.visibility =
                    View.GONE else if (type == "8") tv_month.visibility = View.GONE
                //领取成功后，更新红点
                RedPointUtils.queryMemberRedDot(
                    this@VipActivity
                ) {}
            }

            // An ApiException with code 300 opens a tips dialog with the server message, or the
            // bind prompt when the message is null, and returns without super. That skips the
            // default error handling. Every other error goes to super.onError.
            override fun onError(e: Throwable) {
                if (e is ApiException) {
                    if (e.code == 300) {
                        val tipsFragmentDialog = TipsFragmentDialog(
                            e.message ?: LanguageManager.getString(
                                R.string.user_recharge_bindTip
                            ),
                            "", LanguageManager.getString(R.string.status_CANCELLED),
                            LanguageManager.getString(R.string.go_to_bind)
                        ) {}
                        tipsFragmentDialog.show(supportFragmentManager, "")
                        return
                    }
                }
                super.onError(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Holds the latest queryVip payload. It is assigned only in queryVip's onNext and read by the
     * click handlers and by preferentialMainPointEvent.
     */
    private lateinit var data: UserVipBaen

    /**
     * One reply drives the whole screen: the global level-name map, the tabs and pages, the
     * selected page, the reward buttons and dots, the three "achieved/target" texts and the three
     * progress bars.
     */
    private fun queryVip() {
        val call = TicketControllerLoader.getInstance().queryVip()
        val rxErrorHandler = RxErrorHandler.newInstance(this)
        call.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<UserVipBaen>>(rxErrorHandler) {
            override fun onNext(userVipBaenBaseResponse: BaseResponse<UserVipBaen>) {
                // Fills the global Constants.vipName map, keyed by the level number as a string,
                // for use outside this screen.
                userVipBaenBaseResponse.data.list.forEach {
                    Constants.vipName[it.vipLevel.toString()] = it.vipName
                }


                // Every amount string below uses this format, with the digit count from
                // Constants.getToFixed().
                val decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed())
                data = userVipBaenBaseResponse.data
                //当前等级
                val currentLevel =
                    userVipBaenBaseResponse.data.list.find { it.vipLevel == userVipBaenBaseResponse.data.vipLevel }
                        ?: userVipBaenBaseResponse.data.list[0]
                //下一等级
                val nextLevel =
                    userVipBaenBaseResponse.data.list[if (userVipBaenBaseResponse.data.vipLevel == userVipBaenBaseResponse.data.list.size) userVipBaenBaseResponse.data.vipLevel - 1 else userVipBaenBaseResponse.data.vipLevel]
                // nextLevel above takes the list entry at index vipLevel, which is the level after
                // the current one when levels are numbered 1..n in list order. At the top level
                // (vipLevel == size) it uses index size-1, the top level itself. Example with 5
                // levels: vipLevel 2 gives index 2 (level 3), and vipLevel 5 gives index 4 (level
                // 5).
                list.clear()
                list.addAll(userVipBaenBaseResponse.data.list)
                weekDate = userVipBaenBaseResponse.data.weekDate
                monthDate = userVipBaenBaseResponse.data.monthDate
                // The same list object is refilled, then both the tab navigator and the pager are
                // told to rebuild from it.
                magic_indicator_more.navigator.notifyDataSetChanged()
                viewpager.adapter?.notifyDataSetChanged()
                if (AppSPUtils.getInstance().isLogin) {
                    // Opens on the page after the user's current level, so the next target is
                    // shown. With levels 1..5 in order: vipLevel 2 is found at index 1, so page 2
                    // opens, and vipLevel 5 stays on page 4. A level not found becomes index 0 and
                    // then page 1.
                    var currentLocation = -1
                    for ((position, vip) in userVipBaenBaseResponse.data.list.withIndex()) {
                        if (userVipBaenBaseResponse.data.vipLevel == vip.vipLevel) {
                            currentLocation = position
                            break
                        }
                    }
                    if (currentLocation == -1) currentLocation = 0
                    if (currentLocation != userVipBaenBaseResponse.data.list.size - 1) {
                        currentLocation += 1
                    }

                    viewpager.currentItem = currentLocation

                }
                //周俸禄
                tv_week!!.visibility = if (userVipBaenBaseResponse.data.getrWeekAmount().toFloat() == 0f || !userVipBaenBaseResponse.data.isWeek || userVipBaenBaseResponse.data.isUseWeek) View.GONE else View.VISIBLE
                // The week button is hidden when the week amount is zero, the user is not
                // eligible, or it was already claimed. Its red dot uses the same test and also
                // requires a Constants.redList entry of type "4".
                val listWeek = Constants.redList.filter { it.type == "4" }
                iv_point_week!!.visibility =
                    if (userVipBaenBaseResponse.data.getrWeekAmount().toFloat() == 0f || !userVipBaenBaseResponse.data.isWeek || userVipBaenBaseResponse.data.isUseWeek || listWeek.isEmpty()) View.GONE else View.VISIBLE
                tv_week!!.text =
                    LanguageManager.getString(R.string.vip_chou_gift_gold)


                //月俸禄
                tv_month!!.visibility = if (userVipBaenBaseResponse.data.getrMonthAmount().toFloat() == 0f || !userVipBaenBaseResponse.data.isMonth || userVipBaenBaseResponse.data.isUseMonth) View.GONE else View.VISIBLE
                // The month button follows the week rules, with the dot looking for redList type
                // "5".
                val listMonth = Constants.redList.filter { it.type == "5" }
                iv_point_month!!.visibility =
                    if (userVipBaenBaseResponse.data.getrMonthAmount().toFloat() == 0f || !userVipBaenBaseResponse.data.isMonth || userVipBaenBaseResponse.data.isUseMonth || listMonth.isEmpty()) View.GONE else View.VISIBLE
                tv_month!!.text = LanguageManager.getString(R.string.vip_moon_gift)
                //签到
                tv_sign!!.text =
                    if (userVipBaenBaseResponse.data.isUseSign) LanguageManager.getString(R.string.vip_signed_in) else LanguageManager.getString(
                        R.string.vip_sign_in
                    )
                nsv.visibility = View.VISIBLE
                // The sign button shows whenever a non-zero sign amount exists, even after
                // signing. Its dot also requires not signed yet and a redList entry of type "8".
                tv_sign!!.visibility =
                    if (userVipBaenBaseResponse.data.getrSignAmount() != null && userVipBaenBaseResponse.data.getrSignAmount().toDouble() != 0.0
                    ) View.VISIBLE else View.GONE
                val listSign = Constants.redList.filter { it.type == "8" }
                iv_point_sign.visibility =
                    if (userVipBaenBaseResponse.data.getrSignAmount() != null &&
                        userVipBaenBaseResponse.data.getrSignAmount().toDouble() != 0.0 && !userVipBaenBaseResponse.data.isUseSign && !listSign.isEmpty()
                    ) View.VISIBLE else View.GONE

                tv_retain_level_condition!!.text = LanguageManager.getString(R.string.user_vip_validScore)

                // Compares a theme colour with white to pick the text colours. When
                // color_ffffff_000000 resolves to white, the achieved figure is #333333; otherwise
                // both parts use #999999. The text reads "achieved/target", for example
                // monthBetAmount 1500 against relegationAmount 3000.
                if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                    tv_tv_retain_level!!.text = Html.fromHtml(
                        "<font color='#333333'>" + decimalFormat.format(
                            userVipBaenBaseResponse.data.monthBetAmount.toDouble()
                        ).removeZero()
                                + "</font>" + "<font color='#999999'>/" + decimalFormat.format(
                            userVipBaenBaseResponse.data.relegationAmount.toDouble()
                        ).removeZero() + "</font>"
                    )
                } else {
                    tv_tv_retain_level!!.text = Html.fromHtml(
                        "<font color='#999999'>" + decimalFormat.format(
                            userVipBaenBaseResponse.data.monthBetAmount.toDouble()
                        ).removeZero()
                                + "</font>" + "<font color='#999999'>/" + decimalFormat.format(
                            userVipBaenBaseResponse.data.relegationAmount.toDouble()
                        ).removeZero() + "</font>"
                    )
                }

                // The bet line compares the user's betAmount with the betAmount of nextLevel, not
                // of the current level.
                tv_bet_level_tips!!.text = LanguageManager.getString(R.string.vip_current_active_bets)

                if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                    tv_bet_amount_left!!.text = Html.fromHtml(
                        "<font color='#333333'>" + decimalFormat.format(
                            userVipBaenBaseResponse.data.betAmount.toDouble()
                        ).removeZero()
                                + "</font>" + "<font color='#999999'>/" + decimalFormat.format(
                            nextLevel.betAmount.toDouble()
                        ).removeZero() + "</font>"
                    )
                } else {
                    tv_bet_amount_left!!.text = Html.fromHtml(
                        "<font color='#999999'>" + decimalFormat.format(
                            userVipBaenBaseResponse.data.betAmount.toDouble()
                        ).removeZero()
                                + "</font>" + "<font color='#999999'>/" + decimalFormat.format(
                            nextLevel.betAmount.toDouble()
                        ).removeZero() + "</font>"
                    )
                }

                // The deposit line likewise targets nextLevel.depositAmount.
                tv_depositAmount_tips!!.text = LanguageManager.getString(R.string.user_vip_upWithdraw)
                if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                    tv_depositAmount!!.text = Html.fromHtml(
                        "<font color='#333333'>" + decimalFormat.format(
                            userVipBaenBaseResponse.data.depositAmount.toDouble()
                        ).removeZero()
                                + "</font>" + "<font color='#999999'>/" + decimalFormat.format(
                            nextLevel.depositAmount.toDouble()
                        ).removeZero() + "</font>"
                    )
                } else {
                    tv_depositAmount!!.text = Html.fromHtml(
                        "<font color='#999999'>" + decimalFormat.format(
                            userVipBaenBaseResponse.data.depositAmount.toDouble()
                        ).removeZero()
                                + "</font>" + "<font color='#999999'>/" + decimalFormat.format(
                            nextLevel.depositAmount.toDouble()
                        ).removeZero() + "</font>"
                    )
                }
                tv_vip_level!!.text = currentLevel.vipName
                tv_vip_level!!.visibility = View.VISIBLE
                // Percentages come from Double math: a bet of 2500 against a nextLevel bet of
                // 10000 gives 25.0. A zero target gives NaN (0/0) or Infinity, which setProgress
                // turns into a hidden label.
                var beffAmount =
                    100 * userVipBaenBaseResponse.data.betAmount.toDouble() / nextLevel.betAmount.toDouble()//打码
                var livePro =
                    userVipBaenBaseResponse.data.depositAmount.toDouble() * 100 / nextLevel.depositAmount.toDouble()//充值
                var beff_Proschedule: Double
                // With vipStatus "1", the label shows the promotion-time string and the popup tag
                // becomes "1". Otherwise it shows the downgrading-time string, using the same
                // promotionTime value, and the tag becomes "2". Both branches compute the middle
                // bar as 100 × monthBetAmount / relegationAmount.
                if (userVipBaenBaseResponse.data.vipStatus == "1") {
                    tv_bet_amount!!.text = LanguageManager.getString(R.string.user_vip_upTime) + ":" +
                            DateFormatUtils.getTimeZoneTime(userVipBaenBaseResponse.data.promotionTime)
                    beff_Proschedule =
                        100 * userVipBaenBaseResponse.data.monthBetAmount.toDouble() / userVipBaenBaseResponse.data.relegationAmount.toDouble()

                    ll_up_level_tips!!.tag = "1"
                    tv_up_level!!.text =
                        LanguageManager.getString(R.string.vip_grade_guaranteed_effective_betting)

                } else {
                    tv_bet_amount!!.text = LanguageManager.getString(R.string.downgrading_time) + ":" +
                            DateFormatUtils.getTimeZoneTime(userVipBaenBaseResponse.data.promotionTime)

                    beff_Proschedule =
                        100 * userVipBaenBaseResponse.data.monthBetAmount.toDouble() / userVipBaenBaseResponse.data.relegationAmount.toDouble()

                    ll_up_level_tips!!.tag = "2"
                    tv_up_level!!.text = LanguageManager.getString(R.string.promotion_points)

                }

                // The bars run in this order: the bet target of the next level, the monthly bet
                // needed to keep the current level, and the deposit target of the next level.
                setProgress(beffAmount, progressBar, ll_progress, tv_progress)
                setProgress(beff_Proschedule, progressBar1, ll_progress1, tv_progress1)
                setProgress(livePro, progressBar2, ll_progress2, tv_progress2)
                if (userVipBaenBaseResponse.data.vipLevel == 1 && beff_Proschedule.toString() == "NaN") ll_progress1!!.visibility =
                    View.INVISIBLE
                nsv.postInvalidate()

            }

            override fun onComplete() {}
        })
    }

    /**
     * Clamps a percentage and places the label over the fill. NaN becomes 0, above 100 becomes
     * 100, and below 0.01 (including negatives) becomes 0, and each of these cases hides the
     * label.
     */
    private fun setProgress(
        progress: Double,
        progressBarView: ProgressBar, ll: LinearLayout, tv: TextView

    ) {
        var isInVisibility = false
        var progess = progress
        if (progess.toString() == "NaN") {
            progess = 0.0
            isInVisibility = true
        }
        if (progess > 100) {
            progess = 100.0
            isInVisibility = true
        }
        if (progess < 0.01) {
            progess = 0.0
            isInVisibility = true

        }

        if (isInVisibility) {
            ll.visibility = View.INVISIBLE
        } else {
            ll.visibility = View.VISIBLE
            val layoutParams = ll.layoutParams as FrameLayout.LayoutParams
            // Centres the label over the end of the fill, using integer math on the truncated
            // percentage. For a 400px bar at 37.6: 400 × 37 / 100 = 148, minus half a 60px label
            // gives a margin of 118.
            layoutParams.marginStart = progressBarView.width * progess.toInt() / 100 - ll.width / 2
            ll.layoutParams = layoutParams
        }
        // The bar takes the truncated integer, so 37.6 draws as 37, while the label below keeps up
        // to two decimals.
        progressBarView.progress = progess.toInt()
        val format = Constants.getDecimalFormat(2).format(progess).removeZero() + "%"
        tv.text = format
    }

    /**
     * 获取用户详情
     */
    private fun queryDetail() {
        val call = TicketControllerLoader.getInstance().queryUserDetails()
        val rxErrorHandler = RxErrorHandler.newInstance(this)
        call.subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(rxErrorHandler) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                tv_name.text = userInfoDetailsBean.nickName
                AppSPUtils.getInstance().saveUserInfo(userInfoDetailsBean)
                // avatar is treated as 1-based across 16 entries, and entries 13–16 reuse images
                // 1–4. For example, avatar 1 and avatar 13 both load touxiang1.
                val img_array = intArrayOf(
                    R.drawable.touxiang1,
                    R.drawable.touxiang2,
                    R.drawable.touxiang3,
                    R.drawable.touxiang4,
                    R.drawable.touxiang5,
                    R.drawable.touxiang6,
                    R.drawable.touxiang7,
                    R.drawable.touxiang8,
                    R.drawable.touxiang9,
                    R.drawable.touxiang10,
                    R.drawable.touxiang11,
                    R.drawable.touxiang12,
                    R.drawable.touxiang1,
                    R.drawable.touxiang2,
                    R.drawable.touxiang3,
                    R.drawable.touxiang4
                )
                Glide.with(this@VipActivity)
                    .load(img_array[userInfoDetailsBean.avatar - 1]).into(iv_personal_info!!)
            }

            override fun onComplete() {}
        })
    }


    /**
     * Runs on the main thread for each MineMainPointEventMessage. It recomputes only the three red
     * dots, from data and the current Constants.redList, using the same rules as queryVip, and
     * leaves the buttons unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun preferentialMainPointEvent(build: MineMainPointEventMessage) {
        val listWeek = Constants.redList.filter { it.type == "4" }
        iv_point_week!!.visibility =
            if (data.getrWeekAmount().toFloat() == 0f || !data.isWeek || data.isUseWeek || listWeek.isEmpty()) View.GONE else View.VISIBLE

        val listMonth = Constants.redList.filter { it.type == "5" }
        iv_point_month!!.visibility =
            if (data.getrMonthAmount().toFloat() == 0f || !data.isMonth || data.isUseMonth || listMonth.isEmpty()) View.GONE else View.VISIBLE

        val listSign = Constants.redList.filter { it.type == "8" }
        iv_point_sign.visibility =
            if (data.getrSignAmount() != null &&
                data.getrSignAmount().toDouble() != 0.0 && !data.isUseSign && !listSign.isEmpty()
            ) View.VISIBLE else View.GONE
    }

    /**
     * Also subscribed on the main thread. After the base class handles the coin switch, the VIP
     * data is reloaded, and the user details are reloaded when logged in, so every amount and bar
     * is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        super.selectCoin(coin)
        queryVip()
        if (AppSPUtils.getInstance().isLogin) {
            queryDetail()
        }
    }

}
