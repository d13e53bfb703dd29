package com.ld.sport.ui.widget.picker

import android.content.Context
import android.graphics.Color
import android.view.View
import java.util.Calendar
import java.util.Date

/**
 * Collects the options of a MyTimePickerView; build() creates it. onTimeSelect gets the confirmed
 * date and the confirm view.
 */
class MyTimePickerBuilder(context: Context?, onTimeSelect: (Date, View?) -> Unit) {
    internal val context: Context = context!!
    internal val onTimeSelect = onTimeSelect
    internal var onTimeSelectChange: ((Date?) -> Unit)? = null
    internal var onCancel: ((View) -> Unit)? = null
    internal var labels = arrayOf("", "", "", "", "", "")
    internal var type = booleanArrayOf(true, true, true, false, false, false)
    internal var isDialog = false
    internal var startDate: Calendar? = null
    internal var endDate: Calendar? = null
    internal var bgColor = Color.WHITE
    internal var dividerColor = Color.parseColor("#D5D5D5")
    internal var textColorCenter = Color.parseColor("#2A2A2A")
    internal var textColorOut = Color.parseColor("#A8A8A8")
    internal var itemVisibleCount = 7
    internal var lineSpacingMultiplier = 1.6f
    internal var alphaGradient = false

    fun setTimeSelectChangeListener(listener: (Date?) -> Unit) = apply { onTimeSelectChange = listener }

    /** Units shown after year, month, day, hours, minutes and seconds. */
    fun setLabel(year: String, month: String, day: String, hours: String, minutes: String, seconds: String) =
        apply { labels = arrayOf(year, month, day, hours, minutes, seconds) }

    /** Which of year, month, day, hours, minutes and seconds get a wheel. */
    fun setType(type: BooleanArray) = apply { this.type = type }

    /** true: shown in its own dialog; false: added at the bottom of the activity's content. */
    fun isDialog(isDialog: Boolean) = apply { this.isDialog = isDialog }

    fun addOnCancelClickListener(listener: (View) -> Unit) = apply { onCancel = listener }

    /** Earliest and latest pickable time; null leaves that side open. */
    fun setRangDate(startDate: Calendar?, endDate: Calendar?) = apply {
        this.startDate = startDate
        this.endDate = endDate
    }

    fun setBgColor(color: Int) = apply { bgColor = color }

    fun setDividerColor(color: Int) = apply { dividerColor = color }

    fun setTextColorCenter(color: Int) = apply { textColorCenter = color }

    fun setTextColorOut(color: Int) = apply { textColorOut = color }

    fun setItemVisibleCount(count: Int) = apply { itemVisibleCount = count }

    fun setLineSpacingMultiplier(multiplier: Float) = apply { lineSpacingMultiplier = multiplier }

    /** Fades the rows towards the top and bottom edge. */
    fun isAlphaGradient(alphaGradient: Boolean) = apply { this.alphaGradient = alphaGradient }

    fun build() = MyTimePickerView(this)
}
