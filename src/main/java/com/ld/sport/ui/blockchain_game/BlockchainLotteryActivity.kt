/*
 * Runs an up-or-down price betting screen for one asset quoted in USDT: a line chart of recent
 * prices, a period selector, a bet-amount field with quick-add buttons, bullish and bearish bet
 * buttons and four tabbed fragments. A coin picked in getCoinData is posted on EventBus to
 * selectCoin, which records the balance and amount precision, leaves the previous socket room and
 * calls initData. initData loads the chart, then fetches game info, joins the socket room and
 * starts a 2-second poll of getGameInfo on the shared handler. The same handler receives socket
 * pushes that redraw the chart and the round state, and both time and coin changes clear it before
 * reloading. The bet buttons are enabled only while the typed amount lies within the limits last
 * fetched and the round is not closed.
 */
package com.ld.sport.ui.blockchain_game

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.github.fujianlian.klinechart.KLineChartAdapter
import com.github.fujianlian.klinechart.KLineEntity
import com.github.fujianlian.klinechart.formatter.DateFormatter
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.blockchain.BetStatusBean
import com.ld.sport.http.bean.blockchain.BtcGameInfoBean
import com.ld.sport.http.bean.blockchain.BtcTransactionBean
import com.ld.sport.http.bean.blockchain.UsdtSystemMaintaimMessageBus
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.BtcBetSuccessEventMessage
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage
import com.ld.sport.http.eventbus.PeriodNoChangeEventMessage
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.base.BaseDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.luck.picture.lib.tools.ToastUtils

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

import kotlinx.android.synthetic.main.activity_base_drawer.trcv
import kotlinx.android.synthetic.main.activity_blockchain_lottery.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlockchainLotteryActivity : BaseDrawerActivity() {

    /**
     * Rows are the period labels in times; clicking one does not switch directly but posts its
     * label, with any S removed, as a BtcSelectTimeEventMessage handled further down.
     */
    private val adapter = BlockchainTimeSelectAdapter()
    private val times = arrayListOf<String>()
    /**
     * Current period sent to every loader call and socket join; holds the label without the S, so
     * 30S is stored as "30" while minute labels such as "1M" keep their letter.
     */
    private var time = "30"
    /**
     * Currency name used when joining and leaving the socket room; starts as
     * Constant.CURRENCY_TYPE and takes the selected coin's name in selectCoin, only after the old
     * room has been left.
     */
    private var currentType:String = ""
    /**
     * Formats chart point times as hours, minutes and seconds in setDataToChart.
     */
    private val simpleDateFormat by lazy { SimpleDateFormat("HH:mm:ss") }
    /**
     * Game type from the launching intent, passed to every loader call, to the socket room and to
     * each tab fragment's arguments.
     */
    private var type = ""
    /**
     * Decimal places for prices, used by the chart value formatter and for the previous close
     * shown in tv_old_pic.
     */
    private var toFixed = 2
    private val titleItem = arrayListOf<String>()
    /**
     * Decimal places allowed after the dot in the bet amount; read by the input filter and
     * replaced by the coin's toFixed in selectCoin.
     */
    private var coinFixed = 2
    /**
     * Formatted balance of the selected coin; setBetAmount does nothing while it is still empty.
     */
    private var balance = ""

    private val kLineChartAdapter: KLineChartAdapter by lazy {
        KLineChartAdapter()
    }
    private val fragments = arrayListOf<Fragment>()

    private var listCoin: List<CoinBean>? = null

    private var mCommonNavigator: CommonNavigator? = null

    /**
     * Latest reply of getGameInfo with min and max amounts, rates, odds and the isBet flag; null
     * until the first reply, and while null the amount watcher skips its limit check.
     */
    private var btcGameInfoBean: BtcGameInfoBean? = null

    /**
     * True only when the field holds a number between minAmount and maxAmount inclusive; with min
     * 10 and max 500, "10" and "500" pass and "9.9" does not.
     */
    private var isSatisfyQuota: Boolean = false
    /**
     * True while socket updates report status "2"; together with isSatisfyQuota it decides whether
     * the bet buttons are enabled.
     */
    private var isDelivery: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty type rather than null.
        type=intent.getStringExtra("type")?:""
        currentType = Constant.CURRENCY_TYPE
        // initView fills titleItem, which the navigator adapter built in initMagicIndicator reads
        // for its count, so this order must hold.
        initView()
        initMagicIndicator()
        initListener()
        setBetButtonDisplayColor()
    }

    private fun initView() {
        trcv.headPicView?.visibility = View.GONE

        // Read before any chart data arrives so the value formatter and later price labels agree
        // on precision.
        toFixed = intent.getIntExtra("toFixed", 2)
        kLineChartView.setValueFormatter(BtcValueFormatter(toFixed))
        times.add("30S")
        times.add("1M")
        times.add("2M")
        times.add("3M")
        times.add("5M")
        adapter.setNewInstance(times)
        rlv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(BtcSelectTimeEventMessage(times[position].replace("S", "")))
        }
        setTitleText("${intent.getStringExtra("name")}/USDT")

        tv_title.run {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 40 by
            // 40 pixels first; without them the arrow would have no size.
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.arrow_down_filling, null)!!
            drawable.setBounds(0, 0, 40, 40)
            this.setCompoundDrawables(null, null, drawable, null)
        }

        // Runs on every edit, including the setText calls from the quick amount buttons, the clamp
        // below and the clear button, so the quota flag and button state always follow the field.
        et_bet_amount.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 校验输入金额是否处于合法范围内
                if (btcGameInfoBean != null) {
                    val betAmount = s.toString()
                    if(!TextUtils.isEmpty(betAmount)){
                        if(btcGameInfoBean!!.minAmount.toDouble()<=betAmount.toDouble()&&betAmount.toDouble()<=btcGameInfoBean!!.maxAmount.toDouble()){
                            isSatisfyQuota = true
                        }else{
                            isSatisfyQuota = false
                        }
                    }else{
                        isSatisfyQuota = false
                    }
                    // Amounts above maxAmount are replaced by maxAmount; that setText re-enters
                    // this watcher once, where the value now equals the limit and passes. With max
                    // "500", typing "600" leaves "500".
                    if(!TextUtils.isEmpty(betAmount)){
                        if (betAmount.toDouble() > btcGameInfoBean!!.maxAmount.toDouble()){
                            et_bet_amount.setText(btcGameInfoBean!!.maxAmount)
                        }
                    }
                }

                // The clear button shows only while the field has text.
                if (s.toString().isEmpty()){
                    tv_clean.visibility = View.GONE
                }else{
                    tv_clean.visibility = View.VISIBLE
                }
                setBetButtonStatu()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        // Numeric keyboard with a decimal point; the filter below shapes what may be typed.
        et_bet_amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        et_bet_amount.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                // A dot typed into an empty field becomes "0.", so the text never starts with a
                // bare dot.
                if (source == "." && dest.toString().isEmpty()) {
                    return "0."
                }
                if (dest.toString().contains(".")) {
                    val index = dest.toString().indexOf(".")
                    val mLength = dest.toString().substring(index).length
                    // Once the text already holds coinFixed digits after the dot, a further
                    // character typed after the dot with nothing selected is refused. With
                    // coinFixed = 2, dest "12.34" gives ".34", length 3 = 2 + 1, so the next
                    // keystroke at the end returns "".
                    if (mLength == coinFixed + 1 && dstart > index && dstart == dend) {
                        return ""
                    }
                }
                // Null keeps the typed characters unchanged.
                return null
            }
        })

        // Tapping anywhere on the amount row makes the field focusable, focuses it and opens the
        // soft keyboard.
        ll_et.setOnClickListener {
            et_bet_amount.isFocusable = true
            et_bet_amount.isFocusableInTouchMode = true
            et_bet_amount.requestFocus()
            val inputManager: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(et_bet_amount, 0)
        }

        // Each quick button passes an index into setBetAmount's table of 100, 1,000, 10,000 and
        // Int.MAX_VALUE.
        tv_1000.setOnClickListener { setBetAmount(0) }
        tv_5000.setOnClickListener { setBetAmount(1) }
        tv_10000.setOnClickListener { setBetAmount(2) }
        tv_max.setOnClickListener { setBetAmount(3) }

        titleItem.add(LanguageManager.getString(R.string.game_current_transaction))
        titleItem.add(LanguageManager.getString(R.string.game_my_deal))
        titleItem.add(LanguageManager.getString(R.string.game_historical_results))
        titleItem.add(LanguageManager.getString(R.string.game_leaderboard))
        // The chart starts in its loading state with a 4 by 4 grid and the main series drawn as a
        // line; data arrives only after initData succeeds.
        kLineChartView.setAdapter(kLineChartAdapter)
        kLineChartView.setDateTimeFormatter(DateFormatter())
        kLineChartView.setGridRows(4)
        kLineChartView.setGridColumns(4)
        kLineChartView.hideSelectData()
        kLineChartView.setMainDrawLine(true)
        kLineChartView.justShowLoading()
    }

    /**
     * 设置背景颜色的渐变
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Changes the alpha of the whole activity window and sets FLAG_DIM_BEHIND; called with 0.5
        // when the coin list popup opens and with 1 when it is dismissed.
        val lp = getWindow().attributes
        //0.0-1.0
        lp.alpha = bgAlpha
        getWindow().attributes = lp
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun initListener() {
        findViewById<View>(com.egab.nhvpbhg.R.id.back).setOnClickListener { finish() }
        iv_show_pop.setOnClickListener {
            // isFastClick keeps repeated taps from opening the settings dialog more than once.
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            BtcSettingFragmentDialog().show(supportFragmentManager, "")
        }
        tv_title.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // A new popup is built per tap and dropped below the title bar; its dismiss listener
            // restores full window alpha.
            val listPupupwindow = BlockchainListPupupwindow(this)
            listPupupwindow.showAsDropDown(findViewById<View>(com.egab.nhvpbhg.R.id.tl_title),0,0,Gravity.BOTTOM)
            backgroundAlpha(0.5f)
            listPupupwindow.setOnDismissListener { backgroundAlpha(1f) }
        }
        tv_rule.setOnClickListener { BtcGameRuleFragmentDialog(tv_title.text.toString()).show(supportFragmentManager, "") }

        // The progress bar is shown before bet() sends the request; bet() hides it again on error
        // or completion.
        ll_bullish.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            pb_bullish.visibility = View.VISIBLE
            // Direction code "1" is bullish and "2" bearish in the usdtBet request.
            bet("1")
        }

        ll_bearish.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            pb_bearish.visibility = View.VISIBLE
            bet("2")
        }

        tv_clean.setOnClickListener {
            et_bet_amount.setText("")
        }
    }

    /**
     * Adds a preset to the current amount and caps the result by balance and maxAmount; index 3
     * asks for the most allowed. With input "50", balance "1000" and max "500", index 0 gives
     * 150.0 and index 3 gives "500"; with balance "300", index 3 gives "300".
     */
    private fun setBetAmount(type: Int) {
        if (btcGameInfoBean == null) {
            return
        }
        if (TextUtils.isEmpty(balance)) {
            return
        }
        // The preset table is indexed directly, so type must be 0 to 3.
        var betAmount = arrayOf(100, 1_000, 10_000, Int.MAX_VALUE)[type].toDouble()
        val inputBetAmount = et_bet_amount.text.toString()
        // The max preset is not added to the typed amount, which keeps Int.MAX_VALUE from growing
        // further.
        if (!TextUtils.isEmpty(inputBetAmount) && betAmount != Int.MAX_VALUE.toDouble()) {
            betAmount += inputBetAmount.toDouble()
        }
        // When the balance covers the sum only maxAmount can lower it; otherwise the smaller of
        // balance and maxAmount is used once the sum reaches maxAmount, and the balance when it
        // does not.
        if (balance.toDouble() >= betAmount) {
            if (betAmount <= btcGameInfoBean!!.maxAmount.toDouble()) {
                et_bet_amount.setText(betAmount.toString())
            } else {
                et_bet_amount.setText(btcGameInfoBean!!.maxAmount)
            }
        } else if (betAmount >= btcGameInfoBean!!.maxAmount.toDouble()) {
            if (balance.toDouble() >= btcGameInfoBean!!.maxAmount.toDouble()) {
                et_bet_amount.setText(btcGameInfoBean!!.maxAmount)
            } else {
                et_bet_amount.setText(balance)
            }
        } else {
            et_bet_amount.setText(balance)
        }
        // The cursor moves to the end so further typing appends after the new amount.
        et_bet_amount.setSelection(et_bet_amount.text.length)
    }

    private fun bet(index: String) {
        // index is the direction code passed in by the bullish and bearish buttons.
        var inputBetAmount: CharSequence = et_bet_amount.text.toString()
        var startIndex = 0
        var endIndex = inputBetAmount.length - 1
        var leadingZero = true
        // Trims characters at or below a space from both ends: while leadingZero is true
        // startIndex moves forward, and after the first visible character endIndex moves back. "
        // 12 " becomes "12".
        while (startIndex <= endIndex) {
            val char = if (leadingZero) inputBetAmount[startIndex] else inputBetAmount[endIndex]
            val hasSpace = char.toInt() <= ' '.toInt()
            if (!leadingZero) {
                if (!hasSpace) {
                    break
                } else {
                    endIndex--
                }
            } else {
                if (!hasSpace) {
                    leadingZero = false
                } else {
                    startIndex++
                }
            }
        }
        inputBetAmount = inputBetAmount.subSequence(startIndex, endIndex + 1).toString()
        // Empty input or exactly "0" sends nothing.
        if (TextUtils.isEmpty(inputBetAmount) || inputBetAmount == "0") {
            return
        }
        // Amount, game type and the current period go to the bet request.
        val observable = SP9GSportLoader.getInstance().usdtBet(index, inputBetAmount.toString().toDouble(), type, time)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any?>>(RxErrorHandler.newInstance(this@BlockchainLotteryActivity)) {
            override fun onError(t: Throwable) {
                pb_bullish.visibility = View.GONE
                pb_bearish.visibility = View.GONE
                super.onError(t)
            }

            // On success the server message is shown, subscribers to BtcBetSuccessEventMessage are
            // notified, clearing the field disables the buttons through the watcher, and the
            // balance is reloaded.
            override fun onNext(t: BaseResponse<Any?>) {
                ToastUtils.s(this@BlockchainLotteryActivity, t.msg)
                EventBus.getDefault().post(BtcBetSuccessEventMessage())
                et_bet_amount.setText("")
                getBalance()
            }

            // Progress bars are hidden here and in onError, so both endings leave them gone.
            override fun onComplete() {
                pb_bullish.visibility = View.GONE
                pb_bearish.visibility = View.GONE
            }
        })
    }

    /**
     * Loads the chart for the current type and period, then starts what depends on it: game info,
     * the socket room and the polling runnable. Time and coin changes clear the handler before
     * calling this.
     */
    private fun initData() {
        val observable = SP9GSportLoader.getInstance().queryUsdtKChart(type, time)
        observable.subscribe(object : ErrorHandleSubscriber<List<BtcTransactionBean>>(RxErrorHandler.newInstance(this@BlockchainLotteryActivity)) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

            override fun onNext(t: List<BtcTransactionBean>) {
                // A reply that lands after the activity is destroyed is dropped before touching
                // any view.
                if (isDestroyed) return
                kLineChartAdapter.clearData()
                // The list is reversed in place before conversion, so points reach the chart in
                // the opposite order to the reply.
                Collections.reverse(t)
                // 30-second periods draw with 6 dp per point and every longer period with 3 dp.
                if (time == "30") {
                    kLineChartView.setPointWidth(ViewUtil.Dp2Px(this@BlockchainLotteryActivity, 6f))
                } else {
                    kLineChartView.setPointWidth(ViewUtil.Dp2Px(this@BlockchainLotteryActivity, 3f))
                }
                setDataToChart(t)
                // Zero animation duration shows the new data at once.
                kLineChartView.setAnimationDuration(0L)
                kLineChartView.startAnimation()
                kLineChartView.refreshEnd()
                kLineChartView.startEndPointAnimation()

                getGameInfo()
                joinChatRoom(type)

                // Starts the poll chain immediately; the runnable reposts itself from then on.
                handler.postDelayed(runnable, 0)
            }
        })
    }

    /**
     * Fetches game info and reschedules itself every 2000 ms on handler until its callbacks are
     * removed by a time change, a coin change or onDestroy.
     */
    private val runnable = object : Runnable {
        override fun run() {
            getGameInfo()
            handler.postDelayed(this, 2000)
        }
    }

    /**
     * Only this reply is stored in btcGameInfoBean; socket updates change the round display in
     * setBtcGameInfoBean without replacing it, so limits and isBet always come from the last poll.
     */
    private fun getGameInfo() {
        val observable = SP9GSportLoader.getInstance().usdtDelivery(type, time)
        observable.subscribe(object : ErrorHandleSubscriber<BtcGameInfoBean>(RxErrorHandler.newInstance(this@BlockchainLotteryActivity)) {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onComplete() {
            }

            override fun onNext(t: BtcGameInfoBean) {
                btcGameInfoBean = t
                tv_bullish.text = LanguageManager.getString(R.string.game_bullish) + t.upRate + "%"
                tv_bearish.text = LanguageManager.getString(R.string.game_bearish) + t.downRate + "%"
                tv_quota.text = LanguageManager.getString(R.string.sport_limit) + t.minAmount.removeZero() + "-" + t.maxAmount.removeZero()
                // Shown odds are the returned odds plus one, so "0.95" displays as "1.95".
                tv_odds.text = BigDecimal("1").add(BigDecimal(t.odds)).toString()
            }

        })
    }

    /**
     * Applies one socket update: previous close, period number, countdown, open or closed state,
     * the tip row and the previous result colours.
     */
    private fun setBtcGameInfoBean(bean: BtcGameInfoBean) {
        // Formatted with toFixed decimals; with toFixed 2 and prevEndPrice "101.5" the label reads
        // [101.50].
        tv_old_pic.text = "[${String.format("%." + toFixed + "f", bean.prevEndPrice.toFloat())}]"

        // The new period number is compared with the one on screen, so the event fires once per
        // new period and also on the first update, when the label still holds whatever it showed
        // before.
        if (bean.periodNo != tv_order.text.toString()) {
            // 期数变化事件
            EventBus.getDefault().post(PeriodNoChangeEventMessage())
        }

        tv_order.text = bean.periodNo
        tv_guessing_time.text = bean.countdown + LanguageManager.getString(R.string.second)

        // Status "2" marks the round closed; the chart then draws the start price as the delivery
        // line, or 0 when it is empty, and the open branch resets it to 0.
        if (bean.status == "2") {
            // 封盘
            iv_guessing.setImageResource(R.drawable.ico_time_yellow)
            isDelivery = true
            tv_guessing.text = LanguageManager.getString(R.string.game_closing)
            tv_guessing.setTextColor(Color.parseColor("#F7B500"))
            tv_guessing_time.setTextColor(Color.parseColor("#F7B500"))
            ll_guessing_time.setBackgroundResource(R.drawable.fdf0e7_bg)
            kLineChartView.setDeliveryPrice(if (TextUtils.isEmpty(bean.startPrice)) 0f else bean.startPrice.toFloat())
        } else {
            // 开盘
            iv_guessing.setImageResource(R.drawable.ico_time_blue)
            isDelivery = false
            tv_guessing.text = LanguageManager.getString(R.string.game_guessing)
            ll_guessing_time.setBackgroundResource(R.drawable.e9f0fd_bg)
            tv_guessing.setTextColor(Color.parseColor("#3F82FF"))
            tv_guessing_time.setTextColor(Color.parseColor("#3F82FF"))
            kLineChartView.setDeliveryPrice(0f)
        }

        // The tip row replaces the win row when closed or when 15 seconds or fewer remain; with
        // isBet "2" on the last polled info it shows the second message, otherwise the first.
        if (isDelivery || bean.countdown.toInt() <= 15) {
            ll_bet_tips.visibility = View.VISIBLE
            ll_win_tips.visibility = View.GONE

            if (btcGameInfoBean != null) {
                if (btcGameInfoBean!!.isBet == "2") {
                    tv_bet_tips.text = LanguageManager.getString(R.string.game_USDT_TIL2)
                } else {
                    tv_bet_tips.text = LanguageManager.getString(R.string.game_USDT_TIL1)
                }
            }else {
                tv_bet_tips.text = LanguageManager.getString(R.string.game_USDT_TIL1)
            }
        } else {
            ll_bet_tips.visibility = View.GONE
            ll_win_tips.visibility = View.VISIBLE
        }

        // Buttons are re-evaluated on every socket update because isDelivery may just have
        // changed.
        setBetButtonStatu()

        // The preference swaps the two result colours; with its default of true a bullish previous
        // result uses #08BA98 and a bearish one #ee3d57.
        val btcIsIncrease = AppSPUtils.getInstance().getBoolean("btc_increase_display", true)
        when {
            bean.prevResult == "1" -> {
                ico_d.setImageResource(if (btcIsIncrease) R.drawable.ico_d else R.drawable.ico_z)
                tv_old.setTextColor(Color.parseColor(if (btcIsIncrease) "#08BA98" else "#ee3d57"))
                tv_old_pic.setTextColor(Color.parseColor(if (btcIsIncrease) "#08BA98" else "#ee3d57"))
                tv_old.text = LanguageManager.getString(R.string.game_bullish_wins)
            }
            bean.prevResult == "2" -> {
                tv_old.setTextColor(Color.parseColor(if (btcIsIncrease) "#ee3d57" else "#08BA98"))
                tv_old_pic.setTextColor(Color.parseColor(if (btcIsIncrease) "#ee3d57" else "#08BA98"))
                ico_d.setImageResource(if (btcIsIncrease) R.drawable.ico_z else R.drawable.ico_d)
                tv_old.text = LanguageManager.getString(R.string.game_bears_win)
            }
            else -> {
                ico_d.setImageResource(if (btcIsIncrease) R.drawable.ico_d else R.drawable.ico_z)
                tv_old.setTextColor(Color.parseColor(if (btcIsIncrease) "#08BA98" else "#ee3d57"))
                tv_old_pic.setTextColor(Color.parseColor(if (btcIsIncrease) "#08BA98" else "#ee3d57"))
                tv_old.text = LanguageManager.getString(R.string.game_flat)
            }
        }
    }

    /**
     * Both buttons are enabled together only when the amount is within limits and the round is
     * open; otherwise they are disabled and their text turns partly transparent white.
     */
    private fun setBetButtonStatu() {
        if (isSatisfyQuota && !isDelivery) {
            ll_bullish.isEnabled = true
            ll_bearish.isEnabled = true
            tv_bullish.setTextColor(Color.parseColor("#ffffff"))
            tv_bearish.setTextColor(Color.parseColor("#ffffff"))
        } else {
            ll_bullish.isEnabled = false
            ll_bearish.isEnabled = false
            tv_bullish.setTextColor(Color.parseColor("#90ffffff"))
            tv_bearish.setTextColor(Color.parseColor("#90ffffff"))
        }
    }

    /**
     * Reads the same preference as the result colours, so the bullish button background matches
     * the bullish result colour.
     */
    private fun setBetButtonDisplayColor() {
        val btcIsIncrease = AppSPUtils.getInstance().getBoolean("btc_increase_display", true)
        ll_bullish.setBackgroundResource(if (btcIsIncrease) R.drawable.bg_08ba98_5dp else R.drawable.ee3d57_bg_5dp)
        ll_bearish.setBackgroundResource(if (btcIsIncrease) R.drawable.ee3d57_bg_5dp else R.drawable.bg_08ba98_5dp)
    }

    /**
     * Each price becomes a flat entry with open, high, low and close all equal to p and a fixed
     * volume of 10000.
     */
    private fun setDataToChart(it: List<BtcTransactionBean>?) {
        val list = mutableListOf<KLineEntity>()
        it?.forEach { bean ->
            val kLineEntity = KLineEntity()
            kLineEntity.Open = bean.p.toFloat()
            kLineEntity.High = bean.p.toFloat()
            kLineEntity.Low = bean.p.toFloat()
            kLineEntity.Close = bean.p.toFloat()
            kLineEntity.Volume = 10000f

            // The time label comes from n when present and from t otherwise, both read as epoch
            // milliseconds for Date.
            kLineEntity.Date = if (TextUtils.isEmpty(bean.n)) {
                simpleDateFormat.format(Date(bean.t.toLong()))
            } else {
                simpleDateFormat.format(Date(bean.n.toLong()))
            }
            list.add(kLineEntity)
        }
        // initData clears the adapter before calling this, while each socket push adds its content
        // through the same call without clearing.
        kLineChartAdapter.addHeaderData(list)
        kLineChartAdapter.notifyDataSetChanged()
    }

    /**
     * Runs again on RECOLLECTION, when it rebuilds the navigator, replaces the four fragment
     * instances and installs a new pager adapter.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this)
        mCommonNavigator!!.adjustMode = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleItem.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titleItem[index]
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333333_919191)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.setOnClickListener {
                    view_pager.setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.lineHeight = 10.0F
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                linePagerIndicator.setColors(Color.parseColor(Constants.overallColor));
                return linePagerIndicator
            }
        }
        magic_indicator.navigator = mCommonNavigator
        // Old page listeners are removed before ViewPagerHelper binds the indicator, so a rebuild
        // does not stack a second binding.
        view_pager.clearOnPageChangeListeners()
        ViewPagerHelper.bind(magic_indicator, view_pager)

        fragments.clear()
        fragments.add(BTCCurrentTransactionFragment())
        fragments.add(BTCMyTransactionFragment())
        fragments.add(BtcHistoricalResultsFragment())
        fragments.add(BTCRankFragment())
        view_pager.adapter =BtcFragmentPagerAdapter(supportFragmentManager)
        // A limit of 10 exceeds the four pages, so every tab stays loaded once created.
        view_pager.offscreenPageLimit = 10
    }

    inner class BtcFragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Returns the stored instance after giving it a fresh arguments bundle holding the game
         * type.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = fragments[position]
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            return fragments.size
        }

        // Pages stay loaded through offscreenPageLimit; a replaced adapter removes its pages here
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }
    }

    /**
     * Created on the main thread during construction; it carries socket messages and the polling
     * runnable alike, so removeCallbacksAndMessages(null) stops both.
     */
    private var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                Sport188WSClientServer.RECEIVE_MESSAGES -> {
                    var bean = msg.obj as BtcGameInfoBean
                    // Pushes for another period or game type, such as ones left from an earlier
                    // room, are dropped.
                    if (!(time == bean.getPeriodType() && type == bean.usdtType)) {
                        return
                    }
                    setDataToChart(bean.getContent())
                    setBtcGameInfoBean(bean)
                }
                // On RECOLLECTION the tabs, the balance and the chart are all rebuilt.
                Sport188WSClientServer.RECOLLECTION -> {
                    initMagicIndicator()
                    getBalance()
                    initData()
                }
            }
        }
    }

    private fun joinChatRoom(index: String) {
        // index is the game type; time and currentType pick the room with it, and the handler is
        // passed so pushes arrive as handler messages.
        Sport188WSClientServer.sIntance?.joinBlockchain(index, time,currentType, handler)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(bundle: BtcSwitchIncreaseDisplayEventMessage) {
        // Only the button backgrounds are redrawn here; result colours follow on the next socket
        // push.
        setBetButtonDisplayColor()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(bundle: BtcSelectTimeEventMessage) {
        // Leaves the old room with the previous time before replacing it, then stops polling and
        // reloads. The adapter selection puts the S back for 30, so "30" selects "30S" while "1M"
        // stays "1M".
        with(bundle.getTime()) {
            Sport188WSClientServer.sIntance?.quitBlockchain(type, time,currentType)
            handler.removeCallbacksAndMessages(null)
            time = this
            if ("30" == time) {
                adapter.select = time + "S"
            } else {
                adapter.select = time
            }
            adapter.notifyDataSetChanged()
            initData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(bundle: BetStatusBean) {
        // A bet status change only refreshes the balance.
        getBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(bundle: UsdtSystemMaintaimMessageBus) {
        // A value of "1" closes the screen, which also leaves the socket room through finish.
        if (bundle.getIsUsdtDefend() == "1") {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Leaving the room here covers the back button, the maintenance event and any other finish
        // call.
        Sport188WSClientServer.sIntance?.quitBlockchain(type, time,currentType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing callbacks stops the 2-second poll and drops queued socket messages once the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Keeps the first five characters and masks the rest to a length of nine: "abcdefg" gives
     * "abcde****" and "abc" gives "abc******".
     */
    private fun fomatNickName(nickName: String): String {
        val lastName = StringBuffer()
        if (nickName.length >= 5) {
            lastName.append(nickName.substring(0, 5))
            lastName.append("****")
        } else {
            lastName.append(nickName)
            val lastSize = 9 - nickName.length
            if (lastSize > 0) {
                for (i in 1..lastSize) {
                    lastName.append("*")
                }
            }
        }
        return lastName.toString()
    }

    private fun getBalance() {
        // A balance refresh reloads the whole coin list; the chosen coin returns through
        // selectCoin and reloads the game.
        getCoinData()
    }

    override fun getCoinData() {
        // Both branches pick the coin the same way, store it in Constants.seleceCoin, hand the
        // list to coin_setting_view and post the pick on EventBus, which reaches selectCoin.
        if (AppSPUtils.getInstance().isLogin) {
            SelectCoinUtils.getCoinData(this,"9g_us") {
                // Prefers the coin named Constant.CURRENCY_TYPE and falls back to the first entry.
                // An empty coin list changes nothing.
                if (it.isEmpty()) return@getCoinData
                val bean = it.firstOrNull {
                    it.name == Constant.CURRENCY_TYPE
                }
                if (bean == null) {
                    Constants.seleceCoin = it[0]
                } else {
                    Constants.seleceCoin = bean
                }
                coin_setting_view.setCoinData(it)
                EventBus.getDefault().post(Constants.seleceCoin)
            }
        } else {
            SP9GSportLoader.getInstance().queryBalance().subscribe(object : ErrorHandleSubscriber<MutableList<CoinBean>>(RxErrorHandler.newInstance(this@BlockchainLotteryActivity)) {
                override fun onNext(t: MutableList<CoinBean>) {
                    // Only this branch also stores the full list in Constants.allCooin.
                    Constants.allCooin = t
                    val bean = t.firstOrNull {
                        it.name == Constant.CURRENCY_TYPE
                    }
                    if (bean == null) {
                        Constants.seleceCoin = t[0]
                    } else {
                        Constants.seleceCoin = bean
                    }
                    coin_setting_view.setCoinData(t)
                    EventBus.getDefault().post(Constants.seleceCoin)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun selectCoin(coin: CoinBean) {
        // Formats the balance with the coin's own precision and shows it in the coin view, then
        // switches to the coin: the old room is left with the previous currentType before it is
        // replaced, polling stops, and initData reloads.
        val decimalFormat = Constants.getShowDecimalFormat(coin.toFixed)
        val balance = decimalFormat.format(BigDecimal(coin.balance))
        coin_setting_view.trcv?.let { trcv ->
            SelectCoinUtils.setViewData(this@BlockchainLotteryActivity, trcv.tvBalanceView!!, trcv.ivCoinView!!,false)
            trcv.tvBalanceView?.text = balance
        }
        coinFixed = coin.toFixed
        this.balance = balance
        Sport188WSClientServer.sIntance?.quitBlockchain(type, time,currentType)
        handler.removeCallbacksAndMessages(null)
        currentType = coin.name
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_blockchain_lottery
    }

    companion object {
        fun startBlockchainLotteryActivity(context: Context, type: String, name: String, toFixed: Int) {
            // The extras set here, type, toFixed and name, are the only values onCreate and
            // initView read from the intent.
            val intent = Intent(context, BlockchainLotteryActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("toFixed", toFixed)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }
}
