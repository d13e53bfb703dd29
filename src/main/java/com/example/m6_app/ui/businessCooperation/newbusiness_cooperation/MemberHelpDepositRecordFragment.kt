/*
 * Lists deposit records a member has made on others' behalf, in pages, filtered by a search name
 * and a start and end day. Each trigger (search, refresh, load-more, a date preset, the two date
 * pickers, a posted event) sets the shared fields page, name, startTime and endTime and then calls
 * getData, which sends them with the page size to the server. The fragment registers with EventBus
 * when its view is created and unregisters in onDestroy. The fields must be set before getData
 * runs, because getData reads them at call time. On page 1 the list is replaced, and on later
 * pages it is appended.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody.AgentDepositRecordBean
import com.ld.sport.http.HttpBody.UserPrantBean
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.HelpDepositEventMessage
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_member_help_deposit_record.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberHelpDepositRecordFragment : Fragment(), OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Receives the rows. getData replaces its contents on page 1 and appends to them on later
     * pages.
     */
    var adapter: MemberHelpDepositRecordAdapter= MemberHelpDepositRecordAdapter()
    /**
     * One-based page index. Every new query resets it to 1, onLoadMore increments it, and a failed
     * request steps it back.
     */
    var page = 1
    /**
     * Sent as the page size. The end-of-data check in getData compares against the literal 20, not
     * this field.
     */
    var pageCount = 20
    /**
     * Days in yyyy-MM-dd form. They stay empty until a preset or a picker sets them, and they are
     * sent as they are with each request.
     */
    var startTime = ""
    var endTime = ""
    private var pvTime1: TimePickerView? = null
    private var pvTime2: TimePickerView? = null
    /**
     * Search keyword. It is only read from the search box when the search key or icon is used, so
     * typing alone does not change the query.
     */
    var name=""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_help_deposit_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here but unregistered in onDestroy, so events can arrive while there is no
        // view. getData guards its view access with view == null checks.
        EventBus.getDefault().register(this)
        rlv.adapter = adapter
        initRefresh()
        initTimeDialog()
        initTime()

        // Takes the box text as the new keyword and reloads from page 1. The listener returns
        // false in both branches, so the keyboard's own handling still runs.
        main_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {   //Enter key button
                name=main_search.text.toString()
                page=1
                getData()
                return@OnEditorActionListener false
            }
            false
        })
        iv_search.setOnClickListener {
            name=main_search.text.toString()
            page=1
            getData()
        }
        // Runs only after initTime has filled textViews2 and set the click handlers, so the first
        // load uses today's range with the today button highlighted.
        tv_today .performClick()

    }

    private fun initRefresh() {
        // Load-more is allowed even when the list does not fill the screen. Both header and footer
        // trigger at 0.6 of their drag distance.
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderMaxDragRate(1f)
        refreshLayout.setFooterMaxDragRate(1f)
        refreshLayout.setHeaderTriggerRate(0.6f)
        refreshLayout.setFooterTriggerRate(0.6f)
    }

    /**
     * Builds two date-only pickers (year, month, day) that differ only in which field they set and
     * which label they check. Latest selectable day is the current one.
     */
    private fun initTimeDialog() {
        val endCalendar = Calendar.getInstance()
        endCalendar[Calendar.YEAR] = endCalendar[Calendar.YEAR]

        //时间选择器
        pvTime1 = TimePickerBuilder(context) { date, v ->
            startTime = simpleDateFormat.format(date)
            // After a start day is picked, it reloads only once the end label no longer shows its
            // placeholder text, that is, once both ends are chosen. It then clears the preset
            // highlight and closes the preset panel.
            tv_start_time.text=startTime
            if(tv_end_time.text!=LanguageManager.getString(R.string.universal_endDate)){
                setSelectBackground(null)
                page=1
                getData()
                custom_linearlayout.visibility=View.GONE
            }

        }.setTimeSelectChangeListener {

        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener {

            }
            .setRangDate(null,endCalendar)
            .setBgColor(ResourcesCompat.getColor(resources,R.color.white,null))
            .setTitleBgColor(ResourcesCompat.getColor(resources,R.color.white,null))
            .setSubmitColor(ResourcesCompat.getColor(resources,R.color.color_10121e,null))
            .setDividerColor(ResourcesCompat.getColor(resources,R.color.black,null))
            .setTextColorCenter(ResourcesCompat.getColor(resources,R.color.black,null))
            .setTextColorOut(ResourcesCompat.getColor(resources,R.color.color_ffa8a8a8,null))
            .setCancelColor(Color.parseColor("#000000"))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .isAlphaGradient(true)
            .build()
        // Stretches the picker's content to full width at the bottom of its dialog, then slides it
        // in with a 0.3 dim behind it.
        val dialog: Dialog = pvTime1!!.getDialog()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime1!!.getDialogContainerLayout().setLayoutParams(params)
        val dialogWindow = dialog.window
        dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
        dialogWindow?.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
        dialogWindow?.setDimAmount(0.3f)


        // Mirror of the start picker. It writes endTime and reloads unless the start label still
        // equals the placeholder string it compares against.
        pvTime2 = TimePickerBuilder(context) { date, v ->
            endTime = simpleDateFormat.format(date)
            tv_end_time.text=endTime
            if(tv_start_time.text!=LanguageManager.getString(R.string.start_and_end_time)){
                setSelectBackground(null)
                page=1
                getData()
                custom_linearlayout.visibility=View.GONE
            }

        }.setTimeSelectChangeListener {

        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener {

            }
            .setRangDate(null, endCalendar)
            .setBgColor(ResourcesCompat.getColor(resources,R.color.white,null))
            .setTitleBgColor(ResourcesCompat.getColor(resources,R.color.white,null))
            .setSubmitColor(ResourcesCompat.getColor(resources,R.color.color_10121e,null))
            .setDividerColor(ResourcesCompat.getColor(resources,R.color.black,null))
            .setTextColorCenter(ResourcesCompat.getColor(resources,R.color.black,null))
            .setTextColorOut(ResourcesCompat.getColor(resources,R.color.color_ffa8a8a8,null))
            .setCancelColor(Color.parseColor("#000000"))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .isAlphaGradient(true)
            .build()
        val dialog2: Dialog = pvTime2!!.getDialog()
        val params2 = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params2.leftMargin = 0
        params2.rightMargin = 0
        pvTime2!!.getDialogContainerLayout().setLayoutParams(params2)
        val dialogWindow2 = dialog2.window
        dialogWindow2?.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
        dialogWindow2?.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
        dialogWindow2?.setDimAmount(0.3f)
    }
    /**
     * Property initializers run when the fragment is constructed, so these are ready before
     * onViewCreated calls the init methods that use them. The format matches the strings the
     * presets build by hand.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * The preset buttons in the order initTime adds them. setSelectBackground only restyles
     * buttons that are in this list.
     */
    private val textViews2 = ArrayList<TextView>()

    /**
     * Highlights the given preset and resets every other one to the normal colours, and copies its
     * text into the summary label. With null, all presets lose their highlight and the label falls
     * back to the generic "select date" text, which the pickers use for a custom range.
     */
    private fun setSelectBackground(textView: TextView?) {
        if (null != textView) {
            tv_select_time.text=textView.text.toString()
        } else {
            tv_select_time.text=LanguageManager.getString(R.string.business_select_date)
        }
        for (i in textViews2.indices) {
            if (textView == textViews2[i]) {
                textView?.background = ResourcesCompat.getDrawable(resources,R.drawable.corner_fef6e5_bg,null)
                textView?.setTextColor(Color.parseColor(Constants.overallColor))
            } else {
                textViews2[i].setTextColor(resources.getColor(R.color.color_333333_ffffff))
                textViews2[i].background = ColorDrawable(resources.getColor(R.color.color_ffffff_1f1f1f))
            }
        }
    }

    fun initTime(){
        tv_start_time.setOnClickListener {
            pvTime1!!.show()
        }
        tv_end_time.setOnClickListener {
            pvTime2!!.show()
        }

        // Presets must be added before any of them is clicked, otherwise setSelectBackground has
        // nothing to restyle.
        textViews2.add(tv_today)

        textViews2.add(tv_yesterday)

        textViews2.add(tv_current_month)

        textViews2.add(tv_last_month)

        // Toggles the preset panel, and the label colour and arrow icon follow whether it is open.
        // The dismiss listener below resets them when the panel closes by itself.
        ll_select_time.setOnClickListener {
            if(custom_linearlayout.visibility==View.VISIBLE){
                tv_select_time.setTextColor(resources.getColor(R.color.color_333333_ffffff))
               iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                custom_linearlayout.visibility=View.GONE
            }else{
                tv_select_time.setTextColor(Color.parseColor(Constants.overallColor))
                iv_select_time.setImageResource(R.drawable.arrow_up_filling1)
                custom_linearlayout.visibility=View.VISIBLE
            }
        }

        custom_linearlayout.setOnLayoutDismissListener {
            tv_select_time.setTextColor(resources.getColor(R.color.color_333333_ffffff))
            iv_select_time.setImageResource(R.drawable.arrow_down_filling)
        }
        tv_today.setOnClickListener(View.OnClickListener {
            val date = Date() //ms
            var dateFormat = SimpleDateFormat("yyyy-MM-dd")
            var currentTime = dateFormat.format(Date(System.currentTimeMillis()));
            // When Constant.time is non-empty, its first ten characters are used as today's day
            // instead of the device clock. If they fail to parse, the device date stays in use.
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    date.time = dateFormat.parse(Constant.time.substring(0, 10)).time
                    currentTime = Constant.time.substring(0, 10)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            startTime = currentTime
            endTime = currentTime
            setSelectBackground(tv_today)
            // The 300 ms delay lets the new highlight show before the panel closes and the reload
            // starts. The guard skips everything if the view is gone or the fragment is detached
            // by then.
            custom_linearlayout.postDelayed(object : Runnable {
                override fun run() {
                    if (view == null || !isAdded) return
                    tv_select_time.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                    iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                    custom_linearlayout.visibility=View.GONE
                    page=1
                    getData()
                }
            }, 300)

        })

        tv_yesterday.setOnClickListener(View.OnClickListener {
            val date = Date() //ms
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            // The reference day is midnight of the parsed Constant.time day when there is one, or
            // the current instant otherwise.
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    date.time = dateFormat.parse(Constant.time.substring(0, 10)).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Subtracts one day in milliseconds, so a reference of …-03-01 yields the last day of
            // February. The Double is formatted through format(Object) as a millisecond count.
            val currentTime = dateFormat.format(date.time - 24 * 3600 * 1000.0)
            startTime = currentTime
            endTime = currentTime
            setSelectBackground(tv_yesterday)
            custom_linearlayout.postDelayed(object : Runnable {
                override fun run() {
                    if (view == null || !isAdded) return
                    tv_select_time.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                    iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                    custom_linearlayout.visibility=View.GONE
                    page=1
                    getData()
                }
            }, 300)
        })
        tv_current_month.setOnClickListener(View.OnClickListener {
            val date = Date() //ms
            var dateFormat = SimpleDateFormat("yyyy-MM-dd")
            var currentDate = dateFormat.format(Date(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    date.time = dateFormat.parse(Constant.time.substring(0, 10)).time
                    currentDate = Constant.time.substring(0, 10)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Runs from the first of the reference month to the reference day itself. For example,
            // …-03-15 gives a start of …-03-01 and an end of …-03-15.
            startTime = currentDate.substring(0, 7) + "-01"
            endTime = currentDate
            setSelectBackground(tv_current_month)
            custom_linearlayout.postDelayed(object : Runnable {
                override fun run() {
                    if (view == null || !isAdded) return
                    tv_select_time.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                    iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                    custom_linearlayout.visibility=View.GONE
                    page=1
                    getData()
                }
            }, 300)
        })
        // Covers the whole previous calendar month, resolved from the same reference day as the
        // other presets.
        tv_last_month.setOnClickListener(View.OnClickListener {
            val date = Date() //ms
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    date.time = dateFormat.parse(Constant.time.substring(0, 10)).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            val calendar = Calendar.getInstance()
            var currentDate = dateFormat.format(date.time)
            // Month and year are read from fixed positions of the yyyy-MM-dd string, for example 3
            // and the year from "…-03-15".
            val month = currentDate.substring(5, 7).toInt()
            var year = currentDate.substring(0, 4).toInt()
            val lastMonth: Int
            lastMonth = if (month == 1) {
                // last month of January belongs to the previous year
                year--
                12
            } else {
                month - 1
            }
            // Calendar months are zero-based, hence lastMonth - 1. Day 1 of that month lets
            // getActualMaximum return its length, such as 29 for a leap February or 31 for
            // December.
            calendar[year, lastMonth - 1] = 1
            // The month is zero-padded, so February gives "…-02-01" to "…-02-29", like the
            // yyyy-MM-dd strings from the other presets.
            startTime = "$year-" + lastMonth.toString().padStart(2, '0') + "-01"
            endTime = "$year-" + lastMonth.toString().padStart(2, '0') + "-" + calendar.getActualMaximum(Calendar.DATE)
            setSelectBackground(tv_last_month)
            custom_linearlayout.postDelayed(object : Runnable {
                override fun run() {
                    if (view == null || !isAdded) return
                    tv_select_time.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                    iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                    custom_linearlayout.visibility=View.GONE
                    page=1
                    getData()
                }
            }, 300)
        })
    }

    /**
     * Pull-to-refresh and the empty view's tap both restart from page 1 with the current filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1
        getData()
    }

    /**
     * The page is raised before the request. onError lowers it again, so a retry asks for the same
     * page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getData()
    }

    /**
     * Built new on each response. Tapping it reruns onRefresh.
     */
    private fun getEmptyView(): View {
        val emptyView = EmptyView(requireActivity())
        emptyView.setOnClickListener {
            onRefresh(refreshLayout)
        }
        return emptyView
    }
    fun getData() {
        // A new query clears the "no more data" state left by an earlier query, so load-more works
        // again.
        if (page == 1) refreshLayout.setNoMoreData(false)
        TicketControllerLoader.getInstance().agentDepositRecord(page.toString(),pageCount.toString(),name,startTime,endTime)
            .subscribe(object : ErrorHandleSubscriber<UserPrantBean<List<AgentDepositRecordBean>>>(RxErrorHandler.newInstance(requireActivity())) {
                override fun onNext(records: UserPrantBean<List<AgentDepositRecordBean>>) {
                    if (view == null) return
                    if (records.data!=null) {
                        // A page shorter than 20 rows is treated as the last one and stops further
                        // load-more. A null data field changes neither the list nor that state.
                        if (records.data.size<20) refreshLayout.setNoMoreData(true)
                        if (page == 1) {
                            // Page 1 replaces the rows, and later pages are appended after the
                            // existing ones.
                            adapter.setNewInstance(records.data.toMutableList())
                        } else {
                            adapter.addData(records.data.toMutableList())
                        }
                    }
                    adapter.setEmptyView(getEmptyView())

                }

                // Lets the shared handler report the error, undoes the page step of a failed
                // load-more, and stops both spinners if the view still exists.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    if (page > 1) page--
                    if (view == null) return
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }

                // Stops whichever spinner started this request once the stream ends normally.
                override fun onComplete() {
                    if (view == null) return
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
            })

    }
    /**
     * The list is reloaded from page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HelpDepositEventMessage) {
        // Reuses the current name and date range and only resets the page.
        page=1
        getData()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any posted CoinBean reloads the list from page 1 through onRefresh, whatever coin it holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coinBean: CoinBean) {
        onRefresh(refreshLayout)
    }

}
