/*
 * Builds a bottom panel for picking a date and time, with one scrolling number wheel for each
 * field turned on in the builder's type array. The panel is shown either in a borderless Dialog or
 * laid over the Activity's content with a dimmed backdrop. A single Calendar holds the chosen
 * time. refresh() pushes it onto the wheels. A wheel released after a drag calls onWheelChanged(),
 * which writes every wheel back, clamps the result to start..end and calls refresh() again.
 * Confirm hands calendar.time to the builder's onTimeSelect, cancel runs onCancel, and both then
 * dismiss; the overlay mode needs an Activity context.
 */
package com.ld.sport.ui.widget.picker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Wheel date/time picker built by MyTimePickerBuilder: a cancel/confirm bar over one wheel per
 * enabled field (year, month, day, hours, minutes, seconds). The chosen time always stays inside
 * the range date. Confirm reports it to onTimeSelect and closes the picker.
 */
class MyTimePickerView internal constructor(private val builder: MyTimePickerBuilder) {
    private val context = builder.context
    /**
     * The Calendar field for each wheel slot, in the same order as the builder's type and labels
     * arrays, so wheels[i] edits fields[i].
     */
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    /**
     * A null side of the range falls back to a fixed far limit, so the year wheel always has a
     * finite span.
     */
    private val start = builder.startDate ?: Calendar.getInstance().apply { set(1900, 0, 1, 0, 0, 0) }
    private val end = builder.endDate ?: Calendar.getInstance().apply { set(2100, 11, 31, 23, 59, 59) }
    /**
     * Starts at the current time and is the only place the chosen value lives.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Slot i stays null when type[i] is false or absent, and every loop over the wheels skips null
     * slots.
     */
    private val wheels = arrayOfNulls<WheelView>(6)
    private val rootView = FrameLayout(context)
    val dialogContainerLayout: ViewGroup = LinearLayout(context)
    val dialog = Dialog(context)

    init {
        val padding = dp(15f).toInt()
        val bar = LinearLayout(context)
        bar.addView(textButton(LanguageManager.getString(R.string.widget_picker_cancel), builder.textColorOut) {
            builder.onCancel?.invoke(it)
            dismiss()
        })
        // This weighted spacer pushes cancel to the left edge and confirm to the right.
        bar.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        bar.addView(textButton(LanguageManager.getString(R.string.confirm), builder.textColorCenter) {
            // This reports the calendar as it stood after the last release, because a wheel that
            // is still mid-drag has not written its value yet.
            builder.onTimeSelect(calendar.time, it)
            dismiss()
        })
        val wheelRow = LinearLayout(context)
        wheelRow.setPadding(padding, 0, padding, padding)
        for (i in 0 until 6) {
            // The size check lets a type array shorter than six leave the remaining fields without
            // a wheel.
            if (i < builder.type.size && builder.type[i]) {
                // Width 0 with weight 1 gives each shown wheel an equal share of the row.
                wheels[i] = WheelView(builder.labels[i]).also { wheelRow.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
            }
        }
        (dialogContainerLayout as LinearLayout).orientation = LinearLayout.VERTICAL
        dialogContainerLayout.setBackgroundColor(builder.bgColor)
        // Because the panel is clickable, it consumes taps on itself, so in overlay mode they
        // never reach rootView's dismiss listener.
        dialogContainerLayout.isClickable = true
        dialogContainerLayout.addView(bar)
        dialogContainerLayout.addView(wheelRow)
        rootView.addView(dialogContainerLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        if (builder.isDialog) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(rootView)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            // Semi-transparent black backdrop; a tap on it, outside the panel, dismisses.
            rootView.setBackgroundColor(0x60000000)
            rootView.setOnClickListener { dismiss() }
        }
        // Clamps before the first refresh, so a current time outside start..end opens at the
        // nearest bound.
        calendar.timeInMillis = calendar.timeInMillis.coerceIn(start.timeInMillis, end.timeInMillis)
        refresh()
    }

    fun show() {
        // The overlay is added only while rootView has no parent, so a second show() while it is
        // showing does nothing.
        if (builder.isDialog) {
            dialog.show()
        } else if (rootView.parent == null) {
            (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(rootView)
        }
    }

    private fun dismiss() {
        // When rootView is already detached, the safe cast yields null and a repeated dismiss does
        // nothing.
        if (builder.isDialog) dialog.dismiss() else (rootView.parent as? ViewGroup)?.removeView(rootView)
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    private fun textButton(text: String, color: Int, onClick: (View) -> Unit) = TextView(context).apply {
        this.text = text
        setTextColor(color)
        textSize = 15f
        val padding = dp(15f).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick(it) }
    }

    /** Shows the calendar on the wheels; the day wheel follows the month's length. */
    private fun refresh() {
        // The year wheel covers start's year to end's year and months are shown 1..12. The day
        // wheel ends at the length of the calendar's current month, for example 29 for February in
        // a leap year.
        val ranges = arrayOf(start.get(Calendar.YEAR)..end.get(Calendar.YEAR), 1..12, 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 0..23, 0..59, 0..59)
        for (i in 0 until 6) {
            // Calendar.MONTH is 0-based, so slot 1 adds 1: MONTH 0 shows as 1.
            wheels[i]?.set(ranges[i], calendar.get(fields[i]) + if (i == 1) 1 else 0)
        }
    }

    /** Reads the wheels back, keeping the day inside the month and the time inside the range. */
    private fun onWheelChanged() {
        // Falls back to the calendar's own day when no day wheel is shown.
        val day = wheels[2]?.value ?: calendar.get(Calendar.DAY_OF_MONTH)
        // Setting day 1 first keeps a year or month change from rolling over. From day 31,
        // switching a lenient Calendar to February would otherwise spill into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        wheels[0]?.let { calendar.set(Calendar.YEAR, it.value) }
        wheels[1]?.let { calendar.set(Calendar.MONTH, it.value - 1) }
        // The day is then cut to the new month's length: day 31 moved to April becomes 30.
        calendar.set(Calendar.DAY_OF_MONTH, minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        for (i in 3 until 6) wheels[i]?.let { calendar.set(fields[i], it.value) }
        // Clamps to the range, then refreshes, so the wheels show the clamped value and the day
        // wheel takes the new month length.
        calendar.timeInMillis = calendar.timeInMillis.coerceIn(start.timeInMillis, end.timeInMillis)
        refresh()
        builder.onTimeSelectChange?.invoke(calendar.time)
    }

    /** One wheel of consecutive numbers; the centre row is the value and carries the label. */
    private inner class WheelView(private val label: String) : View(context) {
        private var range = 0..0
        /**
         * Position within range, where 0 stands for range.first.
         */
        private var index = 0
        /**
         * Pixels dragged since touch down; a positive value moves towards later values.
         */
        private var offset = 0f
        private var lastY = 0f
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        }
        /**
         * Row pitch is the text size times the spacing multiplier, so 16 px text at 1.6 gives 25.6
         * px.
         */
        private val itemHeight = paint.textSize * builder.lineSpacingMultiplier
        val value get() = range.first + index

        fun set(range: IntRange, value: Int) {
            this.range = range
            // An out-of-range value is pinned to the nearest end rather than rejected.
            index = (value - range.first).coerceIn(0, range.last - range.first)
            invalidate()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Height is exactly itemVisibleCount rows: 7 × 25.6 gives 179 px after truncation.
            setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (itemHeight * builder.itemVisibleCount).toInt())
        }

        override fun onDraw(canvas: Canvas) {
            val centerY = height / 2f
            paint.color = builder.dividerColor
            // The two divider lines frame the centre row.
            canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
            canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
            // Draws one row beyond the visible half on each side (4 for 7 visible rows), so rows
            // sliding in during a drag are already drawn.
            val half = builder.itemVisibleCount / 2 + 1
            for (k in -half..half) {
                // Shifts the window of drawn rows by the whole rows already dragged.
                val i = index + k + (offset / itemHeight).toInt()
                if (i < 0 || i > range.last - range.first) continue
                val y = centerY + (i - index) * itemHeight - offset
                val centred = abs(y - centerY) < itemHeight / 2
                paint.color = if (centred) builder.textColorCenter else builder.textColorOut
                // Alpha is set after color because setting the color resets alpha. It falls from
                // 255 at the centre to 0 at the top and bottom edges.
                if (builder.alphaGradient) paint.alpha = (255 * (1 - abs(y - centerY) / centerY)).toInt().coerceIn(0, 255)
                val text = (range.first + i).toString() + if (centred) label else ""
                // Subtracting half of ascent plus descent centres the glyphs vertically on y.
                canvas.drawText(text, width / 2f, y - (paint.ascent() + paint.descent()) / 2, paint)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    lastY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moving the finger up increases offset, and the bounds stop the drag at the
                    // first and last value.
                    offset = (offset + lastY - event.y).coerceIn(-index * itemHeight, (range.last - range.first - index) * itemHeight)
                    lastY = event.y
                    invalidate()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Snaps to the nearest row: an offset of 40 with 25.6 px rows rounds 1.56 to 2
                    // rows forward.
                    index = (index + (offset / itemHeight).roundToInt()).coerceIn(0, range.last - range.first)
                    offset = 0f
                    invalidate()
                    onWheelChanged()
                }
            }
            // Returning true for every action keeps the move and up events coming after down.
            return true
        }
    }
}
