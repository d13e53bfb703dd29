/*
 * Shows a paged list of the user's game bet orders for one of four date ranges (today, yesterday,
 * seven days back, thirty days back), with summary lines for order count, win or lose and
 * effective coding. onCreate computes the ranges from the server date, lets intent extras override
 * the range, title, day label and selected tab, builds the list and tab bar, then issues the first
 * request. Every request goes through doRequest, which fills one reused request bean from the
 * current startTime, endTime, page and service type. Pull-to-refresh and tab taps restart at page
 * 1, while load-more advances the page.
 */
package com.ld.sport.ui.betorder.gameorder

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.QueryOrderOwnListRequestBean
import com.ld.sport.http.bean.TicketOrderBean
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.layout_game_bet_info_activity.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 游戏投注详情
 */
class GameBetInfoActivity : BaseCustomerServiceActivity(), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {
    lateinit var gameBetInfoListAdapter: GameBetInfoListAdapter
    private var requestBean: QueryOrderOwnListRequestBean? = null
    /**
     * Win-or-lose total shown in tv_betting_flow; set back to 0 by every pull-to-refresh and tab
     * tap before a new page-1 request.
     */
    var win_or_lose_amount = 0f
    /**
     * 1-based page sent in the request; reset to 1 by refresh and tab taps and raised by
     * load-more.
     */
    private var currentPage = 1
    /**
     * Page size, sent as a string in pageCount.
     */
    private val countPage: String = "10"
    /**
     * Tab highlighted once the indicator is built; comes from the index extra, default 0. It only
     * moves the highlight: the dates requested come from startTime and endTime.
     */
    private var selectIndex: Int = 0
    /** Refreshes asked so far; an answer asked before the latest one (another tab tapped since) is not applied. */
    var refreshCount = 0
        private set

    val data_list = mutableListOf<TicketOrderBean>()
    /**
     * Today's date plus 23:59:59, used as the end of every range except yesterday's.
     */
    private var final_deadline: String = ""
    private var title: String = ""
    private var day: String = ""

    private var startTime: String = ""
    private var endTime: String = ""
    private var yesterday: String = ""
    private var serviceType: String = ""
    /**
     * Start bounds by tab index: 0 today, 1 yesterday, 2 seven days back, 3 thirty days back, each
     * at 00:00:00.
     */
    private var date = arrayListOf<String>()
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    override fun getLayoutId(): Int {
        return R.layout.layout_game_bet_info_activity
    }

    /**
     * initData must run before initView, because initView keeps the computed startTime and endTime
     * when the intent has no such extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.sport_bet_details))
        initData()
        initView()
        initListener()
        initMagicindicator()
        doRequest(true)
    }

    private fun initView() {
        if (intent != null) {
            startTime = intent.getStringExtra("startTime") ?: startTime
            endTime = intent.getStringExtra("endTime") ?: endTime
            serviceType = intent.getStringExtra("serviceType") ?: ""
            title = intent.getStringExtra("title") ?: ""
            // Without a day extra the label falls back to the first tab title.
            day = intent.getStringExtra("day") ?: titles[0]
            selectIndex = intent.getIntExtra("index", 0)
        }
        findViewById<TextView>(R.id.tv_betting_count_desc).text =
            "${LanguageManager.getString(R.string.sport_betOrder)}:"
        findViewById<TextView>(R.id.tv_betting_flow_desc).text =
            "${LanguageManager.getString(R.string.game_win_or_lose)}:"
        findViewById<TextView>(R.id.tv_valid_code_desc).text =
            "${LanguageManager.getString(R.string.game_effective_coding)}:"
        //线性布局
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Gives each card 10dp on the left, right and bottom and none on top.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(
                    SizeUtils.dp2px(this@GameBetInfoActivity, 10f),
                    0,
                    SizeUtils.dp2px(this@GameBetInfoActivity, 10f),
                    SizeUtils.dp2px(this@GameBetInfoActivity, 10f)
                )
            }
        })
        // Replaces the title set in onCreate with the title extra, which is an empty string when
        // absent.
        setTitleText(title)
        refreshLayout.setFooterHeight(40f)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)//是否在全部加载结束之后Footer跟随内容
        // Load-more only fires once the list fills the screen; with auto load more it starts when
        // the user scrolls to the end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        gameBetInfoListAdapter = GameBetInfoListAdapter(R.layout.layout_game_bet_info_list_adapter)

        recyclerView.adapter = gameBetInfoListAdapter
        tv_day.text = day
    }

    private fun initListener() {
    }

    private fun initData() {
        // locDate starts at device time. When Constant.time is set, its first 10 characters
        // (yyyy-MM-dd) replace both locDate and today, so ranges follow the server's day; on a
        // ParseException both keep device values.
        val locDate = Date()
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var today = simpleDateFormat.format(Date(System.currentTimeMillis()))
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                locDate.time =
                    simpleDateFormat.parse(Constant.time.substring(0, 10)).time // 以服务器時間為准
                today = Constant.time.substring(0, 10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        // Offsets are fixed millisecond counts: 1 day = 86,400,000, 7 days = 604,800,000, 30 days
        // = 2,592,000,000. The difference is a Double, which DateFormat.format takes as a Number
        // of milliseconds.
        yesterday = simpleDateFormat.format(locDate.time - 1.0 * 24 * 3600 * 1000)
        val lastWeek = simpleDateFormat.format(locDate.time - 7.0 * 24 * 3600 * 1000)
        val lastMonth = simpleDateFormat.format(locDate.time - 30.0 * 24 * 3600 * 1000)
        date.add("$today 00:00:00")
        date.add("$yesterday 00:00:00")
        date.add("$lastWeek 00:00:00")
        date.add("$lastMonth 00:00:00")
        // Default range is today 00:00:00 to today 23:59:59, matching tab 0.
        startTime = date[0]
        endTime = "$today 23:59:59"
        final_deadline = "$today 23:59:59"
    }

    /**
     * Moves the tab indicator whenever handlePageSelected is called with a tab index.
     */
    private val mFragmentContainerHelper_ballid =
        FragmentContainerHelper()
    /**
     * The bean is created once and its fields are rewritten on each call, so every request carries
     * the latest range and page.
     */
    private fun doRequest(isRefresh: Boolean) {
        if (requestBean == null) {
            requestBean = QueryOrderOwnListRequestBean()
        }
        requestBean!!.apply {
            endTime = this@GameBetInfoActivity.endTime
            startTime = this@GameBetInfoActivity.startTime
            page = currentPage.toString()
            pageCount = countPage
            serviceType = this@GameBetInfoActivity.serviceType
            // currencyType is only written when the extra is non-empty; otherwise the bean keeps
            // whatever value it already holds.
            val currencyType = intent.getStringExtra("currencyType")
            if (!TextUtils.isEmpty(currencyType)) {
                this.currencyType = currencyType!!
            }
        }
        // Only page-1 requests count as refreshes. A failed load-more undoes the increment from
        // onLoadMore, so the next attempt asks for the same page; a failed refresh keeps page 1.
        if (isRefresh) refreshCount++
        val observable = TicketControllerLoader.getInstance().queryThreeOrderList(requestBean)
            .doOnError { if (!isRefresh && currentPage > 1) currentPage-- }
        val errorHandler = RxErrorHandler.newInstance(this)
        observable.subscribe(DoRequestSubscriber(isRefresh, this, errorHandler))

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }

    /**
     * Resets the page and the three summary lines to zero before requesting, so old totals are not
     * shown while the answer is pending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        win_or_lose_amount = 0f
        findViewById<TextView>(R.id.tv_betting_count).text =
            "0" + LanguageManager.getString(R.string.single_order)
        findViewById<TextView>(R.id.tv_valid_code).text = "0"
        findViewById<TextView>(R.id.tv_betting_flow).text = win_or_lose_amount.toString()
        doRequest(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request, so the first load-more asks for page 2; a
        // failed request lowers it again.
        currentPage++
        doRequest(false)
    }

    /**
     * Tab labels, index-aligned with date; read when the activity is constructed, so they use the
     * language active at that moment.
     */
    var titles = arrayListOf(
        LanguageManager.getString(R.string.today),
        LanguageManager.getString(R.string.yesterday),
        LanguageManager.getString(R.string.user_betRecord_weekly),
        LanguageManager.getString(R.string.user_fundRecord_month)
    )

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        // Adjust mode spreads the four titles across the full width in proportion to
        // getTitleWeight.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.normalColor =
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_333333_ffffff,
                        null
                    );
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                //一级联动
                simplePagerTitleView.setOnClickListener {
                    // A tap sets the range for that tab and restarts at page 1. Example: index 1
                    // gives yesterday 00:00:00 to yesterday 23:59:59; index 2 gives seven days
                    // back 00:00:00 to today 23:59:59. Unlike onRefresh, the summary text views
                    // are not cleared.
                    endTime =
                        if (index == 1) yesterday + " 23:59:59" else final_deadline
                    startTime = date[index]
                    selectIndex = index

                    win_or_lose_amount = 0f
                    currentPage = 1
                    doRequest(true)
                    // Moves the indicator to the tapped tab and keeps the day label in step with
                    // it.
                    mFragmentContainerHelper_ballid.handlePageSelected(index);
                    findViewById<TextView>(R.id.tv_day).text = titles[index]
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 10f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(Color.parseColor(Constants.overallColor))
                return indicator
            }

            // The week and month tabs get 1.3 against 1 for the others: of a total of 4.6, each of
            // those gets about 28% of the width and today and yesterday about 22%.
            override fun getTitleWeight(context: Context?, index: Int): Float {
                return when (index) {
                    0, 1 -> 1f
                    2, 3 -> 1.3f
                    else -> 1f
                }
            }
        }
        magic_indicator.setNavigator(commonNavigator)
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator)
        // Posted so the initial highlight is applied after the navigator's title views have been
        // added.
        magic_indicator.post(Runnable {
            mFragmentContainerHelper_ballid.handlePageSelected(selectIndex);
        })
    }

    /**
     * Empty-state view; tapping it runs the same reset and page-1 request as pull-to-refresh.
     */
    fun getEmptyView(): View {
        val emptyView = EmptyView(this)
        emptyView.setOnClickListener {
            onRefresh(refreshLayout)
        }
        return emptyView
    }
}
