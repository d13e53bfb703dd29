package com.ld.sport.ui.login.verificationcode.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * Slider captcha: the picture with a gap, the puzzle piece over it and a slider under it that moves
 * the piece. On release the piece's left edge, in pixels of the original picture, goes to the drag
 * listener. refreshView asks for a new challenge.
 */
class DragImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface DragListenner {
        fun onDrag(percent_x: Double)
    }

    val refreshView: View
    private val seekBar = SeekBar(context)
    private val puzzleView = PuzzleView(context)
    private var cover: Bitmap? = null
    private var block: Bitmap? = null
    private var dragListenner: DragListenner? = null

    init {
        orientation = VERTICAL
        val frame = FrameLayout(context)
        frame.addView(puzzleView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshView = TextView(context).apply {
            text = "↻"
            textSize = 20f
            setTextColor(Color.WHITE)
            setPadding(20, 0, 20, 0)
        }
        frame.addView(refreshView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar.max = 1000
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = puzzleView.invalidate()

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                dragListenner?.onDrag(blockX())
            }
        })
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 20 })
    }

    /** Shows a new challenge: the picture with the gap and the piece, which starts at the left. */
    fun setUp(cover: Bitmap, block: Bitmap) {
        this.cover = cover
        this.block = block
        seekBar.progress = 0
        puzzleView.requestLayout()
        puzzleView.invalidate()
    }

    /** Whether the slider can be moved. */
    fun setSBUnMove(movable: Boolean) {
        seekBar.isEnabled = movable
    }

    fun setDragListenner(dragListenner: DragListenner) {
        this.dragListenner = dragListenner
    }

    /** Solved: the piece stays where it is and the slider is locked. */
    fun ok() {
        seekBar.isEnabled = false
    }

    /** Wrong position: the piece goes back to the start. */
    fun fail() {
        seekBar.progress = 0
    }

    private fun blockX(): Double {
        val cover = cover ?: return 0.0
        val block = block ?: return 0.0
        return (cover.width - block.width).toDouble() * seekBar.progress / seekBar.max
    }

    private inner class PuzzleView(context: Context) : View(context) {
        private val rect = RectF()

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val cover = cover
            setMeasuredDimension(width, if (cover == null || cover.width == 0) 0 else width * cover.height / cover.width)
        }

        override fun onDraw(canvas: Canvas) {
            val cover = cover ?: return
            val scale = width.toFloat() / cover.width
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawBitmap(cover, null, rect, null)
            val block = block ?: return
            val x = blockX().toFloat() * scale
            rect.set(x, 0f, x + block.width * scale, block.height * scale)
            canvas.drawBitmap(block, null, rect, null)
        }
    }
}
