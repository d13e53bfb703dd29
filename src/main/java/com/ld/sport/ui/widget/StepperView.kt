/*
 * Shows a decimal value as "@x.xx" between a reduce button and an add button, and each tap moves
 * the value by 0.01. The two buttons use the same touch pattern. Holding a button for one second
 * starts a shared runnable that repeats the step every 150 ms until the finger lifts or leaves the
 * button, while a short press becomes a click. The value is kept in odds: setText seeds it,
 * setMinOdd sets the lower limit for reducing, and getText returns it formatted.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import kotlinx.android.synthetic.main.layout_stepper.view.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class StepperView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {
    private lateinit var tv_odds: TextView
    /**
     * Every step goes through BigDecimal, so 1.23 + 0.01 yields 1.24 instead of a binary result
     * such as 1.2399999.
     */
    private var odds = 0.00
    private var minOdds = 0.00
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * repeating runnable runs on that thread.
     */
    private val mHandler = Handler()
    /**
     * The runnable sets this once repeating has begun, so the release that follows does not also
     * fire a click.
     */
    private var mIsLongPressed = false
    /**
     * Tells the shared runnable which way to step and is rewritten on every ACTION_DOWN.
     */
    private var mIsAddPressed = false
    var onTextChangeListener: () -> Unit = {}
    /**
     * Truncates instead of rounding, so 1.239 is shown as 1.23.
     */
    private var decimalFormat = Constants.getDefaultDecimalFormat("0.00").apply {
        roundingMode = RoundingMode.DOWN
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_stepper, this)
        tv_odds = findViewById(R.id.tv_odds)
        tv_odds.setTextColor(Color.parseColor(Constants.overallColor))
        tv_reduce.setTextColor(Color.parseColor(Constants.overallColor))
        tv_add.setTextColor(Color.parseColor(Constants.overallColor))
        // Returning true consumes every event, so the click listeners below are reached only
        // through performClick on a short press.
        tv_reduce.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mIsAddPressed = false
                    mHandler.postDelayed(mLongPressed, 1000)
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    mHandler.removeCallbacks(mLongPressed)
                    if (mIsLongPressed) {
                        mIsLongPressed = false
                    } else {
                        view.performClick()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Sliding outside the button's bounds removes a pending or running repeat.
                    if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                        mHandler.removeCallbacks(mLongPressed)
                    }
                }
            }
            true
        }
        tv_add.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mIsAddPressed = true
                    mHandler.postDelayed(mLongPressed, 1000)
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    mHandler.removeCallbacks(mLongPressed)
                    if (mIsLongPressed) {
                        mIsLongPressed = false
                    } else {
                        view.performClick()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                        mHandler.removeCallbacks(mLongPressed)
                    }
                }
            }
            true
        }
        // Each tap steps the value first and then notifies onTextChangeListener, so the listener
        // sees the new value through getText.
        tv_add.setOnClickListener {
            onAddClickListener()
            onTextChangeListener()
        }
        tv_reduce.setOnClickListener {
            onReduceClickListener()
            onTextChangeListener()
        }
    }

    fun setText(text: String) {
        odds = text.toDouble()
        tv_odds.text = "@$text"
        onTextChangeListener()
    }

    fun setMinOdd(text: String) {
        this.minOdds = text.toDouble()
    }


    fun getText(): String {
        return decimalFormat.format(odds)
    }

    fun onAddClickListener() {
        odds = BigDecimal.valueOf(odds).add(BigDecimal("0.01")).toDouble()
        tv_odds.text = "@${decimalFormat.format(odds)}"
    }

    fun onReduceClickListener() {
        // Stepping down stops once the value is at or below the limit; with minOdds 1.20, a value
        // of 1.21 steps to 1.20 and the next tap does nothing.
        if (odds <= minOdds) {
            return
        }
        odds = BigDecimal.valueOf(odds).subtract(BigDecimal("0.01")).toDouble()
        tv_odds.text = "@${decimalFormat.format(odds)}"
    }

    // Repeats the add/reduce step while a button is held down
    private val mLongPressed = object : Runnable {
        // Reposts itself every 150 ms; only removeCallbacks from a release, a cancel or a move
        // outside the button stops it.
        override fun run() {
            mIsLongPressed = true
            if (mIsAddPressed) {
                onAddClickListener()
            } else {
                onReduceClickListener()
            }
            mHandler.postDelayed(this, 150)
        }
    }
}
