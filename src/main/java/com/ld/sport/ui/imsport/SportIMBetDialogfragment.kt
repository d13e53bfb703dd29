/*
 * A bottom-sheet dialog that turns the shared Constants.betList into a bet slip, lets the user
 * switch between a single-bet tab and a combination tab, and places the bets through
 * IMSportLoader. onViewCreated wires the adapters and then calls batchBetMatchMarketOfJumpLine,
 * which asks for current odds and stake limits. refreshBetInfo writes the reply into each betList
 * entry and builds the combination rows in parlayAdapter. onEvent(BetAmountChangeEventMessage)
 * then totals the stakes and enables or disables the bet button. Balance polling runs on handler
 * and pauses while a bet request is in flight. State is shared through static Constants fields and
 * EventBus, which is registered in onViewCreated and unregistered in onDestroy.
 */
package com.ld.sport.ui.imsport

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.github.fujianlian.klinechart.utils.ViewUtil
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.BetParlayBean
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.fb.SosBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.BetAmountChangeEventMessage
import com.ld.sport.http.eventbus.MoveUpEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.RefreshIMSportOddsEventMessage
import com.ld.sport.http.imbean.ImBetInfoBean
import com.ld.sport.http.imbean.ImBetInfoBody
import com.ld.sport.http.imbean.ImBetPassBody
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.fbbet.SportFBBetParlayAdapter
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.MathUtil.getMultiplierValue
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.utils.removeZero
import com.ld.sport.ui.utils.zeroToDouble
import com.ld.sport.ui.widget.RightSelectCoinAdapter
import com.luck.picture.lib.tools.ToastUtils

import java.math.RoundingMode
import java.text.DecimalFormat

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

/**
 * @两串、多串弹窗
 */
class SportIMBetDialogfragment : DialogFragment() {
    /**
     * Set by showLoding and cleared by dissmissLoding. While it is true, onEvent returns at once,
     * so a stake change during a bet request cannot re-enable the bet button.
     */
    var isBetting = false

    /**
     * Built in initMagicIndicator. Its two titles are indexed 0 for single and 1 for combination,
     * and that order decides which value isParlay takes on click.
     */
    private var mCommonNavigator: CommonNavigator? = null

    //投注数据列表
    var mAdapter = SportIMBetAdapter()

    /**
     * Holds the combination rows (BetParlayBean) that refreshBetInfo builds or updates. It is only
     * visible in combination mode, and betMultiple and onEvent read its rows and its isMore flag.
     */
    var parlayAdapter = SportFBBetParlayAdapter()

    //更多玩法显示标志位
    var isMore = true

    var isGetBlance = true

    /**
     * Lists the coins loaded by getBlance and refreshBlance. index marks the row matching the
     * current coin and is set in selectCoin. A tap on a row makes that coin current.
     */
    var rightSelectCoinAdapter = RightSelectCoinAdapter()

    /**
     * Keeps magic_indicator's highlighted tab in step with the mode. changingOver calls
     * handlePageSelected with 0 or 1.
     */
    private val mFragmentContainerHelper: FragmentContainerHelper = FragmentContainerHelper()
    private val imSportLoader: IMSportLoader = IMSportLoader.getInstance()
    /**
     * Runs batchBetRunnable for balance polling. singlePass, betMultiple and onDestroy call
     * removeCallbacksAndMessages(null) on it, which drops every pending post at once.
     */
    private val handler = Handler()

    /**
     * The combination list from the previous refreshBetInfo call. Newly built rows compare their
     * sodd against it to set oddsChange. Emptying it, as a deletion does, makes the next
     * comparison run against the new list itself, so each row gets 0.
     */
    private var sosList: MutableList<SosBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs here
        // rather than in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog has been created, so its gravity, width,
        // animation and transparent background are applied here. Before this point there is no
        // window to style.
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            // The width is set to the full display width in pixels, and gravity keeps the sheet
            // pinned to the bottom edge.
            params.width = 1 * (requireActivity().windowManager.defaultDisplay.width)
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_00000000)
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dialog_sport_fb_bet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes first, because getBlance may post a CoinBean that must reach
        // selectCoin in this instance.
        EventBus.getDefault().register(this)
        initMagicIndicator()
        initListener()
        rlv.adapter = mAdapter
        rlv_parlay.adapter = parlayAdapter
        rlv_select_coin.adapter = rightSelectCoinAdapter
        rightSelectCoinAdapter.isAll = false
        rightSelectCoinAdapter.index = 0
        rightSelectCoinAdapter.isShowBlance = false
        // A coin tap updates the global seleceCoin and CURRENCY_TYPE, then collapses the visible
        // list through openSelectedCoin. It then posts the coin, so selectCoin here and any other
        // subscriber pick it up.
        rightSelectCoinAdapter.setOnItemClickListener { _, _, position ->
            Constants.seleceCoin = rightSelectCoinAdapter.data[position]
            Constant.CURRENCY_TYPE = Constants.seleceCoin.name
            openSelectedCoin()
            EventBus.getDefault().post(Constants.seleceCoin)
        }
        trv.iv_head_pic!!.visibility = View.GONE
        // Duplicate match ids are handed over before setNewInstance, so the first bind of the rows
        // already sees them.
        mAdapter.repeatedMatchIds = getRepeatedMatchIds().toMutableList()
        mAdapter.setNewInstance(Constants.betList)
        if (!Constants.isIMBetParlay) {
            rlv.postDelayed({
            }, 500)
        }
        // isParlay here is true when the single tab is active: a slip not flagged as combination
        // opens on tab 0.
        mAdapter.isParlay = !Constants.isIMBetParlay
        parlayAdapter.isParlay = (mAdapter.isParlay)
        // changingOver sets the tab and the visibility. The odds request then fills limits and
        // combination rows, getBlance loads coins, and balance polling starts 2 s later.
        changingOver()
        batchBetMatchMarketOfJumpLine()
        getBlance()
        handler.postDelayed(batchBetRunnable, 2000)
    }

    private fun initMagicIndicator() {
        var titles = arrayListOf(LanguageManager.getString(R.string.sport_single),LanguageManager.getString(R.string.sport_parlay))
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator!!.isSkimOver = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            // Two tabs, in the order of titles.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = titles[index]
                // A tap only switches mode. In single mode no new odds request is sent from here,
                // while changingOver sends one for combination mode.
                titleView.setOnClickListener {
                    //下标0为单关，1为串关
                    mAdapter.isParlay = index == 0
                    parlayAdapter.isParlay = mAdapter.isParlay
                    changingOver()
                }
                return titleView
            }

            // No indicator line is drawn; only the title views show which tab is selected.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        magic_indicator.navigator = mCommonNavigator
        // Attaching is what lets handlePageSelected in changingOver move the selection on
        // magic_indicator.
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator)
    }

    /**
     * 重复的赛事id
     */
    private fun getRepeatedMatchIds(): List<String> {
        // Collects every matchId on the slip, one per selection, duplicates included.
        val duplicates = Constants.betList.map { it.matchId }.toList()
        // Keeps each id that occurs more than once, with every occurrence kept. For example, [A,
        // A, B] gives [A, A], and a slip with no repeats gives an empty list.
        return duplicates.filter { key -> duplicates.count { it == key } > 1 }
    }

    private fun initListener() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    // After this call betList is read again. If it is empty, the dialog closes
                    // with the combination flag off. Otherwise the duplicates are recomputed, the
                    // combination rows and sosList are reset, and a fresh odds request rebuilds
                    // them.
                    FBSportLeagueMatchBeanFactory.addBetData(mAdapter.data[position])
                    if (Constants.betList.isNullOrEmpty()) {
                        Constants.isIMBetParlay = false
                        dismiss()
                    } else {
                        mAdapter.repeatedMatchIds = getRepeatedMatchIds().toMutableList()
                        mAdapter.notifyDataSetChanged()
                        sosList = mutableListOf()
                        // An empty parlayAdapter makes refreshBetInfo take its setNewInstance
                        // branch instead of updating stale rows.
                        parlayAdapter.setNewInstance(arrayListOf())
                        changingOver()
                        batchBetMatchMarketOfJumpLine()
                    }
                }
            }
        }

        ll_more_play.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // The flag decides whether betMultiple and onEvent use every combination row or only
            // the first, and the label and icon follow it.
            isMore = !isMore
            parlayAdapter.isMore = (isMore)
            parlayAdapter.notifyDataSetChanged()
            if (isMore) {
                iv_more.setImageResource(R.drawable.icon_more_close)
                tv_more.text = LanguageManager.getString(R.string.sport_close_more_parlay_ways)
            } else {
                tv_more.text = LanguageManager.getString(R.string.sport_open_more_parlay_ways)
                iv_more.setImageResource(R.drawable.icon_more)
            }
        }
        trv.setOnClickListener {
            openSelectedCoin()
        }

        ll_to_bet.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // In single mode the stakes go out as single bets. In combination mode betMultiple
            // runs only with two or more selections, so with one selection the tap does nothing.
            if (mAdapter.isParlay) {
                singlePass()
            } else {
                if (mAdapter.data.size != 1) {
                    betMultiple()
                }
            }
        }
        iv_close.setOnClickListener {

            // Closing through this button empties the slip before dismiss. A tap outside
            // (ll_parent) dismisses without clearing here, which leaves the decision to onDestroy.
            Constants.betList.clear()
            Constants.isIMBetParlay = false
            EventBus.getDefault().post(AddBetDataEventMessage(false))
            dismiss()
        }
        ll_parent.setOnClickListener { dismiss() }
        // The empty listeners on ll_child and ll_coin_rlv consume taps inside the sheet, so they
        // never reach ll_parent and dismiss the dialog.
        ll_child.setOnClickListener {
        }
        ll_coin_rlv.setOnClickListener { }
        tv_reacharge.setOnClickListener {
            ShakeUtils.shake(requireActivity())
            RechargeListActivity.startRechargeListActivity(requireActivity())
        }
    }

    //单关投注
    fun singlePass() {
        // Stops balance polling while the bet is in flight; onComplete or onError starts it again
        // 2 s later.
        handler.removeCallbacksAndMessages(null)
        // Besides showing the spinner, this sets isBetting, which freezes onEvent until the
        // request ends.
        showLoding()
        val wagerSelectionInfos = mutableListOf<ImBetPassBody.WagerSelectionInfosBean>()
        val comboSelections = mutableListOf<ImBetPassBody.ComboSelectionsBean>()
        val imBetBody =
            ImBetPassBody().apply {
                memberCode = Constants.memberCode
                token = Constants.imToken
                // Any odds are accepted only when the stored "accept_odds_change" preference is
                // null or empty.
                isComboAcceptAnyOdds = AppSPUtils.getInstance().getString("accept_odds_change").isNullOrEmpty()
                languageCode = LanguageUtil.getIMLanguageType()
                // wagerType is 1 for the single-bet request and 2 in betMultiple, matching the
                // choice made in batchBetMatchMarketOfJumpLine.
                wagerType = 1
                // Each slip entry becomes one selection plus one combo entry holding its own
                // stake. Both are added together, so index i in the two lists refers to the same
                // entry.
                Constants.betList.forEach {
                    val wagerSelectionInfosBean = ImBetPassBody.WagerSelectionInfosBean()
                    // opEntity!! throws if an entry has no opEntity. The same holds for the
                    // matchId, betTypeId and ty conversions if their text is not numeric.
                    val o = it.oddsBean.opEntity!!
                    wagerSelectionInfosBean.betTypeId = o.betTypeId.toInt()
                    wagerSelectionInfosBean.eventId = o.matchId.toLong()
                    wagerSelectionInfosBean.sportId = IMSportLeagueMatchBeanFactory.fbId2IMId(it.ballId)
                    // When reached from the bet button, isParlay is true. oddsType is then 3 if
                    // Constants.handicap is "2" or the entry is a champion bet, and 2 otherwise.
                    // For example, handicap "1" with a normal match gives 2.
                    wagerSelectionInfosBean.oddsType = if (mAdapter.isParlay) if (Constants.handicap == "2" || it.isChampion) 3 else 2 else 3
                    wagerSelectionInfosBean.odds = o.od
                    wagerSelectionInfosBean.wagerSelectionId = o.ty.toLong()
                    wagerSelectionInfosBean.marketlineId = o.gameId
                    wagerSelectionInfosBean.handicap = o.handicap?.toFloat() ?: 0f
                    // Champion entries send 0 here and put selectionId into outrightTeamId. Other
                    // entries send selectionId as an Int and "0" as outrightTeamId.
                    wagerSelectionInfosBean.betTypeSelectionId = if (it.isChampion) 0 else o.selectionId.toInt()
                    wagerSelectionInfosBean.outrightTeamId = if (it.isChampion) o.selectionId else "0"
                    wagerSelectionInfosBean.specifiers = o.specifiers
                    wagerSelectionInfosBean.market = o.market

                    if (it.inPlay == true) {
                        // Scores are sent only when inPlay is true; null counts as not in play.
                        // "2:1" gives home "2" and away "1", while a null score or one without ':'
                        // sends "0" and "0".
                        val score = it.score?.split(":") ?: listOf()
                        if (score.size > 1) {
                            wagerSelectionInfosBean.homeScore = score[0]
                            wagerSelectionInfosBean.awayScore = score[1]
                        } else {
                            wagerSelectionInfosBean.homeScore = "0"
                            wagerSelectionInfosBean.awayScore = "0"
                        }
                    }

                    val comboSelectionsBean = ImBetPassBody.ComboSelectionsBean()
                    comboSelectionsBean.comboSelection = 0
                    comboSelectionsBean.stakeAmount = it.betAmount

                    // Entries with an empty stake, or one that zeroToDouble reads as 0.0, are left
                    // out of both lists entirely.
                    if (!it.betAmount.isNullOrEmpty() && it.betAmount.zeroToDouble() != 0.0) {
                        wagerSelectionInfos.add(wagerSelectionInfosBean)
                        comboSelections.add(comboSelectionsBean)
                    }
                }
                this.wagerSelectionInfos = wagerSelectionInfos
                this.comboSelections = comboSelections
            }

        val imBetInfo = imSportLoader.placeBet(imBetBody)
        val rxErrorHandler = RxErrorHandler.newInstance(context)
        imBetInfo.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImBetInfoBean>>(rxErrorHandler) {
            override fun onComplete() {
                // Polling restarts 2 s after the request finishes, whether it succeeded or failed.
                handler.postDelayed(batchBetRunnable, 2000)
                dissmissLoding()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                handler.postDelayed(batchBetRunnable, 2000)
                ToastUtils.s(context, LanguageManager.getString(R.string.bet_fail))
                dissmissLoding()
            }

            override fun onNext(orderBeans: BaseResponse<ImBetInfoBean>) {
                orderBeans.data?.apply {
                    // 100 is treated as success, as the next comment says. 1107 shows the
                    // odds-change message and re-applies the updated odds and limits. Any other
                    // code is shown from errorCodeMap.
                    if (statusCode == 100) {
                        //投注成功
                        val betList = arrayListOf<BetBean>()
                        // Only the first element of betList and of both response lists is read,
                        // and first() throws on an empty list.
                        var betBean = Constants.betList.first()
                        val wagerSelectionInfosBean = orderBeans.data.wagerSelectionInfos.first()

                        val acceptedWagerSelectionListBean = orderBeans.data.acceptedWagerSelectionList.first()
                        betBean.st = wagerSelectionInfosBean.betConfirmationStatus!!
                        betBean.orderId = wagerSelectionInfosBean.wagerId
                        // For VND the estimated payout is multiplied by 1000, so "12.5" becomes
                        // "12500.0". The !! throws when the payout is null.
                        betBean.maybeWin = if (Constant.CURRENCY_TYPE == "VND") (wagerSelectionInfosBean.estimatedPayoutFullAmount?.toDouble()!! * 1000).toString() else wagerSelectionInfosBean.estimatedPayoutFullAmount
                        betBean.oddsBean.odds = acceptedWagerSelectionListBean.stakeOdds
                        // of becomes 2 only when handicap is "1" and the entry is not a champion
                        // bet; otherwise it is 1.
                        betBean.of = if (Constants.handicap == "1" && !betBean.isChampion) 2 else 1
                        betList.add(betBean)
                        SportIMBetWaitDialogfragment(
                            betList,
                            toFixed = Constants.seleceCoin?.toFixed ?: 2
                        ).apply {
                            // The wait dialog is shown through parentFragmentManager, so it
                            // outlives this dialog, which dismisses a few lines later.
                            show(this@SportIMBetDialogfragment.parentFragmentManager, "")
                        }

                        Constants.betList.clear()
                        EventBus.getDefault().post(AddBetDataEventMessage(false))
                        dismiss()
                    } else if(statusCode == 1107) {
                        ToastUtils.s(context,
                            LanguageManager.getString(R.string.odds_change))
                        // The slip stays open with the new odds and limits, so the user can
                        // confirm and tap again.
                        refreshBetInfo(updatedWagerSelectionInfos, updatedBetSetting)
                    }
                    else {
                        // Codes missing from errorCodeMap fall back to the generic bet-failure
                        // text.
                        ToastUtils.s(context, errorCodeMap.get(statusCode) ?: LanguageManager.getString(R.string.bet_fail))
                    }
                }
            }
        })
    }


    fun betMultiple() {
        // Stops balance polling while the bet is in flight; onComplete or onError starts it again
        // 2 s later.
        handler.removeCallbacksAndMessages(null)
        showLoding()
        val wagerSelectionInfos = mutableListOf<ImBetPassBody.WagerSelectionInfosBean>()
        val comboSelections = mutableListOf<ImBetPassBody.ComboSelectionsBean>()
        val imBetBody =
            ImBetPassBody().apply {
                memberCode = Constants.memberCode
                token = Constants.imToken
                isComboAcceptAnyOdds = AppSPUtils.getInstance().getString("accept_odds_change").isNullOrEmpty()
                languageCode = LanguageUtil.getIMLanguageType()
                // Every selection is sent with oddsType 3 whatever the handicap setting. Every
                // selection goes in, because stakes belong to the combination rows rather than to
                // single entries.
                wagerType = 2
                Constants.betList.forEach {
                    val wagerSelectionInfosBean = ImBetPassBody.WagerSelectionInfosBean()
                    val o = it.oddsBean.opEntity!!
                    wagerSelectionInfosBean.betTypeId = o.betTypeId.toInt()
                    wagerSelectionInfosBean.eventId = o.matchId.toLong()
                    wagerSelectionInfosBean.sportId = IMSportLeagueMatchBeanFactory.fbId2IMId(it.ballId)
                    wagerSelectionInfosBean.oddsType = 3
                    wagerSelectionInfosBean.odds = o.od
                    wagerSelectionInfosBean.wagerSelectionId = o.ty.toLong()
                    wagerSelectionInfosBean.marketlineId = o.gameId
                    wagerSelectionInfosBean.handicap = o.handicap?.toFloat() ?: 0f
                    // Unlike singlePass, selectionId is always sent as an Int, and outrightTeamId
                    // comes from the entry itself, with "0" when it is absent.
                    wagerSelectionInfosBean.betTypeSelectionId = o.selectionId.toInt()
                    wagerSelectionInfosBean.outrightTeamId = o.outrightTeamId ?: "0"
                    wagerSelectionInfosBean.specifiers = o.specifiers
                    wagerSelectionInfosBean.market = o.market

                    if (it.inPlay == true) {
                        val score = it.score?.split(":") ?: listOf()
                        if (score.size > 1) {
                            wagerSelectionInfosBean.homeScore = score[0]
                            wagerSelectionInfosBean.awayScore = score[1]
                        } else {
                            wagerSelectionInfosBean.homeScore = "0"
                            wagerSelectionInfosBean.awayScore = "0"
                        }
                    }

                    wagerSelectionInfos.add(wagerSelectionInfosBean)
                }
                this.wagerSelectionInfos = wagerSelectionInfos
                this.comboSelections = comboSelections
            }
        // This is set when any staked row lies outside its sos.mi..sos.mx range, and it blocks the
        // request below.
        var isError = false
        if (!parlayAdapter.isMore) {
            // With the full list collapsed, only the first row is sent, and it is sent even when
            // its stake is empty. For example, stake "5" with mi "1" and mx "100" passes. data[0]
            // throws if there are no rows.
            parlayAdapter.data[0].apply {
                if (!betAmount.isNullOrEmpty() && betAmount.zeroToDouble() != 0.0) {
                    if (betAmount.zeroToDouble() < sos.mi.zeroToDouble() || betAmount.zeroToDouble() > sos.mx.zeroToDouble()) {
                        isError = true
                    }
                }
                val comboSelectionsBean = ImBetPassBody.ComboSelectionsBean()
                comboSelectionsBean.comboSelection = sos.comboSelection
                comboSelectionsBean.stakeAmount = betAmount
                comboSelections.add(comboSelectionsBean)
            }
        } else {
            // With the full list expanded, only rows holding a non-zero stake become combo
            // selections.
            parlayAdapter.data.forEach {
                if (!it.betAmount.isNullOrEmpty() && it.betAmount.zeroToDouble() != 0.0) {

                    if (it.betAmount.zeroToDouble() < it.sos.mi.zeroToDouble() || it.betAmount.zeroToDouble() > it.sos.mx.zeroToDouble()) {
                        isError = true
                    }
                    val comboSelectionsBean = ImBetPassBody.ComboSelectionsBean()
                    comboSelectionsBean.comboSelection = it.sos.comboSelection
                    comboSelectionsBean.stakeAmount = it.betAmount
                    comboSelections.add(comboSelectionsBean)
                }
            }
        }

        // The spinner is removed and a limit message is shown; no request is made.
        if (isError) {
            dissmissLoding()
            ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.out_of_limit))
            return
        }
        val imBetInfo = imSportLoader.placeBet(imBetBody)
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        imBetInfo.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImBetInfoBean>>(rxErrorHandler) {
            override fun onComplete() {
                handler.postDelayed(batchBetRunnable, 2000)
                dissmissLoding()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                handler.postDelayed(batchBetRunnable, 2000)
                ToastUtils.s(context, LanguageManager.getString(R.string.bet_fail))
                dissmissLoding()
            }

            override fun onNext(orderBeans: BaseResponse<ImBetInfoBean>) {
                orderBeans.data?.apply {
                    if (statusCode == 100) {
                        //投注成功
                        val betList = arrayListOf<BetBean>()
                        Constants.betList.forEach { betBean ->
                            val betInfoBean = orderBeans.data.acceptedWagerSelectionList.find {
                                betBean.oddsBean.opEntity!!.matchId == it.eventId.toString()
                            }
                            betInfoBean?.apply {
                                betBean.st = 2
                                betBean.oddsBean.odds = stakeOdds
                                betBean.of = 1
                            }
                            betList.add(betBean)
                        }

                        // Only the combination rows that carried a stake are handed to the wait
                        // dialog, together with the wager ids from the response.
                        val mutableListOf = parlayAdapter.data.filter {
                            !it.betAmount.isNullOrEmpty() && it.betAmount.toDouble() != 0.0
                        }
                        SportIMBetWaitDialogfragment(
                            betList, mutableListOf.toMutableList(), this.wagerSelectionInfos.map { it.wagerId }.toMutableList(),
                            Constants.seleceCoin?.toFixed ?: 2
                        ).apply {
                            show(this@SportIMBetDialogfragment.parentFragmentManager, "")
                        }

                        Constants.betList.clear()
                        EventBus.getDefault().post(AddBetDataEventMessage(false))
                        dismiss()
                    } else if(statusCode == 1107) {
                        ToastUtils.s(context,
                            LanguageManager.getString(R.string.odds_change))
                        refreshBetInfo(updatedWagerSelectionInfos, updatedBetSetting)
                    }
                    else {
                        ToastUtils.s(context, errorCodeMap.get(statusCode) ?: LanguageManager.getString(R.string.bet_fail))
                    }
                }
            }
        })
    }


    //切换单关状态
    fun changingOver() {
        // isParlay true means single mode: tab 0, and the combination controls are hidden.
        // Otherwise tab 1 is selected, the controls are shown and fresh odds are requested so that
        // the rows can be rebuilt.
        if (mAdapter.isParlay) {
            mFragmentContainerHelper.handlePageSelected(0)
            ll_more_play.visibility = View.GONE
            rlv_parlay.visibility = View.GONE
            if (parlayAdapter.data.size == 1) {
                tv_parlay_tips.visibility = View.VISIBLE
            } else {

                tv_parlay_tips.visibility = View.VISIBLE
            }

        } else {
            mFragmentContainerHelper.handlePageSelected(1)
            ll_more_play.visibility = View.VISIBLE
            rlv_parlay.visibility = View.VISIBLE
            batchBetMatchMarketOfJumpLine()
        }


        // Both lists are redrawn, and onEvent is called directly rather than through EventBus, so
        // the totals match the new mode at once.
        mAdapter.notifyDataSetChanged()
        parlayAdapter.notifyDataSetChanged()
        onEvent(BetAmountChangeEventMessage())
    }

    //展开币种选择
    fun openSelectedCoin() {
        // A visible list slides up by its own height over 300 ms and becomes GONE when the
        // animation ends. A hidden list becomes visible and slides down from above. fillAfter
        // holds the end position until clearAnimation runs.
        if (ll_coin_rlv.visibility == View.VISIBLE) {
            // The slip sections are made visible again as the list collapses.
            ll_bet.visibility = View.VISIBLE
            view_space.visibility = View.VISIBLE
            ll_rl.visibility = View.VISIBLE
            var animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, -1F
            )
            animation.setDuration(300)
            animation.interpolator = AccelerateDecelerateInterpolator()
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation) {}

                override fun onAnimationEnd(p0: Animation) {
                    ll_coin_rlv.visibility = View.GONE
                    ll_coin_rlv.clearAnimation()
                }

                override fun onAnimationRepeat(p0: Animation) {}
            })
            ll_coin_rlv.visibility = View.VISIBLE
            ll_coin_rlv.startAnimation(animation)
        } else {
            var animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, -1F,
                Animation.RELATIVE_TO_SELF, 0f
            )
            animation.setDuration(300)
            animation.interpolator = AccelerateDecelerateInterpolator()
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation) {
                }

                override fun onAnimationEnd(p0: Animation) {
                    ll_coin_rlv.clearAnimation()
                }

                override fun onAnimationRepeat(p0: Animation) {}
            })

            ll_coin_rlv.visibility = View.VISIBLE
            ll_coin_rlv.startAnimation(animation)
        }
    }

    /**
     * Reloads coins. If the current currency is missing, the first coin becomes current and is
     * posted, which reaches selectCoin here through EventBus; otherwise selectCoin is called
     * directly. An empty coin list only empties the adapter.
     */
    fun getBlance() {
        // When the fragment is detached, context is null and nothing is loaded.
        context
            ?.apply {
                SelectCoinUtils.getCoinData(
                    this,
                    "im_sb1"
                ) {
                    rightSelectCoinAdapter.setNewInstance(it.toMutableList())
                    if (it.isEmpty()) return@getCoinData
                    val indexOfFirst =
                        rightSelectCoinAdapter.data.indexOfFirst { Constant.CURRENCY_TYPE == it.name }
                    if (indexOfFirst == -1) {
                        Constant.CURRENCY_TYPE = it.get(0).name
                        Constants.seleceCoin = it.get(0)
                        EventBus.getDefault().post(it.get(0))
                    } else {
                        Constants.seleceCoin = it.get(indexOfFirst)
                        selectCoin(it.get(indexOfFirst))
                    }
                }
            }
    }

    /**
     * 获取是否赔率变化的数据
     */
    private fun batchBetMatchMarketOfJumpLine() {
        // The request body mirrors the one used when placing bets, so the odds and limits returned
        // match what would be staked.
        val imBetInfoBody =
            ImBetInfoBody().apply {
                memberCode = Constants.memberCode
                token = Constants.imToken
                // The top-level oddsType ignores champion entries, while each selection's oddsType
                // also checks isChampion. For example, handicap "1" in single mode gives 2 at the
                // top and 3 for a champion selection.
                oddsType = if (mAdapter.isParlay) if (Constants.handicap == "2") 3 else 2 else 3
                languageCode = LanguageUtil.getIMLanguageType()
                // wagerType is 1 in single mode and 2 in combination mode, as in the two bet
                // requests.
                wagerType = if (mAdapter.isParlay) 1 else 2
                mutableListOf<ImBetInfoBody.WagerSelectionInfosBean>().let { list ->
                    Constants.betList.forEach {
                        val wagerSelectionInfosBean = ImBetInfoBody.WagerSelectionInfosBean()
                        val o = it.oddsBean.opEntity!!
                        wagerSelectionInfosBean.betTypeId = o.betTypeId.toInt()
                        wagerSelectionInfosBean.periodId = o.periodId.toInt()
                        wagerSelectionInfosBean.eventId = o.matchId.toLong()
                        wagerSelectionInfosBean.sportId = IMSportLeagueMatchBeanFactory.fbId2IMId(it.ballId)
                        wagerSelectionInfosBean.oddsType = if (mAdapter.isParlay) if (Constants.handicap == "2" || it.isChampion) 3 else 2 else 3
                        wagerSelectionInfosBean.odds = o.od
                        wagerSelectionInfosBean.wagerSelectionId = o.ty.toLong()
                        wagerSelectionInfosBean.marketlineId = o.gameId
                        wagerSelectionInfosBean.handicap = o.handicap?.toFloat() ?: 0f
                        // refId repeats wagerSelectionId, the value refreshBetInfo later compares
                        // with betSetting.refId to find each entry's limits. The !! cannot throw
                        // here, because the value was assigned two lines earlier.
                        wagerSelectionInfosBean.refId = wagerSelectionInfosBean.wagerSelectionId!!
                        wagerSelectionInfosBean.betTypeSelectionId = if (it.isChampion) 0 else o.selectionId.toInt()
                        wagerSelectionInfosBean.outrightTeamId = if (it.isChampion) o.selectionId else "0"
                        wagerSelectionInfosBean.specifiers = o.specifiers
                        list.add(wagerSelectionInfosBean)
                    }
                    wagerSelectionInfos = list

                }
            }

        val imBetInfo = imSportLoader.getBetInfo(imBetInfoBody)
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        imBetInfo.subscribe(object : ErrorHandleSubscriber<BaseResponse<ImBetInfoBean>>(rxErrorHandler, false) {
            override fun onComplete() {

            }

            // A failed lookup locks every selection and redraws the list. The totals are not
            // recomputed.
            override fun onError(t: Throwable) {
                super.onError(t)
                Constants.betList.forEach {
                    it.isOddsLock = true
                }
                mAdapter.notifyDataSetChanged()
            }

            // A reply without data also locks every selection. In both cases the list is redrawn
            // and the totals recomputed.
            override fun onNext(newOddsBean: BaseResponse<ImBetInfoBean>) {
                newOddsBean.data?.apply {
                    refreshBetInfo(this.wagerSelectionInfos,this.betSetting)
                } ?: kotlin.run {
                    Constants.betList.forEach {
                        it.isOddsLock = true
                    }
                }
                mAdapter.notifyDataSetChanged()
                onEvent(BetAmountChangeEventMessage())
            }
        })

    }

    /**
     * Each run reloads the coins and then reposts itself 3 s later. The first run is posted 2 s
     * after view creation or after a bet request ends.
     */
    private val batchBetRunnable = object : Runnable {
        override fun run() {
            getBlance()
            handler.postDelayed(this, 3000)
        }
    }


    /**
     * Maps bet status codes to localized messages for onNext; 332 and 338 share one text. The map
     * is built with the fragment, so the strings use the language active at that moment.
     */
    val errorCodeMap =
        mapOf<Int, String>(
            332 to LanguageManager.getString(R.string.im_error_332),
            338 to LanguageManager.getString(R.string.im_error_332),
            344 to LanguageManager.getString(R.string.im_error_344),
            345 to LanguageManager.getString(R.string.im_error_345),
            346 to LanguageManager.getString(R.string.im_error_346),
            347 to LanguageManager.getString(R.string.im_error_347),
            348 to LanguageManager.getString(R.string.im_error_348),
            349 to LanguageManager.getString(R.string.im_error_349),
            355 to LanguageManager.getString(R.string.im_error_355),
            365 to LanguageManager.getString(R.string.im_error_365),
            368 to LanguageManager.getString(R.string.im_error_368),
            380 to LanguageManager.getString(R.string.im_error_380),
            381 to LanguageManager.getString(R.string.im_error_381),
            710 to LanguageManager.getString(R.string.im_error_710),
            1000 to LanguageManager.getString(R.string.im_error_1000),
            1001 to LanguageManager.getString(R.string.im_error_1001),
            1103 to LanguageManager.getString(R.string.im_error_1103),
            1105 to LanguageManager.getString(R.string.im_error_1105),
            1106 to LanguageManager.getString(R.string.im_error_1106),
            1107 to LanguageManager.getString(R.string.im_error_1107),
            1108 to LanguageManager.getString(R.string.im_error_1108),
            1126 to LanguageManager.getString(R.string.im_error_1126),
            1132 to LanguageManager.getString(R.string.im_error_1132),
            1200 to LanguageManager.getString(R.string.im_error_1200),
            1554 to LanguageManager.getString(R.string.im_error_1554),
        )

    /**
     * 刷新投注数据
     */
    fun refreshBetInfo(
        wagerSelectionInfos: List<ImBetInfoBean.WagerSelectionInfosBean>,
        betSetting: List<ImBetInfoBean.BetSettingBean>
    ) {
        // Entries are updated in place, so mAdapter and any other holder of these beans see the
        // new values.
        val betList = Constants.betList
        betList.forEach {
            val o = it.oddsBean.opEntity!!
            // Limits are matched through refId, which equals o.ty as a Long. Odds are matched by
            // eventId against matchId, so two entries from the same event both take the first
            // matching odds entry.
            val betSettingBean = betSetting.firstOrNull {
                it.refId == o.ty.toLong()
            }
            val winOddsInfoBean = wagerSelectionInfos.firstOrNull {
                it.eventId == o.matchId.toInt()
            }

            //颜色值 0黑色 1红色 2绿色
            winOddsInfoBean?.apply {
                // Missing odds compare as 0.0, so they count as a drop. The stored odds then keep
                // their previous text.
                val newOdds = this.odds ?: 0.0
                val oldOdds = o.od.toDouble()
                // With old 1.85 and new 1.90 the result is 1. With new 1.80 it is 2, and with
                // equal odds it is 0.
                it.isOddsChange = if (newOdds > oldOdds) 1 else if (newOdds < oldOdds) 2 else 0
                (this.odds?.toString() ?: o.od).apply {
                    o.showOd = this
                    o.od = this
                }

                it.oddsBean.odds = o.od
                // The entry is locked unless marketlineStatusId is exactly 1, and null also locks
                // it.
                it.isOddsLock = !(this.marketlineStatusId == 1)
            }

            betSettingBean?.apply {
                // For VND both limits are multiplied by 1000, so a minimum of 10 becomes 10000.0.
                it.minAmount =
                    if (Constant.CURRENCY_TYPE == "VND") this.minStakeAmount.toDouble() * 1000 else this.minStakeAmount.toDouble()
                it.maxAmount =
                    if (Constant.CURRENCY_TYPE == "VND") this.maxStakeAmount.toDouble() * 1000 else this.maxStakeAmount.toDouble()
            } ?: kotlin.run {
                // Without settings both limits are 0.0, so onEvent's range check fails for any
                // non-zero stake on this entry.
                it.minAmount = 0.0
                it.maxAmount = 0.0
            }

            if (!it.betAmount.isNullOrEmpty()) {
                // getMultiplierValue gets "0" as its third argument when handicap is "1", and the
                // stake itself otherwise. An empty stake clears the estimate.
                it.maybeWin = if (Constants.handicap == "1") getMultiplierValue(
                    it.betAmount,
                    it.oddsBean.odds,
                    "0"
                ) else getMultiplierValue(it.betAmount, it.oddsBean.odds, it.betAmount)

            } else {
                it.maybeWin = ""
            }

            // This reads as (no settings and single mode) or (no odds entry). A missing odds entry
            // locks in either mode, while missing settings lock only in single mode.
            if (betSettingBean == null && mAdapter.isParlay || winOddsInfoBean == null) {
                it.isOddsLock = true
            }
        }


        val formatOdds = "0.00"
        //判断串关还是单关
        val noOfCombination = betList.firstOrNull {
            it.oddsBean.opEntity!!.au == "0"
        }
        // Rows are built only with settings present, in combination mode, with two or more
        // selections and no au "0" selection. Otherwise the combination list is emptied.
        if (betSetting.isNotEmpty() && !mAdapter.isParlay && noOfCombination == null && Constants.betList.size != 1) {
            //投注赔率需要的格式
            val format: DecimalFormat = Constants.getDefaultDecimalFormat(formatOdds)
            // Values are cut rather than rounded, so with the "0.00" pattern 12.349 is shown as
            // "12.34".
            format.setRoundingMode(RoundingMode.DOWN)
            val list = betSetting.map {
                SosBean().apply {
                    `in` = it.noOfCombination!!
                    // Every comboSelection below 9 gets sn 0, so these rows are looked up as the
                    // same sn in sosList and in the update branch.
                    sn = if (it.comboSelection!! < 9) 0 else IMSportLeagueMatchBeanFactory.imComboSelection2sn(it.comboSelection!!)
                    comboSelection = it.comboSelection!!
                    mi = if (Constant.CURRENCY_TYPE == "VND") (it.minStakeAmount.toDouble() * 1000).toString() else it.minStakeAmount
                    mx = if (Constant.CURRENCY_TYPE == "VND") (it.maxStakeAmount.toDouble() * 1000).toString() else it.maxStakeAmount
                    sodd = it.estimatedPayoutAmount
                }
            }
            // On the first call the new list is its own baseline, so every oddsChange comes out as
            // 0.
            if (sosList.isEmpty())
                sosList = list.toMutableList()
            // An empty adapter gets new rows whose oddsChange compares the raw sodd with the
            // previous list, for example 3.2 to 3.5 giving 1. Existing rows instead keep their
            // stakes and oddsChange and take the new sos matched by sn.
            if (parlayAdapter.data.size == 0) {

                parlayAdapter.setNewInstance(
                    list.map {
                        val oldSos = sosList.firstOrNull { bean ->
                            it.sn == bean.sn
                        }

                        val value = it.sodd.toDouble()
                        val lastValue = oldSos?.sodd?.toDouble() ?: 0.0
                        val oddsChange = if (value > lastValue) 1 else if (value < lastValue) 2 else 0
                        it.sodd = format.format(it.sodd.zeroToDouble())
                        BetParlayBean(it, oddsChange)
                    }.toMutableList()
                )
            } else {
                parlayAdapter.data.forEach { parlayBean ->
                    val firstOrNull = list.firstOrNull { parlayBean.sos.sn == it.sn }
                    firstOrNull?.let {
                        it.sodd = format.format(it.sodd.zeroToDouble())
                        parlayBean.sos = it
                    }
                    if (!parlayBean.betAmount.isNullOrEmpty()) {
                        // The estimate is recomputed from the row's stake and the formatted sodd;
                        // rows without a stake are cleared.
                        parlayBean.maybeWin = getMultiplierValue(
                            parlayBean.betAmount,
                            parlayBean.sos.sodd,
                            "0"
                        )
                    } else {
                        parlayBean.maybeWin = ""
                    }
                }
            }
            // The raw list is saved as the baseline for the next comparison.
            sosList = list.toMutableList()
            parlayAdapter.notifyDataSetChanged()
        } else {
            parlayAdapter.setNewInstance(arrayListOf())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upMove(bundle: MoveUpEventMessage) {
        // The scroll happens only while the view sits above the bottom of the selection list, and
        // it stops 20 dp short of that bottom.
        if (nestedsv.scrollY < rlv.height) {
            nestedsv.postDelayed({
                nestedsv.scrollTo(0, rlv.height - ViewUtil.Dp2Px(context, 20f))
            }, 100)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: BetAmountChangeEventMessage) {
        // The synthetic view is null when the layout is not present, for example after the view is
        // destroyed, so the event is ignored.
        if (ll_more_play == null) return
        if (isBetting) return
        var totalBetAmount = 0.0
        var totalBetWin = 0.0
        var totalBetMatchNum = 0
        var isVaild = true
        // Single mode counts only unlocked entries with a stake, but validates every staked entry
        // against its limits. For example, stakes 10 and 5 with the second entry locked give a
        // count of 1, an amount of 10 and only the first entry's estimate.
        if (mAdapter.isParlay) {
            Constants.betList.forEach {
                if (!it.isOddsLock && !it.betAmount.isNullOrEmpty() && it.betAmount.zeroToDouble() != 0.0) {
                    totalBetMatchNum++
                    totalBetAmount += it.betAmount.zeroToDouble()
                    totalBetWin += it.maybeWin.zeroToDouble()
                }

                if (!it.betAmount.isNullOrEmpty() && it.betAmount.zeroToDouble() != 0.0) {
                    if (!(it.minAmount <= it.betAmount.zeroToDouble() && it.betAmount.zeroToDouble() <= it.maxAmount)) {
                        isVaild = false
                    }
                }
            }
            ll_more_play.visibility = View.GONE
            tv_parlay_tips.visibility = View.GONE
        } else {

            // In combination mode each staked row counts sos.in bets and costs stake × in. For
            // example, stake 2 with in 3 adds 3 to the count and 6 to the amount.
            if (parlayAdapter.data.isNotEmpty()) {
                if (parlayAdapter.isMore) {
                    parlayAdapter.data.forEach {
                        if (!it.betAmount.isNullOrEmpty() && it.betAmount.zeroToDouble() != 0.0) {
                            totalBetMatchNum += it.sos.`in`
                            totalBetAmount += it.betAmount.zeroToDouble() * it.sos.`in`
                            totalBetWin += it.maybeWin.zeroToDouble()

                        }
                        if (!it.betAmount.isNullOrEmpty() && it.betAmount.zeroToDouble() != 0.0) {
                            if (!(it.sos.mi.toDouble() <= it.betAmount.zeroToDouble() && it.betAmount.zeroToDouble() <= it.sos.mx.toDouble())) {
                                isVaild = false
                            }
                        }
                    }
                } else {
                    if (!parlayAdapter.data[0].betAmount.isNullOrEmpty() && parlayAdapter.data[0].betAmount.zeroToDouble() != 0.0) {
                        totalBetMatchNum += parlayAdapter.data[0].sos.`in`
                        totalBetAmount += parlayAdapter.data[0].betAmount.zeroToDouble() * parlayAdapter.data[0].sos.`in`
                        totalBetWin += parlayAdapter.data[0].maybeWin.zeroToDouble()
                    }
                    if (!parlayAdapter.data[0].betAmount.isNullOrEmpty() && parlayAdapter.data[0].betAmount.zeroToDouble() != 0.0) {
                        if (!(parlayAdapter.data[0].sos.mi.toDouble() <= parlayAdapter.data[0].betAmount.zeroToDouble() && parlayAdapter.data[0].betAmount.zeroToDouble() <= parlayAdapter.data[0].sos.mx.toDouble())) {
                            isVaild = false
                        }
                    }

                }
            }
            // "More ways" is hidden when any match repeats or any selection has au "0". A missing
            // opEntity counts as "0", because the elvis operator is applied before ==.
            val noOfCombination = getRepeatedMatchIds()
            val filter = Constants.betList.filter {
                noOfCombination.contains(it.matchId) || it.oddsBean.opEntity?.au ?: "0" == "0"
            }
            // With one selection the combination tip replaces the "more ways" control.
            if (Constants.betList.size == 1) {
                ll_more_play.visibility = View.GONE
                tv_parlay_tips.visibility = View.VISIBLE
            } else {
                ll_more_play.visibility = View.VISIBLE
                tv_parlay_tips.visibility = View.GONE
            }
            if (filter.isNotEmpty()) {
                ll_more_play.visibility = View.GONE
            }
        }
        // The values are formatted to the current coin's toFixed. The !! throws if no coin has
        // been selected yet.
        tv_mebay_win.visibility = if (totalBetMatchNum == 0) View.GONE else View.VISIBLE
        tv_bet_all_amount.text =
            Constants.getShowDecimalFormat(Constants.seleceCoin?.toFixed!!).format(totalBetAmount).removeZero()
        tv_amount_num.text = Constants.getDecimalFormat(Constants.seleceCoin?.toFixed!!).format(totalBetMatchNum).removeZero()
        tv_mebay_win.text = "${LanguageManager.getString(R.string.sport_winning_amount)} ${Constants.getShowDecimalFormat(Constants.seleceCoin?.toFixed!!).format(totalBetWin).removeZero()}"
        // The button is disabled when the total exceeds the balance, the estimate is 0.0, or any
        // stake breaks its limits. The disabled colour adds alpha 55 to overallColor, so "#CB222F"
        // becomes "#55CB222F".
        if (totalBetAmount > Constants.seleceCoin?.balance!!.toDouble() || totalBetWin == 0.0 || !isVaild) {
            ll_to_bet.isEnabled = false
            val drawable = resources.getDrawable(R.drawable.bg_e59197_22) as GradientDrawable
            drawable.setColor(Color.parseColor(Constants.overallColor.replace("#", "#55")))
            ll_to_bet.background = drawable
        } else {
            ll_to_bet.isEnabled = true
            ll_to_bet.setBackgroundResource(R.drawable.bg_cb222f_22)
        }

        // A non-zero total above the balance swaps the bet button for the recharge button.
        if (totalBetAmount > Constants.seleceCoin?.balance!!.toDouble() && totalBetAmount != 0.0) {
            ll_to_bet.visibility = View.GONE
            tv_reacharge.visibility = View.VISIBLE
        } else {
            ll_to_bet.visibility = View.VISIBLE
            tv_reacharge.visibility = View.GONE
        }
        // In single mode with more than one selection the button is always left disabled, whatever
        // the earlier checks found.
        if (Constants.betList.size > 1 && mAdapter.isParlay) {
            ll_to_bet.isEnabled = false
            val drawable = resources.getDrawable(R.drawable.bg_e59197_22) as GradientDrawable
            drawable.setColor(Color.parseColor(Constants.overallColor.replace("#", "#55")))
            ll_to_bet.background = drawable
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        // The coin's precision and balance go to both adapters, its row is marked, and the header
        // is refreshed. A new odds request follows, because the stake limits scale with
        // CURRENCY_TYPE.
        parlayAdapter.coinFixed = coin.toFixed
        mAdapter.coinFixed = coin.toFixed
        mAdapter.blance = coin.balance
        parlayAdapter.blance = coin.balance
        val indexOfFirst =
            rightSelectCoinAdapter.data.indexOfFirst { coin.name == it.name }
        rightSelectCoinAdapter.index = indexOfFirst
        rightSelectCoinAdapter.notifyDataSetChanged()
        SelectCoinUtils.setViewData(context, trv?.tvBalanceView, trv?.ivCoinView, false)
        SelectCoinUtils.setBalanceValue(trv.tvBalanceView!!, coin)
        batchBetMatchMarketOfJumpLine()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: RefreshIMSportOddsEventMessage) {
        // Each odds-refresh event sends a new lookup with the current slip.
        batchBetMatchMarketOfJumpLine()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlance(refresh: RefreshBlanceEventMessage) {

        // This works like getBlance but requires an attached activity, and it does not write
        // Constants.seleceCoin when the current coin is found.
        SelectCoinUtils.getCoinData(
            requireActivity(),
            "im_sb1"
        ) {
            rightSelectCoinAdapter.setNewInstance(it.toMutableList())
            if (it.isEmpty()) return@getCoinData

            val indexOfFirst =
                rightSelectCoinAdapter.data.indexOfFirst { Constant.CURRENCY_TYPE == it.name }
            if (indexOfFirst == -1) {
                Constant.CURRENCY_TYPE = it.get(0).name
                EventBus.getDefault().post(it.get(0))
            } else {
                selectCoin(it.get(indexOfFirst))
            }
        }
    }

    fun showLoding() {

        // isBetting is set here, so onEvent cannot re-enable the button while the spinner is
        // shown.
        tv_bet_tips.visibility = View.GONE
        tv_mebay_win.visibility = View.GONE
        iv_loading_svg.visibility = View.VISIBLE
        isBetting = true
        ll_to_bet.isEnabled = false
        Glide.with(this)
            .asGif()
            .load(R.drawable.loading_img)
            .into(iv_loading_svg)
    }

    fun dissmissLoding() {

        // The button is re-enabled unconditionally; the next onEvent call applies the balance and
        // limit checks again.
        tv_bet_tips.visibility = View.VISIBLE
        tv_mebay_win.visibility = View.VISIBLE
        iv_loading_svg.visibility = View.GONE
        isBetting = false
        ll_to_bet.isEnabled = true
        Glide.with(this)
            .clear(iv_loading_svg)
    }



    override fun onDestroy() {
        super.onDestroy()
        // Only a slip not flagged as combination is emptied on destroy, so a combination slip
        // stays in Constants.betList after the dialog closes.
        if (!Constants.isIMBetParlay) {
            Constants.betList.clear()
            EventBus.getDefault().post(AddBetDataEventMessage(false))
        }
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null) // 清除所有 Handler 的消息
    }
}
