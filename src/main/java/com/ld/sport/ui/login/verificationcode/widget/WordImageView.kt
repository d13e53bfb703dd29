/*
 * Picture captcha in which taps on the image are gathered until setSize's count is reached. setUp
 * must come with each new picture, and setSize before the taps, since size starts at 0 and while
 * it is 0 every tap is ignored. PictureView measures and draws the picture with numbered marks and
 * passes each finger lift to onTap. The state kept between taps is the points list, stored in the
 * original picture's pixels, and the locked flag.
 */
package com.ld.sport.ui.login.verificationcode.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Click captcha: the user taps the asked words or icons on the picture in order. Each tap is marked
 * with its number. onWordClickIndex reports how many taps are still missing after each one; after
 * the last, onWordClick gets the taps as a JSON list of {"x","y"} in pixels of the original picture.
 */
class WordImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface WordListenner {
        fun onWordClick(cryptedStr: String)

        fun onWordClickIndex(i: Int)
    }

    val refreshView: View
    private val pictureView = PictureView(context)
    private var bitmap: Bitmap? = null
    /**
     * setUp does not reset this, so one setSize covers later pictures until it is called again.
     */
    private var size = 0
    /**
     * Kept in picture pixels, so the marks stay in place if the view's width changes; onDraw
     * scales them back.
     */
    private val points = ArrayList<PointF>()
    private var locked = false
    private var wordListenner: WordListenner? = null

    init {
        addView(pictureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshView = TextView(context).apply {
            text = "↻"
            textSize = 20f
            setTextColor(Color.WHITE)
            setPadding(20, 0, 20, 0)
        }
        addView(refreshView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /** Number of taps the challenge asks for. */
    fun setSize(size: Int) {
        // Existing taps are not cleared; if the new size is not above their count, further taps
        // are ignored and onWordClick is not fired for them.
        this.size = size
    }

    fun setUp(bitmap: Bitmap) {
        this.bitmap = bitmap
        // A new picture clears the taps and lifts the lock of ok().
        points.clear()
        locked = false
        pictureView.requestLayout()
        pictureView.invalidate()
    }

    fun setWordListenner(wordListenner: WordListenner) {
        this.wordListenner = wordListenner
    }

    /** Solved: further taps are ignored. */
    fun ok() {
        locked = true
    }

    /** Wrong taps: the marks are cleared so the user can start over. */
    fun fail() {
        points.clear()
        pictureView.invalidate()
        // Reports the full count as remaining, since every mark was cleared.
        wordListenner?.onWordClickIndex(size)
    }

    private fun onTap(x: Float, y: Float) {
        val bitmap = bitmap ?: return
        // The width check avoids dividing by zero before the first layout.
        if (locked || points.size >= size || pictureView.width == 0) return
        // Example: a picture 310 px wide shown 620 px wide gives a scale of 0.5, so a tap at (200,
        // 100) is stored as (100, 50).
        val scale = bitmap.width.toFloat() / pictureView.width
        points.add(PointF(x * scale, y * scale))
        pictureView.invalidate()
        wordListenner?.onWordClickIndex(size - points.size)
        // Fires once per round, on the tap that reaches size; the check above blocks further taps
        // until fail or setUp.
        if (points.size == size) {
            // For one tap, this gives [{"x":100.0,"y":50.0}]; Float values print with a decimal
            // part.
            wordListenner?.onWordClick(points.joinToString(",", "[", "]") { "{\"x\":${it.x},\"y\":${it.y}}" })
        }
    }

    private inner class PictureView(context: Context) : View(context) {
        private val rect = RectF()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = 14 * resources.displayMetrics.density
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val bitmap = bitmap
            // The height keeps the picture's aspect ratio: 620 wide for a 310×155 picture gives
            // 310.
            setMeasuredDimension(width, if (bitmap == null || bitmap.width == 0) 0 else width * bitmap.height / bitmap.width)
        }

        override fun onDraw(canvas: Canvas) {
            val bitmap = bitmap ?: return
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawBitmap(bitmap, null, rect, null)
            val scale = width.toFloat() / bitmap.width
            // The circle radius equals the text size, which is 14 dp.
            val radius = paint.textSize
            points.forEachIndexed { i, p ->
                paint.color = Color.parseColor("#CB222F")
                canvas.drawCircle(p.x * scale, p.y * scale, radius, paint)
                paint.color = Color.WHITE
                // Half of ascent plus descent is negative, so subtracting it lowers the baseline
                // until the digit sits centred on the circle.
                canvas.drawText((i + 1).toString(), p.x * scale, p.y * scale - (paint.ascent() + paint.descent()) / 2, paint)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Only the finger lift counts as a tap. Returning true for every event, including the
            // down, is what makes the view receive the later ACTION_UP.
            if (event.action == MotionEvent.ACTION_UP) onTap(event.x, event.y)
            return true
        }
    }
}
