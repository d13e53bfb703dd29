/*
 * Shows one member's game report as a list of platform rows and lets the user filter it by account
 * name, date range and game type. Each filter is kept in one of four string fields, and every way
 * of changing a filter ends in getData, which queries TicketControllerLoader.gameReport with the
 * current fields. The date filter comes from the preset buttons (today, yesterday, this month,
 * last month) or from two day pickers. The game filter comes from a selector panel whose options
 * are taken from the first non-empty report response. Tapping a row opens MemberBetDetailsActivity
 * with the same filters, and any CoinBean event on EventBus reloads the list.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.annotation.SuppressLint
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.MemberBetDetailsActivity
import com.luck.picture.lib.tools.ToastUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_member_game_record.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The account passed to the constructor is written to the saved state and read back in onCreate,
 * so a fragment recreated by the system (default account "") gets it back.
 */
@SuppressLint("ValidFragment")
//会员游戏记录的fragment
class MemberGameRecordFragment(var account: String = "") : Fragment() {

    /**
     * Rows are HttpBody.GameReportBean items; the click handler reads each row's number and
     * serviceType.
     */
    var adapter = MemberGameRecordAdapter()//平台游戏報表一级适配器

    /**
     * Its data is a list of labels with "all platforms" at position 0, so a position p > 0 maps to
     * serviceTypeGameReportBeans[p - 1].
     */
    var serviceTypeAdapter = SelectServiceTypeAdapter()//游戏选择器适配器
    /**
     * Holds the four preset date buttons, added in initTime, so that setSelectBackground can
     * highlight one and reset the rest.
     */
    private val textViews2 = ArrayList<TextView>()//时间
    /**
     * Filled once from the first non-empty response and kept after that, so later filtered
     * responses do not shrink the game selector.
     */
    var serviceTypeGameReportBeans = ArrayList<HttpBody.GameReportBean>()//游戏选择器数据
    /**
     * Produces the yyyy-MM-dd strings the pickers send as startTime and endTime.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")//时间格式化
    /**
     * startTime, endTime, name and serviceType are the query parameters getData sends; an empty
     * serviceType means all games.
     */
    var startTime = ""
    var endTime = ""
    var name = ""
    var serviceType = ""

    /**
     * Built lazily the first time showGenderChooseDialog runs.
     */
    private var pvCustomOptions: OptionsPickerView<String>? = null //自定义option选择器
    /**
     * pvTime1 picks the start day and pvTime2 the end day; both are built in initTimeDialog, which
     * must run before initTime wires their show() calls.
     */
    private var pvTime1: TimePickerView? = null
    private var pvTime2: TimePickerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("account")?.let { account = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("account", account)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_member_game_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is needed for selectCoin to receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this)
        rlv.adapter = adapter
        rlv_service_type.adapter = serviceTypeAdapter
        // A preset account fills the search box and name, so the first query is already filtered
        // to it.
        if (account.isNotEmpty()) {
            main_search.setText(account)
            name = account
        }
        // Order matters: the pickers must exist before initTime uses them, and tv_today's listener
        // is only set in initTime, so performClick must come last. It loads today's data after a
        // 300 ms delay.
        initTimeDialog()
        initTime()
        // Rows whose number parses to zero show a toast instead of opening an empty details
        // screen.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (this@MemberGameRecordFragment.adapter.data[position].number.toDouble() == 0.0) {
                ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.no_orders_for_platform_tips))
                return@setOnItemClickListener
            }
            // The details screen gets the current name and date range plus the tapped row's
            // serviceType, not the selector's serviceType.
            MemberBetDetailsActivity.startMemberBetDetailsActivity(
                requireActivity(),
                name,
                this@MemberGameRecordFragment.adapter.data[position].serviceType,
                startTime,
                endTime
            )
        }
        // Reads the box into name and reloads on the search action; returning false lets the
        // keyboard's default handling go on.
        main_search.setOnEditorActionListener(TextView.OnEditorActionListener { textView, id, keyEvent ->
            if (id == EditorInfo.IME_ACTION_SEARCH) {
                name = main_search.text.toString()
                getData()
            }
            false
        })
        iv_search.setOnClickListener {
            name = main_search.text.toString()
            getData()
        }
        tv_today.performClick()
    }

    private fun initTimeDialog() {
        val selectedDate = Calendar.getInstance()

        // Writes the current year back unchanged, so selectedDate stays "now" and serves as the
        // pickers' upper bound, which rules out future days.
        selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR))

//时间选择器
        pvTime1 = TimePickerBuilder(context) { date, v ->
            startTime = simpleDateFormat.format(date)
            tv_start_time.text = startTime
            if (tv_end_time.text != LanguageManager.getString(R.string.universal_endDate)) {
                setSelectBackground(null)
                getData()
                custom_linearlayout.visibility = View.GONE
            }
        }.setTimeSelectChangeListener {
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true).addOnCancelClickListener {
            }
            .setRangDate(null, selectedDate) //起始终止年月日设定
            .setBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_10121e, null))
            .setDividerColor(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
            .setCancelColor(ResourcesCompat.getColor(resources, R.color.black, null))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true).build()
        // Gives the picker a full-width container anchored at the bottom, a slide animation and a
        // 30% background dim.
        val mDialog = pvTime1!!.dialog
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime1!!.dialogContainerLayout.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f) //设置背景变暗程度
        }

        // Mirrors pvTime1 for endTime, but its query gate compares the start label against the
        // start_and_end_time string resource.
        pvTime2 = TimePickerBuilder(context) { date, v ->
            endTime = simpleDateFormat.format(date)
            tv_end_time.text = endTime
            if (tv_start_time.text != LanguageManager.getString(R.string.start_and_end_time)) {
                setSelectBackground(null)
                getData()
                custom_linearlayout.visibility = View.GONE
            }
        }.setTimeSelectChangeListener {
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener {
            }
            .setRangDate(null, selectedDate) //起始终止年月日设定
            .setBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_10121e, null))
            .setDividerColor(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
            .setCancelColor(ResourcesCompat.getColor(resources, R.color.black, null))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true).build()
        val mDialog2 = pvTime2!!.dialog
        val params2 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
        params2.leftMargin = 0
        params2.rightMargin = 0
        pvTime2!!.dialogContainerLayout.layoutParams = params2
        val dialogWindow2 = mDialog2.window
        if (dialogWindow2 != null) {
            dialogWindow2.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow2.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow2.setDimAmount(0.3f) //设置背景变暗程度
        }
    }

    @SuppressLint("ResourceAsColor")
    fun initTime() {
        // The !! relies on initTimeDialog having run first, which onViewCreated ensures.
        tv_start_time.setOnClickListener { pvTime1!!.show() }
        tv_end_time.setOnClickListener { pvTime2!!.show() }
        textViews2.add(tv_today)
        textViews2.add(tv_yesterday)
        textViews2.add(tv_current_month)
        textViews2.add(tv_last_month)
        // Closes the game panel first, so at most one of the two panels is open, then toggles the
        // date panel and its header color and arrow.
        ll_select_time.setOnClickListener {
            goneCustomLinearlayout2()
            if (custom_linearlayout.visibility == View.VISIBLE) {
                goneCustomLinearlayout()
            } else {
                tv_select_time.setTextColor(Color.parseColor(Constants.overallColor))
                iv_select_time.setImageResource(R.drawable.arrow_up_filling1)
                custom_linearlayout.visibility = View.VISIBLE
            }

        }
        // The same toggle for the game panel, closing the date panel first.
        ll_game.setOnClickListener {
            goneCustomLinearlayout()
            if (custom_linearlayout2.visibility == View.VISIBLE) {
                goneCustomLinearlayout2()
            } else {
                tv_type.setTextColor(Color.parseColor(Constants.overallColor))
                iv_type.setImageResource(R.drawable.arrow_up_filling1)
                custom_linearlayout2.visibility = View.VISIBLE
            }
        }
        // index records the chosen label for highlighting. Position 0 clears serviceType, while
        // any other position is shifted by one, e.g. position 3 reads
        // serviceTypeGameReportBeans[2].
        serviceTypeAdapter.setOnItemClickListener { adapter, view, position ->
            serviceTypeAdapter.index = serviceTypeAdapter.data[position]
            when (position) {
                0 -> {
                    //全部游戏
                    serviceType = ""
                }

                else -> {
                    serviceType = serviceTypeGameReportBeans[position - 1].serviceType
                }
            }
            serviceTypeAdapter.notifyDataSetChanged()
            tv_type.text = serviceTypeAdapter.data[position]
            // The panel closes and the reload runs 300 ms after the tap.
            custom_linearlayout.postDelayed({
                goneCustomLinearlayout2()//自定义linearlayout隐藏
                getData()
            }, 300)
        }
        custom_linearlayout.setOnClickListener { goneCustomLinearlayout() }
        custom_linearlayout2.setOnClickListener { goneCustomLinearlayout2() }
        // Defaults to the device date. If Constant.time is non-empty, its first 10 characters are
        // used after they parse as yyyy-MM-dd, and on ParseException the device date stays.
        tv_today.setOnClickListener { //今日
            val d = Date() //首先声明一个Date
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var date = sdf.format(Date(System.currentTimeMillis())) //获取当前时间
            if (!TextUtils.isEmpty(Constant.time)) {
                //首先将Constant.time转换为Date
                try {
                    d.time = sdf.parse(Constant.time!!.substring(0, 10)).time
                    date = Constant.time!!.substring(0, 10)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            startTime = date
            endTime = date
            setSelectBackground(tv_today)
            custom_linearlayout.postDelayed({
                // The delayed runnable can fire after the view is gone; it bails out then, because
                // the synthetic view lookups and requireActivity in getData need an attached
                // fragment with a view.
                if (view == null || !isAdded) return@postDelayed
                goneCustomLinearlayout()//自定义linearlayout隐藏
                getData()
            }, 300)
        }
        // The base day is now, or midnight of the parsed Constant.time day, and one day is taken
        // off it.
        tv_yesterday.setOnClickListener { //昨日
            val d = Date() //首先声明一个Date
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            if (!TextUtils.isEmpty(Constant.time)) {
                //首先将Constant.time转换为Date
                try {
                    d.time = sdf.parse(Constant.time!!.substring(0, 10)).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // 86,400,000 ms is subtracted; the 24.0 makes t a Double, which DateFormat.format
            // accepts as a Number of milliseconds.
            val t = d.time - (1000 * 60 * 60 * 24.0) //得到昨天（毫秒）
            val date = sdf.format(t) //转换为String形式
            startTime = date
            endTime = date
            setSelectBackground(tv_yesterday)
            custom_linearlayout.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                goneCustomLinearlayout()//自定义linearlayout隐藏
                getData()
            }, 300)
        }
        // This month runs from the reference day's yyyy-MM prefix plus "-01" up to the reference
        // day itself.
        tv_current_month.setOnClickListener { //本月
            val d = Date() //首先声明一个Date
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var date = sdf.format(Date(System.currentTimeMillis())) //获取当前时间
            if (!TextUtils.isEmpty(Constant.time)) {
                //首先将Constant.time转换为Date
                try {
                    d.time = sdf.parse(Constant.time!!.substring(0, 10)).time
                    date = Constant.time!!.substring(0, 10)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            startTime = date.substring(0, 7) + "-01"
            endTime = date
            setSelectBackground(tv_current_month)
            custom_linearlayout.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                goneCustomLinearlayout()
                getData()
            }, 300)
        }
        // Last month is derived from the reference day's month digits (characters 5 to 7) and year
        // digits (0 to 4).
        tv_last_month.setOnClickListener { //上个月
            val d = Date() //首先声明一个Date
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            if (!TextUtils.isEmpty(Constant.time)) {
                //首先将Constant.time转换为Date
                try {
                    d.time = sdf.parse(Constant.time!!.substring(0, 10)).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            val calendar = Calendar.getInstance()
            val date = sdf.format(d.time)
            // 逻辑处理
            val month = date.substring(5, 7).toInt()
            val lastMonth: Int
            // Month 1 wraps to 12, and the year is decremented just below, so January's previous
            // month falls in the prior year.
            lastMonth = if (month == 1) { //当前月份  01  表示1月份
                12
            } else {
                month - 1
            }
            var year = date.substring(0, 4).toInt()
            if (month == 1) year-- //一月份时上个月属于上一年
            calendar[year, lastMonth - 1] = 1
            startTime = "$year-" + lastMonth.toString().padStart(2, '0') + "-01"
            // The last-day number is not padded, but it is always at least 28, so the string stays
            // yyyy-MM-dd.
            endTime = "$year-" + lastMonth.toString().padStart(2, '0') + "-" + calendar.getActualMaximum(Calendar.DATE) //上个月最后一天
            setSelectBackground(tv_last_month)
            custom_linearlayout.postDelayed({
                if (view == null || !isAdded) return@postDelayed
                goneCustomLinearlayout()
                getData()
            }, 300)
        }
    }


    /**
     * Undoes the open state set in ll_select_time's listener by restoring the header color and
     * down arrow and hiding the date panel.
     */
    private fun goneCustomLinearlayout() {
        tv_select_time.setTextColor(resources.getColor(R.color.color_333333_ffffff))
        iv_select_time.setImageResource(R.drawable.arrow_down_filling)
        custom_linearlayout.visibility = View.GONE
    }

    private fun goneCustomLinearlayout2() {
        tv_type.setTextColor(resources.getColor(R.color.color_333333_ffffff))
        iv_type.setImageResource(R.drawable.arrow_down_filling)
        custom_linearlayout2.visibility = View.GONE
    }

    /**
     * A non-null view puts its text in the date header and is highlighted by identity (===). Null
     * shows the generic select-date text and resets all four presets, as the custom pickers do.
     */
    private fun setSelectBackground(view: TextView?) {
        if (view != null) {
            tv_select_time.text = view.text.toString()
        } else {
            tv_select_time.text = LanguageManager.getString(R.string.business_select_date)
        }
        for (i in textViews2.indices) {
            if (view === textViews2[i]) {
                view?.background = ResourcesCompat.getDrawable(resources, R.drawable.corner_fef6e5_bg, null)
                view?.setTextColor(Color.parseColor(Constants.overallColor))
            } else {
                textViews2[i].setTextColor(resources.getColor(R.color.color_333333_ffffff))
                textViews2[i].background = ColorDrawable(resources.getColor(R.color.color_ffffff_1f1f1f))
            }
        }
    }

    /**
     * Sends the current name, startTime, endTime and serviceType. It is reached from the presets,
     * the pickers, the search box, the game selector and EventBus, and each call builds a new
     * RxErrorHandler from requireActivity().
     */
    fun getData() {
        val listObservable = TicketControllerLoader.getInstance().gameReport(name, startTime, endTime, serviceType)
        val rxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        listObservable.subscribe(object :
            ErrorHandleSubscriber<List<HttpBody.GameReportBean>>(rxErrorHandler) {
            override fun onNext(o: List<HttpBody.GameReportBean>) {
                // Only an empty cache is filled, so the first non-empty response fixes the game
                // list. An empty response leaves it for the next call.
                if (serviceTypeGameReportBeans.isEmpty()) {
                    serviceTypeGameReportBeans.addAll(o)
                }
                // The labels are rebuilt on every response with "all platforms" prepended, which
                // keeps the position-minus-one mapping in the selector's click handler valid.
                val selectList = serviceTypeGameReportBeans.map { it.name }.toMutableList()
                selectList.add(0, LanguageManager.getString(R.string.all_platform))
                serviceTypeAdapter.setNewInstance(selectList)
                // The visible rows are replaced by this response.
                adapter.setNewInstance(o.toMutableList())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onComplete() {}
        })
    }

    /**
     * 显示游戏类型选择dialog
     */
    private fun showGenderChooseDialog() {
        // The picker is built once and its items are set from serviceTypeGameReportBeans at that
        // moment. Unlike the panel, options1 indexes that list directly, with no "all" entry.
        if (pvCustomOptions == null) {
            pvCustomOptions = OptionsPickerBuilder(requireActivity(),
                OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    serviceType = serviceTypeGameReportBeans[options1].serviceType
                    getData()
                }).setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tv_cancel: TextView = v.findViewById(R.id.tv_cancel)
                val tv_finish: TextView = v.findViewById(R.id.tv_finish)
                // returnData fires the OnOptionsSelectListener above, which sets serviceType and
                // reloads; cancel only dismisses.
                tv_finish.setOnClickListener {
                    pvCustomOptions?.returnData()
                    pvCustomOptions?.dismiss()
                }
                tv_cancel.setOnClickListener { pvCustomOptions?.dismiss() }
            }
                .isDialog(false)
                .setOutSideCancelable(true).build<String>()
            pvCustomOptions?.setPicker(serviceTypeGameReportBeans.map { it.name })
        }
        pvCustomOptions?.show()
    }

    /**
     * Recursively strips trailing zeros after a decimal point and then a bare point. "12.500"
     * becomes "12.5", "3.00" becomes "3" by way of "3.0" and "3.", and strings without a point,
     * including "", come back unchanged.
     */
    private fun removeZero(balance: String): String {
        if (!balance.contains(".")) return balance
        var trimmed = balance
        if (trimmed[trimmed.length - 1] == '0') trimmed = removeZero(trimmed.substring(0, trimmed.length - 1))
        else if (trimmed[trimmed.length - 1] == '.') trimmed = trimmed.substring(0, trimmed.length - 1)
        return trimmed
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any CoinBean event reloads on the main thread with the current filters; the event's contents
     * are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    fun selectCoin(bundle: CoinBean) {
        getData()
    }
}
