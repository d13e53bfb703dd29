/*
 * Shows a paged list of records fetched through TicketControllerLoader.userFund for an optional
 * account, filtered by a date range and a service type, and reloads it whenever a filter changes.
 * Each input (the search box, the four quick date chips, the two date pickers, the type list,
 * pull-to-refresh and an EventBus CoinBean event) sets the shared fields name, startTime, endTime,
 * status or page and, once its filter is complete, calls getData. getData sends those fields to
 * the server, replaces the list for page 1 and appends for later pages, and a page shorter than 20
 * rows stops further loading. onViewCreated must build the pickers and wire the listeners before
 * it clicks the today chip, which triggers the first load.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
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
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The account passed in pre-fills the search box and the name filter, and it is kept across
 * recreation through the saved-state bundle.
 */
class DepositWithdrawalRecordFragment(
   var account:String = "",
) : Fragment(), OnRefreshListener, OnLoadMoreListener {
   /**
    * Page number sent to the server, starting at 1. Refresh, search and every filter change set it
    * back to 1, load-more increments it, and a failed request rolls it back.
    */
   var page = 1
   /**
    * Page size sent as a string with each request. The short-page check in onNext compares against
    * the literal 20, not this field.
    */
   var pageCount = 20
   /**
    * Start and end date pickers. Both are built in initTimeDialog and must exist before the click
    * handlers in initTime call show().
    */
   private var pvTime1: TimePickerView? = null
   private var pvTime2: TimePickerView? = null
   /**
    * Formats a picked date as yyyy-MM-dd, the form startTime and endTime are sent in.
    */
   private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
   var serviceTypeAdapter = SelectServiceTypeAdapter()
   /**
    * The four quick date chips, filled in initTime. setSelectBackground styles each one as
    * selected or unselected.
    */
   private val textViews2 = ArrayList<TextView>()
   /**
    * Status codes by position in the type list. Position 0, the all-types label, sends an empty
    * status, and position 2 sends "1". The order must match the five labels set in onViewCreated.
    */
   var tyep = arrayListOf("", "0", "1", "2", "3")
   /**
    * Date range sent with the request, both in yyyy-MM-dd form. The quick chips set both at once;
    * each picker sets one.
    */
   var startTime = ""
   var endTime = ""
   var name = ""
   var serviceType = ""
   /**
    * Type code taken from tyep when a service type is picked.
    */
   var status = ""
   var adapter = DepositWithdawalRecordAdapter()

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // When the system recreates the fragment it uses the no-argument constructor, so account
      // would fall back to empty. The value saved in onSaveInstanceState is restored here.
      savedInstanceState?.getString("account")?.let { account = it }
   }

   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      outState.putString("account", account)
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
   ): View = inflater.inflate(R.layout.fragment_deposit_withdrawal_record, container, false)

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Registered here but unregistered only in onDestroy, so selectCoin can arrive while the
      // view is gone; it checks view first.
      EventBus.getDefault().register(this)
      requireView().findViewById<RecyclerView>(R.id.rlv).setAdapter(adapter)
      requireView().findViewById<RecyclerView>(R.id.rlv_service_type).setAdapter(serviceTypeAdapter)

      // Five labels in the same order as tyep, so a tapped position indexes both lists.
      serviceTypeAdapter.setNewInstance(
         mutableListOf(
            LanguageManager.getString(R.string.all_type),
            LanguageManager.getString(R.string.deposit),
            LanguageManager.getString(R.string.user_draw),
            LanguageManager.getString(R.string.user_business_escrow),
            LanguageManager.getString(R.string.user_business_proxyLottery)
         )
      )
      // An account handed in pre-fills the search box and becomes the name filter for the first
      // load.
      if (account.isNotEmpty()){
         requireView().findViewById<EditText>(R.id.main_search).setText(account)
         name = account
      }
      // Order matters: the pickers must be built and the chip listeners set before the today chip
      // is clicked at the end of this method.
      initRefresh()
      initTimeDialog()
      initTime()
      // The keyboard's search action and the search icon both read the current text, restart at
      // page 1 and reload. Other editor actions are ignored, and returning false leaves the
      // editor's default handling in place.
      requireView().findViewById<EditText>(R.id.main_search)
         .setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
               name =requireView().findViewById<EditText>(R.id.main_search).text.toString()
               page = 1
               getData()
            }
            false
         }
      requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
         name =requireView().findViewById<EditText>(R.id.main_search).text.toString()
         page = 1
         getData()
      }
      // A simulated click on the today chip selects today's range and starts the first load after
      // that chip's 300 ms delay.
      requireView().findViewById<TextView>(R.id.tv_today).performClick()
   }

   private fun initRefresh() {
      // Load-more stays possible even when the list does not fill the screen, and the footer does
      // not trail the content once no more data is flagged.
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNestedScrollingEnabled((true))
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData((false))
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull((true))
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderMaxDragRate(1f) //最大显示下拉高度/Header标准高度
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterMaxDragRate(1f) //最大显示下拉高度/Footer标准高度
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setHeaderTriggerRate(0.6f) //触发刷新距离 与 HeaderHeight 的比率1.0表示拖动的高度大于Header的高度时
      requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setFooterTriggerRate(0.6f) //触发加载距离 与 FooterHeight 的比率1.0表示拖动的高度大于Footer的高度时
   }

   private fun initTimeDialog() {
      //控制时间范围
      //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
      val instance = Calendar.getInstance()
      // The calendar holds the current moment and serves as the latest date either picker allows.
      // The start of the range has no lower limit.
      instance[Calendar.YEAR] = instance[Calendar.YEAR]

      //时间选择器
      pvTime1 = TimePickerBuilder(
         getContext()
      ) { date: Date?, v: View? ->
         startTime = simpleDateFormat.format(date)
         requireView().findViewById<TextView>(R.id.tv_start_time).setText(startTime)
         if (requireView().findViewById<TextView>(R.id.tv_end_time).getText() !=
            LanguageManager.getString(R.string.universal_endDate)
         ) { //TextView初始值
            setSelectBackground(null)
            page = 1
            getData()
            requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).setVisibility(View.GONE)
         }
      }
         .setTimeSelectChangeListener { }
         .setType(booleanArrayOf(true, true, true, false, false, false))
         .isDialog(true)
         .addOnCancelClickListener { }
         .setRangDate(null, instance)
         .setBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
         .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
         .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_10121e, null))
         .setDividerColor(ResourcesCompat.getColor(resources, R.color.black, null))
         .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.black, null))
         .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
         .setCancelColor(Color.parseColor("#000000"))
         .setItemVisibleCount(5) // 显示的数目
         .setLineSpacingMultiplier(2f)
         .isAlphaGradient(true)
         .build()
      // The picker runs as a dialog. Its content is stretched to full width at the bottom, and its
      // window uses the picker_view_slide_anim style over a 0.3 dim.
      val mDialogWindow: Dialog = pvTime1!!.getDialog()
      val params = FrameLayout.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
         Gravity.BOTTOM
      )
      params.leftMargin = 0
      params.rightMargin = 0
      pvTime1!!.getDialogContainerLayout().setLayoutParams(params)
      val dialogWindow = mDialogWindow.getWindow()
      if (dialogWindow != null) {
         dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
         dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
         dialogWindow.setDimAmount(0.3f)
      }


      // The end-date picker mirrors the start picker, but it reloads only when the start field's
      // text differs from the start_and_end_time string.
      pvTime2 = TimePickerBuilder(
         getContext()
      ) { date: Date?, v: View? ->
         endTime = simpleDateFormat.format(date)
         requireView().findViewById<TextView>(R.id.tv_end_time).setText(endTime)
         if (requireView().findViewById<TextView>(R.id.tv_start_time).getText() !=
            LanguageManager.getString(R.string.start_and_end_time)
         ) {
            setSelectBackground(null)
            page = 1
            getData()
            requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).setVisibility(View.GONE)
         }
      }
         .setTimeSelectChangeListener { }
         .setType(booleanArrayOf(true, true, true, false, false, false))
         .isDialog(true)
         .addOnCancelClickListener { }
         .setRangDate(null, instance)
         .setBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
         .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
         .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_10121e, null))
         .setDividerColor(ResourcesCompat.getColor(resources, R.color.black, null))
         .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.black, null))
         .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
         .setCancelColor(Color.parseColor("#000000"))
         .setItemVisibleCount(5) // 显示的数目
         .setLineSpacingMultiplier(2f)
         .isAlphaGradient(true)
         .build()
      val mDialogWindow2: Dialog = pvTime2!!.getDialog()
      val params2 = FrameLayout.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
         Gravity.BOTTOM
      )
      params2.leftMargin = 0
      params2.rightMargin = 0
      pvTime2!!.getDialogContainerLayout().setLayoutParams(params2)
      val dialogWindow2 = mDialogWindow2.getWindow()
      if (dialogWindow2 != null) {
         dialogWindow2.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
         dialogWindow2.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
         dialogWindow2.setDimAmount(0.3f)
      }
   }


   fun initTime() {
      // These show() calls depend on initTimeDialog having run first.
      requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener { pvTime1!!.show() }
      requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener { pvTime2!!.show() }
      // setSelectBackground compares these chips by identity, so their order only matters for
      // iteration.
      textViews2.add(requireView().findViewById(R.id.tv_today))
      textViews2.add(requireView().findViewById(R.id.tv_yesterday))
      textViews2.add(requireView().findViewById(R.id.tv_current_month))
      textViews2.add(requireView().findViewById(R.id.tv_last_month))

      // Header for the date panel. It first closes the type panel and then toggles the date panel,
      // so these handlers never leave both panels open.
      requireView().findViewById<LinearLayout>(R.id.ll_select_time).setOnClickListener {
         goneCustomLinearlayout2()
         if (requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).getVisibility() == View.VISIBLE) {
            goneCustomLinearlayout()
         } else {
            requireView().findViewById<TextView>(R.id.tv_select_time).setTextColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<ImageView>(R.id.iv_select_time).setImageResource(R.drawable.arrow_up_filling1)
            requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).setVisibility(View.VISIBLE)
         }
      }

      // The type header does the same in reverse: it closes the date panel, then toggles the type
      // panel.
      requireView().findViewById<LinearLayout>(R.id.ll_game).setOnClickListener {

         goneCustomLinearlayout()
         if (requireView().findViewById<LinearLayout>(R.id.custom_linearlayout2).getVisibility() == View.VISIBLE) {
            goneCustomLinearlayout2()
         } else {
            requireView().findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor(Constants.overallColor))
            requireView().findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.arrow_up_filling1)
            requireView().findViewById<LinearLayout>(R.id.custom_linearlayout2).setVisibility(View.VISIBLE)
         }
      }
      // Picking a type stores its label as the adapter's index and in the header, and maps the
      // position through tyep to status. After 300 ms it closes the panel and reloads page 1.
      serviceTypeAdapter.setOnItemClickListener { adapter, view, position ->
         serviceTypeAdapter.index = serviceTypeAdapter.data[position]
         requireView().findViewById<TextView>(R.id.tv_type).setText(serviceTypeAdapter.data[position])
         status =tyep[position]
         page =1
         serviceTypeAdapter.notifyDataSetChanged()
         requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).postDelayed(
            { //等过渡动画完成
               goneCustomLinearlayout2()
               getData()
            },
            300
         )

      }
      // A tap that reaches the panel container closes it.
      requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).setOnClickListener {
         goneCustomLinearlayout()
      }
      requireView().findViewById<LinearLayout>(R.id.custom_linearlayout2).setOnClickListener {
         goneCustomLinearlayout2()
      }

      // Today uses the server time in Constant.time when present, otherwise the device date, as
      // both start and end.
      requireView().findViewById<TextView>(R.id.tv_today).setOnClickListener {
         val c = Calendar.getInstance()
         val f = SimpleDateFormat("yyyy-MM-dd")
         var dayOfMonth = f.format(Date(System.currentTimeMillis()))
         // Only the first ten characters, the yyyy-MM-dd part, are used. Parsing checks them; if
         // parsing fails, the device date is kept because dayOfMonth is replaced only after a
         // successful parse.
         if (!TextUtils.isEmpty(Constant.time)) {
            try {
               c.time = f.parse(Constant.time.substring(0, 10)) //时间如果有时分秒则为取  年月日   若Constant.time 为yyyy-MM-dd则直接用
               dayOfMonth = Constant.time.substring(0, 10)
            } catch (e: ParseException) {
               e.printStackTrace()
            }
         }
         startTime = dayOfMonth
         endTime = dayOfMonth
         setSelectBackground(requireView().findViewById<TextView>(R.id.tv_today))
         requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).postDelayed(
            { //等过渡动画完成
               // The view may be gone, or the fragment detached, by the time this runs 300 ms
               // later. In that case the reload is skipped.
               if (view == null || !isAdded) return@postDelayed
               goneCustomLinearlayout()
               page = 1
               getData()
            },
            300
         )
      }

      // Yesterday starts from the parsed Constant.time at midnight, or from now if it is empty or
      // cannot be parsed.
      requireView().findViewById<TextView>(R.id.tv_yesterday).setOnClickListener {
         val c = Calendar.getInstance()
         val f = SimpleDateFormat("yyyy-MM-dd")
         if (!TextUtils.isEmpty(Constant.time)) {
            try {
               c.time = f.parse(Constant.time.substring(0, 10))
            } catch (e: ParseException) {
               e.printStackTrace()
            }
         }
         // One day of 86,400,000 ms is subtracted and the result is formatted, so the first of a
         // month gives the last day of the month before.
         var dayOfMonth = f.format(c.timeInMillis - 24 * 60 * 60 * 1000) //前一天
         startTime = dayOfMonth
         endTime = dayOfMonth
         setSelectBackground(requireView().findViewById<TextView>(R.id.tv_yesterday))
         requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).postDelayed(
            { //等过渡动画完成
               if (view == null || !isAdded) return@postDelayed
               goneCustomLinearlayout()
               page = 1
               getData()
            },
            300
         )
      }

      // This month runs from day 01 of the reference month up to the reference day itself.
      requireView().findViewById<TextView>(R.id.tv_current_month).setOnClickListener {
         val c = Calendar.getInstance()
         val f = SimpleDateFormat("yyyy-MM-dd")
         var dayOfMonth = f.format(
            Date(
               System.currentTimeMillis()
            )
         )
         if (!TextUtils.isEmpty(Constant.time)) {
            try {
               c.time = f.parse(Constant.time.substring(0, 10)) //时间如果有时分秒则为取 年月日 若Constant.time 为yyyy-MM-dd则直接用
               dayOfMonth = Constant.time.substring(0, 10)
            } catch (e: ParseException) {
               e.printStackTrace()
            }
         }
         // The first seven characters are yyyy-MM, so a reference day of yyyy-05-17 gives a start
         // of yyyy-05-01 and an end of yyyy-05-17.
         startTime = dayOfMonth.substring(0, 7) + "-01"
         endTime = dayOfMonth
         setSelectBackground(requireView().findViewById<TextView>(R.id.tv_current_month))
         requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).postDelayed(
            { //等过渡动画完成
               if (view == null || !isAdded) return@postDelayed
               goneCustomLinearlayout()
               page = 1
               getData()
            },
            300
         )
      }

      // Last month covers the whole previous calendar month, relative to Constant.time when it
      // parses, otherwise relative to now.
      requireView().findViewById<TextView>(R.id.tv_last_month).setOnClickListener {
         val c = Calendar.getInstance()
         val f = SimpleDateFormat("yyyy-MM-dd")
         if (!TextUtils.isEmpty(Constant.time)) {
            try {
               c.time = f.parse(Constant.time.substring(0, 10))
            } catch (e: ParseException) {
               e.printStackTrace()
            }
         }
         val cal = Calendar.getInstance()
         // Month and year come from re-formatting c, so they follow whichever reference date c
         // ended up holding.
         var date = f.format(c.time).substring(5, 7).toInt()
         var year = f.format(c.time).substring(0, 4).toInt()
         // January wraps to December of the previous year; any other month just steps back by one.
         // The month is zero-padded, so March gives a range of <year>-02-01 to <year>-02-28 or
         // -29.
         if (date == 1) {
            date = 12
            year -= 1
         } else {
            date -= 1
         }
         val monthStart = year.toString() + "-" + date.toString().padStart(2, '0') + "-" + "01"
         // 取上个月第一天，以便求出该月的天数
         cal[year, date - 1] = 1
         val maxDate: Int = cal.getActualMaximum(Calendar.DATE)
         // maxDate is 28 to 31, always two digits, so only the month needs padding. A January
         // reference gives yyyy-12-01 to yyyy-12-31 of the year before.
         val monthEnd = year.toString() + "-" + date.toString().padStart(2, '0') + "-" + maxDate
         startTime = monthStart
         endTime = monthEnd
         setSelectBackground(requireView().findViewById<TextView>(R.id.tv_last_month))
         requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).postDelayed(
            { //等过渡动画完成
               if (view == null || !isAdded) return@postDelayed
               goneCustomLinearlayout()
               page = 1
               getData()
            },
            300
         )
      }
   }

   /**
    * Closes the date panel and returns its header to the unselected colour and down arrow.
    */
   private fun goneCustomLinearlayout() {
      requireView().findViewById<TextView>(R.id.tv_select_time).setTextColor((resources.getColor(R.color.color_333333_ffffff)))
      requireView().findViewById<ImageView>(R.id.iv_select_time).setImageResource(R.drawable.arrow_down_filling)
      requireView().findViewById<LinearLayout>(R.id.custom_linearlayout).setVisibility(View.GONE)
   }

   /**
    * Does the same for the type panel and its header.
    */
   private fun goneCustomLinearlayout2() {
      requireView().findViewById<TextView>(R.id.tv_type).setTextColor((resources.getColor(R.color.color_333333_ffffff)))
      requireView().findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.arrow_down_filling)
      requireView().findViewById<LinearLayout>(R.id.custom_linearlayout2).setVisibility(View.GONE)
   }
   /**
    * Loads one page using the current page, pageCount, name, startTime, endTime and status.
    * Callers set those fields, page in particular, before calling.
    */
   fun getData(
   ) {
      // A fresh first page clears any earlier no-more-data flag, so load-more works again.
      if (page == 1) {
         requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
      }
      val observable = TicketControllerLoader.getInstance().userFund(
         page.toString(),
         pageCount.toString(),
         name,
         startTime,
         endTime,
         status
      )
      // Request errors are passed to an RxErrorHandler bound to the hosting activity.
      val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(requireActivity())
      observable.subscribe(object :
         ErrorHandleSubscriber<HttpBody.UserPrantBean<List<HttpBody.UserFoundBean>>>(rxErrorHandler, false) {
         // The refresh and load-more indicators are stopped here and in onError, not in onNext.
         // The view check covers responses that arrive after the view is destroyed.
         override fun onComplete() {
            if (view == null) return
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
         }

         override fun onError(e: Throwable) {
            super.onError(e)
            // Undoes the increment from onLoadMore. A failed page 3 leaves page at 2, so the next
            // load-more asks for page 3 again; page 1 stays at 1.
            if (page > 1) page--
            if (view == null) return
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            adapter.setEmptyView(getEmptyView())
         }

         override fun onNext(list: HttpBody.UserPrantBean<List<HttpBody.UserFoundBean>>) {
            if (view == null) return
            // A null data field leaves the list as it is, but the empty view is still set below.
            if (list.data != null) {
               // A page shorter than 20 rows is taken as the last one. An empty page 1 also clears
               // the list, so the empty view shows.
               if (list.data!!.size < 20) {
                  requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
               }
               if (page == 1) {
                  adapter.setNewInstance(list.data!!.toMutableList())
               } else {
                  adapter.addData(list.data!!.toMutableList())
               }
            }
            adapter.setEmptyView(getEmptyView())
         }
      })
   }


   /**
    * Puts the chosen chip's text in the date header, or the generic select-date label for null,
    * and highlights only that chip. Null, as the pickers pass, unhighlights all four chips.
    */
   private fun setSelectBackground(clickTextview: TextView?) {
      if (clickTextview != null) {
         requireView().findViewById<TextView>(R.id.tv_select_time).setText(clickTextview.getText().toString())
      } else {
         requireView().findViewById<TextView>(R.id.tv_select_time).setText(
            (LanguageManager.getString(R.string.business_select_date))
         )
      }
      for (i in textViews2.indices) {
         if (clickTextview == textViews2[i]) {//当textview == view，给其选中时的样式
            clickTextview.setBackground(
               ResourcesCompat.getDrawable(
                  resources,
                  R.drawable.corner_fef6e5_bg,
                  null
               )
            )
            clickTextview.setTextColor(Color.parseColor(Constants.overallColor))
         } else {//当textview != view，给其初始样式
            textViews2[i].setTextColor(resources.getColor(R.color.color_333333_ffffff))
            textViews2[i].setBackground(ColorDrawable(resources.getColor(R.color.color_ffffff_1f1f1f)))
         }
      }
   }


   /**
    * Pull-to-refresh, the empty view and selectCoin all reload page 1 with the current filters.
    */
   override fun onRefresh(refreshLayout: RefreshLayout) {
      page = 1
      getData()
   }

   /**
    * Load-more asks for the next page; onError steps page back if that request fails.
    */
   override fun onLoadMore(refreshLayout: RefreshLayout) {
      page++
      getData()
   }

   /**
    * A new empty view is built on each call, and tapping it reloads page 1.
    */
   private fun getEmptyView(): View {
      var emptyView = EmptyView(requireActivity())
      emptyView.setOnClickListener(View.OnClickListener { onRefresh(requireView().findViewById<View>(R.id.refreshLayout) as RefreshLayout) })
      return emptyView
   }
   override fun onDestroy() {
      super.onDestroy()
      // Pairs with the register call in onViewCreated.
      EventBus.getDefault().unregister(this)
   }

   /**
    * Any CoinBean posted on the default bus is delivered on the main thread and reloads page 1
    * while the view exists. The event's content is not read.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun selectCoin(bundle: CoinBean) {
      if (view == null) return
      onRefresh(requireView().findViewById<View>(R.id.refreshLayout) as RefreshLayout)
   }
}
