/*
 * Shows completed match results for one sport and one day, with a sport picker, a seven-day date
 * picker, a collapse/expand-all toggle, pull-to-refresh and a competition filter dialog. Each
 * picker callback updates ballId or matchTime and then calls getData. getData builds a request
 * body from those fields, and its subscriber replaces dataList and the adapter contents. The
 * filter dialog and the toggle work only on data already held in dataList and the adapter.
 * initDate must run before anything reads formatItemDates.
 */
package com.ld.sport.ui.imsport.match_result

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.IMSportLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.imbean.IMMatchResultBean
import com.ld.sport.http.imbean.IMeventInfoMBTBody
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.sport.adapter.SportFBAdapter
import com.ld.sport.ui.sport.matchresult.MatchResultScreenFragment
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_match_result_fb.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IMMatchResultFragment : Fragment(), OnRefreshListener {


    var mFBMatchResultAdapter: IMMatchResultAdapter = IMMatchResultAdapter()


    /**
     * Sport id sent through fbId2IMId in getData; "1" matches index 0 of ballName.
     */
    var ballId: String = "1"

    /**
     * "24h" means the day taken from Constant.time; a date picker choice replaces it with a
     * yyyy-MM-dd string.
     */
    private var matchTime: String = "24h"
    private var timeIndex: Int = 0
    var ballIdindex: Int = 0
    var ballName: ArrayList<String> = arrayListOf(
        LanguageManager.getString(R.string.sport_football),
        LanguageManager.getString(R.string.sport_basketball),
        LanguageManager.getString(R.string.sport_tennis),
        LanguageManager.getString(R.string.sport_volleyball),
        LanguageManager.getString(R.string.sport_ping_pong)
    )
    /**
     * The next iv_status tap passes this to isPutaway. False makes that tap expand every group.
     * Reloads reset it to false.
     */
    var isPutaway: Boolean = false
    /**
     * Keyed by competition name with the regex match and every "*" removed.
     */
    private val isOpenMap: HashMap<String, Boolean> = HashMap()
    /**
     * Display labels, index-aligned with formatItemDates: weekday, a newline, then the date
     * converted to Constant.TimeZone.
     */
    private val itemDates_date = ArrayList<String>()
    val formatItemDates = ArrayList<String>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_match_result_fb, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        rlv.adapter = mFBMatchResultAdapter
        mFBMatchResultAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.rootView) {
                val bean = mFBMatchResultAdapter.data[position]
                if(bean is IMMatchResultBean.CompetitionsBean){
                    // Records isExpanded before expandOrCollapse runs, so the stored value is the
                    // state before this tap toggles it.
                    isOpenMap[bean.competitionName.replace("VS\\s*-\\s*IM\\s*独家".toRegex(),"")
                        .replace("*","")] = bean.isExpanded

                    mFBMatchResultAdapter.expandOrCollapse(position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
                }

            }

        }


        initDate()
        // formatItemDates[0] is the day with offset 0, so the label starts on that day.
        tv_date.text = dateToWeek(formatItemDates[0])

        initRefresh()
        initListener()
        getData()
    }

    private fun initListener() {
        iv_status.setOnClickListener {
            isPutaway(isPutaway)

        }

        fl_layout1.setOnClickListener {
             // Popup indexes follow ballName order. The callback maps an index to a sport id, for
             // example index 2 becomes "5", and resets the toggle arrow before reloading.
             MatchResultSelectGameTypeWopupwindow(requireActivity(), ballIdindex, ballName, {
                ballIdindex = it
                when(it){
                    0-> ballId = "1"
                    1-> ballId = "3"
                    2-> ballId = "5"
                    3-> ballId = "13"
                    4-> ballId = "15"
                    else-> ballId = "1"
                }
                 tv_ball.setText(ballName[it])
                isPutaway = false
                iv_status.rotation = 0f
                getData()
            }).apply {
                setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 160f))
            }.showPopupWindow(ll_top)
        }
        fl_layout2.setOnClickListener {
            MatchResultSelectGameTypeWopupwindow(
                requireActivity(),
                timeIndex,
                itemDates_date,
                {
                    timeIndex = it
                    // From here on matchTime holds a yyyy-MM-dd date, so getData uses the else
                    // branch even when index 0 is picked.
                    matchTime = formatItemDates[it]
                    tv_date.text = dateToWeek(formatItemDates[it])
                    isPutaway = false
                    iv_status.rotation = 0f
                    getData()
                }).apply {
                setMaskOffsetY(SizeUtils.dp2px(requireActivity(), 160f))
            }.showPopupWindow(ll_top)

        }
        iv_search.setOnClickListener {
            // The dialog receives the current dataList and the previous selection, and reports
            // back through screenFilterCallback.
            MatchResultScreenFragment(dataList, selectItems1, screenFilterCallback()).show(childFragmentManager, "")
        }
    }

    private fun initRefresh() {
        refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        refreshLayout.setNestedScrollingEnabled(true) // 是否开启嵌套滚动功能
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false) // 是否在全部加载结束之后Footer跟随内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener(this)

    }

    fun getData() {
        val body = IMeventInfoMBTBody()

        var start = ""
        var end = ""
        // The day is widened to a 00:00:00–23:59:59 range. In the "24h" case the first 10
        // characters of Constant.time (yyyy-MM-dd) give the day.
        if (matchTime == "24h") {
             start = Constant.time.substring(0, 10) + " 00:00:00"
             end = Constant.time.substring(0, 10) + " 23:59:59"
        } else {
             start = matchTime + " 00:00:00"
             end = matchTime + " 23:59:59"
        }

        body.startDate = IMSportLeagueMatchBeanFactory.getIMTimeZoneTime(start, "GMT-4")
        body.endDate = IMSportLeagueMatchBeanFactory.getIMTimeZoneTime(end, "GMT-4")
        body.sportId = IMSportLeagueMatchBeanFactory.fbId2IMId(ballId).toString()
        body.languageCode = LanguageUtil.getIMLanguageType()
        body.eventTypeId = 1

        IMSportLoader.getInstance().getCompletedResults(body).subscribe(object :
            ErrorHandleSubscriber<BaseResponse<IMMatchResultBean>>(
                RxErrorHandler.newInstance(
                context
            ), false) {
            override fun onError(t: Throwable) {
                super.onError(t)
                // The response can arrive after the view is destroyed, and the synthetic view
                // references would then fail, so each callback checks view first.
                if (this@IMMatchResultFragment.view == null) return
                refreshLayout.finishRefresh()
                mFBMatchResultAdapter.setEmptyView(getEmptyView())
            }


            override fun onComplete() {
                if (this@IMMatchResultFragment.view == null) return
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onNext(leagueWrapperEntity: BaseResponse<IMMatchResultBean>) {
                if (this@IMMatchResultFragment.view == null) return
                 leagueWrapperEntity.data?.let{ bean ->
                     dataList = ArrayList(bean.competitions)
                     var count = 0
                     dataList.forEach {
                         if(count < 10) {
                        count += it.events?.size ?: 0
                        it.isExpanded = true
                     }
                     else{
                         it.isExpanded = false
                     }
                         isOpenMap[it.competitionName.replace("VS\\s*-\\s*IM\\s*独家".toRegex(),"")
                             .replace("*","")] = it.isExpanded
                     }

                     mFBMatchResultAdapter.setNewInstance(dataList.toMutableList())
                 }
                // Set on every response, so it appears whenever the new list is empty.
                mFBMatchResultAdapter.setEmptyView(getEmptyView())

            }
        })
    }

    /**
     * Runs for count 1 to 7, giving offsets 0 to 6: seven dates from the reference day back to six
     * days earlier.
     */
    private fun initDate() {

        var count = 0
        while (true) {
            count++
            val past = getPastDate(count - 1)!!
            formatItemDates.add(past)
            itemDates_date.add(
                dateToWeek(past) + "\n" + DateFormatUtils.getTimeZoneTime(
                    "$past 00:00:00", Constant.TimeZone, DateFormatUtils.getSimpleDateFormat0to10()
                )
            )
            if (count > 6) {
                break
            }
        }
    }

    /**
     * Returns the yyyy-MM-dd date that lies past days before Constant.time as shown in
     * Constant.TimeZone. If Constant.time is empty or unparsable, the device's current time is
     * used instead.
     */
    fun getPastDate(past: Int): String? {
        val calendar: Calendar = Calendar.getInstance()
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                calendar.time = SimpleDateFormat("yyyy-MM-dd").parse(
                    DateFormatUtils.getTimeZoneTime(Constant.time, Constant.TimeZone, false)
                        .substring(0, 10)
                )
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // Calendar is lenient by default, so a negative day-of-year rolls into the previous year.
        // For example, day 2 minus 3 gives -1, which becomes 30 December.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past)
        val calendarTime: Date = calendar.time
        val result: String = SimpleDateFormat("yyyy-MM-dd").format(calendarTime)
        Log.e(null, result)
        return result
    }

    /**
     * Returns the localized weekday name for a yyyy-MM-dd string. If parsing fails, the current
     * day's weekday is used.
     */
    fun dateToWeek(datetime: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val weekOfDays = arrayOf(
            LanguageManager.getString(R.string.sport_SUN),
            LanguageManager.getString(R.string.sport_MON),
            LanguageManager.getString(R.string.sport_TUE),
            LanguageManager.getString(R.string.sport_WED),
            LanguageManager.getString(R.string.sport_THU),
            LanguageManager.getString(R.string.sport_FRI),
            LanguageManager.getString(R.string.sport_SAT)
        )
        val cal = Calendar.getInstance()
        try {
            cal.time = simpleDateFormat.parse(datetime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekOfDays
        // directly.
        var w = cal[Calendar.DAY_OF_WEEK] - 1
        if (w < 0) {
            w = 0
        }
        return weekOfDays[w]
    }


    /**
     * Resets the toggle flag and arrow, because the reload replaces the groups with the default
     * expansion from onNext.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        isPutaway = false
        iv_status.rotation = 0f
        getData()
    }

    /**
     * Tapping the empty view runs the same reload as a pull-to-refresh.
     */
    private fun getEmptyView(): View {
        return EmptyView(requireContext()).apply {
            setOnClickListener {
                onRefresh(refreshLayout)
            }
        }
    }
    /**
     * Shares its name with the isPutaway field and receives that field's value. It does nothing
     * when the adapter has no rows. Either branch flips the flag, so taps alternate between the
     * two branches.
     */
    private fun isPutaway(isPutAway: Boolean) {
        if (mFBMatchResultAdapter.data == null || mFBMatchResultAdapter.data.size == 0) {
            return
        }
        if (isPutAway) {
            mFBMatchResultAdapter.collapse(0,false)
            mFBMatchResultAdapter.expandAndCollapseOther(0, false, false,false)
            mFBMatchResultAdapter.collapse(0,false)
            iv_status.rotation = 180f
        } else {
            var position = 0
            while (mFBMatchResultAdapter.data.size > position) {
                // The return value of expand plus one is added to position. This steps past the
                // group row and the rows it inserted, so the next index is the next group.
                position += mFBMatchResultAdapter.expand(
                    position,
                    false,
                    true,
                    SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD
                ) + 1
            }
            iv_status.rotation = 0f
        }

        isPutaway = !isPutaway
    }

    var dataList = ArrayList<IMMatchResultBean.CompetitionsBean>()
    var selectItems1 = HashSet<String>()

    /**
     * A non-empty selection sets ballIdindex to -1 as a marker and shows dataList without the
     * competitions whose stripped names are in the selection. An empty selection reloads from the
     * server if that marker is set. Otherwise it restores the full dataList.
     */
    private fun screenFilterCallback(): (selectItems: HashSet<String>) -> Unit {
        return { selectItems: HashSet<String> ->
            if (selectItems.size > 0) {
                this.ballIdindex = -1
                this.selectItems1 = selectItems
                val remainingCompetitions =
                    dataList.filter {
                        // Names are normalized with the same regex and "*" removal used for
                        // isOpenMap keys, so they match the names the dialog returns.
                        !selectItems.contains("${it.competitionName}".replace("VS\\s*-\\s*IM\\s*独家".toRegex(),"")
                            .replace("*","")) }
                mFBMatchResultAdapter.setNewInstance(remainingCompetitions.toMutableList())
                mFBMatchResultAdapter.setEmptyView(getEmptyView())

            } else {
                if(this.ballIdindex == -1){
                    getData()
                }else {
                    mFBMatchResultAdapter.setNewInstance(mutableListOf())
                    mFBMatchResultAdapter.addData(dataList)
                }
            }
        }
    }


}
