/*
 * Colors each match of a settable regex in this view's text. setColorRegex stores the pattern and
 * color and installs LinkMovementMethod so spans receive touches. Every later setText goes through
 * setTextStyle, which collects each match's text and start offset into the parallel strArr and
 * indexArr. It then covers each match with a TextViewClickSpan painted in the stored color.
 */
package com.example.verificationcodedemo.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern

class DiyStyleTextView : AppCompatTextView {

    /**
     * Cleared and refilled on each styled setText; entry i pairs with strArr[i].
     */
    private val indexArr = ArrayList<Int>()
    private val strArr = ArrayList<String>()
    private var colorRegex=""
    private var color: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    fun setColorRegex(colorRegex: String, color: Int): DiyStyleTextView {
        movementMethod = LinkMovementMethod.getInstance()
        this.colorRegex = colorRegex
        this.color = color
        return this
    }


    /**
     * Example: colorRegex \d+ on "a12b3" finds "12" at 1 and "3" at 4, so spans cover 1 to 3 and 4
     * to 5; flag true also passes the result to super.setText.
     */
    fun setTextStyle(text: CharSequence, flag: Boolean): CharSequence {
        if (TextUtils.isEmpty(text)) return text.apply {
            if (flag) super.setText(text)
        }
        val ssb = SpannableStringBuilder(text)
        if(!TextUtils.isEmpty(colorRegex)) {
            indexArr.clear()
            strArr.clear()
            Pattern.compile(colorRegex).matcher(text).let { matcher ->
                while (matcher.find()) {
                    strArr.add(matcher.group())
                    indexArr.add(matcher.start())
                }
            }

            (0 until indexArr.size).forEach { index ->
                val start = indexArr[index]
                val content = strArr[index]
                ssb.setSpan(TextViewClickSpan(content), start, start + content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ssb.apply {
            if (flag) super.setText(this)
        }
    }

    /**
     * Every setText is styled first; setColorRegex on its own does not restyle text already shown.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) = super.setText(setTextStyle(text, false), type)

    private inner class TextViewClickSpan(private val clickText: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            TODO("not implemented")
        }

        // Sets only the color and skips super, so matches get no underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
        }
    }
}
