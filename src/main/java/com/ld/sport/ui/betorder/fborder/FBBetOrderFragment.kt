/*
 * Shows the user's bets in one list whose contents depend on the selected tab: unsettled, settled,
 * reservation or cancelled orders, while the fifth tab opens the match result screen. Tab clicks,
 * the time picker and EventBus messages all end in onRefresh, which resets paging and calls the
 * loader chosen by type. Each loader's onNext installs its own adapter on the shared RecyclerView
 * and then fills it. A Handler re-runs the cash-out price and notice requests every 10 seconds
 * while the fragment is visible. Account data from getDetails sets betShowMultiple, and any value
 * other than 1.0 blocks reservation edits and cash-out.
 */
package com.ld.sport.ui.betorder.fborder

import android.annotation.SuppressLint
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
import android.widget.LinearLayout
import android.widget.TextView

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
import com.ld.sport.http.bean.OwnFbOrderBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.fb.BetMatchMarketBean
import com.ld.sport.http.bean.fb.FBAdvancePrantBean
import com.ld.sport.http.bean.fb.FBBetOrderBody
import com.ld.sport.http.bean.fb.FBMatchResultListBean
import com.ld.sport.http.bean.fb.FBOrderBean
import com.ld.sport.http.bean.fb.FBOrderMatchResultBody
import com.ld.sport.http.bean.fb.SingleBetListBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.ModityTimeZoneEventMessage
import com.ld.sport.http.eventbus.RefreshBillEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.RefreshSportOddsEventMessage
import com.ld.sport.http.eventbus.ShowAdvanceDetailFragmentEventMessage
import com.ld.sport.http.eventbus.ShowConfirmAdvanceFragmentEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.betorder.SettledFromDialogfragment
import com.ld.sport.ui.betorder.Sport188OrderSelectTimePopupwindow
import com.ld.sport.ui.betorder.UnsettledFromDialogfragment
import com.ld.sport.ui.betorder.fb_inadvance.AdvanceSettlementDetailsFragment
import com.ld.sport.ui.betorder.fb_inadvance.FBAdvanceSettlementSettingFragment
import com.ld.sport.ui.betorder.fb_inadvance.FBConfirmAdvanceSettlementFragment
import com.ld.sport.ui.betorder.fb_inadvance.FBParlayAdvanceSettlementSettingFragment
import com.ld.sport.ui.betorder.fb_inadvance.NowFBConfirmAdvanceSettlementFragment
import com.ld.sport.ui.betorder.fb_ownapi.FBOwnBetOrderAdapter
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.me.personalinformation.SportMessageCenterActivity
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.matchresult.FBMatchResultDetailsActivity
import com.ld.sport.ui.sport.matchresult.MatchResultActivity
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.ld.sport.ui.widget.OrderEmptyView
import com.ld.sport.ui.widget.StepperView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.Observable

import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FBBetOrderFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Index of the range chosen in Sport188OrderSelectTimePopupwindow; it is passed back when the
     * popup reopens, and its callback stores the new choice here.
     */
    var mIndex = 0
    /**
     * tsamt and tamt are assigned from page 1 in getBetOrderData and added to on each later page,
     * so they hold sums over all pages loaded since the last refresh.
     */
    private var tsamt = 0.0
    private var tamt = 0.0
    /**
     * Current list tab: 0 unsettled, 1 settled, 2 reservation, 3 cancelled. onRefresh and
     * onLoadMore choose their loader by this value, and cashOutPrice runs only for 0. Tab index 4
     * is never stored here.
     */
    var type = 0
    /**
     * All three adapters take turns on the same RecyclerView rlv. Each loader's onNext swaps in
     * its own adapter before filling it, so the view shows whichever list arrived last.
     */
    var mAdapter = FBBetOrderAdapter()
    var mCancleAdapter = FBOwnBetOrderAdapter()
    var mReservationAdapter = FBBetReservationOrderAdapter()
    /**
     * When non-empty, the FB requests turn this into a currency id through
     * FBSportLeagueMatchBeanFactory. When empty, they set no currencyId. The cancelled-order query
     * receives it unchanged.
     */
    var currency=""

    /**
     * The order of these titles fixes the tab indices used in initMagicindicator and the type
     * values above.
     */
    var titles =
        arrayListOf(
            LanguageManager.getString(R.string.unsettled),
            LanguageManager.getString(R.string.settled),
            LanguageManager.getString(R.string.reservation),
            LanguageManager.getString(R.string.game_cancelled),
            LanguageManager.getString(R.string.sport_result)
        )
    /**
     * startTime and endTime are epoch milliseconds kept as decimal strings. The settled query
     * sends them as they are, while the report dialog and the cancelled query get them formatted
     * as yyyy-MM-dd.
     */
    var startTime = ""
    var endTime = ""
    /**
     * Keeps the indicator's selected tab in step with clicks. Index 4 is never passed to it, so
     * after the result tab is tapped the highlight stays on the previous tab.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_bet_order, container, false)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroy; the @Subscribe methods below only receive
        // events between those two calls.
        EventBus.getDefault().register(this)
        // Rebuilt here so the labels use the language active when the view is created, not the one
        // active when the fragment object was constructed.
        titles =
            arrayListOf(
                LanguageManager.getString(R.string.unsettled),
                LanguageManager.getString(R.string.settled),
                LanguageManager.getString(R.string.reservation),
                LanguageManager.getString(R.string.game_cancelled),
                LanguageManager.getString(R.string.sport_result)
            )
        // Builds today's range from the first 10 characters of Constant.time (a yyyy-MM-dd date),
        // using 00:00:00 and 23:59:59 of that day and parsing in the device's default time zone.
        // Constant.time must have at least 10 characters or substring throws.
        startTime = date2TimeStamp(Constant.time.substring(0, 10) + " 00:00:00", "yyyy-MM-dd hh:mm:ss")
        endTime = date2TimeStamp(Constant.time.substring(0, 10) + " 23:59:59", "yyyy-MM-dd hh:mm:ss")
        // initView must run before the requests, because their callbacks look up and cast views
        // and the adapter that it sets up.
        initView()
        getDetails()
        // The first load uses the defaults type 0 and page 1, so the unsettled list is fetched.
        getBetOrderData()
        getNotice()
        // Starts polling every 10 seconds. The runnable re-posts itself, so it keeps running until
        // onHiddenChanged or onDestroy removes its callbacks.
        handler.postDelayed(runnable, 10 * 1000.toLong())
    }

    private fun initView() {
        (view?.findViewById(R.id.tv_count) as TextView).text = "0${LanguageManager.getString(R.string.single_order)}"
        view?.findViewById<RecyclerView>(R.id.rlv)!!.adapter = mAdapter
        val footView = View.inflate(context, R.layout.layout_foot_space, null)
        // Only mAdapter gets this footer; the reservation and cancelled adapters have none.
        mAdapter.addFooterView(footView)

        initMagicindicator()
        initRefreshLayout()

        // Adds a 5dp inset on the left and right of every row, whichever adapter is installed.
        view?.findViewById<RecyclerView>(R.id.rlv)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = CommonUtil.dip2px(activity, 5f)
                outRect.right = CommonUtil.dip2px(activity, 5f)
            }
        })

        (view?.findViewById(R.id.tv_unsettled_from) as TextView).setOnClickListener {
            // isFastClick drops repeated taps so that a double tap does not open two dialogs.
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Only types 0 and 1 open a report; for types 2 and 3 the click does nothing.
            if (type == 0) {
                UnsettledFromDialogfragment(betShowMultiple).show(childFragmentManager, "")
            } else if (type == 1) {
                // The settled report receives the current range formatted as yyyy-MM-dd, the
                // currency field and the literal "1".
                SettledFromDialogfragment(
                    simpleDateFormat.format(Date(startTime.toLong())), simpleDateFormat.format(
                        Date(endTime.toLong())
                    ), this.currency, "1"
                ).show(childFragmentManager, "")
            }
        }
        (view?.findViewById(R.id.ll_select_time) as LinearLayout).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // The callback stores the chosen index and range, then reloads from page 1 with
            // onRefresh so the new range takes effect at once.
            val sport188OrderSelectTimePopupwindow = Sport188OrderSelectTimePopupwindow(
                requireActivity(), mIndex
            ) { startTime, endTime, index ->
                mIndex = index
                this@FBBetOrderFragment.startTime = startTime
                this@FBBetOrderFragment.endTime = endTime
                onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
            }
            // Shifts the popup's mask down by 150dp.
            sport188OrderSelectTimePopupwindow.setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 150f))
            sport188OrderSelectTimePopupwindow.showPopupWindow(view?.findViewById(R.id.ll))
        }

        initReserve()
    }

    private fun initReserve() {
        // Any betShowMultiple other than 1.0 blocks every reservation row action with a toast,
        // including collapsing the row.
        mReservationAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (betShowMultiple != 1.0) {
                ToastUtils.s(context, LanguageManager.getString(R.string.account_reservation_prohibit))
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.iv_modify -> {
                    // Marks this row as the one being edited before the parameter request. That
                    // request's error path resets the index to -1.
                    mReservationAdapter.index = position
                    getBetParameter(mReservationAdapter.data[position])
                }
                R.id.tv_cancle_reservation_order -> {
                    // The cancel request is sent only from the dialog's confirm callback.
                    TipsFragmentDialog(LanguageManager.getString(R.string.cancel_reservation), "", LanguageManager.getString(R.string.status_CANCELLED), LanguageManager.getString(R.string.confirm)) {
                        reserveBetCancel(mReservationAdapter.data[position])
                    }.show(childFragmentManager, "")
                }
                R.id.tv_reservation_cancle -> {
                    // -1 means no row is being edited, the same value that the request callbacks
                    // restore.
                    mReservationAdapter.index = -1
                    mReservationAdapter.notifyDataSetChanged()
                }
                R.id.tv_reservation_confirm -> {
                    // Reads the amount from the row's EditText and the odds from its StepperView.
                    // Both views are looked up by position, so the row must be laid out on screen.
                    val text = mReservationAdapter.getViewByPosition(position, com.egab.nhvpbhg.R.id.et) as EditText
                    val stepper = mReservationAdapter.getViewByPosition(position, R.id.sv_stepper) as StepperView
                    // When the first op's of equals 2, 1 is added to the stepper value before
                    // sending, e.g. "0.85" becomes "1.85". Otherwise the stepper text is sent as
                    // it is.
                    reserveBet(mReservationAdapter.data[position], text.text.toString(), if(mReservationAdapter.data[position].ops[0].of== 2) stepper.getText().toBigDecimal().add(BigDecimal("1")).toString() else stepper.getText())
                }
            }
        }
    }

    private fun initRefreshLayout() {
        (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setFooterHeight(40f)
        (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setNestedScrollingEnabled(true);
        (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setEnableAutoLoadMore(true)
        (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(this)
        (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener(this)
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // isSkimOver lets the titles spread across the width and scroll when they do not fit.
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 12f
                // Unselected titles use the theme color, and the selected one uses
                // Constants.overallColor, the same color as the indicator line.
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333333_919191)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.setOnClickListener {
                    // Tab 4 only launches an activity: it neither moves the indicator nor changes
                    // type, so the list keeps showing the previous tab.
                    if (index != 4) {
                        mFragmentContainerHelper_ballid.handlePageSelected(index)
                    }
                    if (index != 4) {
                        type = index
                    }

                    when (index) {
                        // Unsettled: the time picker is hidden because getBetOrderData sends no
                        // range for type 0, and the button shows the unsettled report label.
                        0 -> {
                            (view?.findViewById(R.id.ll_select_time) as LinearLayout).visibility = View.GONE
                            (view?.findViewById(R.id.tv_unsettled_from) as TextView).text =
                                LanguageManager.getString(R.string.unsettled_report)
                            (view?.findViewById(R.id.tv_unsettled_from) as TextView).visibility = View.VISIBLE
                            onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
                        }

                        // Settled: the picker is shown because the settled query sends startTime
                        // and endTime.
                        1 -> {
                            (view?.findViewById(R.id.ll_select_time) as LinearLayout).visibility = View.VISIBLE
                            (view?.findViewById(R.id.tv_unsettled_from) as TextView).text =
                                LanguageManager.getString(R.string.settled_report)
                            (view?.findViewById(R.id.tv_unsettled_from) as TextView).visibility = View.VISIBLE
                            onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
                        }

                        // Reservation: the count row is hidden. The loaders only show it when type
                        // is not 2, so it stays hidden on this tab.
                        2 -> {
                            (view?.findViewById(R.id.ll_select_time) as LinearLayout).visibility = View.GONE
                            (view?.findViewById(R.id.ll_count) as LinearLayout).visibility = View.GONE
                            onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
                        }

                        // Cancelled: the picker is shown because the cancelled query sends the
                        // range, and the report button is hidden.
                        3 -> {
                            (view?.findViewById(R.id.ll_select_time) as LinearLayout).visibility = View.VISIBLE
                            (view?.findViewById(R.id.tv_unsettled_from) as TextView).visibility = View.GONE
                            onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
                        }

                        4 -> {
                            // Opens the result screen on top of this one; type and the list stay
                            // unchanged.
                            startActivity(Intent(requireActivity(), MatchResultActivity::class.java))
                        }
                    }
                }
                return simplePagerTitleView
            }

            @SuppressLint("InflateParams")
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line height is 10f and the line matches the title width (MODE_WRAP_CONTENT).
                indicator.lineHeight = 10f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }
        }
        (view?.findViewById(R.id.magic_indicator) as MagicIndicator).navigator = commonNavigator
        // Binds the helper to the indicator so that handlePageSelected moves the highlight.
        mFragmentContainerHelper_ballid.attachMagicIndicator(view?.findViewById(R.id.magic_indicator))
    }

    /**
     * 获取公告信息
     */
    private fun getNotice() {
        // The notice request always asks for the first page of 10 entries.
        val body = FBBetOrderBody()
        body.current = 1
        body.size = 10
        body.languageType = LanguageUtil.getFbLanguageType()
        val oR = FbSportLoader.getInstance().listPage(body)
        val handler = RxErrorHandler.newInstance(context)
        oR.subscribe(object : ErrorHandleSubscriber<FbInboxBean>(handler, false) {
            override fun onComplete() {}
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            @SuppressLint("SetTextI18n")
            override fun onNext(leagueWrapperEntity: FbInboxBean) {
                // A null or empty record list hides the notice strip; otherwise the strip is shown
                // and filled.
                if (leagueWrapperEntity.records.isNullOrEmpty()) {
                    (view?.findViewById(R.id.ll_notice) as LinearLayout).visibility = View.GONE

                } else {
                    (view?.findViewById(R.id.ll_notice) as LinearLayout).visibility = View.VISIBLE
                    val newsList = java.util.ArrayList<Any>()
                    // The leading spaces push the text's start off to the right, and each entry is
                    // followed by four spaces. For example, records "A" and "B" give the padding
                    // plus "A    B    ".
                    var content = "                         "
                    for (bean in leagueWrapperEntity.records) {
                        content += "${bean.co}    "
                        newsList.add(bean.co)
                    }
                    (view?.findViewById(R.id.tv_horseracelamp) as TextView).text = content
                    (view?.findViewById(R.id.tv_horseracelamp) as TextView).requestFocus()
                    (view?.findViewById(R.id.tv_horseracelamp) as TextView).isSelected = true
                    (view?.findViewById(R.id.tv_horseracelamp) as TextView).setOnClickListener {
                        val intent = Intent(requireActivity(), SportMessageCenterActivity::class.java)
                        // Opens the message center with index 0.
                        intent.putExtra("index", 0)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    @JvmOverloads
    fun getBetOrderData(isShowToast: Boolean = false) {
        val body = FBBetOrderBody()
        // Sends the shared page counter with a size of 50, so onRefresh and onLoadMore decide
        // which page is fetched.
        body.current = page
        body.size = PAGE_SIZE
        // Type 0 asks for settled=false with no range, and type 1 asks for settled=true within
        // startTime and endTime. Other types leave these fields unset.
        if (type == 0) {
            body.settled = false
        } else if (type == 1) {
            body.settled = true
            body.endTime = endTime
            body.startTime = startTime
        }
        body.languageType = LanguageUtil.getFbLanguageType()
        // The currency id is added only when a currency is set.
        if(currency.isNotEmpty()) {
            body.currencyId = FBSportLeagueMatchBeanFactory.getCurrencyId(currency).toString()
        }
        val oR = FbSportLoader.getInstance().getBetList(body)
        val handler = RxErrorHandler.newInstance(context)

        oR.subscribe(object : ErrorHandleSubscriber<FBOrderBean>(handler, false) {
            @SuppressLint("SetTextI18n")
            override fun onComplete() {
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
            }

            override fun onError(t: Throwable) {
                // isShowToast is true only when called from a long press on the empty view. The
                // error is copied to the clipboard: an ApiException's code followed directly by
                // its message, or else the throwable's text.
                if (isShowToast) {
                    ToastUtils.s(context, LanguageManager.getString(R.string.error_copy_toast))
                    if (t is ApiException) {
                        CopyUtils.copyData(context, "${t.code}${t.message}")
                    } else {
                        CopyUtils.copyData(context, t.toString())
                    }
                }
                // These use ?., so when the view is gone the calls are skipped instead of
                // throwing.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                if (context != null) {
                    // Re-attaches the empty view, whose tap retries the load.
                    mAdapter.setEmptyView(getEmptyView())
                }
                super.onError(t)
            }

            @SuppressLint("SetTextI18n")
            override fun onNext(leagueWrapperEntity: FBOrderBean) {
                // Installs the bet adapter if another tab's adapter is still on the list.
                if (view?.findViewById<RecyclerView>(R.id.rlv)!!.adapter !is FBBetOrderAdapter) {
                    view?.findViewById<RecyclerView>(R.id.rlv)!!.adapter = mAdapter
                }
                // A page shorter than 50 marks the end. For example, 120 orders load as 50, 50 and
                // 20, and the third page stops load-more. Null records leave the flag unchanged.
                if (leagueWrapperEntity.records != null && leagueWrapperEntity.records.size < PAGE_SIZE) {
                    (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setNoMoreData(true)
                }

                // Page 1 replaces both the rows and the sums; later pages append rows and add
                // their sums.
                if (page == 1) {
                    tsamt = leagueWrapperEntity.tsamt
                    tamt = leagueWrapperEntity.tamt
                    mAdapter.setNewInstance(leagueWrapperEntity.records)
                } else {
                    tsamt += leagueWrapperEntity.tsamt
                    tamt += leagueWrapperEntity.tamt
                    mAdapter.addData(leagueWrapperEntity.records)
                }
                (view?.findViewById(R.id.tv_count) as TextView).text =
                    leagueWrapperEntity.total.toString() + LanguageManager.getString(R.string.single_order)

                // Fetches cash-out prices right after each page, so new unsettled rows get prices
                // without waiting for the 10-second poll.
                cashOutPrice()

                // The count row is hidden whenever the adapter holds no rows, and shown otherwise
                // unless the reservation tab is active.
                if(mAdapter.data.size==0) {
                    (view?.findViewById(R.id.ll_count) as LinearLayout).visibility = View.GONE
                } else {
                    if (type != 2) {
                        (view?.findViewById(R.id.ll_count) as LinearLayout).visibility = View.VISIBLE
                    }
                }

                if (context != null) {
                    mAdapter.setEmptyView(getEmptyView())
                }

                // The long-press diagnostic copies this page's size and the adapter's total, e.g.
                // "20/70" after a third page of 20, or "data is null/70" when records is null.
                if (isShowToast) {
                    ToastUtils.s(context, LanguageManager.getString(R.string.error_copy_toast))
                    if (leagueWrapperEntity.records != null) {
                        CopyUtils.copyData(context, leagueWrapperEntity.records?.size.toString() + "/" + mAdapter.data.size.toString())
                    } else {
                        CopyUtils.copyData(context, "data is null/" + mAdapter.data.size.toString())
                    }
                }
            }
        })
    }

    /**
     * Loads the whole reservation list with no page or size. onLoadMore on this tab reloads and
     * replaces the full list.
     */
    fun getReserveBetList() {
        val body = FBBetOrderBody()
        // Sends failed=false along with the language and optional currency.
        body.failed = false
        body.languageType = LanguageUtil.getFbLanguageType()
        if(currency.isNotEmpty()) {
            body.currencyId = FBSportLeagueMatchBeanFactory.getCurrencyId(currency).toString()
        }
        val oR = FbSportLoader.getInstance().getReserveBetList(body)
        val handler = RxErrorHandler.newInstance(context)
        oR.subscribe(object : ErrorHandleSubscriber<List<FBOrderBean.RecordsBean>>(handler, false) {
            override fun onComplete() {
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
            }

            override fun onError(t: Throwable) {
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
                super.onError(t)
                if (context != null) {
                    mAdapter.setEmptyView(getEmptyView())
                    // Sets the empty view on both adapters, since either one may be installed when
                    // the request fails.
                    mReservationAdapter.setEmptyView(getEmptyView())
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onNext(leagueWrapperEntity: List<FBOrderBean.RecordsBean>) {
                if (view?.findViewById<RecyclerView>(R.id.rlv)!!.adapter !is FBBetReservationOrderAdapter) {
                    view?.findViewById<RecyclerView>(R.id.rlv)!!.adapter = mReservationAdapter
                }
                // Always replaces the list; the page value is not used here.
                mReservationAdapter.setNewInstance(leagueWrapperEntity.toMutableList())
                if (context != null) {
                    mReservationAdapter.setEmptyView(getEmptyView())
                }
            }
        })
    }

    /*用户信息*/
    fun getDetails() {
        val oR: Observable<UserInfoDetailsBean> = TicketControllerLoader.getInstance().queryUserDetails()
        val handler = RxErrorHandler.newInstance(context)
        oR.subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(handler) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onComplete() {

            }

            override fun onNext(walletBean: UserInfoDetailsBean) {
                // Only user type "3" takes betShowMultiple from the server; every other type
                // resets it to 1.0, the value that permits reservation edits and cash-out.
                if (walletBean.type == "3") {
                    betShowMultiple = walletBean.betShowMultiple.toDouble()
                    mAdapter.betShowMultiple = betShowMultiple
                    mReservationAdapter.betShowMultiple = betShowMultiple
                    // Both adapters receive the new value and redraw, so rows shown before the
                    // response update as well.
                    mAdapter.notifyDataSetChanged()
                    mReservationAdapter.notifyDataSetChanged()
                } else {
                    betShowMultiple = 1.0
                    mAdapter.betShowMultiple = betShowMultiple
                    mReservationAdapter.betShowMultiple = betShowMultiple
                    mAdapter.notifyDataSetChanged()
                    mReservationAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * It is initialized at construction, so it is 1.0 until getDetails returns, even though its
     * declaration comes after the methods that read it.
     */
    private var betShowMultiple = 1.0

    @SuppressLint("UseRequireInsteadOfGet")
    private fun getBetParameter(betBean: FBOrderBean.RecordsBean) {
        val bean = BetMatchMarketBean()
        // Only the first op's market id and match id are sent.
        bean.marketId = betBean.ops[0].mrid.toString()
        bean.matchId = betBean.ops[0].mid.toString()
        bean.languageType = LanguageUtil.getFbLanguageType()
        // The currency comes from Constant.CURRENCY_TYPE, not from this fragment's currency field.
        bean.currencyId = FBSportLeagueMatchBeanFactory.getCurrencyId(Constant.CURRENCY_TYPE)
        val oR: Observable<ReservationBetBean> = FbSportLoader.getInstance().getBetParameter(bean)
        val handler = RxErrorHandler.newInstance(requireActivity())

        oR.subscribe(object : ErrorHandleSubscriber<ReservationBetBean>(handler) {
            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.get_reservation_info_fail))
                // On failure the row collapses by resetting the index to -1.
                mReservationAdapter.index = -1
                mReservationAdapter.notifyDataSetChanged()
            }

            override fun onNext(t: ReservationBetBean) {
                // The adapter receives the parameters for the row whose index the click handler
                // set before the request.
                mReservationAdapter.setReservationBetBean(t)
                mReservationAdapter.notifyDataSetChanged()
            }
        })
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun reserveBet(betBean: FBOrderBean.RecordsBean, amount: String, odds: String) {
        val bean = SingleBetListBean()
        // The amount and odds are sent as the strings taken from the row, keyed by the
        // reservation's id.
        bean.unitStake = amount
        bean.reserveId = betBean.id
        bean.odds = odds
        bean.languageType = LanguageUtil.getFbLanguageType()
        val oR: Observable<Any> = FbSportLoader.getInstance().reserveBetUpdate(bean)
        val handler = RxErrorHandler.newInstance(requireActivity())

        oR.subscribe(object : ErrorHandleSubscriber<Any>(handler) {
            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.modify_fail))
                // Each outcome clears the edit index, so no row stays open.
                mReservationAdapter.index = -1
                mReservationAdapter.notifyDataSetChanged()
            }

            override fun onNext(t: Any) {
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.change_success))
                mReservationAdapter.index = -1
                // onRefresh reloads whichever tab type selects, starting from page 1.
                onRefresh(view?.findViewById(R.id.refreshLayout) as RefreshLayout)
            }
        })
    }

    fun reserveBetCancel(betBean: FBOrderBean.RecordsBean) {
        val bean = SingleBetListBean()
        // Cancelling needs only the reservation id and the language.
        bean.reserveId = betBean.id
        bean.languageType = LanguageUtil.getFbLanguageType()
        val oR: Observable<Any> = FbSportLoader.getInstance().reserveBetCancel(bean)
        val handler = RxErrorHandler.newInstance(requireActivity())

        oR.subscribe(object : ErrorHandleSubscriber<Any>(handler) {
            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.cancle_bet_fail))
                mReservationAdapter.index = -1
                mReservationAdapter.notifyDataSetChanged()
            }

            override fun onNext(t: Any) {
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.cancle_bet_success))
                mReservationAdapter.index = -1
                onRefresh(view?.findViewById(R.id.refreshLayout) as RefreshLayout)
            }
        })
    }

    /**
     * Shared by the polling runnable, onHiddenChanged and onDestroy, which all post to or clear
     * this one Handler.
     */
    private val handler: Handler = FragmentHandler()
    private val runnable = object : Runnable {
        override fun run() {
            // Each run refreshes the cash-out prices and the notices, then re-posts itself 10
            // seconds later.
            cashOutPrice()//取提前结算价格
            getNotice()
            handler.postDelayed(this, 1000 * 10.toLong()) //每隔10s执行
        }
    }

    /**
     * 取提前结算的价格-金额
     */
    private fun cashOutPrice() {

        // Prices are only requested on the unsettled tab; on other tabs every poll returns here.
        if (type != 0) {
            return
        }
        val data = mAdapter.data
        val request = LeagueListRequest()
        val idList = java.util.ArrayList<String>()
        if (data != null && data.size != 0) {
            // Orders whose st, compared as a string, is not "5" are sent. For example, st values
            // 2, 5 and 3 send two ids. If every row is "5", the request still goes out with an
            // empty list.
            data.forEach { item ->//未结算的注单
                if (item.st.toString() != "5") {
                    idList.add(item.id)
                }
            }
            request.orderIds = idList
            request.languageType= LanguageUtil.getFbLanguageType()

            val oR: Observable<FBAdvancePrantBean> = FbSportLoader.getInstance().cashOutPrice(request)
            val handler = RxErrorHandler.newInstance(context)
            // The subscriber receives the same adapter data list, this fragment and the error
            // handler.
            oR.subscribe(CashOutPriceSubscriber(data, this, handler))
        }
    }

    @SuppressLint("UseRequireInsteadOfGet", "SetTextI18n")
    fun getCancleBetOrderData() {
        // Sends page and size as strings, the raw currency, the range formatted as yyyy-MM-dd and
        // the literal "1".
        val oR: Observable<Beans.OwnFbOrderParentBean> = TicketControllerLoader.getInstance().queryFBCancelOrder(page.toString(), PAGE_SIZE.toString(), currency, simpleDateFormat.format(Date(startTime.toLong())), simpleDateFormat.format(Date(endTime.toLong())), "1")
        val handler = RxErrorHandler.newInstance(requireActivity())
        oR.subscribe(object : ErrorHandleSubscriber<Beans.OwnFbOrderParentBean>(handler) {
            override fun onComplete() {
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
            }

            override fun onError(t: Throwable) {
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
                super.onError(t)
                if (context != null) {
                    mAdapter.setEmptyView(getEmptyView())
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onNext(data: Beans.OwnFbOrderParentBean) {
                if (view?.findViewById<RecyclerView>(R.id.rlv)!!.adapter !is FBOwnBetOrderAdapter) {
                    view?.findViewById<RecyclerView>(R.id.rlv)!!.adapter = mCancleAdapter
                }
                // Only a non-empty page shorter than 50 sets the no-more-data flag; an empty page
                // leaves it unchanged.
                if (!data.list.isNullOrEmpty() && data.list.size < PAGE_SIZE) {
                    (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).setNoMoreData(true)
                }
                // Page 1 replaces the cancelled rows; later pages append to them.
                if (page == 1) {
                    mCancleAdapter.setNewInstance(data.list.toMutableList())
                } else {
                    mCancleAdapter.addData(data.list.toMutableList())
                }
                (view?.findViewById(R.id.tv_count) as TextView).text = data.count.toString() + LanguageManager.getString(R.string.single_order)

                if(mCancleAdapter.data.size==0) {
                    (view?.findViewById(R.id.ll_count) as LinearLayout).visibility = View.GONE
                } else {
                     if (type != 2) {
                        (view?.findViewById(R.id.ll_count) as LinearLayout).visibility = View.VISIBLE
                    }
                }

                if (context != null) {
                    mCancleAdapter.setEmptyView(getEmptyView())
                }
            }
        })
    }

    /**
     * 点击提前结算按钮
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: ShowConfirmAdvanceFragmentEventMessage) {
        // Cash-out is refused when betShowMultiple is not 1.0, the same rule used for
        // reservations.
        if (betShowMultiple != 1.0) {
            ToastUtils.s(context, LanguageManager.getString(R.string.account_advance_settlement))
            return
        }
        // Parlay orders open the parlay settings sheet and single orders open the single-bet one;
        // both receive the order list and the flag.
        if (message.isParlay) {
            FBParlayAdvanceSettlementSettingFragment(
                message.orderList,
                message.isParlay
            ).show(childFragmentManager, "")
        } else {
            FBAdvanceSettlementSettingFragment(
                message.orderList,
                message.isParlay
            ).show(childFragmentManager, "")
        }
    }

    /**
     * 显示提前结算dialog
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: ShowAdvanceDetailFragmentEventMessage) {
        if (message.orderList != null) {
            // FB record path: the currency comes from the record's cid through the factory's
            // idCurrency, and the amounts from sat, cots and cops.
            val orderList: FBOrderBean.RecordsBean = message.orderList
            val isParlay: Boolean = message.isParlay
            val currencyType =
                FBSportLeagueMatchBeanFactory.run { orderList.cid.idCurrency }

            val status: String = orderList.st.toString()
            val amount = orderList.sat
            val coc: Int? = orderList.coc
            val totalStake = orderList.cots
            val payoutStake = orderList.cops

            AdvanceSettlementDetailsFragment(
                isParlay,
                currencyType, status, amount, coc, totalStake, payoutStake
            ).show(childFragmentManager, "")
        } else {
            // Own-order path: the status is set to "5" on the order object before it is read, so
            // the dialog shows that status. The amount is amount plus totalStake, e.g. "10" and
            // 5.0 give 15.0.
            val order: OwnFbOrderBean = message.order
            order.setStatus("5")
            val isParlay: Boolean = message.isParlay
            val currencyType: String = order.currencyType
            val status: String = order.status
            val amount: Double = (order.amount.toDouble() + order.totalStake)
            val coc: Int? = order.coc
            val totalStake = order.totalStake
            val payoutStake = order.payoutStake

            AdvanceSettlementDetailsFragment(
                isParlay,
                currencyType, status, amount, coc, totalStake, payoutStake
            ).show(childFragmentManager, "")
        }
    }

    /**
     * 提前结算接口返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: RefreshBillEventMessage) {
        //订单列表刷新
        mAdapter.notifyDataSetChanged()

        // A confirmation dialog appears only when isShow is true. The appointment path opens
        // FBConfirmAdvanceSettlementFragment, and the immediate path opens
        // NowFBConfirmAdvanceSettlementFragment, which also receives format.
        if (bundle.isShow) {
            if (bundle.isAppointment) {
                //预约
                FBConfirmAdvanceSettlementFragment(
                    bundle.cashOutStake,
                    bundle.unitCashOutPayoutStake,
                    bundle.currency
                ).show(childFragmentManager, "")
            } else {
                //即时
                NowFBConfirmAdvanceSettlementFragment(
                    bundle.cashOutStake,
                    bundle.unitCashOutPayoutStake,
                    bundle.format,
                    bundle.currency
                ).show(childFragmentManager, "")
            }
        }
        // The list reloads from page 1 whether or not a dialog was shown.
        onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
    }

    /**
     * 切换时区
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLanguageView(refresh: ModityTimeZoneEventMessage) {
        // A time zone change reloads the current tab.
        onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this)

        // Passing null clears every pending post, which stops the polling chain.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {//显示
            // Clearing first ensures that showing the fragment again never starts a second polling
            // chain.
            handler.removeCallbacksAndMessages(null)
            // The null check covers calls made before the view exists.
            if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
            }

            // Polling restarts 10 seconds after the fragment is shown.
            handler.postDelayed(runnable, 1000 * 10.toLong())
        } else {
            // While hidden, no cash-out or notice requests are made.
            handler.removeCallbacksAndMessages(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(betStatusBean: RefreshBlanceEventMessage) {
        // A balance refresh event reloads the current tab from page 1.
        onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ops: FBOrderBean.RecordsBean.OpsBean) {//查看赛果
        // An op posted on the bus opens that match's result details.
        startResultDetails(ops)
    }

    /**
     * 赛局赛果
     */
    @SuppressLint("CheckResult")
    private fun startResultDetails(ops: FBOrderBean.RecordsBean.OpsBean) {
        val body = FBOrderMatchResultBody()
        // The lookup is made by the op's match id only.
        body.matchId = ops.mid.toString()
        body.languageType = LanguageUtil.getFbLanguageType()
        val oR: Observable<FBMatchResultListBean> = FbSportLoader.getInstance().matchResultInfo(body)
        val handler = RxErrorHandler.newInstance(requireActivity())

        oR.subscribe(object : ErrorHandleSubscriber<FBMatchResultListBean>(handler) {
            override fun onComplete() {
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                (view?.findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
            }

            // onError is empty, so a failed lookup opens no screen.
            override fun onError(t: Throwable) {

            }

            override fun onNext(data: FBMatchResultListBean) {
                val intent = Intent(context, FBMatchResultDetailsActivity::class.java)
                // The result is passed to the details activity as a Serializable extra under
                // "data".
                intent.putExtra("data", data as Serializable)
                startActivity(intent)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets paging before loading. getDetails runs on every refresh so that betShowMultiple
        // stays current.
        page = 1
        refreshLayout.setNoMoreData(false)//恢复上拉状态
        getDetails()
        when (type) {
            0 -> getBetOrderData() //未结算
            1 -> getBetOrderData() //已结算
            2 -> getReserveBetList() //预约
            3 -> getCancleBetOrderData()  //取消
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the load. Type 2 ignores it and reloads the whole
        // reservation list.
        page += 1
        when (type) {
            0 -> getBetOrderData() //未结算
            1 -> getBetOrderData() //已结算
            2 -> getReserveBetList() //预约
            3 -> getCancleBetOrderData()  //取消
        }
    }

    var page: Int = 1
    /**
     * Page size for the bet and cancelled queries; a shorter page ends load-more.
     */
    private val PAGE_SIZE = 50

    private fun getEmptyView(): View {
        val orderEmptyView = OrderEmptyView(context)
        // Tapping the empty view reloads the current tab from page 1.
        orderEmptyView.setOnClickListener {
            onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
        }
        orderEmptyView.setOnLongClickListener {
            // A long press on the unsettled or settled tab re-fetches with isShowToast, which
            // copies diagnostics to the clipboard. Returning false leaves the long click
            // unconsumed.
            if (type == 0 || type == 1) {
                getBetOrderData(true)//长按复制未结算和已结算注单
            }
            false
        }
        return orderEmptyView
    }

    /**
     * 赔率刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: RefreshSportOddsEventMessage) {
        // An odds refresh event reloads the current tab.
        onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
    }


    /**
     * 将日期转换成时间戳
     *
     * @param date date
     * @param format   格式化
     * @return 时间戳，解析失败时为空字符串
     */
    fun date2TimeStamp(date: String?, format: String): String {
        try {
            // A new formatter is made on each call, using the default locale and time zone.
            val sdf = SimpleDateFormat(format)
            return sdf.parse(date).time.toString() + ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Shared yyyy-MM-dd formatter that turns the millisecond range into date strings for the
     * report dialog and the cancelled query.
     */
    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

}
