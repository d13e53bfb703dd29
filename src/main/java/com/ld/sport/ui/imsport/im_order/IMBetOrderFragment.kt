/*
 * Shows the member's sports bet orders in a tabbed list with pull-to-refresh, where tabs switch
 * between open wagers, a settled statement and cancelled orders, and a fourth tab opens a separate
 * results screen. The tab chosen is kept in the shared type field, and onRefresh, onLoadMore and
 * the empty view all pick their loader call from it, so type must be set before they run. The day
 * window in startTime and endTime, held as epoch-millisecond strings, feeds the statement and
 * cancelled-order queries. getDetails sets the display multiplier that the open-wager adapter and
 * its report dialog read. Event-bus messages and a notice poll every ten seconds keep the list and
 * the scrolling notice current.
 */
package com.ld.sport.ui.imsport.im_order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.IMBetListInfoParentBean
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.ImNoticeParentBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.RefreshIMSportOddsEventMessage
import com.ld.sport.http.imbean.BuyBackBean
import com.ld.sport.http.imbean.IMBetListInfoBody
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.betorder.SettledFromDialogfragment
import com.ld.sport.ui.betorder.Sport188OrderSelectTimePopupwindow
import com.ld.sport.ui.betorder.fb_ownapi.FBOwnBetOrderAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.personalinformation.SportMessageCenterActivity
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.ld.sport.ui.widget.OrderEmptyView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.utils.CommonUtil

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
 * Implements both refresh-layout listeners itself, so a pull down and a scroll to the bottom route
 * back into onRefresh and onLoadMore below.
 */
class IMBetOrderFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Passed to the time-selection popup each time it opens; this class never assigns it after the
     * initial 0.
     */
    var mIndex = 0

    private var tamt = 0.0
    private var tsamt = 0.0
    /**
     * Selected list tab: 0 open wagers, 1 settled statement, 2 cancelled orders.
     */
    var type = 0
    /**
     * Two adapters share one RecyclerView: the open and settled lists use mAdapter and the
     * cancelled list uses mCancleAdapter, and each load swaps rlv's adapter if the other one is
     * attached.
     */
    var mAdapter: IMBetOrderAdapter = IMBetOrderAdapter()
    var mCancleAdapter: FBOwnBetOrderAdapter = FBOwnBetOrderAdapter()
    /**
     * Rebuilt in onViewCreated, so the labels are read from LanguageManager again each time the
     * view is created.
     */
    var titles = arrayListOf<String>(
        LanguageManager.getString(R.string.unsettled),
        LanguageManager.getString(R.string.settled),
        LanguageManager.getString(R.string.game_cancelled),
        LanguageManager.getString(R.string.sport_result)
    )

    /**
     * Epoch milliseconds as decimal strings, set in onViewCreated. getStatement,
     * getCancleBetOrderData and the settled report call toLong on them, so they must hold digits
     * by then.
     */
    var startTime: String = ""
    var endTime: String = ""
    /**
     * Tracks the indicator's selected position; the title click handler moves it through
     * handlePageSelected.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    /**
     * This class only reads it: it is compared with "VND" in getDetails and passed to the
     * adapters, dialogs and the cancelled-order query.
     */
    var currency: String = ""

    /**
     * Date-only pattern that turns the millisecond window into day strings for the settled report
     * and the cancelled-order query, using the device time zone.
     */
    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bet_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unregistered in onDestroyView along with the handler callbacks.
        EventBus.getDefault().register(this)
        titles = arrayListOf(
            LanguageManager.getString(R.string.unsettled),
            LanguageManager.getString(R.string.settled),
            LanguageManager.getString(R.string.game_cancelled),
            LanguageManager.getString(R.string.sport_result)
        )
        // Takes the first ten characters of Constant.time as the day, so Constant.time must begin
        // with a yyyy-MM-dd date; that day's start and end are parsed in the device time zone. A
        // parse failure leaves an empty string here, because date2TimeStamp returns "" on error.
        startTime = date2TimeStamp(Constant.time.substring(0, 10) + " 00:00:00", "yyyy-MM-dd hh:mm:ss")
        endTime = date2TimeStamp(Constant.time.substring(0, 10) + " 23:59:59", "yyyy-MM-dd hh:mm:ss")
        // initView comes before the loads because their callbacks write to the list, the count
        // label and the refresh layout that it sets up.
        initView()
        getDetails()
        getBetOrderData()
        getNotice()
        // getNotice has just run directly, so the first polled run comes ten seconds later and
        // each run then reposts itself.
        handler.postDelayed(runnable, 1000 * 10);

    }


    private fun initView() {
        // Shows a zero count until the first response replaces it.
        tv_count.text = "0${LanguageManager.getString(R.string.single_order)}"
        rlv.adapter = mAdapter
        // A spacer footer keeps the last order card clear of the bottom of the screen.
        var view = View.inflate(context, R.layout.layout_foot_space, null)
        mAdapter.addFooterView(view)
        initMagicindicator()
        initRefreshLayout()
        // Gives each item a 5 dp inset on the left and right.
        rlv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = CommonUtil.dip2px(activity, 5f)
                outRect.right = CommonUtil.dip2px(activity, 5f)
            }
        })
        // What the report button opens depends on the current tab. Tab 2 hides the button, so no
        // case is needed for it.
        tv_unsettled_from.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            when (type) {
                0
                -> {
                    // Hands over the current multiplier and the adapter's live list, so the report
                    // covers exactly the open wagers that are loaded now.
                    IMUnsettledFromDialogfragment(
                        betShowMultiple,
                        mAdapter.data
                    ).show(childFragmentManager, "")
                }

                1 -> {
                    // Passes the current window as two yyyy-MM-dd strings, formatted in the device
                    // time zone.
                    SettledFromDialogfragment(
                        simpleDateFormat.format(Date(startTime.toLong())),
                        simpleDateFormat.format(Date(endTime.toLong())),
                        currency, "2"
                    ).show(childFragmentManager, "")
                }
            }
        }
        // Early-settlement controls on each card: one requests a buy-back quote for that wager's
        // stake and id, and the other shows the stake beside the quoted buy-back amount.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_advance_settlement_tips -> {
                    getDeltaBettrade(
                        mAdapter.data[position].inputtedStakeAmount.toString(),
                        mAdapter.data[position].wagerId
                    )
                }

                R.id.tv_advance_settlement_details_tips -> {
                    IMAdvanceSettlementDetailsFragment(
                        currency,
                        mAdapter.data[position].inputtedStakeAmount,
                        mAdapter.data[position].betTradeBuyBackAmount
                    ).show(childFragmentManager, "")
                }
            }
        }

        // Opens the time-window popup below ll, offset 150 dp, with a callback that holds this
        // fragment.
        ll_select_time.setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            Sport188OrderSelectTimePopupwindow(
                requireActivity(),
                mIndex,
                OrderSelectTimeCallback(this)
            ).apply {
                setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 150f))
                showPopupWindow(ll)
            }
        }
    }

    /**
     * Load-more does not start while the content is shorter than the screen, and the footer stays
     * hidden once setNoMoreData(true) has been called.
     */
    private fun initRefreshLayout() {
        refreshLayout.setFooterHeight(40f)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        // Scrolling to the end calls onLoadMore automatically instead of waiting for a pull-up.
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isSkimOver = true
        // Builds one title view for each entry in titles, at the index it has there.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titles!![index]
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333333_919191)!!
                // The selected colour comes from Constants.overallColor, which must be a string
                // that Color.parseColor accepts.
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.setOnClickListener {
                    // Moves the indicator to the tapped list tab before its data is loaded.
                    if (index != 3) mFragmentContainerHelper_ballid.handlePageSelected(index)
                    // type takes the tapped index for the list tabs only. Index 3 opens the
                    // results screen and leaves the current list tab selected.
                    if (index != 3) type = index
                    // Each list tab sets whether the time picker and report button are shown, then
                    // reloads through onRefresh. Tab 0 hides the picker because getBetOrderData
                    // sends no time window.
                    when (index) {
                        0 -> {
                            ll_select_time.visibility = View.GONE
                            tv_unsettled_from.text = LanguageManager.getString(R.string.unsettled_report)
                            tv_unsettled_from.visibility = View.VISIBLE
                            onRefresh(refreshLayout)
                        }

                        1 -> {
                            ll_select_time.visibility = View.VISIBLE
                            tv_unsettled_from.text = LanguageManager.getString(R.string.settled_report)
                            tv_unsettled_from.visibility = View.VISIBLE
                            onRefresh(refreshLayout)
                        }

                        2 -> {
                            ll_select_time.visibility = View.VISIBLE
                            tv_unsettled_from.visibility = View.GONE
                            onRefresh(refreshLayout)
                        }

                        3 -> {
                            var intent = Intent(requireActivity(), MatchResultActivity::class.java)
                            // The results screen receives the string extra "type" set to "2".
                            intent.putExtra("type", "2")
                            startActivity(intent)
                        }
                    }


                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Draws a 10-pixel line under the selected title, as wide as the title's text.
                indicator.lineHeight = 10f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Attaching the helper lets handlePageSelected in the title clicks move the indicator
        // without a ViewPager.
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator)
    }

    /**
     * Fetches announcements and shows them as one scrolling line. It runs on view creation and on
     * every ten-second poll, but not from onRefresh.
     */
    private fun getNotice() {
        val body = IMBetListInfoBody().apply {
            languageCode = LanguageUtil.getIMLanguageType()
            orderBy = "2"
        }
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(context)
        IMSportLoader.getInstance().getAnnouncement(body)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<ImNoticeParentBean>>(rxErrorHandler, false) {
                override fun onError(t: Throwable) {
                    // Stops the refresh layout's indicators and hides the notice bar when the
                    // request fails.
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                    super.onError(t)
                    ll_notice?.visibility = View.GONE
                }

                override fun onComplete() {
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                }

                override fun onNext(leagueWrapperEntity: BaseResponse<ImNoticeParentBean>) {
                    // A missing or empty announcement list hides the bar.
                    if (leagueWrapperEntity?.data?.announcement.isNullOrEmpty()) {
                        ll_notice.visibility = View.GONE
                    } else {
                        ll_notice.visibility = View.VISIBLE
                        // The leading spaces push the start of the scrolling text to the right.
                        // Each announcement adds the content of its first detail plus four spaces,
                        // so first() requires every announcement to have at least one detail
                        // entry.
                        var notice = "                         "
                        val strList = ArrayList<String>()
                        leagueWrapperEntity?.data?.announcement?.forEach {
                            notice += it.announcementDetail.first().content + "    "
                            strList.add(it.announcementDetail.first().content)
                        }
                        tv_horseracelamp?.text = notice
                        // A marquee TextView only scrolls while it is focused or selected, so both
                        // are set after the text is changed.
                        tv_horseracelamp?.requestFocus()
                        tv_horseracelamp?.isSelected = true
                        tv_horseracelamp?.setOnClickListener {
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    SportMessageCenterActivity::class.java
                                ).apply {
                                    // Tapping the notice opens the message center with "index" set
                                    // to 1.
                                    putExtra("index", 1)
                                })
                        }
                    }
                }
            })
    }

    @JvmOverloads
    fun getBetOrderData(isOld: Boolean = false) {
        // Unlike getStatement, this body carries no start or end time, so the open-wager query
        // does not depend on the selected window.
        val body = IMBetListInfoBody().apply {
            dateType = 2
            betConfirmationStatus = arrayListOf(1, 2)
            languageCode = LanguageUtil.getIMLanguageType()
            memberCode = Constants.memberCode
            oddsType = 3
            token = Constants.imToken
        }
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(context)
        IMSportLoader.getInstance().getBetList(body)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<IMBetListInfoParentBean>>(
                rxErrorHandler, false
            ) {
                override fun onError(t: Throwable) {
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                    mAdapter?.setEmptyView(getEmptyView())
                    super.onError(t)
                }

                override fun onComplete() {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }

                override fun onNext(leagueWrapperEntity: BaseResponse<IMBetListInfoParentBean>) {
                    // The currency is copied to the adapter before the list is set, so the cards
                    // are bound with it.
                    mAdapter?.currency = currency
                    if (rlv.adapter !is IMBetOrderAdapter) {
                        rlv.adapter = mAdapter
                    }
                    leagueWrapperEntity?.data?.wagerList?.let {
                        // Each response replaces the whole list. With a page size of 50, a reply
                        // of 30 wagers marks no more data and stops load-more. A reply of 50
                        // leaves load-more on, and the next call fetches the same query again.
                        if (it.size < PAGE_SIZE) {
                            refreshLayout.setNoMoreData(true)
                        }
                        mAdapter.setNewInstance(it.toMutableList())

                        // The count panel is hidden when the list is empty. When wagerList is
                        // missing, the list and the panel stay as they were, and only the count
                        // text and the empty view are refreshed.
                        if (mAdapter.data.size == 0) {
                            ll_count.visibility = View.GONE
                        } else {
                            ll_count.visibility = View.VISIBLE
                        }
                    }
                    tv_count.text =
                        "${mAdapter.data.size}${LanguageManager.getString(R.string.single_order)}"
                    mAdapter?.setEmptyView(getEmptyView())
                }
            })
    }

    /**
     * Loads the settled statement for the current window. Each endpoint is converted to GMT-4 wall
     * time and then split into a date and a time, and the substrings assume ten date characters,
     * one separator and then the time.
     */
    fun getStatement() {
        val body = IMBetListInfoBody().apply {
            dateType = 3
            languageCode = LanguageUtil.getIMLanguageType()
            memberCode = Constants.memberCode
            oddsType = 3
            token = Constants.imToken

            // the body has its own startTime/endTime, so the fragment's are named explicitly
            startDate = DateFormatUtils.getTimeZoneTime(this@IMBetOrderFragment.startTime.toLong(), "GMT-4", false).substring(0, 10)
            endDate = DateFormatUtils.getTimeZoneTime(this@IMBetOrderFragment.endTime.toLong(), "GMT-4", false).substring(0, 10)
            startTime = DateFormatUtils.getTimeZoneTime(this@IMBetOrderFragment.startTime.toLong(), "GMT-4", false).substring(11)
            endTime = DateFormatUtils.getTimeZoneTime(this@IMBetOrderFragment.endTime.toLong(), "GMT-4", false).substring(11)
        }
        // The extra date arguments are formatted in the device time zone, while the body's dates
        // use GMT-4, so near midnight the two can name different days.
        val format = SimpleDateFormat("yyyy-MM-dd")

        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(context)
        IMSportLoader.getInstance().getStatement(
            body,
            format.format(Date(startTime.toLong())),
            format.format(Date(endTime.toLong()))
        ).subscribe(object : ErrorHandleSubscriber<BaseResponse<IMBetListInfoParentBean>>(
            rxErrorHandler, false
        ) {
            override fun onError(t: Throwable) {
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                mAdapter?.setEmptyView(getEmptyView())
                super.onError(t)
            }

            override fun onComplete() {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onNext(leagueWrapperEntity: BaseResponse<IMBetListInfoParentBean>) {
                mAdapter?.currency = currency
                if (rlv.adapter !is IMBetOrderAdapter) {
                    rlv.adapter = mAdapter
                }
                leagueWrapperEntity?.data?.wagerList?.let {
                    if (it.size < PAGE_SIZE) {
                        refreshLayout.setNoMoreData(true)
                    }
                    mAdapter.setNewInstance(it.toMutableList())

                    if (mAdapter.data.size == 0) {
                        ll_count.visibility = View.GONE
                    } else {
                        ll_count.visibility = View.VISIBLE
                    }
                }
                tv_count.text =
                    "${mAdapter.data.size}${LanguageManager.getString(R.string.single_order)}"
                mAdapter?.setEmptyView(getEmptyView())
            }
        })
    }

    /**
     * Parses the date string with the given pattern in the default time zone and returns its epoch
     * milliseconds as a string. Any failure, including a null date, is printed and returns "".
     */
    fun date2TimeStamp(date: String?, format: String): String {
        try {
            val sdf = SimpleDateFormat(format)
            return sdf.parse(date)!!.time.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Asks for an early-settlement quote for one wager by sending a list that holds just its id.
     * The response goes to DeltaBettradeSubscriber along with the stake amount and this fragment.
     */
    fun getDeltaBettrade(amount: String, id: String) {
        val body = IMBetListInfoBody().apply {
            languageCode = LanguageUtil.getIMLanguageType()
            memberCode = Constants.memberCode
            token = Constants.imToken
            wagerIds = arrayListOf(id)
        }
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(context)
        IMSportLoader.getInstance().getDeltaBettrade(body)
            .subscribe(
                DeltaBettradeSubscriber(
                    amount,
                    this@IMBetOrderFragment,
                    rxErrorHandler
                )
            )

    }


    /**
     * Sets the display multiplier for amounts. Type "3" users take betShowMultiple from their
     * profile, and VND multiplies it by 1000, so 2 becomes 2000. Other users get 1000 for VND and
     * 1 otherwise. notifyDataSetChanged then redraws the cards with the new value.
     */
    fun getDetails() {
        TicketControllerLoader.getInstance().queryUserDetails()
            .subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(
                RxErrorHandler.newInstance(
                    context
                )
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onComplete() {
                }

                override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                    if (userInfoDetailsBean.type == "3") {
                        betShowMultiple = userInfoDetailsBean.betShowMultiple.toDouble()
                        mAdapter.betShowMultiple = betShowMultiple
                        if (currency == "VND") {
                            betShowMultiple *= 1000
                            mAdapter.betShowMultiple = betShowMultiple
                        }
                    } else {
                        if (currency == "VND") {
                            betShowMultiple = 1000.0
                            mAdapter.betShowMultiple = betShowMultiple
                        } else {
                            betShowMultiple = 1.0
                            mAdapter.betShowMultiple = betShowMultiple
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Stays 1.0 until getDetails returns, so amounts shown before then use the plain multiplier.
     */
    private var betShowMultiple: Double = 1.0
    private val PAGE_SIZE = 50
    /**
     * Reset to 1 by onRefresh and raised by onLoadMore; only the cancelled-order query sends it.
     */
    var page = 1
    /**
     * Loads one page of cancelled orders for the current window, using PAGE_SIZE rows per page.
     */
    fun getCancleBetOrderData() {
        val rxErrorHandler =
            RxErrorHandler.newInstance(requireActivity())
        val s: String = simpleDateFormat.format(Date(startTime.toLong()))
        val e: String = simpleDateFormat.format(Date(endTime.toLong()))
        TicketControllerLoader.getInstance().queryFBCancelOrder(
            page.toString(),
            PAGE_SIZE.toString(), currency, s, e, "2"
        )
            .subscribe(object : ErrorHandleSubscriber<Beans.OwnFbOrderParentBean>(rxErrorHandler) {
                override fun onError(t: Throwable) {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    super.onError(t)
                    mCancleAdapter.setEmptyView(getEmptyView())
                }

                override fun onComplete() {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }

                override fun onNext(data: Beans.OwnFbOrderParentBean) {
                    // Puts the cancelled-order adapter back in place if an open or settled load
                    // last set mAdapter.
                    if (rlv.adapter !is FBOwnBetOrderAdapter) {
                        rlv.adapter = mCancleAdapter

                    }
                    // Any page shorter than PAGE_SIZE, including an empty one, sets no-more-data.
                    if ((data.list?.size ?: 0) < PAGE_SIZE) {
                        refreshLayout.setNoMoreData(true)
                    }
                    // Page 1 replaces the list and later pages are appended. For example, a first
                    // page of 50 followed by a second page of 12 shows 62 rows, and the short
                    // second page marks no more data.
                    if (page == 1) {
                        mCancleAdapter.setNewInstance(data.list.toMutableList())
                    } else {
                        mCancleAdapter.addData(data.list.toMutableList())

                    }
                    // The count label shows the server's total count, not the number of rows
                    // loaded so far.
                    tv_count.text = "${data.count}${LanguageManager.getString(R.string.single_order)}"
                    if (mCancleAdapter.data.size == 0) {
                        ll_count.visibility = View.GONE
                    } else {
                        ll_count.visibility = View.VISIBLE
                    }
                    mCancleAdapter.setEmptyView(getEmptyView())
                }

            })
    }

    /**
     * Redraws the current rows at once, then reloads the active tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: RefreshBillEventMessage) {
        mAdapter.notifyDataSetChanged()
        onRefresh(refreshLayout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        onRefresh(refreshLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing all callbacks stops the notice poll, so getNotice does not run after the views
        // are gone.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The poll's runnable is posted on this handler, and all its callbacks are removed when the
     * fragment is hidden or its view is destroyed.
     */
    private val handler: Handler = IMBetOrderHandler()
    /**
     * Reposts itself after each run, so notices are polled every 10 s until the callbacks are
     * removed on hide or in onDestroyView.
     */
    private val runnable = object : Runnable {
        override fun run() {
            getNotice()
            handler.postDelayed(this, 10000)
        }
    }


    /**
     * When the fragment is shown, pending callbacks are cleared before the poll is posted again,
     * so only one poll chain runs. When it is hidden, polling stops.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            handler.removeCallbacksAndMessages(null)
            // The synthetic view reference is null until the view exists, so the reload is skipped
            // then.
            if (refreshLayout != null) {
                onRefresh(refreshLayout)
            }
            handler.postDelayed(runnable, 1000 * 10)
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * A balance-refresh event reloads the active tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(betStatusBean: RefreshBlanceEventMessage) =
        onRefresh(refreshLayout)


    /**
     * Without an IM token it only ends the refresh animation and loads nothing.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (Constants.imToken.isNullOrEmpty()) {
            refreshLayout.finishRefresh()
            return
        }
        // Resetting the page and the no-more-data flag before loading lets the cancelled list
        // start again from page 1 and lets load-more run again.
        page = 1
        refreshLayout.setNoMoreData(false)
        // getDetails runs on each refresh, so the multiplier follows the profile and the current
        // currency.
        getDetails()
        when (type) {
            0 -> getBetOrderData()

            1 -> getStatement()

            2 -> getCancleBetOrderData()
        }
    }


    /**
     * Empties only the open and settled adapter; the cancelled list is left as it is.
     */
    fun cleanData() {
        mAdapter.setNewInstance(ArrayList())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only the cancelled query sends page. Tabs 0 and 1 rerun their full query, and those
        // callbacks replace the list.
        page++
        when (type) {
            0 -> getBetOrderData()

            1 -> getStatement()

            2 -> getCancleBetOrderData()
        }

    }

    /**
     * Builds a new empty view on each call. A tap runs a full refresh, while a long press reloads
     * the current tab without resetting page or the no-more-data flag.
     */
    private fun getEmptyView(): View {
        var emptyView = OrderEmptyView(context)
        emptyView.setOnClickListener {
            onRefresh(refreshLayout)
        }
        emptyView.setOnLongClickListener {
            when (type) {
                0 -> getBetOrderData(true)
                1 -> getStatement()
                2 -> getCancleBetOrderData()
            }
            // Returns false, so the long press is not reported as consumed.
            false
        }
        return emptyView
    }

    /**
     * An odds-refresh event reloads the active tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: RefreshIMSportOddsEventMessage) = onRefresh(refreshLayout)

    /**
     * A buy-back message opens the early-settlement confirmation with its price, its amount and
     * the current currency, then reloads the list so the order's state is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: BuyBackBean) {
        NowIMConfirmAdvanceSettlementFragment(
            message.buyBackPricing,
            message.amount,
            "",
            currency
        ).show(childFragmentManager, "")
        onRefresh(refreshLayout)
    }


}
