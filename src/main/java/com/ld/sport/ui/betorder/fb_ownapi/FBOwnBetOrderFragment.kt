/*
 * Shows the user's own-API bet orders in one RecyclerView, swapping between an order adapter and a
 * reservation adapter according to the tab tapped in a MagicIndicator bar. Tab taps set the
 * isUnsettled and isReservation flags and call onRefresh, which resets page to 1 and routes to
 * getBetOrderData (paged, 50 rows per page, optional day range) or getReserveBetList (unpaged);
 * onLoadMore takes the same route with page incremented. A Handler loop started in onViewCreated
 * polls cash-out prices and the notice marquee every 10 seconds, and is stopped while the fragment
 * is hidden or destroyed. EventBus messages about bills, balance and time zone trigger reloads,
 * and reservation rows can be edited, resubmitted or cancelled through their child views.
 */
package com.ld.sport.ui.betorder.fb_ownapi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.ReservationBetBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.FbInboxBean
import com.ld.sport.http.bean.LeagueListRequest
import com.ld.sport.http.bean.fb.BetMatchMarketBean
import com.ld.sport.http.bean.fb.FBAdvancePrantBean
import com.ld.sport.http.bean.fb.FBBetOrderBody
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.bean.fb.SingleBetListBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.ShowAdvanceDetailFragmentEventMessage
import com.ld.sport.http.eventbus.ShowConfirmAdvanceFragmentEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.betorder.Sport188OrderSelectTimePopupwindow
import com.ld.sport.ui.betorder.fb_inadvance.FBConfirmAdvanceSettlementFragment
import com.ld.sport.ui.betorder.fb_inadvance.NowFBConfirmAdvanceSettlementFragment
import com.ld.sport.ui.betorder.fborder.FBBetOrderAdapter
import com.ld.sport.ui.betorder.fborder.FBBetReservationOrderAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.ld.sport.ui.widget.StepperView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.Observable

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.fragment_bet_order.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自研订单
 */
class FBOwnBetOrderFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Order list adapter; getBetOrderData fills it page by page and cashOutPrice reads its data to
     * build the cash-out request.
     */
    var mAdapter = FBOwnBetOrderAdapter()
    /**
     * Reservation list adapter; its index field marks the row in edit mode, and the cancel,
     * confirm and request paths set it back to -1 when they finish.
     */
    var mReservationAdapter = FBBetReservationOrderAdapter()
    private var tamt: Double = 0.0
    private var tsamt: Double = 0.0
    var mIndex = 0
    /**
     * Set true only by the tab at index 1, where it turns on the date range in getBetOrderData and
     * makes cashOutPrice return at once. The reservation tab leaves it unchanged.
     */
    private var isUnsettled: Boolean = false
    /**
     * Chooses the route in onRefresh and onLoadMore: true sends both to getReserveBetList, false
     * to getBetOrderData. Only the tab at index 2 sets it true.
     */
    private var isReservation: Boolean = false

    /**
     * Tab labels in order: indexes 0 to 2 select list modes and index 3 opens the match result
     * screen. The navigator adapter reads its count and texts from here.
     */
    var titles = arrayListOf(
        LanguageManager.getString(R.string.unsettled),
        LanguageManager.getString(R.string.settled),
        LanguageManager.getString(R.string.reservation),
        LanguageManager.getString(R.string.sport_result)
    )
    /**
     * When not empty, this must hold a millisecond timestamp in digits, because getBetOrderData
     * parses it with toLong. While empty, no range is sent.
     */
    var startTime = ""
    /**
     * Companion to startTime under the same digit rule; both are read only while isUnsettled is
     * true.
     */
    var endTime = ""

    /**
     * Keeps the indicator's selected position in step with taps, since no ViewPager drives the
     * bar.
     */
    private val mFragmentContainerHelper_ballid: FragmentContainerHelper = FragmentContainerHelper()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_bet_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroy, so the bill, balance and time zone
        // messages reach this fragment between those two calls.
        EventBus.getDefault().register(this)
        // Rebuilt so the labels use the language current when the view is created, not when the
        // fragment was constructed.
        titles = arrayListOf(
            LanguageManager.getString(R.string.unsettled),
            LanguageManager.getString(R.string.settled),
            LanguageManager.getString(R.string.reservation),
            LanguageManager.getString(R.string.sport_result)
        )
        initView()
        getNotice()
        // Starts the 10-second polling loop; onHiddenChanged and onDestroy remove it.
        handler.postDelayed(runnable, 10000)
    }

    private fun initView() {
        // Shows a zero count until the first order response replaces it.
        tv_count.text = "0" + LanguageManager.getString(R.string.single_order)
        rlv.adapter = mAdapter
        val foot = View.inflate(context, R.layout.layout_foot_space, null)
        // The footer adds bottom space after the last order row.
        mAdapter.addFooterView(foot)

        initMagicindicator()
        initRefreshLayout()

        rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // 5dp inset on the left and right of every row.
                outRect.left = CommonUtil.dip2px(activity, 5f)
                outRect.right = CommonUtil.dip2px(activity, 5f)
            }
        })
        tv_unsettled_from.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
        }
        ll_select_time.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            // Opens the date range popup anchored to ll with a 150dp mask offset, handing this
            // fragment to OrderTimeSelectAction.
            Sport188OrderSelectTimePopupwindow(
                requireActivity(),
                mIndex,
                OrderTimeSelectAction(this)
            ).apply {
                setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 150f))
            }
                .showPopupWindow(ll)
        }
        initReserve()
    }

    private fun initReserve() {
        // All reservation row actions arrive through this one child click listener and are
        // dispatched on the clicked view's id.
        mReservationAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_reservation_cancle -> {
                    //取消
                    mReservationAdapter.index = -1
                    mReservationAdapter.notifyDataSetChanged()
                }
                R.id.tv_reservation_confirm -> {
                    //确认
                    val et = mReservationAdapter.getViewByPosition(position, R.id.et) as EditText
                    val sv_stepper =
                        mReservationAdapter.getViewByPosition(position, R.id.sv_stepper) as StepperView
                    val item = mReservationAdapter.data[position]
                    val amount = et.text.toString()
                    var price = ""
                    val firstSelection = item.ops[0] as FBOrderBean.RecordsBean.OpsBean
                    // When the first selection's of equals 2, one is added to the stepper value
                    // before sending, e.g. a stepper reading 0.85 is sent as 1.85; any other value
                    // sends the stepper text unchanged. BigDecimal keeps the addition exact.
                    price = if (firstSelection.of == 2) {
                        val bigDecimal = BigDecimal(sv_stepper.getText())
                        bigDecimal.add(BigDecimal("1")).toString()
                    } else {
                        sv_stepper.getText()
                    }
                    reserveBet(item, amount, price)
                }
                // Cancelling goes through a confirm dialog whose lambda runs reserveBetCancel for
                // the tapped row.
                R.id.tv_cancle_reservation_order -> {
                    //取消投注
                    TipsFragmentDialog(
                        LanguageManager.getString(R.string.cancel_reservation), "",
                        LanguageManager.getString(R.string.status_CANCELLED),
                        LanguageManager.getString(R.string.confirm)
                    ) {
                        reserveBetCancel(mReservationAdapter.data[position])
                    }.show(childFragmentManager, "")

                }
                R.id.iv_modify -> {
                    // Marks the row as edited before the parameter request; the error path of
                    // getBetParameter clears it again.
                    mReservationAdapter.index = position
                    getBetParameter(mReservationAdapter.data[position])
                }
            }
        }
    }

    private fun initRefreshLayout() {
        // Load-more starts automatically at the list end but not when the rows don't fill the
        // screen, and the footer does not follow the content once setNoMoreData(true) is set.
        refreshLayout.setFooterHeight(40f)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333333_919191)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.setOnClickListener(View.OnClickListener { v: View? ->
                    when (index) {
                        0 -> {
                            ll_select_time.visibility = View.GONE
                            tv_unsettled_from.text =
                                LanguageManager.getString(R.string.unsettled_report)
                            isUnsettled = false
                            isReservation = false
                            onRefresh(refreshLayout)
                        }
                        1 -> {
                            // Only this tab shows the time picker, matching the mode in which
                            // getBetOrderData applies the date range.
                            ll_select_time.visibility = View.VISIBLE
                            tv_unsettled_from.text =
                                LanguageManager.getString(R.string.settled_report)
                            isUnsettled = true
                            isReservation = false
                            onRefresh(refreshLayout)
                        }
                        2 -> {
                            ll_select_time.visibility = View.GONE
                            // The count bar is hidden here, and getBetOrderData does not show it
                            // again while isReservation is true.
                            ll_count.visibility = View.GONE
                            isReservation = true
                            onRefresh(refreshLayout)
                        }
                        3 -> {
                            // The result tab opens another screen instead of changing the list.
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    MatchResultActivity::class.java
                                )
                            )
                        }
                    }
                    // The indicator stays on the previous tab when the result tab is tapped, since
                    // that tap leaves this screen.
                    if (index != 3)
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 10f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator)
    }

    private fun getNotice() {
        val body =
            FBBetOrderBody()
        // The notice request asks for the first page of 10 items.
        body.current = 1
        body.size = 10
        body.languageType = LanguageUtil.getFbLanguageType()
        // Runs once on view creation and then on each timer tick; it also ends any running refresh
        // or load-more animation when it completes or fails.
        FbSportLoader.getInstance().listPage(body)
            .subscribe(object : ErrorHandleSubscriber<FbInboxBean>(
                RxErrorHandler.newInstance(context), false
            ) {
                override fun onError(e: Throwable) {
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                    super.onError(e)
                }

                override fun onComplete() {
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                }

                override fun onNext(leagueWrapperEntity: FbInboxBean) {
                    // No records hides the notice bar; otherwise each record's co text is joined
                    // with four spaces into one scrolling line.
                    if (leagueWrapperEntity?.records.isNullOrEmpty()) {
                        ll_notice.visibility = View.GONE
                    } else {
                        ll_notice.visibility = View.VISIBLE
                        val noticeTexts = mutableListOf<String>()
                        var str = ""
                        leagueWrapperEntity?.records?.forEach() {
                            str += it.co + "    "
                            noticeTexts.add(it.co)
                        }
                        tv_horseracelamp.text = str
                        // A marquee TextView scrolls only while selected or focused, so both are
                        // set after the text changes.
                        tv_horseracelamp.requestFocus()
                        tv_horseracelamp.isSelected = true
                        // Tapping the marquee opens the message center.
                        tv_horseracelamp.setOnClickListener {
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    MessageCenterActivity::class.java
                                )
                            )
                        }
                    }
                }
            })

    }
    /**
     * Formats the day only, in the device time zone, so any millisecond startTime within one local
     * day maps to the same yyyy-MM-dd string.
     */
    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Sent unchanged to the order query; getReserveBetList converts it to a currency id only when
     * it is non-empty.
     */
    var currency = ""
    fun getBetOrderData() {
        // Each bound is sent only while isUnsettled is true and the value is non-empty, and is
        // null otherwise, so start and end are optional independently.
        val startTimeTmp = if (isUnsettled && startTime.isNotEmpty())
            simpleDateFormat.format(Date( startTime.toLong()))
        else
            null
        val endTimeTmp =
            if (isUnsettled && endTime.isNotEmpty()) simpleDateFormat.format(Date( endTime.toLong()))
             else null
        // Page number and PAGE_SIZE travel as strings.
        TicketControllerLoader.getInstance().queryFBCancelOrder(
            page.toString(), PAGE_SIZE.toString(), currency, startTimeTmp, endTimeTmp, "1"
        ).subscribe(object :
            ErrorHandleSubscriber<Beans.OwnFbOrderParentBean?>(
                RxErrorHandler.newInstance(requireActivity())
            ) {
            override fun onComplete() {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onError(e: Throwable) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                super.onError(e)
            }

            override fun onNext(opsBean: Beans.OwnFbOrderParentBean) {
                // Puts mAdapter back on the list unless the current adapter is an
                // FBBetOrderAdapter.
                if (rlv.adapter !is FBBetOrderAdapter) {
                    rlv.adapter = mAdapter
                }
                // A short page ends paging: with PAGE_SIZE 50, a page of 30 rows sets
                // no-more-data, while an empty page leaves it unset.
                if (!opsBean.list.isNullOrEmpty() && opsBean.list.size < PAGE_SIZE) {
                    refreshLayout.setNoMoreData(true)
                }
                // Page 1 replaces the rows, as after onRefresh; later pages append in arrival
                // order.
                if (page == 1) {
                    mAdapter.setNewInstance(opsBean.list.toMutableList())
                } else {
                    mAdapter.addData(opsBean?.list?.toMutableList()!!)
                }
                // The total comes from the response's count field, not from the number of rows
                // loaded so far.
                tv_count.text = opsBean.count.toString() + LanguageManager.getString(R.string.single_order)

                // The count bar shows only when rows exist and reservation mode is off.
                if (mAdapter.data.size == 0) {
                    ll_count.visibility = View.GONE
                } else {
                    if (!isReservation)
                        ll_count.visibility = View.VISIBLE
                }
                mAdapter.setEmptyView(getEmptyView())
            }
        })
    }

    /**
     * 获取预约列表数据
     */
    fun getReserveBetList() {
        val body =
            FBBetOrderBody()
        // No page or size is set, so onLoadMore just repeats this request and the result replaces
        // the list.
        body.isFailed = false
        body.languageType = LanguageUtil.getFbLanguageType()
        if (currency.isNotEmpty()) {
            body.currencyId =
                FBSportLeagueMatchBeanFactory.getCurrencyId(currency).toString()
        }
        FbSportLoader.getInstance().getReserveBetList(body)
            .subscribe(object : ErrorHandleSubscriber<List<FBOrderBean.RecordsBean>?>(
                RxErrorHandler.newInstance(context), false
            ) {
                override fun onError(e: Throwable) {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    super.onError(e)
                    // The empty view is set on error too, so a failed load still leaves a
                    // tap-to-retry view.
                    mReservationAdapter.setEmptyView(getEmptyView())
                }

                override fun onComplete() {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }

                override fun onNext(leagueWrapperEntity: List<FBOrderBean.RecordsBean>) {
                    if (rlv.adapter !is FBBetReservationOrderAdapter) {
                        rlv.adapter = mReservationAdapter
                    }
                    // Replaces all rows each time, matching the unpaged request.
                    mReservationAdapter.setNewInstance(leagueWrapperEntity.toMutableList())
                    mReservationAdapter.setEmptyView(getEmptyView())
                }
            })
    }

    private fun getBetParameter(betBean: FBOrderBean.RecordsBean) {
        val betMatchMarketBean =
            BetMatchMarketBean()
        // Market and match ids come from the first selection only, and the currency from
        // Constant.CURRENCY_TYPE rather than the currency field.
        val firstSelection = betBean.ops[0] as FBOrderBean.RecordsBean.OpsBean
        betMatchMarketBean.marketId = firstSelection.mrid.toString()
        betMatchMarketBean.matchId = firstSelection.mid.toString()
        betMatchMarketBean.languageType = LanguageUtil.getFbLanguageType()
        val currencyId = FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE)
        betMatchMarketBean.currencyId = currencyId
        FbSportLoader.getInstance().getBetParameter(betMatchMarketBean)
            .subscribe(object : ErrorHandleSubscriber<ReservationBetBean?>(
                RxErrorHandler.newInstance(requireActivity())
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.s(
                        requireActivity(), LanguageManager.getString(R.string.get_reservation_info_fail)
                    )
                    mReservationAdapter.index = -1
                    mReservationAdapter.notifyDataSetChanged()
                }
                override fun onNext(reservationBetBean: ReservationBetBean) {
                    // Passes the parameters to the adapter and redraws; index still points at the
                    // row chosen in the modify click.
                    mReservationAdapter.setReservationBetBean(reservationBetBean)
                    mReservationAdapter.notifyDataSetChanged()
                }
                override fun onComplete() {

                }
            })
    }

    /**
     * Submits the edited stake and odds for an existing reservation; success and failure both
     * close edit mode, and only success reloads.
     */
    private fun reserveBet(betBean: FBOrderBean.RecordsBean, amount: String, price: String) {
        val singleBetListBean =
            SingleBetListBean()
        // Amount and odds are the strings read from the row; reserveId ties the update to the
        // existing reservation.
        singleBetListBean.unitStake = amount
        singleBetListBean.reserveId = betBean.id
        singleBetListBean.odds = price
        singleBetListBean.languageType = LanguageUtil.getFbLanguageType()
        FbSportLoader.getInstance().reserveBetUpdate(singleBetListBean)
            .subscribe(object : ErrorHandleSubscriber<Any?>(
                RxErrorHandler.newInstance(requireActivity())
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.s(
                        requireActivity(),LanguageManager.getString(R.string.modify_fail)
                    )
                    mReservationAdapter.index = -1
                    mReservationAdapter.notifyDataSetChanged()
                }
                override fun onNext(any: Any) {
                    ToastUtils.s(
                        requireActivity(), LanguageManager.getString(R.string.change_success)
                    )
                    // Closes edit mode and reloads whichever list the current mode flag selects.
                    mReservationAdapter.index = -1
                    onRefresh(refreshLayout)
                }
                override fun onComplete() {

                }
            })
    }

    /**
     * Cancels a reservation by its id; success toasts and reloads, failure toasts and closes edit
     * mode.
     */
    fun reserveBetCancel(betBean: FBOrderBean.RecordsBean) {
        val singleBetListBean =
            SingleBetListBean()
        singleBetListBean.reserveId = betBean.id
        singleBetListBean.languageType = LanguageUtil.getFbLanguageType()
        FbSportLoader.getInstance().reserveBetCancel(singleBetListBean)
            .subscribe(object : ErrorHandleSubscriber<Any?>(
                RxErrorHandler.newInstance(requireActivity())
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.s(
                        requireActivity(),LanguageManager.getString(R.string.cancle_bet_fail)
                    )
                    mReservationAdapter.index = -1
                    mReservationAdapter.notifyDataSetChanged()
                }

                override fun onNext(any: Any) {
                    ToastUtils.s(
                        requireActivity(), LanguageManager.getString(R.string.cancle_bet_success)
                    )
                    mReservationAdapter.index = -1
                    onRefresh(refreshLayout)
                }
                override fun onComplete() {

                }
            })
    }

    /**
     * 提前结算
     */
    private fun cashOutPrice() {
        // Called on each timer tick, but does nothing while isUnsettled is true or the order list
        // is empty.
        if (isUnsettled)
            return
        var opsBeans = mAdapter.data
        var leagueListRequest = LeagueListRequest()
        val orderIds = mutableListOf<String>()
        if (opsBeans.isNullOrEmpty()) return
        opsBeans.forEach {
            // Orders with status "5" are left out of the price request; all others are sent by id.
            if (it.status != "5") {
                orderIds.add(it.id)
            }
        }
        leagueListRequest.orderIds = orderIds
        leagueListRequest.languageType = LanguageUtil.getFbLanguageType()
        val observable: Observable<FBAdvancePrantBean> =
            FbSportLoader.getInstance().cashOutPrice(leagueListRequest) as Observable<FBAdvancePrantBean>
        val rxErrorHandler =
            RxErrorHandler.newInstance(context)
        observable.subscribe(
            CashOutPriceSubscriber(
                opsBeans,
                this,
                rxErrorHandler
            )
        )
    }

    /**
     * Carries the polling runnable; removeCallbacksAndMessages(null) on it is how polling stops.
     */
    private val handler: Handler =
        OwnBetOrderHandler()



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: RefreshBillEventMessage) {
        // Redraws the order rows, then, when isShow is true, opens a confirm dialog: the
        // appointment variant if isAppointment is true, otherwise the immediate one, which also
        // receives format. The list reloads in both cases.
        mAdapter.notifyDataSetChanged()
        if (bundle?.isShow == true) {
            if (bundle?.isAppointment == true) {
                FBConfirmAdvanceSettlementFragment(
                    bundle.cashOutStake,
                    bundle.unitCashOutPayoutStake,
                    bundle.currency
                )
                    .show(childFragmentManager, "")
            } else {
                NowFBConfirmAdvanceSettlementFragment(
                    bundle.cashOutStake,
                    bundle.unitCashOutPayoutStake,
                    bundle.format, bundle.currency
                )
                    .show(childFragmentManager, "")
            }
        }
        onRefresh(refreshLayout)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        // A time zone change reloads the current list.
        onRefresh(refreshLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops the pending runnable so polling stops with the fragment.
        handler.removeCallbacksAndMessages(null)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Pending callbacks are cleared before reposting, so showing the fragment repeatedly
            // leaves one timer loop, not several.
            handler.removeCallbacksAndMessages(null)
            onRefresh(refreshLayout)
            handler.postDelayed(runnable, 10000)
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(betStatusBean: RefreshBlanceEventMessage) {
            // A balance refresh message also reloads the current list.
            onRefresh(refreshLayout)
        }

        /**
         * 1-based page of the order list; onRefresh resets it to 1 and onLoadMore increments it
         * before requesting.
         */
        var page = 1
        private val PAGE_SIZE = 50

        /**
         * Reposts itself after each run, so one post from onViewCreated or onHiddenChanged keeps
         * it firing every 10 seconds until callbacks are removed.
         */
        private val runnable: Runnable = object : Runnable {
            override fun run() {
                 cashOutPrice()
                 getNotice()
                // 每隔10s循环执行run方法
                handler.postDelayed(this, 10000)
            }
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            page = 1
            // Clears the no-more-data state so a list that had ended can load more again after a
            // refresh.
            refreshLayout!!.setNoMoreData(false)
            if (isReservation) {
                getReserveBetList()
            } else {
                getBetOrderData()
            }
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // Incremented before the request; getReserveBetList does not read it.
            page++
            if (isReservation) {
                getReserveBetList()
            } else {
                getBetOrderData()
            }
        }

        /**
         * Builds a new EmptyView on each call; tapping it reloads the current mode via onRefresh.
         */
        private fun getEmptyView(): View {
            val view =
                EmptyView(requireContext())
            view.setOnClickListener {
                onRefresh(refreshLayout!!)
            }
            return view
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(message: ShowAdvanceDetailFragmentEventMessage) {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(message: ShowConfirmAdvanceFragmentEventMessage) {
        }
    }
