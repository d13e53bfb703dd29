/*
 * Shows a popup that slides down from the top for picking a bet-record date range. The user either
 * taps one of three presets or builds a custom range on two wheel pickers, and the range goes back
 * through success as start and end epoch-millisecond strings plus the tab index (0 today, 1
 * yesterday, 2 seven days, 3 custom). initData runs first in init and fills today, yesterday and
 * the date list, which the picker bounds and preset handlers then read. The picker listeners keep
 * startTime and endTime in step with the two date labels, and confirm sends them.
 */
package com.ld.sport.ui.betorder

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.ld.sport.ui.webview.WheelTimePickerView
import com.luck.picture.lib.tools.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * index picks the radio tab that starts checked and is read with getChildAt, so it must be 0 to 3;
 * success receives start millis, end millis and the index of the range chosen.
 */
class Sport188OrderSelectTimePopupwindow(var mContext: Context, var index: Int, var success:(String, String, Int) -> Unit) : BasePopupWindow(mContext) {

    /**
     * Day as yyyy-MM-dd, taken from Constant.time in Constant.TimeZone when that is set and
     * parses, otherwise from the device clock.
     */
    private var today = ""
    private var yesterday = ""
    /**
     * Four day-start timestamps as millisecond strings, in the order today, yesterday, six days
     * ago and twenty-nine days ago; initData fills it once.
     */
    private val date = ArrayList<String>()
    /**
     * Range reported to success: 00:00:00 of the first day to 23:59:59 of the last, in millis as
     * text, or empty if parsing failed.
     */
    private var startTime = ""
    private var endTime = ""
    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * initData must come first, because date[3] and today are read below to bound the start
     * picker.
     */
    init {
        setContentView(R.layout.layout_sport_188_order_select_time)
        initData()
        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_today).text = LanguageManager.getString(R.string.today)
        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_yesterday).text = LanguageManager.getString(R.string.yesterday)
        findViewById<TextView>(R.id.rb_seven).text = LanguageManager.getString(R.string.user_betRecord_weekly)
        findViewById<TextView>(R.id.rb_diy).text = LanguageManager.getString(R.string.user_betRecord_custom)

        val startTimePicker = findViewById<WheelTimePickerView>(R.id.timepicker_start)
        val endTimePicker = findViewById<WheelTimePickerView>(R.id.timepicker_end)

        // Each wheel change rewrites the start label, then rebuilds startTime from that label at
        // 00:00:00.
        startTimePicker.mPickerOptions.timeSelectChangeListener = OnTimeSelectChangeListener { date: Date ->
            findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_start_time).text = simpleDateFormat.format(date.time)
            startTime = date2TimeStamp(findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_start_time).text.toString() + " 00:00:00", "yyyy-MM-dd hh:mm:ss")
        }
        // The start picker runs from twenty-nine days before today up to today, so a custom range
        // spans at most thirty days.
        val startDate = Calendar.getInstance()
        startDate.timeInMillis = date[3].toLong()
        val endDate = Calendar.getInstance()
        endDate.time = simpleDateFormat.parse(today)
        startTimePicker.mPickerOptions.startDate = startDate
        startTimePicker.mPickerOptions.endDate = endDate
        startTimePicker.initWheelTime((startTimePicker as LinearLayout))
        // Labels default to that full span, and the fields are recomputed to match, so a confirm
        // without touching the wheels sends all thirty days.
        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_start_time).text = simpleDateFormat.format(startDate.time)
        findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_end_time).text = simpleDateFormat.format(endDate.time)
        startTime = date2TimeStamp(findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_start_time).text.toString() + " 00:00:00", "yyyy-MM-dd hh:mm:ss")
        endTime = date2TimeStamp(findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_end_time).text.toString() + " 23:59:59", "yyyy-MM-dd hh:mm:ss")

        // End changes use 23:59:59 so that the last chosen day is included in full.
        endTimePicker.mPickerOptions.timeSelectChangeListener = OnTimeSelectChangeListener { date: Date ->
            findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_end_time).text = simpleDateFormat.format(date.time)
            endTime = date2TimeStamp(findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_end_time).text.toString() + " 23:59:59", "yyyy-MM-dd hh:mm:ss")
        }
        findViewById<View>(com.egab.nhvpbhg.R.id.tv_cancle).setOnClickListener {
            dismiss()
        }

        // The local startTime and endTime here are label texts, only checked for emptiness; the
        // callback sends the millisecond fields, tagged 3 as custom.
        findViewById<View>(com.egab.nhvpbhg.R.id.tv_confirm).setOnClickListener {
            val startTime = findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_start_time).text.toString()
            if (startTime.isEmpty()) {
                ToastUtils.s(context, LanguageManager.getString(R.string.pleaseSelectStartTime))
                return@setOnClickListener
            }
            val endTime = findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_end_time).text.toString()
            if (endTime.isEmpty()) {
                ToastUtils.s(context, LanguageManager.getString(R.string.pleaseSelectEndTime))
                return@setOnClickListener
            }
            success(this.startTime, this.endTime,3)
            dismiss()
        }
        // 动态设置每个RadioButton选中/未选中的背景
        for (i in 0 until findViewById<RadioGroup>(R.id.radioGroup).childCount) {
            // 创建一个按状态切换的背景
            val drawable = StateListDrawable()
            // 创建一个正常状态的背景色
            val normalDrawable = context.resources.getDrawable(R.drawable.bg_c9c9c9_5)

             val checkDrawable = context.resources.getDrawable(R.drawable.bg_cb222f_6)

            // 添加选中状态和默认状态对应的背景到StateListDrawable中
            drawable.addState(intArrayOf(android.R.attr.state_checked), checkDrawable)
            // The empty state set matches every state, so it must be added after the checked one
            // or the checked background would never show.
            drawable.addState(intArrayOf(), normalDrawable)

            // 通过setBackground方法将drawable设置给对应的RadioButton
            val rd_tab = findViewById<RadioGroup>(R.id.radioGroup).getChildAt(i) as RadioButton
            rd_tab.background = drawable

        }

        // The tab is checked before the change listener is set below, so opening the popup does
        // not fire a preset callback and dismiss at once.
        val checkedTab = findViewById<RadioGroup>(R.id.radioGroup).getChildAt(index) as RadioButton
        checkedTab.isChecked = true
        // For the custom tab the date rows, confirm bar and start picker are shown straight away;
        // other indexes leave them as the layout has them.
        if(index==3){
            findViewById<View>(R.id.ll_start_time).visibility=View.VISIBLE
            findViewById<View>(com.egab.nhvpbhg.R.id.ll_confirm).visibility=View.VISIBLE
            startTimePicker.visibility = View.VISIBLE
            findViewById<View>(R.id.ll_end_time).visibility=View.VISIBLE
            findViewById<View>(com.egab.nhvpbhg.R.id.ll_confirm).visibility=View.VISIBLE
        }
        // Presets report at once and close, each ending at 23:59:59 of the last day; seven days
        // starts six days back, so today counts as the seventh day.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.egab.nhvpbhg.R.id.tv_today -> {
                    this.startTime = date[0]
                    this.endTime = date2TimeStamp(today + " 23:59:59", "yyyy-MM-dd hh:mm:ss")
                    success(this.startTime, this.endTime,0)
                    dismiss()
                }
                com.egab.nhvpbhg.R.id.tv_yesterday -> {
                    this.startTime = date[1]
                    this.endTime = date2TimeStamp(yesterday + " 23:59:59", "yyyy-MM-dd hh:mm:ss")
                    success(this.startTime, this.endTime,1)
                    dismiss()
                }
                R.id.rb_seven -> {
                    this.startTime = date[2]
                    this.endTime = date2TimeStamp(today + " 23:59:59", "yyyy-MM-dd hh:mm:ss")
                    success(this.startTime, this.endTime,2)
                    dismiss()
                }
                // Custom only reveals the pickers; the range is sent later by the confirm button.
                R.id.rb_diy -> {
                    findViewById<View>(R.id.ll_start_time).visibility=View.VISIBLE
                    findViewById<View>(com.egab.nhvpbhg.R.id.ll_confirm).visibility=View.VISIBLE
                    startTimePicker.visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_end_time).visibility=View.VISIBLE
                    findViewById<View>(com.egab.nhvpbhg.R.id.ll_confirm).visibility=View.VISIBLE
                }
            }
        }

        // Opening the end picker hides the start picker and bounds the end wheel from the chosen
        // start day to today, so the end cannot fall before the start.
        findViewById<View>(R.id.ll_end_time).setOnClickListener{
            if(findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_start_time).text.isEmpty()){
                ToastUtils.s(context, LanguageManager.getString(R.string.pleaseSelectStartTime))
                return@setOnClickListener
            }
            startTimePicker.visibility = View.GONE
            findViewById<View>(com.egab.nhvpbhg.R.id.ll_confirm).visibility=View.VISIBLE
            endTimePicker.visibility = View.VISIBLE
            // endDate is the Calendar from init that holds today.
            endTimePicker.mPickerOptions.endDate = endDate
            val startDate = Calendar.getInstance()
            startDate.time = simpleDateFormat.parse(findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_start_time).text.toString())
            endTimePicker.mPickerOptions.startDate = startDate
            endTimePicker.initWheelTime((endTimePicker as LinearLayout))
        }
    }

    /**
     * If Constant.time is set, the reference day is that time shifted into Constant.TimeZone,
     * keeping its first ten characters as yyyy-MM-dd. If parsing fails, today keeps the device
     * date and date stays at the current instant.
     */
    private fun initData() {
        val date = Date()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        today = simpleDateFormat.format(Date(System.currentTimeMillis()))
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                date.time = simpleDateFormat.parse(DateFormatUtils.getTimeZoneTime(Constant.time,
                    Constant.TimeZone,false).substring(0,10)).time
                today = DateFormatUtils.getTimeZoneTime(Constant.time,
                    Constant.TimeZone,false).substring(0,10)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // Other days are found by subtracting whole days in milliseconds from the reference
        // instant, then formatting back to yyyy-MM-dd.
        yesterday = simpleDateFormat.format(date.time - 24 * 60 * 60 * 1000)
        val sixDaysAgo = simpleDateFormat.format(date.time - 6 * 24 * 60 * 60 * 1000L)
        val twentyNineDaysAgo = simpleDateFormat.format(date.time - 29 * 24 * 60 * 60 * 1000L)
        val dates = arrayListOf(
            "$today 00:00:00",
            "$yesterday 00:00:00",
            "$sixDaysAgo 00:00:00",
            "$twentyNineDaysAgo 00:00:00"
        )
        // init reads these by position, so the order of dates must be kept.
        dates.forEach {
            this.date.add(date2TimeStamp(it, "yyyy-MM-dd hh:mm:ss"))
        }
        // Until a tab or wheel changes them, the range defaults to today.
        startTime = this.date[0]
        endTime = date2TimeStamp(today + " 23:59:59", "yyyy-MM-dd hh:mm:ss")
    }

    /**
     * Parses date with the given pattern and returns epoch millis as decimal text; any failure,
     * including null input, is logged and yields an empty string.
     */
    fun date2TimeStamp(date: String?, format: String): String {
        try {
            val sdf = SimpleDateFormat(format)
            return sdf.parse(date).time.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Slides in from the top edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_TOP)
            .toShow()
    }

    /**
     * Slides back out to the top edge.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_TOP)
            .toDismiss()
    }

    /**
     * Both mask overrides only pass through to BasePopupWindow.
     */
    override fun setMaskViewShowAnimation(animation: Animation): BasePopupWindow {
        return super.setMaskViewShowAnimation(animation)
    }

    override fun setMaskViewDismissAnimation(animation: Animation): BasePopupWindow {
        return super.setMaskViewDismissAnimation(animation)
    }
}
