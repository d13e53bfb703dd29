/*
 * Shows a monthly report for one metric as a line chart inside a centred dialog, with a year-month
 * picker and a metric picker that both trigger a new report request. onViewCreated sets the
 * defaults, builds both pickers and styles the chart, then calls getData. getData sends
 * indexReport(month, pageType), stores the accepted response in mData and hands it to one of three
 * builders. getWinCount draws the single-list metrics, and getDrawDepUserCount and
 * getDrawDepMoneyCount draw a deposit line and a withdrawal line, filtered by type. Tapping a
 * point opens a popup that reads the same mData at index x - 1, and the ll1/ll2 toggles change
 * type and call refreshChart, which redraws from mData without a new request.
 */
package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.HttpBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DataComparedDialogFragment : DialogFragment() {
    /**
     * Created on the first tap of a chart point. showPopupWindow reuses it while it is not
     * showing, and dismisses and replaces it while it is.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Built by initTimeDialog. The tv_time click handler dereferences it with !!, so
     * initTimeDialog has to run before that click can happen.
     */
    private var pvTime1: TimePickerView? = null
    /**
     * Built at most once by initGenderChooseDialog because of its null check, so it survives later
     * calls from the same fragment instance.
     */
    private var pvCustomOptions: OptionsPickerView<String>? = null
    /**
     * Series filter for the two-series pages: 0 shows both lines, 1 hides the depositSet line (tv2 label),
     * 2 hides the withdrawalSet line (tv1 label). Single-series pages ignore it.
     */
    private var type = 0
    /**
     * Holds a "yyyy-MM" string. It is set either from the first seven characters of Constant.time
     * or by simpleDateFormat after a pick, and it is sent with every request.
     */
    private var month: String = ""
    /**
     * One of the keys in dataDataItems. It picks both the request parameter and the branch taken
     * in onNext, showPopupWindow and refreshChart.
     */
    private var pageType: String = ""
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM")
    /**
     * The last response that passed the staleness check in onNext. It stays null until then, and
     * both showPopupWindow and refreshChart do nothing with it while it is null.
     */
    private var mData: HttpBody.IndexReportBean? = null

    /**
     * Index-aligned with dataDataItems: the metric picker passes one index into both lists.
     * Reordering one list without the other would pair a label with the wrong metric. The strings
     * are resolved once, when the fragment is constructed.
     */
    var dataTitleItems: ArrayList<String> = arrayListOf(
        LanguageManager.getString(R.string.user_business_winCount),
        LanguageManager.getString(R.string.user_business_newRegCount),
        LanguageManager.getString(R.string.user_business_BeatCount),
        LanguageManager.getString(R.string.user_business_drawDepMoneyCount),
        LanguageManager.getString(R.string.user_business_drawDepUserCount)
    )

    /**
     * These keys go to indexReport unchanged and must match the string cases in the when blocks,
     * including the capital B in "BeatCount".
     */
    var dataDataItems: ArrayList<String> =
        arrayListOf("winCount", "newRegCount", "BeatCount", "drawDepMoneyCount", "drawDepUserCount")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when it is called before the dialog is created, which is why
        // it is in onCreate.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }


    /**
     * Sizes the dialog window to 340×350 dp and centres it. This is done in onStart because the
     * dialog and its window exist by then. getDialog() is dereferenced with !!, so the fragment
     * must be shown as a dialog.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = SizeUtils.dp2px(requireActivity(), 340f)
            params.height = SizeUtils.dp2px(requireActivity(), 350f)
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.ffffff_10_bg)
            window.attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout must provide tv_time, tv_type, ll1, ll2, tv1, tv2 and chart, because every
        // method below looks them up by id through requireView().
        return inflater.inflate(R.layout.fragment_data_compared, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Constant.time must have at least seven characters, or substring throws. For a value
        // starting "2024-05-17" this gives "2024-05".
        month = Constant.time.substring(0, 7)
        // The first page is the two-series user-count chart, so ll1 starts visible once the first
        // response is drawn.
        pageType = "drawDepUserCount"
        requireView().findViewById<TextView>(R.id.tv_time).text = month
        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener {
            pvTime1!!.show()
        }
        requireView().findViewById<TextView>(R.id.tv_type).setOnClickListener {
            showGenderChooseDialog()
        }

        // Toggles the withdrawal line: type 0 or 1 becomes 2, and type 2 returns to 0. Tapping ll1
        // while type is 1 therefore switches straight from "deposit hidden" to "withdrawal
        // hidden".
        requireView().findViewById<LinearLayout>(R.id.ll1).setOnClickListener {
            if (type == 2) {
                type = 0
            } else {
                type = 2

            }
            // Passing true redraws from the cached mData, so toggling a line sends no new request.
            refreshChart(true)
        }
        // Mirrors ll1 for the deposit line: type 0 or 2 becomes 1, and type 1 returns to 0.
        requireView().findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            if (type == 1) {
                type = 0
            } else {
                type = 1

            }
            refreshChart(true)
        }
        // Both pickers are built here rather than when they are first clicked, so the click
        // handlers above can assume they exist.
        initTimeDialog()
        initGenderChooseDialog()
        requireView().findViewById<LineChart>(R.id.chart).description!!.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).setDrawGridBackground(false)
        val xAxis: XAxis = requireView().findViewById<LineChart>(R.id.chart).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.textColor = resources.getColor(R.color.color_333333_919191)
        val leftAxis: YAxis = requireView().findViewById<LineChart>(R.id.chart).axisLeft
        // Asks for about eight labels. Passing false lets the chart round the count to tidy steps
        // instead of forcing exactly eight.
        leftAxis.setLabelCount(8, false)
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = resources.getColor(R.color.color_333333_919191)
        val rightAxis: YAxis = requireView().findViewById<LineChart>(R.id.chart).axisRight
        // The right axis is turned off so values are labelled only on the left.
        rightAxis.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).animateX(750)
        val l: Legend = requireView().findViewById<LineChart>(R.id.chart).legend
        // The chart legend is hidden. Instead, the builders write each series label into tv1 and
        // tv2, and those views also act as the toggles.
        l.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart)
            .setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // Every point selection opens the value popup for that entry.
                override fun onValueSelected(e: Entry, h: Highlight) {
                    showPopupWindow(e)

                }

                override fun onNothingSelected() {
                }


            })
        requireView().findViewById<LineChart>(R.id.chart).invalidate()


        // First load for the default month and pageType. It runs last so the chart is already
        // styled when the data arrives.
        getData()
    }

    /**
     * The popup maps the entry's 1-based x to a 0-based list index. For x = 3 it reads element 2
     * of the list for the current pageType. Nothing happens until mData is set.
     */
    private fun showPopupWindow(e: Entry) {
        if (mData != null) {
            if (popupWindow == null) {
                popupWindow = PopupWindow(requireActivity())
            } else if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
                popupWindow = PopupWindow(requireActivity())
            }
            var layoutInflater = LayoutInflater.from(requireActivity())
            var popupWindowView = layoutInflater.inflate(R.layout.layout_popup_charte_tips, null)
            var ll1 = popupWindowView.findViewById<LinearLayout>(com.egab.nhvpbhg.R.id.ll1)
            var tv1 = popupWindowView.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv1)
            var tv2 = popupWindowView.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv2)
            var tv3 = popupWindowView.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv3)
            // Shows the point's position as a whole number, so x = 5.0f shows "5".
            tv3.text = e.x.toInt().toString()
            // Single-series metrics hide the popup's second row and label their value with the
            // current tv_type text. Two-series metrics fill both rows, with deposit in tv2 and
            // withdrawal in tv1, matching the chart labels. Any other pageType shows only tv3.
            popupWindow?.let { popupWindow ->
                when (pageType) {
                    "drawDepMoneyCount" -> {
                        ll1.visibility = View.VISIBLE
                        tv2.text =
                            LanguageManager.getString(R.string.business_deposit_amount) + "\r\r" + mData!!.drawDepMoneyCount.dpt[e.x.toInt() - 1]
                        tv1.text =
                            LanguageManager.getString(R.string.user_business_withdrawCount) + "\r\r" + mData!!.drawDepMoneyCount.draw[e.x.toInt() - 1]
                    }
                    "winCount" -> {
                        ll1.visibility = View.GONE
                        tv2.text =
                            requireView().findViewById<TextView>(R.id.tv_type).text.toString() + "\r\r" + mData!!.winCount[e.x.toInt() - 1]
                    }
                    "drawDepUserCount" -> {
                        ll1.visibility = View.VISIBLE
                        tv2.text =
                            LanguageManager.getString(R.string.user_business_rechargeNum) + "\r\r" + mData!!.drawDepUserCount.dpt[e.x.toInt() - 1]
                        tv1.text =
                            LanguageManager.getString(R.string.user_business_withdrawNum) + "\r\r" + mData!!.drawDepUserCount.draw[e.x.toInt() - 1]
                    }
                    "BeatCount" -> {
                        ll1.visibility = View.GONE
                        tv2.text =
                            requireView().findViewById<TextView>(R.id.tv_type).text.toString() + "\r\r" + mData!!.beatCount[e.x.toInt() - 1]
                    }
                    "newRegCount" -> {
                        ll1.visibility = View.GONE
                        tv2.text =
                            requireView().findViewById<TextView>(R.id.tv_type).text.toString() + "\r\r" + mData!!.newRegCount[e.x.toInt() - 1]
                    }
                    else -> {
                    }
                }
                // The content view is replaced on every tap, so a reused window never shows old
                // values.
                popupWindow.contentView = popupWindowView
                popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // A background together with outside-touchable and focusable lets a tap outside
                // the popup dismiss it.
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                // Anchored just below ll2 with no offset, not at the tapped point.
                popupWindow.showAsDropDown(
                    requireView().findViewById<LinearLayout>(
                        R.id.ll2
                    ), 0, 0
                )
            }
        }
    }

    /**
     * Builds the month picker, which has only the year and month wheels turned on. Its upper bound
     * is the current date, so no future month can be picked.
     */
    private fun initTimeDialog() {
        val c = Calendar.getInstance()
        c[Calendar.YEAR] = c[Calendar.YEAR]
        pvTime1 = TimePickerBuilder(getContext()
        ) { date: Date, v: View? ->
            month = simpleDateFormat.format(date)
            requireView().findViewById<TextView>(R.id.tv_time).text = month
            getData()

        }
            .setTimeSelectChangeListener {  }
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener {  }
            .setRangDate(null, c)
            .setBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.white, null))
            .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_10121e, null))
            .setDividerColor(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.black, null))
            .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
            .setCancelColor(Color.parseColor("#000000"))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2F)
            .isAlphaGradient(true)
            .build()
        val mDialog: Dialog = pvTime1!!.dialog
        // Makes the picker content span the full width and rest on the bottom edge of its dialog.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime1!!.dialogContainerLayout.layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            // Dims the screen behind the picker to 30 %.
            dialogWindow.setDimAmount(0.3f)
        }
    }

    /**
     * Builds two 12-point sample series. The first takes random whole values from 40 to 104, since
     * Math.random()*65 gives 0–64 before 40 is added. The second copies it 30 lower, which gives a
     * range of 10 to 74. The cnt argument only appears in the series labels.
     */
    private fun generateDataLine(cnt: Int): LineData {
        val values1 = ArrayList<Entry>()
        for (i in 0..11) {
            values1.add(Entry(i.toFloat(), (Math.random() * 65).toInt() + 40.toFloat()))
        }
        val d1 = LineDataSet(values1, "New DataSet $cnt, (1)")
        d1.lineWidth = 2.5f
        d1.highLightColor = Color.rgb(244, 117, 117)
        d1.setDrawValues(false)
        val values2 = ArrayList<Entry>()
        for (j in 0..11) {
            values2.add(Entry(j.toFloat(), values1[j].y - 30))
        }
        val d2 = LineDataSet(values2, "New DataSet $cnt, (2)")
        d2.lineWidth = 2.5f
        d2.highLightColor = Color.rgb(244, 117, 117)
        d2.color = ColorTemplate.VORDIPLOM_COLORS[0]
        d2.setDrawValues(false)
        val sets = ArrayList<ILineDataSet>()
        sets.add(d1)
        sets.add(d2)
        return LineData(sets)
    }

    fun getData() {
        // The request is built from the current fields. The two values captured next let onNext
        // tell whether the user has changed the metric or month since this request was sent.
        var taskIndexLoc = TicketControllerLoader.getInstance().indexReport(month, pageType)
        val requestMonth = month
        val requestType = pageType
        // Errors are passed to RxErrorHandler through ErrorHandleSubscriber instead of being
        // handled in this method.
        val rxErrorHandler: RxErrorHandler = RxErrorHandler.newInstance(requireActivity())
        taskIndexLoc.subscribe(object : ErrorHandleSubscriber<HttpBody.IndexReportBean>(
            rxErrorHandler
        ) {
            override fun onNext(data: HttpBody.IndexReportBean) {
                if (view == null || requestType != pageType || requestMonth != month) {
                    return
                }
                mData = data
                // A response for an earlier metric or month, or one arriving after the view is
                // gone, was dropped above. The three single-list metrics share getWinCount.
                when (pageType) {
                    "drawDepMoneyCount" -> {
                        getDrawDepMoneyCount(data)
                    }
                    "winCount" -> {
                        getWinCount(data.winCount)
                    }
                    "drawDepUserCount" -> {
                        getDrawDepUserCount(data)
                    }
                    "BeatCount" -> {
                        getWinCount(data.beatCount)
                    }
                    "newRegCount" -> {
                        getWinCount(data.newRegCount)
                    }
                    else -> {
                    }
                }
            }

            // Completion needs no work because all drawing happens in onNext.
            override fun onComplete() {}
        })
    }

    /**
     * Recolours the series labels for the current type and, when isRefresh is true, redraws the
     * two-series chart from mData. The metric picker passes false because it starts a new request
     * anyway.
     */
    fun refreshChart(isRefresh: Boolean) {
        // getWinCount hides ll1, so a single-series page returns here and skips the recolouring
        // and the redraw.
        if (requireView().findViewById<LinearLayout>(R.id.ll1).visibility == View.GONE) {
            return
        }
        // The label of the hidden line is greyed: type 1 hides depositSet and greys tv2, type 2 hides withdrawalSet
        // and greys tv1.
        if (type == 1) {
            requireView().findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.color_333333_ffffff))
            requireView().findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#9c9c9c"))
        } else if (type == 2) {
            requireView().findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#9c9c9c"))
            requireView().findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.color_333333_ffffff))
        } else {
            requireView().findViewById<TextView>(R.id.tv1).setTextColor(resources.getColor(R.color.color_333333_ffffff))
            requireView().findViewById<TextView>(R.id.tv2).setTextColor(resources.getColor(R.color.color_333333_ffffff))
        }
        // Only the two-series pages are redrawn. Their builders read type to decide which lines to
        // include.
        if (isRefresh && mData != null) {
            if (pageType == "drawDepUserCount") {
                getDrawDepUserCount(mData!!)
            } else if (pageType == "drawDepMoneyCount") {
                getDrawDepMoneyCount(mData!!)
            }
        }

    }

    /**
     * Draws one series from a list of numeric strings, at x = 1…n. A non-numeric element makes
     * toFloat throw. An empty list gives an empty series. ll1 is hidden so that refreshChart and
     * the toggles have no effect on this page.
     */
    fun getWinCount(json: List<String>) {
        // Clearing first stops the old two-series data and any highlight from staying under the
        // new single line.
        requireView().findViewById<LineChart>(R.id.chart).clear()
        requireView().findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
        val values1: ArrayList<Entry> = ArrayList()
        // Starts at 0 and only decreases, so it ends as the smaller of 0 and the lowest value. For
        // [3, -2, 5] it ends at -2.
        var min = 0f

        json.count().let {
            if (it > 0) {
                for (i in 0..it - 1) {
                    values1.add(Entry((i + 1).toFloat(), json[i].toFloat()))
                }
            }
        }

        // Both tv2 and the series label reuse the metric name shown in tv_type.
        requireView().findViewById<TextView>(R.id.tv2).text =
            requireView().findViewById<TextView>(R.id.tv_type).text.toString()
        val d1 = LineDataSet(values1, requireView().findViewById<TextView>(R.id.tv_type).text.toString())
        d1.lineWidth = 2.5f
        d1.color = Color.rgb(247, 180, 1)
        d1.setCircleColors(arrayListOf(Color.rgb(247, 180, 1)))
        d1.setDrawValues(false)


        val sets: ArrayList<ILineDataSet> = ArrayList()
        sets.add(d1)
        val data = LineData(sets)
        requireView().findViewById<LineChart>(R.id.chart).data = data
        // New registrations keep a fixed floor of 0.
        if (pageType == "newRegCount") {
            requireView().findViewById<LineChart>(R.id.chart).axisLeft.axisMinimum = 0f
        } else {

            for (entry in values1) {
                if (entry.y < min) {
                    min = entry.y
                }
            }
            // resetAxisMinimum on the next line removes the fixed minimum again, so for winCount
            // and BeatCount the chart computes its own lower bound from the data.
            requireView().findViewById<LineChart>(R.id.chart).axisLeft.axisMinimum = min
            requireView().findViewById<LineChart>(R.id.chart).axisLeft.resetAxisMinimum()
        }
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    /**
     * Two series from drawDepUserCount: dpt becomes depositSet (yellow, labelled in tv2) and draw becomes
     * withdrawalSet (green, labelled in tv1). Both use 1-based x like getWinCount.
     */
    fun getDrawDepUserCount(json: HttpBody.IndexReportBean) {

        // Showing ll1 turns the line toggles on again and lets refreshChart redraw this page.
        requireView().findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
        val values2: ArrayList<Entry> = ArrayList()
        json.drawDepUserCount.dpt.count().let {
            if (it > 0) {
                for (i in 0..it - 1) {
                    values2.add(Entry((i + 1).toFloat(), json.drawDepUserCount.dpt[i].toFloat()))
                }
            }
        }

        val depositSet = LineDataSet(values2, LanguageManager.getString(R.string.user_business_rechargeNum))
        // tv2 is labelled with the deposit series, matching the popup's tv2 row.
        requireView().findViewById<TextView>(R.id.tv2).text =
            LanguageManager.getString(R.string.user_business_rechargeNum)
        depositSet.lineWidth = 2.5f
        depositSet.color = Color.rgb(247, 180, 1)
        depositSet.setCircleColors(arrayListOf(Color.rgb(247, 180, 1)))
        depositSet.setDrawValues(false)


        val values3: ArrayList<Entry> = ArrayList()
        json.drawDepUserCount.draw.count().let {
            if (it > 0) {
                for (i in 0..it - 1) {
                    values3.add(Entry((i + 1).toFloat(), json.drawDepUserCount.draw[i].toFloat()))
                }
            }
        }

        val withdrawalSet = LineDataSet(values3, LanguageManager.getString(R.string.user_business_withdrawNum))
        // tv1 is labelled with the withdrawal series, matching the popup's tv1 row.
        requireView().findViewById<TextView>(R.id.tv1).text =
            LanguageManager.getString(R.string.user_business_withdrawNum)
        withdrawalSet.lineWidth = 2.5f
        withdrawalSet.color = Color.rgb(69, 202, 159)
        withdrawalSet.setCircleColors(arrayListOf(Color.rgb(69, 202, 159)))
        withdrawalSet.setDrawValues(false)

        val sets: ArrayList<ILineDataSet> = ArrayList()
        // type 1 leaves out depositSet and type 2 leaves out withdrawalSet. With type 0 both lines are drawn.
        if (type != 1) {
            sets.add(depositSet)
        }
        if (type != 2) {
            sets.add(withdrawalSet)
        }
        val data = LineData(sets)
        requireView().findViewById<LineChart>(R.id.chart).data = data
        // User counts keep a fixed floor of 0. Without it, leftAxis would keep whatever minimum
        // the previous page left.
        requireView().findViewById<LineChart>(R.id.chart).axisLeft.axisMinimum = 0f
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    /**
     * Builds the same deposit (dpt, yellow, tv2) and withdrawal (draw, green, tv1) pair as the
     * user-count builder, but from drawDepMoneyCount and with amount labels. Values are parsed
     * from strings at x = 1…n. A hidden line is left out the same way, type 1 dropping deposit and
     * type 2 dropping withdrawal.
     */
    fun getDrawDepMoneyCount(json: HttpBody.IndexReportBean) {
        requireView().findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
        val values2: ArrayList<Entry> = ArrayList()
        json.drawDepMoneyCount.dpt.count().let {
            if (it > 0) {
                for (i in 0..it - 1) {
                    values2.add(Entry((i + 1).toFloat(), json.drawDepMoneyCount.dpt[i].toFloat()))
                }
            }
        }

        val depositSet = LineDataSet(values2, LanguageManager.getString(R.string.business_deposit_amount))
        requireView().findViewById<TextView>(R.id.tv2).text =
            LanguageManager.getString(R.string.business_deposit_amount)
        depositSet.lineWidth = 2.5f
        depositSet.color = Color.rgb(247, 180, 1)
        depositSet.setCircleColors(arrayListOf(Color.rgb(247, 180, 1)))
        depositSet.setDrawValues(false)


        val values3: ArrayList<Entry> = ArrayList()
        json.drawDepMoneyCount.draw.count().let {
            if (it > 0) {
                for (i in 0..it - 1) {
                    values3.add(Entry((i + 1).toFloat(), json.drawDepMoneyCount.draw[i].toFloat()))
                }
            }
        }

        val withdrawalSet = LineDataSet(values3, LanguageManager.getString(R.string.user_business_withdrawCount))
        requireView().findViewById<TextView>(R.id.tv1).text =
            LanguageManager.getString(R.string.user_business_withdrawCount)
        withdrawalSet.lineWidth = 2.5f
        withdrawalSet.color = Color.rgb(69, 202, 159)
        withdrawalSet.setCircleColors(arrayListOf(Color.rgb(69, 202, 159)))
        withdrawalSet.setDrawValues(false)

        val sets: ArrayList<ILineDataSet> = ArrayList()
        if (type != 1) {
            sets.add(depositSet)
        }
        if (type != 2) {
            sets.add(withdrawalSet)
        }
        val data = LineData(sets)

        requireView().findViewById<LineChart>(R.id.chart).data = data

        // Unlike the user-count chart, the amount chart uses an automatic lower bound, so the axis
        // does not stay fixed at 0.
        requireView().findViewById<LineChart>(R.id.chart).axisLeft.resetAxisMinimum()
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    /**
     * Does nothing if initGenderChooseDialog has not built the picker yet.
     */
    private fun showGenderChooseDialog() {
        pvCustomOptions?.let {
            it.show()
        }


    }

    /**
     * Builds the metric picker once. The selected index gives both the tv_type label and the
     * pageType key.
     */
    private fun initGenderChooseDialog() {
        if (pvCustomOptions == null) {
            pvCustomOptions = OptionsPickerBuilder(context) { options1: Int, option2: Int, options3: Int, v: View? ->

                requireView().findViewById<TextView>(R.id.tv_type).text =
                    dataTitleItems[options1]
                // type is reset to 0 so a new metric always starts with both lines shown.
                // refreshChart(false) then only recolours the labels, and getData fetches the new
                // metric.
                pageType = dataDataItems[options1]
                type = 0
                refreshChart(false)
                getData()

            }
                .setBgColor(ResourcesCompat.getColor(resources, R.color.color_ffffff_2c2c2c, null))
                .setTitleBgColor(ResourcesCompat.getColor(resources, R.color.color_ffffff_2c2c2c, null))
                .setSubmitColor(ResourcesCompat.getColor(resources, R.color.color_333333_ffffff, null))
                .setDividerColor(ResourcesCompat.getColor(resources, R.color.color_333333_ffffff, null))
                .setTextColorCenter(ResourcesCompat.getColor(resources, R.color.color_333333_ffffff, null))
                .setTextColorOut(ResourcesCompat.getColor(resources, R.color.color_ffa8a8a8, null))
                .setCancelColor(ResourcesCompat.getColor(resources, R.color.color_333333_ffffff, null))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .isDialog(true)
                .setOutSideCancelable(true)
                .build()
            // The wheel shows the translated titles, so options1 indexes dataTitleItems and
            // dataDataItems alike.
            pvCustomOptions?.setPicker(dataTitleItems)


            val mDialog: Dialog = pvCustomOptions!!.dialog
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            // Same bottom-anchored, full-width container as the month picker.
            pvCustomOptions!!.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                // Widens the picker's dialog window to the full screen width as well.
                dialogWindow.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                dialogWindow.setDimAmount(0.3f)
            }

        }
    }


}
