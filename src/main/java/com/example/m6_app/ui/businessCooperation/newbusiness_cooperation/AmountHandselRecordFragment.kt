/*
 * Shows a paged list of bonus records fetched through TicketControllerLoader.agentBonusRecord
 * inside a pull-to-refresh layout, filtered by a keyword and a yyyy-MM-dd date range. Each filter
 * change sets page to 1 and calls getData, which replaces the adapter contents on page 1 and
 * appends on later pages. Dates come from four shortcut buttons (today, yesterday, this month,
 * last month) or from two date-only picker dialogs. The shortcuts work from Constant.time when it
 * is set and from the device clock otherwise. On start the today shortcut is clicked in code, so
 * the first load covers that one day, and EventBus messages of two types also reload from page 1.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.app.Activity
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
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.view.TimePickerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody.AgentBonusRecordBean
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

import io.reactivex.Observable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_amount_handsel_record.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 佣金赠送记录
 */
class AmountHandselRecordFragment : Fragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Start-date and end-date pickers, built in initTimeDialog; initTime and the click listeners
     * use them with !!, so they must be built before any click.
     */
    private var pvTime1: TimePickerView? = null
    private var pvTime2: TimePickerView? = null

    var adapter = AmountHandselRecordAdapter()
    /**
     * Page currently requested. It is incremented before a load-more, reset to 1 by every filter
     * change, and rolled back in onError when a later page fails.
     */
    var page = 1
    var pageCount = 20

    /**
     * Both bounds are yyyy-MM-dd strings passed unchanged to the request, and they stay empty
     * until a shortcut or picker sets them.
     */
    var startTime = "" //开始时间
    var endTime = "" //结束时间
    /**
     * Search keyword taken from main_search only when search is triggered, not on each keystroke.
     */
    var name = "" //搜搜

    /**
     * Shared by both picker callbacks to turn the picked Date into the yyyy-MM-dd form the request
     * uses.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * The four shortcut TextViews, filled in initTime; setSelectBackground walks this list to
     * highlight one and reset the rest.
     */
    private val textViews2 = ArrayList<TextView>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_amount_handsel_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // gone; the view, isAdded guard used elsewhere is not applied to the handlers.
        EventBus.getDefault().register(this)
        rlv.adapter = adapter
        initRefresh()
        initTimeDialog()
        // initTime adds the tv_today click listener that the performClick below fires, so it must
        // run first; initTimeDialog must run before it because the picker listeners dereference
        // pvTime1 and pvTime2.
        initTime()
        // Only the IME search action triggers a query. Returning false leaves the editor's default
        // handling in place.
        main_search.setOnEditorActionListener { _, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                name = main_search.text.toString()
                page=1
                getData()
            }
            return@setOnEditorActionListener false
        }
        iv_search.setOnClickListener {
            name = main_search.text.toString()
            page=1
            getData()
        }

        //今日
        tv_today.performClick()
    }

    /**
     * 获取列表数据
     */
    fun getData(){
        // A new query starting at page 1 clears the no-more-data state left by a previous filter,
        // so load-more works again.
        if (page==1){
            refreshLayout.setNoMoreData(false)
        }
        // Sends page and pageCount as strings together with the current keyword and date bounds.
        // The response is consumed directly here with no scheduler calls in this method.
        val observable: Observable<UserPrantBean<List<AgentBonusRecordBean>>> = TicketControllerLoader.getInstance().agentBonusRecord(page.toString(),pageCount.toString(),name,startTime,endTime)
        val handler = RxErrorHandler.newInstance(requireActivity())
        observable.subscribe(object :
            ErrorHandleSubscriber<UserPrantBean<List<AgentBonusRecordBean>>>(handler) {
            // Ends both the refresh and the load-more animation, because the same request serves
            // both gestures.
            override fun onComplete() {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (page > 1) {
                    page--
                }
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun onNext(list: UserPrantBean<List<AgentBonusRecordBean>>) {
                list.data?.let {
                    // A page with fewer than 20 items is taken as the last one. For example, 7
                    // rows stop further load-more, while exactly 20 rows allow one more request,
                    // which may come back empty.
                    if (it.size<20){
                        refreshLayout.setNoMoreData(true)
                    }
                    if (page == 1) {
                        // Page 1 replaces the whole list, so stale rows from an earlier filter
                        // disappear; later pages append. A null data field leaves the list
                        // unchanged.
                        adapter.setNewInstance(list.data?.toMutableList())
                    } else {
                        adapter.addData(it.toMutableList())
                    }
                }
                // A fresh EmptyView is attached after every response; the adapter shows it only
                // when the list has no rows.
                adapter.setEmptyView(getEmptyView())
            }

        })

    }

    private fun initRefresh() {
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false) //数据全部加载完毕是否跟随内容一起消失
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true) //内容不满下拉布局时，可以加载更多
        // The fragment itself handles both gestures through onRefresh and onLoadMore below.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderMaxDragRate(1f) //刷新的时候头部可以拉出的距离，百分比
        refreshLayout.setFooterMaxDragRate(1f)//加载更多的时候尾部拉出的距离，百分比
        refreshLayout.setHeaderTriggerRate(0.6f) //触发刷新时移动的位置比例，百分比
        refreshLayout.setFooterTriggerRate(0.6f) //触发加载时移动的距离，百分比
    }

    /**
     * 时间选择弹窗
     */
    private fun initTimeDialog() {
        // Setting YEAR to the current year leaves the calendar at now. It serves as the upper
        // bound in setRangDate, so neither picker offers future dates.
        val selectedDate = Calendar.getInstance()
        val currentYear: Int = selectedDate.get(Calendar.YEAR)
        selectedDate.set(Calendar.YEAR, currentYear)
        // On confirm, the picked day becomes startTime and its label. A reload happens only once
        // the end label no longer shows the universal_endDate text, and it clears the shortcut
        // highlight and closes the shortcut panel.
        pvTime1 = TimePickerBuilder(context
        ) { date, v ->
            startTime = simpleDateFormat.format(date)
            tv_start_time.setText(startTime)
            if (this.tv_end_time.text != LanguageManager.getString(R.string.universal_endDate)) {
                page=1
                setSelectBackground(null)
                getData()
                custom_linearlayout.setVisibility(View.GONE)
            }
        }
            .setTimeSelectChangeListener(OnTimeSelectChangeListener {
            })
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .isDialog(true)
            .addOnCancelClickListener(View.OnClickListener { })
            .setRangDate(null, selectedDate)
            .setBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_10121e, null))
            .setDividerColor(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
            .setCancelColor(Color.parseColor("#000000"))
            .setItemVisibleCount(5) //默认设置为5
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()

        // The picker runs as a dialog. Its content is pinned full width to the bottom, slides in
        // with picker_view_slide_anim and dims the screen behind it at 0.3.
        val mDialog1: Dialog = pvTime1!!.dialog
        val params1 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params1.leftMargin = 0
        params1.rightMargin = 0
        pvTime1!!.dialogContainerLayout.layoutParams = params1
        val dialogWindow1 = mDialog1.window
        if (dialogWindow1 != null) {
            dialogWindow1.setWindowAnimations(R.style.picker_view_slide_anim)
            dialogWindow1.setGravity(Gravity.BOTTOM)
            dialogWindow1.setDimAmount(0.3f)
        }

        // Same as pvTime1 but for endTime. A reload happens only when the start label differs from
        // the start_and_end_time string.
        pvTime2 = TimePickerBuilder(context
        ) { date, v ->
            endTime = simpleDateFormat.format(date)
            tv_end_time.setText(endTime)
            // Compares against a different string resource than the pvTime1 callback. Whether a
            // pick reloads therefore depends on which placeholder text tv_start_time shows.
            if (this.tv_start_time.text != LanguageManager.getString(R.string.start_and_end_time)) {
                page=1
                setSelectBackground(null)
                getData()
                custom_linearlayout.setVisibility(View.GONE)
            }
        }
            .setTimeSelectChangeListener(OnTimeSelectChangeListener {
            })
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .isDialog(true)
            .addOnCancelClickListener(View.OnClickListener { })
            .setRangDate(null, selectedDate)
            .setBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_10121e, null))
            .setDividerColor(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
            .setCancelColor(Color.parseColor("#000000"))
            .setItemVisibleCount(5) //默认设置为5
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()

        val mDialog2: Dialog = pvTime2!!.dialog
        val params2 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params2.leftMargin = 0
        params2.rightMargin = 0
        pvTime2!!.dialogContainerLayout.layoutParams = params2
        val dialogWindow2 = mDialog2.window
        if (dialogWindow2 != null) {
            dialogWindow2.setWindowAnimations(R.style.picker_view_slide_anim)
            dialogWindow2.setGravity(Gravity.BOTTOM)
            dialogWindow2.setDimAmount(0.3f)
        }

    }

    //设置选中时间背景颜色
    private fun setSelectBackground(textView: TextView?) {
        // A null argument shows the generic business_select_date text, used when a custom picker
        // range replaces any shortcut; otherwise the header copies the chosen shortcut's text.
        if (textView != null) this.tv_select_time.text = textView.text.toString() else   this.tv_select_time.text = LanguageManager.getString(R.string.business_select_date)
        for (i in textViews2.indices) {
            // Matched by identity against the list, so a TextView outside textViews2 highlights
            // nothing but still resets all four.
            if (textView === textViews2[i]) {
                textView?.setBackground(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.corner_fef6e5_bg,
                        null
                    )
                )
                textView?.setTextColor(Color.parseColor(Constants.overallColor))
            } else {
                textViews2[i]
                    .setTextColor(resources.getColor(R.color.color_333333_ffffff))
                textViews2[i]
                    .setBackground(
                        ColorDrawable(
                            resources.getColor(R.color.color_ffffff_1f1f1f)
                        )
                    )
            }
        }
    }

    fun initTime() {
        // Both pickers are shown with !!, which relies on initTimeDialog having run earlier in
        // onViewCreated.
        tv_start_time.setOnClickListener {
            pvTime1!!.show()
        }
        tv_end_time.setOnClickListener {
            pvTime2!!.show()
        }

        // The order here only fixes iteration order in setSelectBackground; highlighting does not
        // depend on it.
        textViews2.add(tv_today)
        textViews2.add(tv_yesterday)
        textViews2.add(tv_current_month)
        textViews2.add(tv_last_month)


        // Toggles the shortcut panel, with the header turning to overallColor and an up arrow
        // while it is open.
        ll_select_time.setOnClickListener {
            if (custom_linearlayout.visibility == View.VISIBLE) {
                this.tv_select_time.setTextColor(
                    resources.getColor(R.color.color_333333_ffffff)
                )
                iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                custom_linearlayout.visibility = View.GONE
            } else {
                this.tv_select_time.setTextColor(
                    Color.parseColor(Constants.overallColor)
                )
                iv_select_time.setImageResource(R.drawable.arrow_up_filling1)
                custom_linearlayout.visibility = View.VISIBLE
            }
        }
        //设置选择时间布局隐藏监听
        custom_linearlayout.setOnLayoutDismissListener {
            // Runs when the panel closes by other means than ll_select_time, so the header returns
            // to its closed look.
            this.tv_select_time.setTextColor(
                resources.getColor(R.color.color_333333_ffffff)
            )
            iv_select_time.setImageResource(R.drawable.arrow_down_filling)
        }


        // Today uses the first ten characters of Constant.time when that is non-empty and parses
        // as a date, else the device date; startTime and endTime both become that single day.
        tv_today.setOnClickListener {
            val date = Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var time = sdf.format(Date(System.currentTimeMillis()))
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    // The parse only checks that the prefix is a valid date; on a ParseException,
                    // time keeps the device date.
                    date.time = sdf.parse(Constant.time.substring(0, 10)).time
                    time = Constant.time.substring(0, 10)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            startTime = time
            endTime = time
            setSelectBackground(tv_today!!)
            // The highlight shows at once, while the panel closes and the query runs 300 ms later.
            // The guard drops the runnable if the fragment lost its view or was detached in the
            // meantime.
            custom_linearlayout.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                this.tv_select_time.setTextColor(
                    resources.getColor(R.color.color_333333_ffffff)
                )
                iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                custom_linearlayout.visibility = View.GONE
                page=1
                getData()
            }, 300)
        }

        // Uses Constant.time as the reference day when it parses; otherwise date stays at the
        // current instant.
        tv_yesterday.setOnClickListener {
            val date = Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    date.time = sdf.parse(Constant.time.substring(0, 10)).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Subtracts 86,400,000 ms from the reference, at midnight when Constant.time parsed
            // and at the current instant otherwise, and formats the result as the single day
            // before.
            val time: String? = sdf.format(date.getTime() - 24 * 60 * 60 * 1000)

            startTime = time.toString()
            endTime = time.toString()
            setSelectBackground(tv_yesterday!!)
            custom_linearlayout.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                this.tv_select_time.setTextColor(
                    resources.getColor(R.color.color_333333_ffffff)
                )
                iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                custom_linearlayout.visibility = View.GONE
                page=1
                getData()
            }, 300)
        }
        // The range runs from the first of the reference month to the reference day itself, not to
        // the month end.
        tv_current_month.setOnClickListener {
            val date = Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var time = sdf.format(Date(System.currentTimeMillis()))
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    date.time = sdf.parse(Constant.time.substring(0, 10)).time
                    time = Constant.time.substring(0, 10)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Keeps the yyyy-MM prefix; for example a reference day ending in -17 gives startTime
            // with -01 and endTime with -17 in the same month.
            val currentMonth = time.substring(0, 7)
            startTime = "$currentMonth-01"
            endTime = time
            setSelectBackground(tv_current_month!!)
            custom_linearlayout.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                this.tv_select_time.setTextColor(
                    resources.getColor(R.color.color_333333_ffffff)
                )
                iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                custom_linearlayout.visibility = View.GONE
                page=1
                getData()
            }, 300)
        }

        // The range covers the whole previous calendar month of the reference day.
        tv_last_month.setOnClickListener {
            val date = Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            if (!TextUtils.isEmpty(Constant.time)) {
                try {
                    date.time = sdf.parse(Constant.time.substring(0, 10)).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            val calendar = Calendar.getInstance()
            val time = sdf.format(date.time)
            // Year and month are read by position from the yyyy-MM-dd string, so positions 5 to 7
            // give the month as a number from 1 to 12.
            var month = time.substring(5, 7).toInt()
            var year = time.substring(0, 4).toInt()
            // Month 1 wraps to month 12 of the year before, and any other month just drops by one;
            // for month 3 the result is month 2 of the same year.
            if (month == 1) {
                month = 12
                year -= 1
            } else {
                month -= 1
            }
            // first day of last month, so the month length is not shifted by day overflow
            calendar[year, month - 1] = 1
            startTime = "$year-${month.toString().padStart(2, '0')}-01"
            // getActualMaximum gives the true length of that month. For month 2 the end day is 28
            // or 29 depending on the year, and padStart keeps the month two digits wide.
            endTime = "$year-${month.toString().padStart(2, '0')}-${calendar.getActualMaximum(Calendar.DAY_OF_MONTH)}"
            setSelectBackground(tv_last_month!!)
            custom_linearlayout.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                this.tv_select_time.setTextColor(
                    resources.getColor(R.color.color_333333_ffffff)
                )
                iv_select_time.setImageResource(R.drawable.arrow_down_filling)
                custom_linearlayout.visibility = View.GONE
                page=1
                getData()
            }, 300)
        }

    }

    /**
     * Keeps all current filters and reloads from the first page, so the response replaces the
     * list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()
    }

    /**
     * Increments before the request. onError undoes it on failure and onNext appends on success.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getData()
    }

    /**
     * The empty view is clickable, and a tap reloads page 1 with the current filters.
     */
    private fun getEmptyView(): View {
        val activity: Activity = requireActivity()
        val emptyView = EmptyView(activity)
        emptyView.setOnClickListener { onRefresh(this.refreshLayout) }
        return emptyView
    }

    /**
     * Delivered on the main thread, so getData can touch refreshLayout and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: HelpDepositEventMessage) {
        // Reloads from page 1, so the response replaces the list.
        page = 1
        getData()
    }


    /**
     * Paired with the register call in onViewCreated, so events keep reaching this fragment until
     * it is destroyed, not only while its view exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Any posted CoinBean reloads page 1 with the current filters; the event's contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(bundle: CoinBean) {
        onRefresh(refreshLayout)
    }


}
