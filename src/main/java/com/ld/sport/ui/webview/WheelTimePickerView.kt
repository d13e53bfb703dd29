package com.ld.sport.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Calendar

/**
 * Inline year/month/day wheels for the custom date range of the time popups. The range and the
 * change listener come from mPickerOptions; initWheelTime builds the wheels into the given parent.
 * The wheels are built once with the default range (one year back to today, today selected) so a
 * picker works without initWheelTime too.
 */
class WheelTimePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class PickerOptions {
        var timeSelectChangeListener: OnTimeSelectChangeListener? = null
        var startDate: Calendar? = null
        var endDate: Calendar? = null
    }

    val mPickerOptions = PickerOptions()
    private val selected = Calendar.getInstance()
    private val year = NumberPicker(context)
    private val month = NumberPicker(context)
    private val day = NumberPicker(context)

    init {
        initWheelTime(this)
    }

    fun initWheelTime(parent: LinearLayout) {
        parent.removeAllViews()
        parent.orientation = HORIZONTAL
        for (picker in arrayOf(year, month, day)) {
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            picker.setOnValueChangedListener { _, _, _ -> onWheelChanged() }
            parent.addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // The start of the range is the first selection; without one, the end (today) is.
        selected.timeInMillis = (mPickerOptions.startDate ?: end()).timeInMillis
        updateWheels()
    }

    private fun start(): Calendar = mPickerOptions.startDate ?: Calendar.getInstance().apply { add(Calendar.YEAR, -1) }

    private fun end(): Calendar = mPickerOptions.endDate ?: Calendar.getInstance()

    private fun onWheelChanged() {
        val maxDay = Calendar.getInstance().apply { set(year.value, month.value - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        selected.set(year.value, month.value - 1, minOf(day.value, maxDay))
        updateWheels()
        mPickerOptions.timeSelectChangeListener?.onTimeSelectChanged(selected.time)
    }

    /**
     * Clamps the selection into the range and limits each wheel to the values the range allows
     * for the selected year and month.
     */
    private fun updateWheels() {
        val start = start()
        val end = end()
        if (selected.before(start)) selected.timeInMillis = start.timeInMillis
        if (selected.after(end)) selected.timeInMillis = end.timeInMillis
        val y = selected.get(Calendar.YEAR)
        val m = selected.get(Calendar.MONTH) + 1
        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y)
        val minMonth = if (y == start.get(Calendar.YEAR)) start.get(Calendar.MONTH) + 1 else 1
        val maxMonth = if (y == end.get(Calendar.YEAR)) end.get(Calendar.MONTH) + 1 else 12
        setRange(month, minMonth, maxMonth, m)
        val sameStartMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1
        val sameEndMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1
        val minDay = if (sameStartMonth) start.get(Calendar.DAY_OF_MONTH) else 1
        val maxDay = if (sameEndMonth) end.get(Calendar.DAY_OF_MONTH) else selected.getActualMaximum(Calendar.DAY_OF_MONTH)
        setRange(day, minDay, maxDay, selected.get(Calendar.DAY_OF_MONTH))
    }

    private fun setRange(picker: NumberPicker, min: Int, max: Int, value: Int) {
        // Lowering max below the current min throws, so min is reset first.
        picker.minValue = 0
        picker.maxValue = max
        picker.minValue = min
        picker.value = value.coerceIn(min, max)
    }
}
