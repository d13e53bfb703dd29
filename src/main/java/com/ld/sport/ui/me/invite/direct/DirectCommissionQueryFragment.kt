/*
 * Shows a paged list of records from queryBrokerageSub, filtered by a game-type tab and a
 * start/end date range. onViewCreated registers with EventBus, builds the tab strip, wires
 * pull-to-refresh and load-more, builds two date pickers and requests the game types. The first
 * game-type response selects tab 0 and loads page 1. Every list request goes through
 * queryBrokerageSub, which reads the shared fields currentPage, pageCount, gameType, startTime and
 * endTime, so callers set currentPage before calling it. A CoinBean event repeats the game-type
 * request and so reloads the whole list.
 */
package com.ld.sport.ui.me.invite.direct

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.GameTypeBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.widget.InviteEmptyView
import com.ld.sport.ui.widget.picker.MyTimePickerBuilder
import com.ld.sport.ui.widget.picker.MyTimePickerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_direct_commission_query.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements both SmartRefreshLayout listeners, so refreshLayout calls back into onRefresh and
 * onLoadMore here.
 */
class DirectCommissionQueryFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private var pvTime1: MyTimePickerView? = null
    private var pvTime2: MyTimePickerView? = null
    /**
     * Dates are "yyyy-MM-dd" strings passed unchanged to the query. initTimeDialog sets both to
     * the current day, onRefresh sets both to null, and the pickers set them one at a time.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Stays empty until the game types arrive. A tab click changes it without querying, so the new
     * type is used from the next refresh, load-more or date pick.
     */
    private var gameType: String = ""
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    /**
     * Replaced as a whole in doRequestForGameType. The navigator adapter reads it live, so
     * notifyDataSetChanged picks up the new list.
     */
    private var gameTypeBeanList = ArrayList<GameTypeBean>()
    /**
     * One-based page index. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private var currentPage = 1
    private val pageCount = 10
    private var mAdapter: DirectCommissionQueryAdapter = DirectCommissionQueryAdapter()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_direct_commission_query, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive after the view is
        // gone. The response handlers check view for that case.
        EventBus.getDefault().register(this)
        initMagicindicator()
        initRefreshLayout()
        // Must run before any query so startTime and endTime already hold the default day when the
        // first page is requested.
        initTimeDialog()
        doRequestForGameType()
        rlv.adapter = mAdapter
        ll_start.setOnClickListener {
            pvTime1?.show()
        }
        ll_end.setOnClickListener {
            pvTime2?.show()
        }
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Read on every call, so the tab count follows gameTypeBeanList after it is replaced.
            override fun getCount(): Int = gameTypeBeanList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                val tvTitle = customLayout.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = gameTypeBeanList[index].name
                // Only the selected state of the title text changes. The progress callbacks are
                // left empty because no scrolling pager drives this strip.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = true
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tvTitle.isSelected = false
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                commonPagerTitleView.contentView = customLayout
                // Moves the helper's selection and stores the type. No request is sent here.
                commonPagerTitleView.setOnClickListener {
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                    gameType = gameTypeBeanList[index].gameType

                }
                return commonPagerTitleView
            }

            // No indicator is drawn under the titles; the selected state of the text is the only
            // highlight.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magic_indicator.navigator = commonNavigator
        // Attaching the helper lets handlePageSelected move the strip's selection without a
        // ViewPager.
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator)
    }

    private fun initRefreshLayout() {
        refreshLayout.setFooterHeight(40f)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        // Lets load-more fire even when one short page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * Starts again from page 1 and clears both dates and their labels, so this query carries no
     * date range. The empty view's click also comes here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        tv_start_time.text = LanguageManager.getString(R.string.pleaseSelectStartTime)
        tv_end_time.text = LanguageManager.getString(R.string.pleaseSelectEndTime)
        startTime=null
        endTime=null
        // Clears the no-more-data flag left by an earlier empty page, so load-more works again.
        refreshLayout.setNoMoreData(false)
        queryBrokerageSub(gameType)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request. If the request fails, queryBrokerageSub's onError lowers it
        // again. For example, a failing page 3 resets currentPage to 2, so the next load-more asks
        // for page 3 again.
        currentPage++
        queryBrokerageSub(gameType)
    }

    private fun doRequestForGameType() {
        var observable = TicketControllerLoader.getInstance().queryThreeGameTypeList()
        var rxErrorHandler = RxErrorHandler.newInstance(context)
        observable.subscribe(object : ErrorHandleSubscriber<List<GameTypeBean>>(rxErrorHandler) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onComplete() {
            }

            override fun onNext(gameTypeBeans: List<GameTypeBean>) {
                // A response after the view is destroyed is ignored. An empty list keeps the
                // previous tabs and sends no list query.
                if (view == null || gameTypeBeans.isEmpty()) return
                // The cast assumes the loader returns an ArrayList.
                gameTypeBeanList = gameTypeBeans as ArrayList<GameTypeBean>
                gameType = gameTypeBeans[0].gameType
                magic_indicator.navigator.notifyDataSetChanged()
                // Selects the first tab, resets to page 1 and queries with whatever dates are
                // currently set.
                mFragmentContainerHelper_ballid.handlePageSelected(0)
                currentPage = 1
                queryBrokerageSub(gameType)
            }
        })
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. Every outcome ends the
     * refresh or load-more spinner: onComplete does it after success, onError after failure.
     */
    private fun queryBrokerageSub(gameType: String?) {
        var observable = TicketControllerLoader.getInstance()
            .queryBrokerageSub(currentPage, pageCount, gameType, startTime, endTime)
        var rxErrorHandler = RxErrorHandler.newInstance(context)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<Beans.BrokerageSubParentBean>>(rxErrorHandler) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Rolls back before the view check, so the page counter stays consistent even when
                // the view is gone.
                if (currentPage > 1) currentPage--
                if (view == null) return
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Shown so the user can tap to retry after a failure.
                mAdapter.setEmptyView(getEmptyView())
            }

            override fun onComplete() {
                if (view == null) return
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onNext(data: BaseResponse<Beans.BrokerageSubParentBean>) {
                if (view == null) return
                data.data?.list?.let {
                    // For example, a refresh loads 10 rows; the next load-more raises currentPage
                    // to 2 and appends its rows after them.
                    if (currentPage == 1)
                        mAdapter.setNewInstance(it.toMutableList())
                    else
                        mAdapter.addData(it.toMutableList())
                }
                // A null or empty page marks the end of the data. A final page of exactly 10 rows
                // therefore still allows one more request, which returns empty and then stops
                // loading.
                if (data.data?.list.isNullOrEmpty()) {
                    refreshLayout.setNoMoreData(true)
                }
                // Set on every response, so an empty first page shows InviteEmptyView.
                mAdapter.setEmptyView(getEmptyView())
            }
        })
    }

    /**
     * Works out the current day as a "yyyy-MM-dd" string. It uses the device clock, unless
     * Constant.time is set, in which case it uses Constant.time converted with Constant.TimeZone.
     * That day becomes the default range and the latest date either picker allows.
     */
    private fun initTimeDialog() {
        val selectedDate: Calendar = Calendar.getInstance()
        val startDate = Date()
        val startSimpleFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var queryTime=startSimpleFormat.format(Date(System.currentTimeMillis()))
        if (!TextUtils.isEmpty(Constant.time)) {
            // 按 Constant.TimeZone 重新计算起始日期
            try {
                // substring(0, 10) keeps the "yyyy-MM-dd" part of the converted timestamp.
                startDate.time= startSimpleFormat.parse(
                    DateFormatUtils.getTimeZoneTime(
                        Constant.time,
                        Constant.TimeZone,
                        false
                    ).substring(0, 10)
                ).time
                // Reached only when the parse above succeeded. On a ParseException, queryTime
                // keeps the device-clock day.
                queryTime = DateFormatUtils.getTimeZoneTime(
                    Constant.time,
                    Constant.TimeZone,
                    false
                ).substring(0, 10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // Start and end default to the same day, so the first query covers that single day.
        startTime = queryTime
        endTime=queryTime
        // The label shows midnight of queryTime, formatted by DateFormatUtils for
        // Constant.TimeZone.
        tv_start_time.text = DateFormatUtils.getTimeZoneTime(
            "$queryTime 00:00:00",
            Constant.TimeZone,
            DateFormatUtils.getSimpleDateFormat0to10()
        )
        tv_end_time.text = DateFormatUtils.getTimeZoneTime(
            "$queryTime 00:00:00",
            Constant.TimeZone,
            DateFormatUtils.getSimpleDateFormat0to10()
        )
        // Upper bound for both pickers through setRangDate(null, selectedDate), so no day after
        // the current one can be picked.
        selectedDate.time = startSimpleFormat.parse(queryTime)
        // Start-date picker with year, month and day columns only. On confirm it stores the day
        // and updates the label. It reloads from page 1 only when endTime is also set, so after a
        // refresh has cleared both dates, picking only a start date sends nothing.
        pvTime1 =
            MyTimePickerBuilder(context) { date, v ->
                val dateFormat = SimpleDateFormat("yyyy-MM-dd");
                val result = dateFormat.format(date)
                tv_start_time.text = DateFormatUtils.getTimeZoneTime(
                    "$result 00:00:00",
                    Constant.TimeZone,
                    DateFormatUtils.getSimpleDateFormat0to10()
                )
                startTime = result
                // Both dates are needed before a ranged query is sent.
                if (!endTime.isNullOrEmpty()){
                    currentPage = 1
                    // A new range may have more rows than the last one, so the end-of-data flag is
                    // cleared.
                    refreshLayout.setNoMoreData(false)
                    queryBrokerageSub(gameType)
                }
            }.setTimeSelectChangeListener { date -> }.setLabel(
                LanguageManager.getString(R.string.universal_year),
                LanguageManager.getString(R.string.universal_month),
                LanguageManager.getString(R.string.sport_day),
                LanguageManager.getString(R.string.pickerview_hours),
                LanguageManager.getString(R.string.pickerview_minutes),
                LanguageManager.getString(R.string.second)
            ).setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .addOnCancelClickListener { }
                .setRangDate(null, selectedDate)
                .setBgColor(ResourcesCompat.getColor(resources, R.color.color_ffffff_1f1f1f, null))
                .setDividerColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_333333_ffffff,
                        null
                    )
                )
                .setTextColorCenter(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_333333_ffffff,
                        null
                    )
                )
                .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build()

        // mDialog is reused below for the second picker's dialog.
        var mDialog = pvTime1!!.dialog
        // Fills the width at the bottom of the dialog, so the picker looks like a bottom sheet.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )

        params.leftMargin = 0
        params.rightMargin = 0
        pvTime1!!.dialogContainerLayout.layoutParams = params

        // Window settings apply only if the dialog already has a window.
        mDialog.window?.apply {
            setWindowAnimations(R.style.picker_view_slide_anim)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.3f)
        }
        // End-date picker built like pvTime1. Confirming stores endTime and reloads only when
        // startTime is set.
        pvTime2 =
            MyTimePickerBuilder(context) { date, v ->
                val dateFormat = SimpleDateFormat("yyyy-MM-dd");
                val result = dateFormat.format(date)
                tv_end_time.text = DateFormatUtils.getTimeZoneTime(
                    "$result 00:00:00",
                    Constant.TimeZone,
                    DateFormatUtils.getSimpleDateFormat0to10()
                )
                endTime = result
                // Same rule as the start picker: both dates are needed before the query runs.
                if (!startTime.isNullOrEmpty()){
                    currentPage = 1
                    refreshLayout.setNoMoreData(false)
                    queryBrokerageSub(gameType)
                }
            }.setTimeSelectChangeListener { date -> }.setLabel(
                LanguageManager.getString(R.string.universal_year),
                LanguageManager.getString(R.string.universal_month),
                LanguageManager.getString(R.string.sport_day),
                LanguageManager.getString(R.string.pickerview_hours),
                LanguageManager.getString(R.string.pickerview_minutes),
                LanguageManager.getString(R.string.second)
            ).setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .addOnCancelClickListener { }
                .setRangDate(null, selectedDate)
                .setBgColor(ResourcesCompat.getColor(resources, R.color.color_ffffff_1f1f1f, null))
                .setDividerColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_333333_ffffff,
                        null
                    )
                )
                .setTextColorCenter(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_333333_ffffff,
                        null
                    )
                )
                .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build()

        // Switches the shared variable to the second picker's dialog before styling it.
        mDialog = pvTime2!!.dialog
        val params2 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )

        params2.leftMargin = 0
        params2.rightMargin = 0
        pvTime2!!.dialogContainerLayout.layoutParams = params2

        mDialog.window?.apply {
            setWindowAnimations(R.style.picker_view_slide_anim)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.3f)
        }
    }

    /**
     * A new view is built on each call. Tapping it runs onRefresh, which also clears the date
     * range.
     */
    private fun getEmptyView(): View {
        val inviteEmptyView = InviteEmptyView(requireContext())
        inviteEmptyView.setOnClickListener {
            onRefresh(refreshLayout)
        }
        return inviteEmptyView
    }
    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 切换货币类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coinBean: CoinBean) {
        // Repeats the game-type request, which reselects the first tab and reloads page 1 with the
        // current dates.
        doRequestForGameType()
    }
}
