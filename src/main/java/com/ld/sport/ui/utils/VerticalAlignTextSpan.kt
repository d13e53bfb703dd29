package com.ld.sport.ui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws its text (with the paint the other spans set, e.g. a larger size) centred vertically in
 * the line instead of on the shared baseline. The line height stays that of the other text.
 */
class VerticalAlignTextSpan : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paint.measureText(text ?: "", start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val fm = paint.fontMetricsInt
        val baseline = (top + bottom - fm.ascent - fm.descent) / 2f
        canvas.drawText(text ?: "", start, end, x, baseline, paint)
    }
}
