package com.ld.sport.ui.sport.matchresult

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.bean.fb.FBMatchResultBody
import com.ld.sport.http.bean.fb.FBMatchResultListBean
import com.ld.sport.http.bean.fb.FBMatchResultParentListBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections

/**
 * Shows result rows in a pull-to-refresh list, grouped under expandable parent rows. Two popups
 * choose a sport index and a day, and each choice triggers a new request. A filter dialog narrows
 * the groups that are shown, and the status icon expands or collapses every group.
 */
class FBMatchResultFragment : Fragment(), OnRefreshListener {

    /**
     * The same adapter instance is attached in onViewCreated and reused for every load. Each load
     * replaces its data through setNewInstance.
     */
    var mFBMatchResultAdapter = FBMatchResultAdapter()
    /**
     * Index into ballName chosen in the sport popup. It is turned into the string id sent as
     * sportId.
     */
    var ballIdindex = 0
    /**
     * The sentinel "24h" makes getData take the day from Constant.time. Any other value must be a
     * yyyy-MM-dd string taken from formatItemDates.
     */
    var matchTime = "24h"
    var ballId = "1"

    var ballName = arrayListOf(
        LanguageManager.getString(R.string.sport_football), LanguageManager.getString(R.string.sport_basketball),
        LanguageManager.getString(R.string.sport_tennis), LanguageManager.getString(R.string.sport_volleyball),
        LanguageManager.getString(R.string.sport_ping_pong)
    )
    /**
     * Holds the isExpanded flag of each parent row, keyed by matchName. It is written on every row
     * toggle and on every load.
     */
    private val isOpenMap = HashMap<String, Boolean>()
    /**
     * Popup labels made by initDate, each a weekday, a line break and a time-zone formatted date.
     * The entry at index i matches formatItemDates[i].
     */
    private val itemDates_date: ArrayList<String> = ArrayList()
    val formatItemDates: ArrayList<String> = ArrayList()
    /**
     * Index shared by itemDates_date and formatItemDates. It is the day currently selected in the
     * date popup.
     */
    var timeIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_match_result_fb, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<RecyclerView>(R.id.rlv)) {
            adapter = mFBMatchResultAdapter
        }
        mFBMatchResultAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rootView -> {
                    // Only parent rows react here. Child rows at this position fail the type check
                    // and are ignored.
                    val node = mFBMatchResultAdapter.data[position]
                    if (node is FBMatchResultParentListBean) {
                        // The flag is read before expandOrCollapse runs, so the stored value is
                        // the state the row had before this click.
                        isOpenMap[node.matchName] = node.isExpanded
                        node.isOpen = node.isExpanded
                        mFBMatchResultAdapter.expandOrCollapse(
                            position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                        )
                    }
                }
            }
        }

        // initDate must run first. Reading formatItemDates[0] on the next line would throw on an
        // empty list.
        initDate()
        requireView().findViewById<TextView>(R.id.tv_date).text = dateToWeek(formatItemDates[0])
        initRefresh()
        initListener()
        getData()
    }

    private fun initListener() {
        requireView().findViewById<View>(R.id.iv_status).setOnClickListener {
            isPutaway(isPutaway)
        }
        requireView().findViewById<FrameLayout>(R.id.fl_layout1).setOnClickListener {
            MatchResultSelectGameTypeWopupwindow(
                requireActivity(), ballIdindex, ballName,
                success = {
                    ballIdindex = it
                    ballId = when (it) {
                        0 -> "1"
                        1 -> "3"
                        2 -> "5"
                        3 -> "13"
                        4 -> "15"
                        else -> "1"
                    }
                    requireView().findViewById<TextView>(R.id.tv_ball).text = ballName[it]
                    isPutaway = false
                    requireView().findViewById<ImageView>(R.id.iv_status).rotation = 0F
                    getData()
                }).setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 160F))
                .showPopupWindow(requireView().findViewById(R.id.ll_top))
        }

        requireView().findViewById<FrameLayout>(R.id.fl_layout2).setOnClickListener {
            MatchResultSelectGameTypeWopupwindow(
                requireActivity(), timeIndex, itemDates_date,
                success = {
                    timeIndex = it
                    requireView().findViewById<TextView>(R.id.tv_date).text = dateToWeek(formatItemDates[it])
                    matchTime = formatItemDates[it]
                    getData()
                }).setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 160F))
                .showPopupWindow(requireView().findViewById(R.id.ll_top))
        }

        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // The dialog gets the full dataList and the current selection. The callback filters
            // dataList, not the rows currently shown, so narrowing again can bring back groups
            // hidden earlier. The filter lasts only until the next getData, which shows the full
            // list again.
            MatchResultScreenFragment(dataList, selectItems1) {
                selectItems1 = it
                mFBMatchResultAdapter.setNewInstance(dataList.filter { selectItems1.contains(it.matchName) }
                    .toMutableList())
            }.show(childFragmentManager, "")
        }
    }

    private fun initRefresh() {
        // Load-more is turned off, so the only way to trigger a request from this layout is
        // pulling to refresh, which reaches onRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isNestedScrollingEnabled = true
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
    }

    fun getData() {

        var body = FBMatchResultBody()
        var startTime: String
        var endTime: String
        // Both branches cover one whole day, from 00:00:00 to 23:59:59. The "24h" branch needs
        // Constant.time to hold at least ten characters so that substring(0, 10) can cut out the
        // date.
        if (matchTime == "24h") {
            startTime = Constant.time.substring(0, 10) + " 00:00:00"
            endTime = Constant.time.substring(0, 10) + " 23:59:59"
        } else {
            startTime = "$matchTime 00:00:00"
            endTime = "$matchTime 23:59:59"
        }
        // The time strings are parsed with the same pattern they were built in, then converted to
        // timestamps. The request carries these as text.
        body.beginTime =
            FBSportLeagueMatchBeanFactory.date2TimeStamp(startTime, "yyyy-MM-dd HH:mm:ss")
                .toString()
        body.endTime =
            FBSportLeagueMatchBeanFactory.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm:ss")
                .toString()
        body.sportId = ballId
        body.languageType = LanguageUtil.getFbLanguageType()
        FbSportLoader.getInstance().matchResultList(body)
            .subscribe(object :
                ErrorHandleSubscriber<List<FBMatchResultListBean>>(
                    RxErrorHandler.newInstance(context), false
                ) {
                override fun onComplete() {
                    // The response can arrive after the view has been destroyed, and requireView
                    // would then throw. So the method returns early when there is no view.
                    if (this@FBMatchResultFragment.view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Safe calls are used here for the same reason: the view may already be gone.
                    this@FBMatchResultFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onNext(leagueWrapperEntity: List<FBMatchResultListBean>) {
                    if (this@FBMatchResultFragment.view == null) return
                    // A batch with fewer than 50 results marks the layout as having no more data.
                    if (leagueWrapperEntity.size < 50) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    }
                    // Collections.sort is stable. The sort by bt runs first, then the sort by
                    // lg.id keeps that bt order inside each equal lg.id. The result is ordered by
                    // lg.id, then by bt.
                    Collections.sort(leagueWrapperEntity) { t0, t1 -> (t0.bt - t1.bt).toInt() }
                    Collections.sort(leagueWrapperEntity) { t0, t1 ->
                        (t0.lg.id - t1.lg.id)
                    }
                    val leagueMap =
                        LinkedHashMap<String, FBMatchResultParentListBean>()
                    // The LinkedHashMap keeps the order of first appearance, so groups come out in
                    // lg.id order. Results are keyed by lg.na, not by id, so two ids that share
                    // the same lg.na end up in one group. map is used here only for its side
                    // effects.
                    leagueWrapperEntity.map {
                        if (leagueMap.keys.contains(it.lg.na)) {
                            leagueMap[it.lg.na]?.let { parent ->
                                parent.fbMatchResultListBeans.add(it)
                            }
                        } else {
                            leagueMap[it.lg.na] = FBMatchResultParentListBean().apply {
                                matchIcon = it.lg.lurl
                                matchName = it.lg.na
                                fbMatchResultListBeans = arrayListOf<FBMatchResultListBean>().apply {
                                    add(it)
                                }
                                isOpen = true
                            }
                        }
                    }
                    dataList = ArrayList(leagueMap.values)
                    // Groups are expanded while the running count of rows before them is below 10.
                    // For group sizes 4, 5, 3, 2: num goes 0 (expand), 4 (expand), 9 (expand, num
                    // becomes 12), then 12 (collapse). The group that crosses 10 is therefore
                    // still open.
                    var num = 0
                    dataList.map { fBMatchResultParentListBean ->
                        if (num < 10) {
                            num += fBMatchResultParentListBean.fbMatchResultListBeans?.size ?: 0
                            fBMatchResultParentListBean.isExpanded = true
                        } else {
                            fBMatchResultParentListBean.isExpanded = false
                        }
                        isOpenMap[fBMatchResultParentListBean.matchName] =
                            fBMatchResultParentListBean.isExpanded
                    }

                    mFBMatchResultAdapter.setNewInstance(dataList.toMutableList())
                    // The empty view is set again on every load. Tapping it runs the same path as
                    // a pull-to-refresh.
                    mFBMatchResultAdapter.setEmptyView(getEmptyView())
                }

            })

    }


    private fun initDate() {
        var i = 0
        // Builds seven entries, from i = 0 (the base day) back to six days earlier, in that order.
        while (i <= 6) {
            var pastDate = getPastDate(i)
            formatItemDates.add(pastDate)
            itemDates_date.add(
                dateToWeek(pastDate) + "\n" + DateFormatUtils.getTimeZoneTime(
                    "$pastDate 00:00:00", Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10()
                )
            )
            i++
        }
    }

    fun getPastDate(past: Int): String {
        val calendar = Calendar.getInstance()
        // The base day is Constant.time converted to Constant.TimeZone and cut to yyyy-MM-dd. If
        // Constant.time is empty or the parse fails, the calendar keeps the device's current time.
        if (!TextUtils.isEmpty(Constant.time)) try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            calendar.time = simpleDateFormat.parse(
                DateFormatUtils.getTimeZoneTime(
                    Constant.time, Constant.TimeZone, false
                ).substring(0, 10)
            )
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The default lenient Calendar normalizes an out-of-range day. Day-of-year 2 minus 3 gives
        // -1, which rolls back into the last days of the previous year.
        calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] - past
        val today = calendar.time
        val result = SimpleDateFormat("yyyy-MM-dd").format(today)
        Log.e(null, result)
        return result
    }

    fun dateToWeek(datetime: String): String {
        val f = SimpleDateFormat("yyyy-MM-dd")
        val array = arrayOf(
            LanguageManager.getString(R.string.sport_SUN),
            LanguageManager.getString(R.string.sport_MON),
            LanguageManager.getString(R.string.sport_TUE),
            LanguageManager.getString(R.string.sport_WED),
            LanguageManager.getString(R.string.sport_THU),
            LanguageManager.getString(R.string.sport_FRI),
            LanguageManager.getString(R.string.sport_SAT)
        )
        var w = 0
        val cal = Calendar.getInstance()
        try {
            cal.time = f.parse(datetime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives indexes 0..6 into
        // an array that starts with SUN. If the parse failed, the weekday is taken from the
        // current time.
        w = cal[Calendar.DAY_OF_WEEK] - 1;
        if (w < 0)
            w = 0;
        return array[w];
    }

    /**
     * False means the next status-icon click expands every group. True means the next click
     * collapses them all. isPutaway flips this value after each non-empty click.
     */
    var isPutaway = false
    var dataList = ArrayList<FBMatchResultParentListBean>()
    /**
     * League names the filter dialog kept. It is passed back into the dialog so the previous
     * selection is shown.
     */
    var selectItems1 = hashSetOf<String>()

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //刷新
        isPutaway = false
        requireView().findViewById<ImageView>(R.id.iv_status).rotation = 0F
        getData()
    }

    private fun getEmptyView(): View {
        var view = EmptyView(requireContext())
        view.setOnClickListener {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
        return view
    }

    private fun isPutaway(isPutAway: Boolean) {
        // An empty list returns before the flag is flipped, so the toggle and the icon stay as
        // they were.
        mFBMatchResultAdapter.data?.let {
            if (it.isEmpty()) {
                return
            }
            if (isPutAway) {
                // Collapsing position 0, then expanding it while collapsing all the others, then
                // collapsing it again leaves every group closed.
                mFBMatchResultAdapter.collapse(0, false)
                mFBMatchResultAdapter.expandAndCollapseOther(0, false,false,false)
                mFBMatchResultAdapter.collapse(0, false)
                requireView().findViewById<ImageView>(R.id.iv_status)?.rotation = 180F
            } else {
                var size = 0
                // expand returns the number of child rows it inserted. Adding 1 moves past them to
                // the next row. For a collapsed group with 3 children at position 0, size goes 0 →
                // 4, which is where the next group starts. The loop checks data.size on each pass
                // because the list grows as groups open.
                while (mFBMatchResultAdapter.data.size > size) {
                    size += mFBMatchResultAdapter.expand(
                        size, false, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                    ) + 1
                }
                requireView().findViewById<ImageView>(R.id.iv_status)?.rotation = 0F
            }
            isPutaway = !isPutaway
        }
    }
}
