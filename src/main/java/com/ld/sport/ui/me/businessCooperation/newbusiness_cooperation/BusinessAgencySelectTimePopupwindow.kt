/*
 * Shows a top-sliding popup where the user picks a date range for agency statistics and returns it
 * through `success` as start and end epoch-millisecond strings plus the index of the chosen
 * option. `initData` must run first: it fixes today (from `Constant.time` when set) and fills
 * `date` with four preset start stamps. The constructor then reads those values to bound the wheel
 * pickers and seed the labels. The preset radio buttons report and dismiss at once. The custom
 * option opens a start picker and an end picker, and the end picker's range is rebuilt from the
 * chosen start each time it opens.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.ld.sport.R
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.ld.sport.config.Constant
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DateFormatUtils
import com.luck.picture.lib.tools.ToastUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class BusinessAgencySelectTimePopupwindow(
    var mContext: Context, var index: Int,
    var success: (String, String, Int) -> Unit
) : BasePopupWindow(mContext) {
    /**
     * Today's date as `yyyy-MM-dd`, not a month; it is the upper bound for both pickers and the
     * end of the "today" and weekly presets.
     */
    private var currentMonth = ""
    /**
     * Last day of the previous month as `yyyy-MM-dd`, used as the end of the "last month" preset.
     */
    private var lastMonth = ""
    /**
     * Filled by `initData` with four millisecond strings, in this order: first of this month,
     * first of last month, six days ago, first of the month two months back.
     */
    private val date = ArrayList<String>()
    /**
     * Both stamps are millisecond strings from `date2TimeStamp`, so they are "" if parsing failed.
     */
    private var startTime = ""
    private var endTime = ""
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    init {
        setContentView(R.layout.layout_business_agency_select_time)

        initData();


        findViewById<TextView>(R.id.tv_today).text = LanguageManager.getString(R.string.today)
        findViewById<TextView>(R.id.tv_yesterday).text = LanguageManager.getString(R.string.business_last_month)
        findViewById<TextView>(R.id.rb_seven).text = LanguageManager.getString(R.string.user_betRecord_weekly)
        findViewById<TextView>(R.id.rb_diy).text = LanguageManager.getString(R.string.user_betRecord_custom)
        //开始时间
        val timepickerStart =
            findViewById<com.ld.sport.ui.webview.WheelTimePickerView>(R.id.timepicker_start)
        val timepickerEnd =
            findViewById<com.ld.sport.ui.webview.WheelTimePickerView>(R.id.timepicker_end)
        // Each wheel change rewrites the label and recomputes `startTime` from that label, so the
        // label and the stamp always hold the same day.
        timepickerStart.mPickerOptions.timeSelectChangeListener = OnTimeSelectChangeListener {
            findViewById<TextView>(R.id.tv_start_time).text = simpleDateFormat.format(it.time)
            startTime = date2TimeStamp(findViewById<TextView>(R.id.tv_start_time).text.toString(), "yyyy-MM-dd")
        }

        // The earliest selectable day is `date[3]`, the first of the month two months back, so the
        // custom range covers that month through today.
        val startDate = Calendar.getInstance()
        //左滑到该时间
        startDate.time = Date(date[3].toLong())

        val endTime_ = Calendar.getInstance()
        endTime_.time = simpleDateFormat.parse(currentMonth)
        //左滑到最大时间
        timepickerStart.mPickerOptions.startDate = startDate
        timepickerStart.mPickerOptions.endDate = endTime_


        // The picker is initialised only after both bounds are set.
        timepickerStart.initWheelTime(timepickerStart)
        //设置初始的开始结束时间
        findViewById<TextView>(R.id.tv_start_time).text = simpleDateFormat.format(startDate.time)
        findViewById<TextView>(R.id.tv_end_time).text = simpleDateFormat.format(endTime_.time)

        // These overwrite the defaults set in `initData`, so a custom range first spans the whole
        // picker window.
        startTime = date2TimeStamp(
            findViewById<TextView>(R.id.tv_start_time).text.toString(),
            "yyyy-MM-dd"
        )
        endTime = date2TimeStamp(
            findViewById<TextView>(R.id.tv_end_time).text.toString(),
            "yyyy-MM-dd"
        )

        timepickerEnd.mPickerOptions.timeSelectChangeListener = OnTimeSelectChangeListener {
            findViewById<TextView>(R.id.tv_end_time).text = simpleDateFormat.format(it.time)
            endTime = date2TimeStamp(findViewById<TextView>(R.id.tv_end_time).text.toString(), "yyyy-MM-dd")
        }
        findViewById<View>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The labels are seeded in the constructor, so these checks only fail if a label was
            // cleared.
            if (findViewById<TextView>(R.id.tv_start_time).text.toString().isEmpty()) {
                ToastUtils.s(
                    context,
                    LanguageManager.getString(R.string.pleaseSelectStartTime)
                )
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.tv_end_time).text.toString().isEmpty()) {
                ToastUtils.s(
                    context,
                    LanguageManager.getString(R.string.pleaseSelectEndTime)
                )
                return@setOnClickListener
            }
            // Index 3 marks the custom range, matching the position of `rb_diy` in the group.
            success.invoke(startTime, endTime, 3)
            dismiss()
        }
        var cur: RadioButton? = null
        val childCount = findViewById<RadioGroup>(R.id.radioGroup).childCount
        // A new drawable is built for each button, because drawable state is shared between views
        // that use the same instance.
        for (i in 0 until childCount) {
            val stateListDrawable = StateListDrawable()
            val normal = context.resources.getDrawable(R.drawable.bg_c9c9c9_5)
            val selected = context.resources.getDrawable(R.drawable.bg_cb222f_6)

            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_checked),
                selected
            )
            // The empty state set matches every state, and a StateListDrawable uses the first
            // match, so it must be added after `state_checked`.
            stateListDrawable.addState(intArrayOf(), normal)

            cur = findViewById<RadioGroup>(R.id.radioGroup).getChildAt(i) as RadioButton
            if (cur != null) {
                cur.background = stateListDrawable
            }
        }
        // Set by the change listener below; once any real change has happened, tapping the
        // restored button no longer forces a re-check.
        var changed = false
        // `index` is the position of a child in the group: 0 today, 1 last month, 2 weekly, 3
        // custom.
        cur = findViewById<RadioGroup>(R.id.radioGroup).getChildAt(index) as RadioButton
        if (cur != null) {
            cur.isChecked = true
            // Tapping the restored choice again gives no change event, so it is replayed here.
            cur.setOnClickListener {
                if (!changed) {
                    val group = findViewById<RadioGroup>(R.id.radioGroup)
                    group.clearCheck()
                    group.check(it.id)
                }
            }
        }
        // Reopening with the custom choice restores the open start picker and confirm bar, because
        // checking the button above does not reach the change listener.
        if (index == 3) {
            findViewById<View>(R.id.ll_start_time).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_confirm).visibility = View.VISIBLE
            timepickerStart.visibility = View.VISIBLE
            findViewById<View>(R.id.ll_end_time).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_confirm).visibility = View.VISIBLE
        }


        // Registered after the initial `isChecked`, so restoring the previous choice does not
        // invoke `success` or dismiss.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            changed = true
            when (checkedId) {
                R.id.tv_today -> {
                    // For example, on the 15th this reports the first of the month at local
                    // midnight through today at local midnight.
                    startTime = date[0]
                    endTime = date2TimeStamp(currentMonth, "yyyy-MM-dd")
                    success.invoke(startTime, endTime, 0)
                    dismiss()
                }
                R.id.tv_yesterday -> {
                    startTime = date[1]
                    endTime = date2TimeStamp(lastMonth, "yyyy-MM-dd")
                    success.invoke(startTime, endTime, 1)
                    dismiss()
                }

                R.id.rb_seven -> {
                    startTime = date[2]
                    endTime = date2TimeStamp(currentMonth, "yyyy-MM-dd")
                    success.invoke(startTime, endTime, 2)
                    dismiss()
                }

                R.id.rb_diy -> {
                    findViewById<View>(R.id.ll_start_time).visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_confirm).visibility = View.VISIBLE
                    timepickerStart.visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_end_time).visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_confirm).visibility = View.VISIBLE
                }
            }
        }
        // The end picker's range is rebuilt on every tap, from the day shown as the start through
        // today, so the end can never come before the start.
        findViewById<View>(R.id.ll_end_time).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_start_time).text.isEmpty()) {
                ToastUtils.s(
                    context,
                    LanguageManager.getString(R.string.pleaseSelectStartTime)
                )
                return@setOnClickListener
            }
            timepickerStart.visibility = View.GONE
            findViewById<View>(R.id.ll_confirm).visibility = View.VISIBLE
            timepickerEnd.visibility = View.VISIBLE
            timepickerEnd.mPickerOptions.endDate = endTime_
            val endPickerStartDate = Calendar.getInstance()
            var time = simpleDateFormat.parse(findViewById<TextView>(R.id.tv_start_time).text.toString())
            endPickerStartDate.time = time
            timepickerEnd.mPickerOptions.startDate = endPickerStartDate
            timepickerEnd.initWheelTime(timepickerEnd);
        }


    }


    /**
     * Works out today and the preset boundaries, and must run before the constructor reads `date`,
     * `currentMonth` or `lastMonth`.
     */
    private fun initData() {


        //获取当前的日期
        val date = Date()

        var simpleDateFormat: SimpleDateFormat? = SimpleDateFormat("yyyy-MM-dd")
        var str: String =
            simpleDateFormat!!.format(Date(System.currentTimeMillis())) //时间戳转换成时间
        currentMonth = str
        // When set, `Constant.time` replaces the device clock, and only the first 10 characters
        // (`yyyy-MM-dd`) of the converted time are kept. If parsing throws, `date` and
        // `currentMonth` keep the device's day.
        if (!TextUtils.isEmpty(Constant.time)) {
            try {
                val time = DateFormatUtils.getTimeZoneTime(
                    Constant.time, Constant.TimeZone, false
                ).substring(0, 10)
                date.time = simpleDateFormat.parse(time).time
                currentMonth = DateFormatUtils.getTimeZoneTime(
                    Constant.time, Constant.TimeZone, false
                ).substring(0, 10)
            } catch (e: ParseException) {
                e.printStackTrace()

            }
        }

        // 6天前
        val format = simpleDateFormat.format(date.time - 6.0 * 24 * 3600 * 1000)

        val listDate = ArrayList<String>()

        //获取当月时间
        val calendar = Calendar.getInstance()
        calendar.time = simpleDateFormat.parse(currentMonth)

        // A provisional value; the constructor replaces it with the end label's stamp.
        endTime = simpleDateFormat.parse(currentMonth).time.toString()

        //获取本月1号的时间戳
        calendar[Calendar.DAY_OF_MONTH] = 1
        val currentOneDay = simpleDateFormat.format(calendar.time) //本月1号
        listDate.add(currentOneDay)

        calendar.time = simpleDateFormat.parse(currentMonth)
        //上一个月
        calendar.add(Calendar.MONTH, -1)
        //获取最后一天的
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val lastMonthMaxDate = simpleDateFormat.format(calendar.time)
        lastMonth = lastMonthMaxDate

        //获取第一天的
        calendar[Calendar.DAY_OF_MONTH] = 1
        val lastMonthOneDay = simpleDateFormat.format(calendar.time)
        listDate.add(lastMonthOneDay)

        listDate.add(format)
        calendar.time = simpleDateFormat.parse(currentMonth)
        // Parsed again from today before stepping back, because the calendar was moved by the
        // steps above.
        calendar.add(Calendar.MONTH, -2)
        calendar[Calendar.DAY_OF_MONTH] = 1
        listDate.add(simpleDateFormat.format(calendar.time))
        // Each entry becomes local midnight in milliseconds, keeping the order described on the
        // field.
        for (item in listDate) {
            // 当天的时间戳
            this.date.add(date2TimeStamp(item, "yyyy-MM-dd"))
        }

        // 默认开始时间为本月1号，防止不填
        startTime = this.date[0]


    }


    /**
     * @param date, format
     * @return time
     * @date yyyy-MM-dd HH:mm:ss
     * HH 24小时
     * hh 12小时
     * mm 分钟
     */
    fun date2TimeStamp(date: String?, format: String): String {
        // Parses in the default time zone. For `yyyy-MM-dd`, the result is midnight of that day as
        // a millisecond string. A null or unparsable input returns "".
        return try {
            val sdf = SimpleDateFormat(format)
            (sdf.parse(date).time).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Slides in from the top and, below, slides back out to the top.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_TOP)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_TOP)
            .toDismiss()
    }

    override fun setMaskViewShowAnimation(animation: Animation): BasePopupWindow {
        return super.setMaskViewShowAnimation(animation)
    }

    override fun setMaskViewDismissAnimation(animation: Animation): BasePopupWindow {
        return super.setMaskViewDismissAnimation(animation)
    }
}
