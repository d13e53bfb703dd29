/*
 * Shows the current bet slip (Constants.betList) as a bottom-anchored dialog and submits it
 * through FbSportLoader. The user switches between a single-bet tab and a combined tab, where
 * combined bets come from the series rows returned by batchBetMatchMarketOfJumpLine. Stake edits,
 * odds refreshes and coin changes all end in onEvent, which recomputes the note count, total stake
 * and winnings and decides whether the submit button is enabled or the recharge button shown. A
 * Handler re-runs getBlance every 2 s, and getBlance reaches selectCoin, which refetches odds
 * again. Submission and reservation stop that polling, and their callbacks restart it. A
 * successful submission clears the slip, opens SportFBBetWaitDialogfragment and dismisses this
 * dialog.
 */
package com.ld.sport.ui.sport.fbbet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.BetParlayBean
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.ReservationBetBean
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.fb.BetMatchMarketBean
import com.ld.sport.http.bean.fb.BetMatchMarketRequestBean
import com.ld.sport.http.bean.fb.BetMultipleDataBean
import com.ld.sport.http.bean.fb.BetMultipleRequestBean
import com.ld.sport.http.bean.fb.BetOptionList
import com.ld.sport.http.bean.fb.NewOddsBean
import com.ld.sport.http.bean.fb.SingleBetListBean
import com.ld.sport.http.bean.fb.SingleBetRequestBean
import com.ld.sport.http.bean.fb.SinglePassBean
import com.ld.sport.http.bean.fb.SosBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.BetAmountChangeEventMessage
import com.ld.sport.http.eventbus.MoveUpEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MathUtil
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.RightSelectCoinAdapter
import com.ld.sport.ui.widget.StepperView
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.android.synthetic.main.fragment_dialog_sport_fb_bet.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * Reads and writes process-wide state in Constants and Constant: the selection list, the parlay
 * flag, the selected coin and the currency name. Other screens therefore see every change made
 * here.
 */
class SportFBBetDialogfragment : DialogFragment() {
    /**
     * Created in initMagicIndicator with two titles; the index of the tapped title sets the mode.
     */
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Lists each BetBean of Constants.betList. Its isParlay flag is true on the single-bet tab
     * (title index 0) and false on the combined tab, and the rest of the class branches on it.
     */
    var mAdapter = SportFBBetAdapter()

    //串关
    var parlayAdapter = SportFBBetParlayAdapter()
    /**
     * When true, every series row is shown, summed in onEvent and sent by betMultiple; when false,
     * only row 0 is used. It starts true and is flipped by ll_more_play.
     */
    var isMore = true
    var isGetBlance = true
    /**
     * Backs the collapsible coin panel. Tapping an entry writes the global coin and currency name.
     */
    var rightSelectCoinAdapter = RightSelectCoinAdapter()
    /**
     * Keeps magic_indicator's highlighted title in step; changingOver selects 0 or 1 through it.
     */
    val mFragmentContainerHelper: FragmentContainerHelper = FragmentContainerHelper()
    private val fbSportLoader = FbSportLoader.getInstance()
    /**
     * Created without a Looper, so it is bound to the constructing thread's looper.
     * removeCallbacksAndMessages(null) is used to drop every pending post at once, including
     * batchBetRunnable.
     */
    private val handler = Handler()
    /**
     * Set by showLoding and cleared by dissmissLoding. While it is true, onEvent returns at once,
     * so totals and the submit button are left alone during a submission.
     */
    var isBetting = false
    /**
     * Holds the sos list from the previous response so each new row can be compared with the entry
     * of the same sn. It is reset to empty on delete, which makes the next response its own
     * baseline.
     */
    private var sosList = mutableListOf<SosBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is in onCreate and not
        // in onStart.
        setStyle(
            STYLE_NORMAL,
            com.ld.sport.R.style.NoticeDialogStyle
        );
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // A DialogFragment that shows a dialog has one by onStart, so the !! holds here.
        val window = dialog!!.window
        if (null != window) {
            val wp = window.attributes
            // Bottom gravity, full display width (width × 1) and a transparent background make the
            // slip sit flush along the bottom edge.
            wp.gravity = Gravity.BOTTOM
            wp.width = requireActivity().windowManager.defaultDisplay.width * (1)
            wp.windowAnimations = com.ld.sport.R.style.AnimBottom
            //消除背景的空白
            window.setBackgroundDrawableResource(com.ld.sport.R.drawable.bg_00000000);
            window.attributes = wp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.ld.sport.R.layout.fragment_dialog_sport_fb_bet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes upMove, onEvent, selectCoin and refreshBlance on the main thread; onDestroy
        // undoes this.
        EventBus.getDefault().register(this)
        initMagicIndicator()
        initListener()
        rlv.adapter = mAdapter
        rlv_parlay.adapter = parlayAdapter
        rlv_select_coin.adapter = rightSelectCoinAdapter
        // The coin list in this dialog covers single coins only, hides balances and starts with
        // row 0 highlighted until selectCoin sets the real index.
        rightSelectCoinAdapter.isAll = false
        rightSelectCoinAdapter.index = 0
        rightSelectCoinAdapter.isShowBlance = false
        // Writes the tapped coin into the globals, then calls openSelectedCoin, which slides the
        // open panel shut. The CoinBean is posted so that selectCoin, here and in any other
        // subscriber, refreshes balances and odds.
        rightSelectCoinAdapter.setOnItemClickListener { adapter, view, position ->
            Constants.seleceCoin = rightSelectCoinAdapter.data[position]
            Constant.CURRENCY_TYPE = Constants.seleceCoin.name
            openSelectedCoin()
            EventBus.getDefault().post(Constants.seleceCoin)
        }
        trv.iv_head_pic!!.visibility = View.GONE
        // The repeated-id list is set before the data so that the first bind already sees it.
        mAdapter.repeatedMatchIds = getRepeatedMatchIds().toMutableList()
        mAdapter.setNewInstance(Constants.betList)
        if (!Constants.isFbBetParlay) {
            rlv.postDelayed(Runnable {
            }, 500)
        }
        // Constants.isFbBetParlay true opens on the combined tab (isParlay false); otherwise the
        // single tab opens.
        mAdapter.isParlay = !Constants.isFbBetParlay
        parlayAdapter.isParlay = mAdapter.isParlay
        // changingOver fixes the visible sections and totals, and the batch request then fetches
        // current odds, limits and series rows for the selections.
        changingOver()
        batchBetMatchMarketOfJumpLine()
        // The balance is read once now, and the runnable takes over after 2000 ms.
        getBlance()
        handler.postDelayed(batchBetRunnable, 2000)
    }

    //每2秒刷新一次余额
    private val batchBetRunnable = object : Runnable {
        override fun run() {
            getBlance()
            handler.postDelayed(this, 2000)
        }
    }

    /**
     * Anchors GuidePopupWindow at the screen position of tv_point in the first visible row. It
     * does so only when rlv has children and the "betGuide" preference is false; this method never
     * writes that preference.
     */
    private fun openGoodsGuide() {
        var tv_point: View? = null
        if (rlv != null) {
            if (rlv.childCount > 0) {
                tv_point = rlv?.getChildAt(0)?.findViewById<View>(com.ld.sport.R.id.tv_point)
                val isBetGuide = SPUtils.getInstance().getBoolean("betGuide", false)
                if (tv_point != null && !isBetGuide) {
                    val location = IntArray(2)
                    tv_point.getLocationOnScreen(location);
                    val guidePopupWindow = GuidePopupWindow(this, tv_point)
                    guidePopupWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                        }
                    })
                    guidePopupWindow.showPopupWindow(location[0], location[1]);
                }
            }
        }
    }

    private fun initMagicIndicator() {
        // Index 0 is the single-bet title and index 1 the combined title, matching the index test
        // in getTitleView.
        var titleList = arrayListOf<String>(
            LanguageManager.getString(com.ld.sport.R.string.sport_single),
            LanguageManager.getString(com.ld.sport.R.string.sport_parlay)
        )
        mCommonNavigator = CommonNavigator(requireActivity());
        mCommonNavigator!!.setSkimOver(true);
        mCommonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            // A tap sets isParlay to true only for index 0, then lets changingOver switch sections
            // and recompute totals.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = titleList[index]
                titleView.setOnClickListener {
                    mAdapter.isParlay = index == 0
                    parlayAdapter.isParlay = mAdapter.isParlay
                    changingOver()
                }
                return titleView
            }

            // Returning null means no sliding indicator is drawn under the titles.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        })
        magic_indicator.setNavigator(mCommonNavigator)
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator);
    }

    /**
     * Returns every matchId that occurs more than once, keeping every occurrence: for matchIds [A,
     * B, A] it returns [A, A]. Each id is counted against the whole list, so the cost grows with
     * the square of the slip size.
     */
    private fun getRepeatedMatchIds(): List<String> {
        val matchIds = Constants.betList.map { it.matchId }
        return matchIds.filter { matchId -> matchIds.count { it == matchId } > 1 }
    }

    private fun initListener() {
        // Row taps: delete, open reservation, close reservation and confirm reservation.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.ld.sport.R.id.iv_delete -> {
                    // The row's BetBean is passed to addBetData, and Constants.betList is read
                    // again right after the call.
                    FBSportLeagueMatchBeanFactory.addBetData(mAdapter.data[position])
                    // An empty or null slip clears the parlay flag and closes the dialog without
                    // any further request.
                    if (Constants.betList == null || Constants.betList?.isEmpty() != false) {
                        Constants.isFbBetParlay = false
                        dismiss()
                        return@setOnItemChildClickListener
                    }
                    mAdapter.repeatedMatchIds = getRepeatedMatchIds().toMutableList()
                    mAdapter.notifyDataSetChanged()
                    // Clearing sosList and the series rows sends the next response down the
                    // rebuild branch, where every row is compared with itself and gets oddsChange
                    // 0.
                    sosList = java.util.ArrayList()
                    parlayAdapter.setNewInstance(ArrayList())
                    changingOver()
                    batchBetMatchMarketOfJumpLine()
                }

                //预约投注
                com.ld.sport.R.id.tv_reservation -> {
                    // Polling stays off while the reservation panel is open. It resumes when the
                    // panel is closed, or when getBetParameter or reserveBet finishes.
                    handler?.removeCallbacksAndMessages(null);
                    mAdapter.selectReservation = position
                    mAdapter.selectIndex = position
                    // The row's normal stake is cleared, so it drops out of the totals and out of
                    // singlePass while the reservation is set up.
                    mAdapter.data[position].betAmount = ""
                    mAdapter.notifyDataSetChanged()
                    ll_bet.visibility = View.GONE
                    view_space.visibility = View.GONE
                    getBetParameter(mAdapter.data[position])
                }

                // Undoes the reservation state for this row and restarts polling at once.
                com.ld.sport.R.id.tv_close_reservation -> {
                    ll_bet.visibility = View.VISIBLE
                    view_space.visibility = View.VISIBLE
                    mAdapter.selectReservation = -1
                    mAdapter.selectIndex = position
                    mAdapter.notifyDataSetChanged()
                    // Posts the runnable with no delay; removeCallbacksAndMessages ran when the
                    // panel opened, so only this post drives polling from here.
                    handler?.postDelayed(batchBetRunnable, 0)
                }

                // The stake text from the row's et field and the stepper text are passed to
                // reserveBet as amount and odds.
                com.ld.sport.R.id.ll_to_reservation_bet -> {
                    //快速点击过滤
                    if (NoDoubleClickUtils.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    // getViewByPosition looks the views up in the row bound at this position; the
                    // casts expect an EditText and a StepperView there.
                    val editText = mAdapter.getViewByPosition(
                        position,
                        com.ld.sport.R.id.et
                    ) as EditText
                    val svStepper = mAdapter.getViewByPosition(
                        position,
                        com.ld.sport.R.id.sv_stepper
                    ) as StepperView
                    reserveBet(
                        mAdapter.data[position],
                        editText.text.toString(),
                        svStepper.getText()
                    )
                }
            }

        }

        ll_more_play.setOnClickListener {
            //快速点击过滤
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // The flag is copied into parlayAdapter so rows are shown or hidden, and onEvent and
            // betMultiple read the same value on their next run.
            isMore = !isMore
            parlayAdapter.isMore = isMore
            parlayAdapter.notifyDataSetChanged()
            if (isMore) {
                iv_more.setImageResource(com.ld.sport.R.drawable.icon_more_close)
                tv_more.text = LanguageManager.getString(com.ld.sport.R.string.sport_close_more_parlay_ways)
            } else {
                tv_more.text =
                    LanguageManager.getString(com.ld.sport.R.string.sport_open_more_parlay_ways)
                iv_more.setImageResource(com.ld.sport.R.drawable.icon_more)
            }
        }

        trv.setOnClickListener {
            openSelectedCoin()
        }

        // The single tab submits through singlePass; the combined tab submits through betMultiple
        // when there is more than one selection.
        ll_to_bet.setOnClickListener {
            //快速点击过滤
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (mAdapter.isParlay) {
                singlePass()
            } else {
                if (mAdapter.data.size == 1) {

                } else {
                    betMultiple()
                }
            }
        }

        // Closing with the X empties the whole slip and tells listeners through
        // AddBetDataEventMessage(false). A tap on ll_parent only dismisses and keeps the slip.
        iv_close.setOnClickListener {
            Constants.betList.clear()
            Constants.isFbBetParlay = false
            EventBus.getDefault().post(AddBetDataEventMessage(false))
            dismiss()
        }
        ll_parent.setOnClickListener {
            dismiss()
        }

        // Setting a listener makes ll_child and ll_coin_rlv clickable, so taps inside the panel
        // stay there and do not reach ll_parent's dismiss.
        ll_child.setOnClickListener {
        }

        ll_coin_rlv.setOnClickListener {
        }

        // Shakes the device and then opens the recharge list.
        tv_reacharge.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            RechargeListActivity.startRechargeListActivity(requireActivity())
        }
    }

    fun singlePass() {
        // Polling pauses during submission. It resumes after 2 s on completion, immediately on
        // ApiException 3003, and after 2 s on any other error.
        handler?.removeCallbacksAndMessages(null);
        showLoding()
        // One request carries all selections in the currency named by Constant.CURRENCY_TYPE.
        val singleBetRequestBean = SingleBetRequestBean()
        val singleBetList = mutableListOf<SingleBetListBean>()
        singleBetRequestBean.currencyId =
            FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE).toString()
        singleBetRequestBean.languageType = LanguageUtil.getFbLanguageType()
        singleBetRequestBean.singleBetList = singleBetList
        Constants.betList?.forEach { it ->
            val betOptionLists = mutableListOf<BetOptionList>()
            val singleBetListBean = SingleBetListBean()
            singleBetListBean.unitStake = it.betAmount
            // "2" is sent when the accept_odds_change preference is empty, and "0" otherwise.
            singleBetListBean.oddsChange =
                if (TextUtils.isEmpty(AppSPUtils.getInstance().getString("accept_odds_change"))) "2" else "0"
            singleBetListBean.betOptionList = betOptionLists
            val betOptionList = BetOptionList()
            // Each selection needs a non-null opEntity, or the !! throws before anything is sent.
            // gameId becomes marketId and od becomes the odds.
            betOptionList.marketId = it.oddsBean.opEntity!!.gameId.toString()
            betOptionList.odds = it.oddsBean.opEntity!!.od.toString()
            betOptionList.oddsFormat =
                if (Constants.handicap == "1") "2" else "1"
            betOptionList.optionType = it.oddsBean.opEntity!!.ty
            betOptionLists.add(betOptionList)
            // Every selection builds a bean, but only unlocked selections with a non-zero stake
            // are sent.
            if (it.isOddsLock || TextUtils.isEmpty(it.betAmount) || (
                    it.betAmount
                ).zeroToDouble() == 0.0
            ) {
            } else {
                singleBetList.add(singleBetListBean)
            }
        }

        val singlePass = fbSportLoader.singlePass(singleBetRequestBean)
        singlePass.subscribe(object :
            ErrorHandleSubscriber<List<SinglePassBean>>(RxErrorHandler.newInstance(context)) {
            override fun onComplete() {
                handler?.postDelayed(batchBetRunnable, 2000)
                dissmissLoding()
            }

            override fun onError(e: Throwable) {
                if (e is ApiException) {
                    if (e.code == 3003) {
                        handler?.postDelayed(batchBetRunnable, 0)
                    } else {
                        handler?.postDelayed(batchBetRunnable, 2000)
                    }
                } else {
                    handler?.postDelayed(batchBetRunnable, 2000)
                }
                super.onError(e)
                dissmissLoding()
            }

            // Pairs every order, every slip entry and every op whose mid equals the entry's
            // gameId. It copies st, the order id and of onto the entry, converts od for display
            // and recomputes maybeWin.
            override fun onNext(orderBeans: List<SinglePassBean>) {

                val list = arrayListOf<BetBean>()
                //reset 赔率
                orderBeans.forEach { orderBean ->
                    Constants.betList.forEach { betBean ->
                        orderBean.ops.forEach { ops ->
                            if (betBean.oddsBean.opEntity!!.gameId.toString() == ops.mid.toString()) {
                                betBean.st = orderBean.st
                                betBean.orderId = orderBean.id
                                betBean.of = ops.of
                                // getHKOrEuropeodd turns the returned od string into the odds
                                // shown on the entry.
                                val hkOrEuropeodd = FBSportLeagueMatchBeanFactory.getHKOrEuropeodd(ops.od.toString())
                                betBean.oddsBean?.odds = hkOrEuropeodd
                                if (TextUtils.isEmpty(betBean.betAmount)) {
                                    betBean.maybeWin = ""
                                } else {
                                    // Handicap "1" passes "0" as the third argument of
                                    // getMultiplierValue; other values pass the stake itself.
                                    betBean.maybeWin =
                                        if (Constants.handicap == "1") MathUtil.getMultiplierValue(
                                            betBean.betAmount,
                                            betBean.oddsBean?.odds, "0"
                                        ) else MathUtil.getMultiplierValue(
                                            betBean.betAmount,
                                            betBean.oddsBean?.odds, betBean.betAmount
                                        )
                                }
                                // An entry is added once for each op that matches it, so the list
                                // follows the response and not the slip.
                                list.add(betBean)
                            }
                        }
                    }

                }
                // The single-bet result view gets no series list and no order ids. The display
                // precision is the coin's toFixed, or 2 when no coin is selected.
                val fbBetWaitDialogfragment = SportFBBetWaitDialogfragment(
                    list,
                    null,
                    null,
                    Constants.seleceCoin?.toFixed ?: 2
                )
                fbBetWaitDialogfragment.show(parentFragmentManager, "")
                // The slip is emptied only after the wait dialog has been handed its own list, and
                // listeners are then told the slip changed.
                Constants.betList.clear()
                EventBus.getDefault().post(AddBetDataEventMessage(false));
                dismiss()
            }
        })
    }

    /**
     * Sends every selection as a leg, locked ones included, plus one BetMultipleDataBean per
     * series to stake. onComplete does not restart polling, and an error that is not an
     * ApiException leaves polling stopped.
     */
    fun betMultiple() {
        handler?.removeCallbacksAndMessages(null);
        showLoding()
        val betMultipleRequestBean = BetMultipleRequestBean()
        val betOptionList = mutableListOf<BetOptionList>()
        val betMultipleDataBeans = mutableListOf<BetMultipleDataBean>()

        Constants.betList.forEach {
            val betOption = BetOptionList()
            betOption.optionType = it.oddsBean.opEntity!!.ty
            betOption.oddsFormat = if (Constants.handicap == "1") "2" else "1"
            betOption.marketId = it.oddsBean.opEntity!!.gameId.toString()
            betOption.odds = it.oddsBean.opEntity!!.od
            betOptionList.add(betOption)
        }

        // With all series shown, each row with a non-empty, non-zero stake is checked against its
        // [mi, mx] range and converted to a request entry.
        if (parlayAdapter.isMore) {
            var isOutLimit = false
            parlayAdapter.data.forEach {
                val betAmountSt = it.betAmount
                val betAmount = it.betAmount.zeroToDouble()
                if (!(TextUtils.isEmpty(betAmountSt) || betAmount == 0.0)) {
                    // The flag is only read after the loop, so every row is examined before the
                    // submission is abandoned.
                    if (betAmount < it.sos.mi.zeroToDouble() || betAmount > it.sos.mx.zeroToDouble()) {
                        isOutLimit = true
                    }
                    val betMultipleData = BetMultipleDataBean()
                    // The stake is formatted to the coin's decimals with RoundingMode.DOWN. For a
                    // two-decimal pattern, 12.349 becomes "12.34" and is then parsed into a
                    // BigDecimal.
                    val decimalFormat = Constants.getDefaultDecimalFormat(Constants.getToFixed())
                    decimalFormat.roundingMode = RoundingMode.DOWN
                    betMultipleData.unitStake =
                        BigDecimal(decimalFormat.format(it.betAmount.zeroToDouble()))
                    betMultipleData.seriesValue = it.sos.sn
                    betMultipleData.oddsChange =
                        if (TextUtils.isEmpty(AppSPUtils.getInstance().getString("accept_odds_change"))) 2 else 0
                    betMultipleDataBeans.add(betMultipleData)
                }
            }
            // One row outside its limits stops the whole submission, and nothing is sent.
            if (isOutLimit) {
                dissmissLoding()
                ToastUtils.s(
                    requireActivity(),
                    LanguageManager.getString(com.ld.sport.R.string.out_of_limit)
                )
                return
            }
        } else {
            // With only the first series shown, row 0 must exist. It is range-checked only when it
            // has a stake, but it is added to the request in either case.
            val betParlayBean = parlayAdapter.data[0]
            val betAmountSt = betParlayBean.betAmount
            val betAmount = betParlayBean.betAmount.zeroToDouble()
            if (!(TextUtils.isEmpty(betAmountSt) || betAmount == 0.0)) {
                if (betAmount < betParlayBean.sos.mi.zeroToDouble() || betAmount > (
                        betParlayBean.sos.mx
                    ).zeroToDouble()
                ) {
                    dissmissLoding()
                    ToastUtils.s(
                        requireActivity(),
                        LanguageManager.getString(com.ld.sport.R.string.out_of_limit)
                    )
                    return
                }
            }
            val betMultipleData = BetMultipleDataBean()
            val decimalFormat = Constants.getDefaultDecimalFormat(Constants.getToFixed())
            decimalFormat.roundingMode = RoundingMode.DOWN
            betMultipleData.unitStake =
                BigDecimal(decimalFormat.format(betParlayBean.betAmount.zeroToDouble()))
            betMultipleData.seriesValue = betParlayBean.sos.sn
            betMultipleData.oddsChange =
                if (TextUtils.isEmpty(AppSPUtils.getInstance().getString("accept_odds_change"))) 2 else 0
            betMultipleDataBeans.add(betMultipleData)

        }
        // Legs and series go in one request, together with the currency id and the language type.
        betMultipleRequestBean.betMultipleData = betMultipleDataBeans
        betMultipleRequestBean.betOptionList = betOptionList
        betMultipleRequestBean.currencyId =
            FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE)
        betMultipleRequestBean.languageType = LanguageUtil.getFbLanguageType()
        val singlePass = fbSportLoader.betMultiple(betMultipleRequestBean)
        singlePass.subscribe(object :
            ErrorHandleSubscriber<List<SinglePassBean>>(RxErrorHandler.newInstance(requireActivity())) {
            override fun onComplete() {
                dissmissLoding()
            }

            // super.onError runs first here, while singlePass schedules polling before calling it.
            override fun onError(t: Throwable) {
                super.onError(t)
                if (t is ApiException) {
                    if (t.code == 3003) {
                        handler?.postDelayed(batchBetRunnable, 0)
                    } else {
                        handler?.postDelayed(batchBetRunnable, 2000)
                    }
                }
                dissmissLoding()
            }

            override fun onNext(orderBeans: List<SinglePassBean>) {
                // Collects the series rows that had a stake, for the result view.
                val betBeanList = mutableListOf<BetParlayBean>()
                // map returns the same BetBean objects after writing of from each op whose mid
                // equals the entry's gameId.
                val list = Constants.betList.map {
                    orderBeans.forEach { orderBean ->
                        orderBean.ops.forEach { ops ->
                            if (it.oddsBean.opEntity!!.gameId.toString() == ops.mid.toString()) {
                                it.of = ops.of
                            }
                        }
                    }
                    it
                }
                if (parlayAdapter.data.isNotEmpty()) {
                    parlayAdapter.data.forEach {
                        // Only rows with a stake reach the result view.
                        if (!TextUtils.isEmpty(it.betAmount) && it.betAmount.toDouble() != 0.0) {
                            betBeanList.add(it)
                        }
                    }
                }
                // Order ids are passed in response order so the wait dialog can follow them.
                val orderList =
                    orderBeans.map { bean -> bean.id }
                val betResultFB = SportFBBetWaitDialogfragment(
                    list.toMutableList(),
                    betBeanList,
                    orderList.toMutableList(),
                    Constants.seleceCoin?.toFixed ?: 2
                )
                betResultFB.show(parentFragmentManager, "")
                Constants.betList.clear()
                EventBus.getDefault().post(AddBetDataEventMessage(false));
                dismiss()
            }
        })
    }

    /**
     * 切换注单
     */
    fun changingOver() {
        // isParlay true is the single tab: the series list and the more-ways toggle are hidden and
        // title 0 is highlighted.
        if (mAdapter.isParlay) {
            mFragmentContainerHelper.handlePageSelected(0);
            ll_more_play.visibility = View.GONE
            rlv_parlay.visibility = View.GONE
            if (parlayAdapter.data.size == 1) {
                tv_parlay_tips.visibility = View.VISIBLE
            } else {

                tv_parlay_tips.visibility = View.VISIBLE
            }
        } else {
            // The combined tab shows the series list and refetches odds so the series rows match
            // the current selections.
            mFragmentContainerHelper.handlePageSelected(1);
            ll_more_play.visibility = View.VISIBLE
            rlv_parlay.visibility = View.VISIBLE
            batchBetMatchMarketOfJumpLine()
        }
        mAdapter.notifyDataSetChanged()
        parlayAdapter.notifyDataSetChanged()
        // Called directly instead of through EventBus, so the totals are rebuilt before this
        // method returns.
        onEvent(BetAmountChangeEventMessage())
    }

    /**
     * 选择币种
     */
    fun openSelectedCoin() {
        // Toggles the coin panel. A visible panel slides up by its own height over 300 ms and is
        // set to GONE when the animation ends. A hidden panel slides down into place.
        if (ll_coin_rlv.visibility == View.VISIBLE) {
            // The bet bar and spacer are restored only when the panel closes; opening it leaves
            // them as they are.
            ll_bet.visibility = View.VISIBLE
            view_space.visibility = View.VISIBLE
            ll_rl.visibility = View.VISIBLE
            val dismissAnimation =
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    -1f
                )
            dismissAnimation.duration = 300
            dismissAnimation.interpolator = AccelerateDecelerateInterpolator()
            // fillAfter holds the panel at its off-screen end position until onAnimationEnd hides
            // it and clears the animation.
            dismissAnimation.fillAfter = true
            dismissAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    ll_coin_rlv.visibility = View.GONE
                    ll_coin_rlv.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            ll_coin_rlv.visibility = View.VISIBLE
            ll_coin_rlv.startAnimation(dismissAnimation)

        } else {

            val dismissAnimation =
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    -1f,
                    Animation.RELATIVE_TO_SELF,
                    0f
                )
            dismissAnimation.duration = 300
            dismissAnimation.interpolator = AccelerateDecelerateInterpolator()
            dismissAnimation.fillAfter = true
            dismissAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    ll_coin_rlv.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            ll_coin_rlv.visibility = View.VISIBLE
            ll_coin_rlv.startAnimation(dismissAnimation)
        }
    }

    /**
     * 查询余额
     */
    fun getBlance() {
        // Does nothing when the fragment has no context. A poll that fires after detach is skipped
        // this way.
        context?.let {
            // The coin list always replaces the adapter data, even when it is empty; an empty list
            // stops here without touching the selected coin.
            SelectCoinUtils.getCoinData(it, "fb_sp1") { coins ->
                rightSelectCoinAdapter.setNewInstance(coins.toMutableList())
                if (coins.isEmpty()) return@getCoinData
                var index = rightSelectCoinAdapter.data.indexOfFirst { bean ->
                    Constant.CURRENCY_TYPE == bean.name
                }
                // If the current currency name is not in the list, the first coin becomes the
                // selection in both globals. The coin is then posted so that every selectCoin
                // subscriber, this one included, reacts.
                if (index == -1) {
                    Constant.CURRENCY_TYPE = coins[0].name
                    Constants.seleceCoin = coins[0]
                    EventBus.getDefault().post(coins[0])
                } else {
                    Constants.seleceCoin = coins[index]
                    // A known currency is applied directly through selectCoin, but only while the
                    // view exists, because selectCoin touches views and starts an odds request.
                    if (view != null) selectCoin(coins[index])
                }
            }
        }
    }

    /**
     * Sends one market entry per selection and applies the response to the slip and the series
     * rows. On the combined tab it also asks for series, through selectSeries.
     */
    private fun batchBetMatchMarketOfJumpLine() {
        val betdata = mutableListOf<BetMatchMarketBean>()
        val betMatchMarketRequestBean = BetMatchMarketRequestBean()
        Constants.betList.forEach {
            val data = BetMatchMarketBean()
            data.marketId = it.oddsBean.opEntity!!.gameId.toString()
            data.matchId = it.matchId
            data.type = it.oddsBean.opEntity!!.ty
            // languageType and currencyId are set inside the loop, so with an empty slip the
            // request carries neither.
            betMatchMarketRequestBean.languageType = LanguageUtil.getFbLanguageType()
            betMatchMarketRequestBean.currencyId =
                FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE)
            betdata.add(data)
        }
        betMatchMarketRequestBean.betMatchMarketList = betdata
        betMatchMarketRequestBean.selectSeries = !mAdapter.isParlay
        val beanOfJumpLine = fbSportLoader.batchBetMatchMarketOfJumpLine(betMatchMarketRequestBean)
        beanOfJumpLine.subscribe(object :
            ErrorHandleSubscriber<NewOddsBean>(RxErrorHandler.newInstance(requireActivity()), false) {
            override fun onComplete() {

            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }

            // Applies each bms entry to every slip entry whose oddsBean.id equals its mid as a
            // string.
            override fun onNext(newOddsBean: NewOddsBean) {
                newOddsBean.bms?.forEach { newOdds ->
                    Constants.betList.forEach {
                        if (newOdds.mid.toString() == it.oddsBean.id) {
                            // ss of 1 with a non-null op refreshes the entry. Any other case locks
                            // it, so it leaves singlePass and the single-tab totals.
                            if (newOdds.ss == 1 && newOdds.op != null) {
                                // When op.ty differs from the stored ty, the entry is left
                                // unchanged, lock state included.
                                if (newOdds.op?.ty == it.oddsBean.opEntity!!.ty) {
                                    // Compares new od with stored od: 1.90 against 1.85 gives
                                    // isOddsChange 1, 1.80 gives 2, an equal value gives 0.
                                    if (newOdds.op?.od!!.toDouble() > it.oddsBean.opEntity!!.od
                                            .toDouble()
                                    ) {
                                        it.isOddsChange = 1
                                    } else if (newOdds.op?.od!!.toDouble() < it.oddsBean.opEntity!!.od
                                            .toDouble()
                                    ) {
                                        it.isOddsChange = 2
                                    } else {
                                        it.isOddsChange = 0
                                    }
                                    // smin and smax become the limits that onEvent checks the
                                    // single-bet stake against.
                                    it.minAmount = newOdds.smin.zeroToDouble()
                                    it.maxAmount = newOdds.smax.zeroToDouble()
                                    val hkOrEuropeodd = FBSportLeagueMatchBeanFactory.getHKOrEuropeodd(
                                        newOdds.op.od
                                    )
                                    it.oddsBean.opEntity!!.au = newOdds.au
                                    it.oddsBean.opEntity?.na = newOdds.op?.na
                                    it.oddsBean.opEntity?.nm = newOdds.op?.nm
                                    it.oddsBean.opEntity?.showOd = hkOrEuropeodd
                                    // gameId takes the response mid, so later requests use the
                                    // refreshed market id.
                                    it.oddsBean.opEntity?.gameId = newOdds.mid
                                    it.oddsBean.opEntity?.od = newOdds.op!!.od
                                    it.oddsBean?.opEntity?.li = newOdds.op!!.li
                                    it.oddsBean.opEntity?.ty = newOdds.op!!.ty
                                    it.oddsBean?.odds = hkOrEuropeodd
                                    if (TextUtils.isEmpty(it.betAmount)) {
                                        it.maybeWin = ""
                                    } else {
                                        it.maybeWin =
                                            if (Constants.handicap == "1") MathUtil.getMultiplierValue(
                                                it.betAmount,
                                                it.oddsBean?.odds, "0"
                                            ) else MathUtil.getMultiplierValue(
                                                it.betAmount,
                                                it.oddsBean?.odds, it.betAmount
                                            )
                                    }
                                    // A refreshed entry is unlocked, even if an earlier response
                                    // had locked it.
                                    it.isOddsLock = false
                                }
                            } else {
                                it.isOddsLock = true
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
                if (newOddsBean.sos != null && newOddsBean.sos.isNotEmpty()) {
                    val decimalFormat = Constants.getDefaultDecimalFormat("0.00")
                    decimalFormat.roundingMode = RoundingMode.DOWN
                    // The comparator's arguments are named in reverse, so rows sort by sn
                    // descending: sn 2, 3, 4 become 4, 3, 2.
                    newOddsBean.sos.sortWith(Comparator { o2, o1 ->
                        o1.sn - o2.sn
                    })
                    // With no earlier list, the response becomes its own baseline, so every row
                    // starts with oddsChange 0.
                    if (sosList.isEmpty()) {
                        sosList = newOddsBean.sos
                    }
                    if (parlayAdapter.data.size == 0) {

                        // Builds fresh rows and marks each sodd as up (1) or down (2) against the
                        // previous entry with the same sn. An sn seen for the first time is
                        // compared with 0.0, so any positive sodd reads as up.
                        parlayAdapter.setNewInstance(newOddsBean.sos.map { sosBean ->
                            val sosValue = sosList.find { it.sn == sosBean.sn }
                            val sodd = sosBean.sodd.toDouble()
                            val previousSodd = if (sosValue != null) sosValue.sodd.toDouble() else 0.0
                            var oddsChange = 0
                            if (sodd > previousSodd) {
                                oddsChange = 1
                            } else if (sodd < previousSodd) {
                                oddsChange = 2
                            }
                            // The change is measured on the raw sodd. The value is then stored cut
                            // down to two decimals, so 3.456 becomes "3.45".
                            sosBean.sodd = decimalFormat.format(sosBean.sodd.zeroToDouble())
                            BetParlayBean(sosBean, oddsChange)
                        }.toMutableList())
                    } else {
                        // Existing rows keep their stakes and oddsChange. Only their sos is
                        // replaced by the entry with the same sn, and a row whose sn is missing
                        // keeps its old sos.
                        parlayAdapter.data.forEach {
                            newOddsBean.sos.find { sosBean -> sosBean.sn == it.sos.sn }?.let { sosBean ->
                                sosBean.sodd = decimalFormat.format(sosBean.sodd.zeroToDouble())
                                it.sos = sosBean
                            }
                            if (TextUtils.isEmpty(it.betAmount)) {
                                it.maybeWin = ""
                            } else {
                                // The third argument of getMultiplierValue here is the stake times
                                // in, for example "40.0" for a stake of 10 and an in of 4.
                                it.maybeWin =
                                    MathUtil.getMultiplierValue(
                                        it.betAmount,
                                        it.sos.sodd, (it.betAmount.toFloat() * it.sos.`in`).toString()
                                    )
                            }
                        }
                    }
                    // The new list becomes the baseline for the next comparison, whichever branch
                    // ran.
                    sosList = newOddsBean.sos
                    parlayAdapter.notifyDataSetChanged()
                } else {
                    // A response with no sos empties the series rows, which zeroes the
                    // combined-tab totals.
                    parlayAdapter.setNewInstance(ArrayList())
                }
                onEvent(BetAmountChangeEventMessage())
            }
        })
    }

    /**
     * Reserves a single bet for one selection at the given stake and odds, and restores the row
     * and polling whatever the result.
     */
    private fun reserveBet(betBean: BetBean, amount: String, odds: String) {
        val betOptions = mutableListOf<BetOptionList>()
        val singleBetListBean = SingleBetListBean()
        singleBetListBean.unitStake = amount
        singleBetListBean.betOptionList = betOptions
        val betOption = BetOptionList()
        betOption.marketId = betBean.oddsBean.opEntity!!.gameId.toString()
        // Any handicap other than "2" adds 1 to the given odds, so "0.85" is sent as "1.85".
        // BigDecimal throws on text that is not a number.
        betOption.odds = if (Constants.handicap != "2") {
            BigDecimal(odds).add(BigDecimal("1")).toString()
        } else odds
        betOption.oddsFormat = if (Constants.handicap != "1") "1" else "2"
        betOption.optionType = betBean.oddsBean.opEntity!!.ty
        betOptions.add(betOption)
        singleBetListBean.currencyId =
            FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE)
        singleBetListBean.languageType = LanguageUtil.getFbLanguageType()
        val betMatchMarket = fbSportLoader.reserveBet(singleBetListBean)
        // The success and failure paths both hide the reservation state and restart polling at
        // once; failure also shows a toast.
        betMatchMarket.subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(requireActivity()), false) {
            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtils.s(
                    requireActivity(),
                    LanguageManager.getString(com.ld.sport.R.string.reservation_info_fail)
                )
                ll_bet.visibility = View.VISIBLE
                view_space.visibility = View.VISIBLE
                mAdapter.selectReservation = -1
                mAdapter.selectIndex = -1
                handler?.postDelayed(batchBetRunnable, 0)
            }

            override fun onNext(t: Any) {
                ToastUtils.s(
                    requireActivity(),
                    LanguageManager.getString(com.ld.sport.R.string.reservation_bet_success)
                )
                ll_bet.visibility = View.VISIBLE
                view_space.visibility = View.VISIBLE
                mAdapter.selectReservation = -1
                mAdapter.selectIndex = -1
                handler?.postDelayed(batchBetRunnable, 0)
            }
        })
    }

    /**
     * Fetches the reservation parameters for one selection in the current currency and hands them
     * to the adapter for that row's panel.
     */
    private fun getBetParameter(betBean: BetBean) {
        val betMatchMarketBean = BetMatchMarketBean()
        betMatchMarketBean.marketId = betBean.oddsBean.opEntity!!.gameId.toString()
        betMatchMarketBean.matchId = betBean.matchId
        betMatchMarketBean.languageType = LanguageUtil.getFbLanguageType()
        betMatchMarketBean.currencyId =
            FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE)

        val betParameter = fbSportLoader.getBetParameter(betMatchMarketBean)
        betParameter.subscribe(object : ErrorHandleSubscriber<ReservationBetBean>(RxErrorHandler.newInstance(requireActivity()), false) {
            override fun onComplete() {
            }

            // On failure the reservation panel is abandoned and polling resumes at once, as if the
            // user had closed it.
            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtils.s(
                    requireActivity(),
                    LanguageManager.getString(com.ld.sport.R.string.get_reservation_info_fail)
                )
                ll_bet.visibility = View.VISIBLE
                view_space.visibility = View.VISIBLE
                mAdapter.selectReservation = -1
                mAdapter.selectIndex = -1
                handler?.postDelayed(batchBetRunnable, 0)
            }

            override fun onNext(t: ReservationBetBean) {
                mAdapter.reservationBetBean = t
                mAdapter.notifyDataSetChanged()
            }
        })
    }


    /**
     * 滑翔选中item后向上滑动20dp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upMove(bundle: MoveUpEventMessage) {
        // Scrolls only when the list is not already scrolled past its own height. After 100 ms it
        // scrolls to the list height minus 20 dp: with a 600 px list at density 3, that is y =
        // 540.
        if (nestedsv.scrollY < rlv.height) {
            nestedsv.postDelayed(
                Runnable { nestedsv.scrollTo(0, rlv.height - ViewUtil.Dp2Px(context, 20f)) },
                100
            )
        }
    }

    /**
     * 刷新金额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: BetAmountChangeEventMessage) {

        // Returns when the view is gone or not yet built, or while a submission is in flight.
        if (getView()?.findViewById<View>(com.ld.sport.R.id.ll_more_play) == null || isBetting) return

        // note counts bets, betAllAmountNum is the total stake and betAllWin the summed maybeWin.
        // isOutOfLimit stays true only while every staked entry is within its limits.
        var note = 0
        var betAllAmountNum = 0.0
        var betAllWin = 0.0
        var isOutOfLimit = true
        if (mAdapter.isParlay) {
            // On the single tab only unlocked entries with a stake are counted, but every staked
            // entry, locked or not, is checked against its minAmount and maxAmount.
            Constants.betList.forEach {
                if (!it.isOddsLock) {
                    if (!TextUtils.isEmpty(it.betAmount) && it.betAmount.zeroToDouble() != 0.0) {
                        note++
                        betAllAmountNum += it.betAmount.zeroToDouble()
                        betAllWin += it.maybeWin.zeroToDouble()
                    }
                }
                if (!TextUtils.isEmpty(it.betAmount) && (
                        it.betAmount
                    ).zeroToDouble() != 0.0
                ) {
                    val minAmount = it.minAmount
                    val maxAmount = it.maxAmount
                    val betAmount = it.betAmount.zeroToDouble()
                    if (!(minAmount <= betAmount && betAmount <= maxAmount)) {
                        isOutOfLimit = false

                    }
                }

            }
            ll_more_play.visibility = View.GONE
            tv_parlay_tips.visibility = View.GONE
        } else {
            if (parlayAdapter.data.isNullOrEmpty().not()) {
                if (parlayAdapter.isMore) {
                    parlayAdapter.data.forEach {
                        if (!TextUtils.isEmpty(
                                it.betAmount
                            ) && it.betAmount.zeroToDouble() != 0.0
                        ) {
                            // On the combined tab a series counts as in bets, and the stake is
                            // charged once per bet: a stake of 10 with an in of 4 adds 4 to note
                            // and 40 to the total.
                            note += it.sos.`in`
                            betAllAmountNum += it.betAmount.zeroToDouble() * it.sos.`in`
                            betAllWin += it.maybeWin.zeroToDouble()
                        }
                        if (!TextUtils.isEmpty(it.betAmount) && (
                                it.betAmount
                            ).zeroToDouble() != 0.0
                        ) {
                            if (!(it.sos.mi.toDouble() <= it.betAmount.zeroToDouble() && (
                                    it.betAmount
                                ).zeroToDouble() <= it.sos.mx.toDouble())
                            ) {
                                //子串投注是否超过金额
                                isOutOfLimit = false

                            }
                        }

                    }
                } else {
                    // With only the first series shown, row 0 alone is counted and checked, in the
                    // same way.
                    if (!TextUtils.isEmpty(
                            parlayAdapter.data[0].betAmount
                        ) && parlayAdapter.data[0].betAmount.zeroToDouble() != 0.0
                    ) {
                        note += parlayAdapter.data[0].sos.`in`
                        betAllAmountNum += parlayAdapter.data[0].betAmount.zeroToDouble() *
                                parlayAdapter.data[0].sos.`in`
                        betAllWin += parlayAdapter.data[0].maybeWin.zeroToDouble()
                    }
                    if (!TextUtils.isEmpty(
                            parlayAdapter.data[0].betAmount
                        ) && parlayAdapter.data[0].betAmount.zeroToDouble() != 0.0
                    ) {
                        if (!(parlayAdapter.data[0].sos.mi.toDouble() <= (
                                parlayAdapter.data[0].betAmount
                            ).zeroToDouble()
                                    && (
                                parlayAdapter.data[0].betAmount
                            ).zeroToDouble() <= parlayAdapter.data[0].sos.mx.toDouble())
                        ) {
                            //子串投注是否超过金额
                            isOutOfLimit = false
                        }
                    }
                }

            }

            // One selection cannot form a combined bet, so the tips are shown instead of the
            // more-ways toggle.
            if (Constants.betList.size == 1) {
                ll_more_play.visibility = View.GONE
                tv_parlay_tips.visibility = View.VISIBLE
            } else {

                ll_more_play.visibility = View.VISIBLE
                tv_parlay_tips.visibility = View.GONE
            }
            // Repeated matches, or any leg whose au is "0" or null, also hide the more-ways
            // toggle.
            val collect = getRepeatedMatchIds()
            var isSingle = false
            Constants.betList.forEach {
                if (collect.contains(it.matchId)) {
                    isSingle = true
                }
                // The elvis operator binds tighter than ==, so a null opEntity or null au is
                // compared as "0".
                if (it.oddsBean.opEntity?.au ?: "0" == "0") {
                    isSingle = true
                }
            }

            if (isSingle) ll_more_play.visibility = View.GONE
        }
        tv_mebay_win.visibility =
            if (note != 0) View.VISIBLE else View.GONE
        // All totals use the selected coin's precision, and removeZero then trims the formatted
        // text.
        tv_bet_all_amount.text = (
            Constants.getShowDecimalFormat(Constants.seleceCoin.toFixed).format(betAllAmountNum)
        ).removeZero()
        tv_amount_num.text = (
            Constants.getDecimalFormat(Constants.seleceCoin.toFixed).format(note)
        ).removeZero()
        tv_mebay_win.text = LanguageManager.getString(com.ld.sport.R.string.sport_winning_amount) + " " + (
            Constants.getShowDecimalFormat(Constants.seleceCoin.toFixed).format(betAllWin)
        ).removeZero()
        // Submitting needs a total no larger than the balance, a non-zero expected win and every
        // staked entry within its limits.
        if (betAllAmountNum <= Constants.seleceCoin.balance.toDouble() && betAllWin != 0.0 && isOutOfLimit) {
            //可以下注
            ll_to_bet.isEnabled = true
            ll_to_bet.setBackgroundResource(com.ld.sport.R.drawable.bg_cb222f_22)
        } else {
            //不可以下注
            ll_to_bet.isEnabled = false
            val drawable = resources.getDrawable(com.ld.sport.R.drawable.bg_e59197_22)
            (drawable as GradientDrawable).setColor(Color.parseColor(Constants.overallColor.replace("#", "#55")))
            ll_to_bet.background = drawable
        }
        //总注额是否超过余额
        if (betAllAmountNum <= Constants.seleceCoin.balance.toDouble() || betAllAmountNum == 0.0) {
            ll_to_bet.visibility = View.VISIBLE
            tv_reacharge.visibility = View.GONE
        } else {
            ll_to_bet.visibility = View.GONE
            tv_reacharge.visibility = View.VISIBLE
        }
    }

    /**
     * 选中币种
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coinBean: CoinBean) {
        // Passes the coin's precision and balance to both adapters. The coin list highlights the
        // matching name, or index -1 when the name is not in the list.
        parlayAdapter.coinFixed = coinBean.toFixed
        mAdapter.coinFixed = coinBean.toFixed
        mAdapter.blance = coinBean.balance
        parlayAdapter.blance = coinBean.balance
        var index = rightSelectCoinAdapter.data.indexOfFirst { coin ->
            coinBean.name == coin.name
        }
        rightSelectCoinAdapter.index = index
        rightSelectCoinAdapter.notifyDataSetChanged()
        SelectCoinUtils.setViewData(requireActivity(), trv.tvBalanceView!!, trv.ivCoinView!!, false)
        SelectCoinUtils.setBalanceValue(trv.tvBalanceView!!, coinBean)
        // Odds are refetched after each coin change. Limits and amounts in the response depend on
        // the currency id taken from Constant.CURRENCY_TYPE.
        batchBetMatchMarketOfJumpLine()
    }

    /**
     * 刷新余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage) {
        // Works like getBlance but needs an attached activity. When the current currency is
        // missing, only CURRENCY_TYPE is changed here and Constants.seleceCoin is left to the
        // posted coin's subscribers.
        SelectCoinUtils.getCoinData(requireActivity(), "fb_sp1") { coins ->
            rightSelectCoinAdapter.setNewInstance(coins.toMutableList())
            if (coins.isEmpty()) return@getCoinData
            var index = rightSelectCoinAdapter.data.indexOfFirst { bean ->
                Constant.CURRENCY_TYPE == bean.name
            }
            if (index == -1) {
                Constant.CURRENCY_TYPE = coins[0].name
                EventBus.getDefault().post(coins[0])
            } else {
                if (view != null) selectCoin(coins[index])
            }
        }
    }

    /**
     * 打开生成注单的loading
     */
    fun showLoding() {
        // Disables the submit button and shows an animated loading image. isBetting keeps onEvent
        // from re-enabling the button while a request is running.
        tv_bet_tips.visibility = View.GONE
        tv_mebay_win.visibility = View.GONE
        iv_loading_svg.visibility = View.VISIBLE
        isBetting = true
        ll_to_bet.isEnabled = false
        Glide.with(this).asGif().load(com.ld.sport.R.drawable.loading_img).into(iv_loading_svg)
    }

    /**
     * 隐藏生成注单的loading
     */
    fun dissmissLoding() {
        // The ?. calls let this run from a network callback after the view has gone, when the
        // synthetic lookups return null.
        tv_bet_tips?.visibility = View.VISIBLE
        tv_mebay_win?.visibility = View.VISIBLE
        iv_loading_svg?.visibility = View.GONE
        // The button is re-enabled without re-checking balance or limits; the next onEvent call
        // applies those checks again.
        isBetting = false; ll_to_bet?.isEnabled = true;
        if (iv_loading_svg != null) {
            Glide.with(this).clear(iv_loading_svg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and removing every pending post stops the event subscribers and the
        // 2-second balance polling.
        EventBus.getDefault().unregister(this)
        handler?.removeCallbacksAndMessages(null);
    }

}
