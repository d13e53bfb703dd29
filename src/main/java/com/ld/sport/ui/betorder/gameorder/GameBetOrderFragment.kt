/*
 * Shows third-party game bet records, grouped per platform, for a chosen period (today, yesterday,
 * last week or last month), with a scrolling notice line above the list. On view creation it
 * attaches the adapter, works out the date bounds, builds the tab bar, loads notices and runs the
 * first order query. Tab clicks change the shared startTime and today_deadline fields and query
 * again. Pull-down, load-more, the fragment becoming visible and taps on the empty view all re-run
 * the same query. Each response replaces the adapter's data, and tapping a row opens a detail
 * screen with the current period.
 */
package com.ld.sport.ui.betorder.gameorder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.http.bean.QueryOrderOwnListRequestBean
import com.ld.sport.http.bean.QueryOrderOwnListResponseWrpperBean
import com.ld.sport.http.bean.TicketOrderBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity
import com.ld.sport.ui.widget.MySimplePagerTitleView
import com.ld.sport.ui.widget.OrderEmptyView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.fragment_game_bet_order.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class GameBetOrderFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Position of the selected tab, 0 to 3, which indexes both titles and date and is passed to
     * the detail screen.
     */
    private var selectIndex = 0

    /**
     * The order matters: the click handler treats index 1 as yesterday, and initData fills date in
     * this same order.
     */
    var titles = arrayListOf(
        LanguageManager.getString(R.string.today),
        LanguageManager.getString(R.string.yesterday),
        LanguageManager.getString(R.string.user_betRecord_weekly),
        LanguageManager.getString(R.string.user_fundRecord_month)
    )

    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()
    private val mAdapter = ThreeGameOrderAdapter()
    /**
     * Sent unchanged as currencyType in every query; it is public and nothing in this class
     * assigns it, so it stays empty unless set elsewhere.
     */
    var currency: String = ""

    //订单列表的起始截止时间
    private var startTime: String = ""
    /**
     * Yesterday as yyyy-MM-dd, kept so the yesterday tab can build its own end bound of yesterday
     * 23:59:59.
     */
    private var yesterday: String = ""

    //是今天单日还是起始截止时间
    private var today_deadline: String = "" //查到23点59分59秒

    /**
     * Start-of-day strings such as "yyyy-MM-dd 00:00:00", one per tab, in the titles order.
     */
    private val date = ArrayList<String>()

    /**
     * End of the reference day, kept so that moving off the yesterday tab can restore the normal
     * end bound.
     */
    private var final_deadline: String = ""

    /**
     * Built without an explicit locale or time zone, so it formats and parses with the device
     * defaults.
     */
    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val inflate = inflater.inflate(R.layout.fragment_game_bet_order, container, false)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rlv, refreshLayout, magic_indicator and the notice views come from the synthetic layout
        // bindings, so they are used only after onCreateView has returned.
        rlv.adapter = mAdapter

        val footerView: View = View.inflate(context, R.layout.layout_foot_space, null)
        mAdapter.addFooterView(footerView)

        // initData must run before queryThreeOrder, because startTime and today_deadline stay
        // empty until it sets them.
        initView()
        initData()
        initNotice()
        queryThreeOrder()
        mAdapter.setEmptyView(getEmptyView())
    }

    private fun initView() {
        initMagicindicator()
        initRefreshLayout()
        // The detail screen gets the same start and end bounds as this list, plus the tab index
        // and its label, so it can query the same period.
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val item = adapter.data[i] as TicketOrderBean
            startActivity(Intent(context, GameBetInfoActivity::class.java).apply {
                putExtra("startTime", startTime)
                putExtra("endTime", today_deadline)
                putExtra("currencyType", item.currencyType)
                putExtra("serviceType", item.serviceType)
                putExtra("title", item.platformName)
                putExtra("index", selectIndex)
                putExtra("day", titles[selectIndex])
            })
        }
    }

    /**
     * Takes the reference day from the first 10 characters of Constant.time when that is
     * non-empty, otherwise from the device clock. The ranges are then counted back in whole days
     * of milliseconds: one day is 86,400,000 ms and 30 days is 2,592,000,000 ms. That is above
     * Int's maximum of 2,147,483,647, which is why the arithmetic starts from 1000L.
     */
    private fun initData() {
        val date = Date()
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var today = simpleDateFormat.format(Date(System.currentTimeMillis()))
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                // today is reassigned only after a successful parse, so on a ParseException both
                // date and today stay on the device clock and agree with each other.
                date.time = simpleDateFormat.parse(Constant.time.substring(0, 10)).time
                today = Constant.time.substring(0, 10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        yesterday = simpleDateFormat.format(date.time - 1000L * 60 * 60 * 24)
        val oneWeek = simpleDateFormat.format(date.time - 1000L * 60 * 60 * 24 * 7)
        val oneMonth = simpleDateFormat.format(date.time - 1000L * 60 * 60 * 24 * 30)

        this.date.add("$today 00:00:00")
        this.date.add("$yesterday 00:00:00")
        this.date.add("$oneWeek 00:00:00")
        this.date.add("$oneMonth 00:00:00")

        // The default selection is tab 0, so the window runs from today 00:00:00 to today
        // 23:59:59.
        startTime = this.date[0]
        today_deadline = "$today 23:59:59"
        final_deadline = "$today 23:59:59"
    }

    private fun initRefreshLayout() {
        refreshLayout.setFooterHeight(40f)
        refreshLayout.isNestedScrollingEnabled = true
        // Load-more triggers only once the list fills the screen, and the footer does not follow
        // the content when there is no more data.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * 初始化顶部列表
     */
    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // Skim-over mode lets the tab titles shade between the normal and selected colours as the
        // selection moves.
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MySimplePagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_333333_919191)
                simplePagerTitleView.selectedColor = Color.parseColor(Constants.overallColor)
                simplePagerTitleView.setOnClickListener {
                    // Only the yesterday tab ends the day before. The week and month tabs end at
                    // the reference day's 23:59:59, so the week tab covers seven days back through
                    // today.
                    today_deadline = if (index == 1) {
                        "$yesterday 23:59:59"
                    } else {
                        final_deadline
                    }
                    startTime = date[index]
                    selectIndex = index
                    queryThreeOrder()
                    // There is no ViewPager behind these tabs, so the helper must be told about
                    // the selection to move the indicator line.
                    mFragmentContainerHelper_ballid.handlePageSelected(index)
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
        }
        magic_indicator.navigator = commonNavigator
        mFragmentContainerHelper_ballid.attachMagicIndicator(magic_indicator)
    }

    private fun initNotice() {
        // Failures hide the whole notice bar. A successful but empty list hides it too, in onNext.
        TicketControllerLoader.getInstance().queryMemberNoticeList("1")
            .subscribe(object :
                ErrorHandleSubscriber<List<InboxBean>>(RxErrorHandler.newInstance(activity), false) {
                override fun onError(t: Throwable) {
                    ll_horseracelamp.visibility = View.GONE
                    super.onError(t)
                }

                override fun onNext(baseResponse: List<InboxBean>) {
                    val size = baseResponse.size
                    if (size > 0) {
                        // Each notice is preceded and followed by long runs of spaces, which keep
                        // the items apart on the single scrolling line.
                        var str = "                         "
                        val textList = ArrayList<String>()
                        for (i in baseResponse.indices) {
                            var content = baseResponse[i].brief
                            if (!TextUtils.isEmpty(content)) {
                                // This matches a literal backslash followed by n (two characters),
                                // not a newline; it is turned into a space.
                                if (content.contains("\\n")) {
                                    //代表有网络回来换行符号应该去掉
                                    content = content.replace("\\n", " ")
                                }
                                // <br> becomes a space while </br> is simply dropped. A null brief
                                // would be added to the text unchanged, since TextUtils.isEmpty
                                // only guards the replacements.
                                if (content.contains("<br>")) {
                                    content = content.replace("<br>", " ")
                                }
                                if (content.contains("</br>")) {
                                    content = content.replace("</br>", "")
                                }
                            }
                            textList.add(content)
                            str += content
                            str += "                                                    "
                        }
                        if (baseResponse.size == 1) {
                            // With a single notice the whole string is doubled, so the line
                            // scrolls with the same notice twice.
                            str += str
                        }
                        tv_horseracelamp.text = str
                        // An Android TextView marquee scrolls only while it is selected or
                        // focused, so both are set after the text.
                        tv_horseracelamp.requestFocus()
                        tv_horseracelamp.isSelected = true
                        tv_horseracelamp.setOnClickListener {
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    MessageCenterActivity::class.java
                                ).apply {
                                    putExtra("index", 1)
                                })
                        }
                    } else {
                        ll_horseracelamp.visibility = View.GONE
                    }
                }

                // Empty override, so completion of the notice stream has no effect beyond onNext.
                override fun onComplete() {
                }

            })
    }

    //拉取三方投注记录
    private fun queryThreeOrder() {
        // Every call rebuilds the request from the current startTime, today_deadline and currency
        // fields, so tab clicks and refreshes query whatever window is active at that moment.
        val payload = QueryOrderOwnListRequestBean()
        payload.startTime = startTime
        payload.endTime = today_deadline
        payload.currencyType = currency
        TicketControllerLoader.getInstance()
            .queryThreeOrder(payload)
            .subscribe(object :
                ErrorHandleSubscriber<QueryOrderOwnListResponseWrpperBean>(
                    RxErrorHandler.newInstance(
                        requireActivity()
                    )
                ) {
                // The same query serves pull-down, load-more and tab clicks, so both indicators
                // are finished both on completion and on error.
                override fun onComplete() {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }

                override fun onNext(threeOrderGameResponseBeanBaseResponse: QueryOrderOwnListResponseWrpperBean) {
                    // setNewInstance replaces the adapter's list, so every response, including one
                    // from load-more, shows only the rows it returned.
                    mAdapter.setNewInstance(threeOrderGameResponseBeanBaseResponse.list)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // With hide/show fragment transactions this runs each time the fragment becomes
            // visible again, reloading the current window.
            onRefresh(refreshLayout)
        }
    }

    private val PAGE_SIZE = 50
    private var page = 1
    override fun onRefresh(refreshLayout: RefreshLayout) {//下拉刷新
        // Resetting the page and clearing the no-more-data flag lets load-more trigger again after
        // a refresh.
        page = 1
        refreshLayout.setNoMoreData(false)
        queryThreeOrder()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {//上拉加载
        // Only the counter changes here; the query that follows is built from the same window
        // fields as a refresh.
        page++
        queryThreeOrder()
    }

    /**
     * Tapping the empty view behaves like a pull-down refresh.
     */
    private fun getEmptyView(): View = OrderEmptyView(requireContext()).apply {
        setOnClickListener { onRefresh(refreshLayout) }
    }
}
