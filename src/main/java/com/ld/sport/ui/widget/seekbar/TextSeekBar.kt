/*
 * Draws a horizontal track with a rounded, text-labelled thumb whose position is a fraction,
 * percent, from 0 to 1. onDraw derives the whole picture from percent and label. A touch sets
 * percent from the finger's x and passes it, tagged Down, Move or Up, to every added listener in
 * the order they were added. The setters used from code only store their value and redraw, without
 * notifying anyone. Locking through setEnable, or disabling the view, stops all touch handling.
 */
package com.ld.sport.ui.widget.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.ld.sport.ui.widget.seekbar.event.Down
import com.ld.sport.ui.widget.seekbar.event.Event
import com.ld.sport.ui.widget.seekbar.event.Move
import com.ld.sport.ui.widget.seekbar.event.Up
import com.ld.sport.ui.widget.seekbar.listener.SeekBarViewOnChangeListener

/**
 * Seek bar whose thumb is a pill carrying a label (e.g. "50%"). The covered part of the track is
 * drawn in the prospect colour. Dragging reports the position as a 0..1 fraction with a Down, Move
 * or Up event; changePercent and setText move the thumb and label from code without reporting.
 */
class TextSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val listeners = ArrayList<SeekBarViewOnChangeListener>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        // The label size is in dp, so it does not follow the user's font scale.
        textSize = dp(11f)
    }
    private val rect = RectF()
    private var percent = 0f
    private var label = "0%"
    private var prospectColor = Color.parseColor("#CB222F")
    private var thumbColor = Color.parseColor("#CB222F")
    private val trackColor = Color.parseColor("#E5E5E5")
    private val trackHeight = dp(4f)
    private val thumbHeight = dp(22f)

    /** When true the bar is locked: touches are ignored and only code moves the thumb. */
    private var locked = false

    /**
     * Passing true locks the bar and false unlocks it.
     */
    fun setEnable(locked: Boolean) {
        this.locked = locked
    }

    fun setProspectProgressBarColor(color: Int) {
        prospectColor = color
        invalidate()
    }

    fun setThumbBackgroundColor(color: Int) {
        thumbColor = color
        invalidate()
    }

    fun addOnChangeListener(listener: SeekBarViewOnChangeListener) {
        listeners.add(listener)
    }

    /** Moves the thumb to percent (0..1; larger values stop at the end) and shows text on it. */
    fun changePercent(percent: Float, text: String) {
        // Clamped so the thumb never leaves the track: a value of 1.3 draws at the end.
        this.percent = percent.coerceIn(0f, 1f)
        setText(text)
    }

    fun setText(text: String) {
        label = text
        invalidate()
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /**
     * The thumb grows with the label, to the text width plus 8 dp on each side, with a minimum of
     * 40 dp.
     */
    private fun thumbWidth() = maxOf(textPaint.measureText(label) + dp(16f), dp(40f))

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is the thumb plus vertical padding, and resolveSize then fits it to the parent's
        // limits.
        val height = (thumbHeight + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val thumbWidth = thumbWidth()
        // The track ends sit half a thumb inside the padding, so the thumb stays within the view
        // at 0 and at 1.
        val start = paddingLeft + thumbWidth / 2
        val end = width - paddingRight - thumbWidth / 2
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // Thumb centre: start 20, end 280 and percent 0.5 give 150.
        val x = start + (end - start) * percent
        paint.color = trackColor
        rect.set(start, centerY - trackHeight / 2, end, centerY + trackHeight / 2)
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint)
        paint.color = prospectColor
        // The same rect, cut off at the thumb centre, is the covered part of the track.
        rect.right = x
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint)
        paint.color = thumbColor
        rect.set(x - thumbWidth / 2, centerY - thumbHeight / 2, x + thumbWidth / 2, centerY + thumbHeight / 2)
        canvas.drawRoundRect(rect, thumbHeight / 2, thumbHeight / 2, paint)
        canvas.drawText(label, x, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here also refuses the rest of the gesture.
        if (locked || !isEnabled) return false
        // Actions other than down, move, up and cancel return true without moving the thumb or
        // notifying listeners.
        val type: Event = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                Down
            }
            MotionEvent.ACTION_MOVE -> Move
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> Up
            else -> return true
        }
        val thumbWidth = thumbWidth()
        val span = width - paddingLeft - paddingRight - thumbWidth
        // This is the inverse of onDraw's mapping. With width 300, no padding and a 40 px thumb,
        // span is 260, so x 150 maps to 0.5. If there is no room left, percent keeps its old value
        // and that value is still reported.
        if (span > 0) percent = ((event.x - paddingLeft - thumbWidth / 2) / span).coerceIn(0f, 1f)
        invalidate()
        // Every listener gets the same value and event type.
        listeners.forEach { it.touch(percent, type) }
        return true
    }
}
