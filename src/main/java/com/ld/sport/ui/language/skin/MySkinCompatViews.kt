/*
 * Custom views that keep the resource ids from their XML attributes and look them up again when
 * applySkin() is called. Each subclass builds a SkinAttrs in its constructor from the same
 * AttributeSet it passes to its superclass, and applySkin hands the view itself to
 * SkinAttrs.applyTo. None of the shown code calls applySkin, so a caller must invoke it after the
 * skin or language changes.
 */
package com.ld.sport.ui.language.skin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.ld.sport.ui.language.LanguageManager

/**
 * The resources a skinnable view took from its XML (text colour, background, image, text, hint).
 * applyTo() looks them up again, so the view follows the current skin (day/night resources) and the
 * current language's texts.
 */
internal class SkinAttrs(context: Context, attrs: AttributeSet?) {
    /**
     * One id per ATTRS entry at the same index, or 0 where the attribute was missing or given as a
     * literal value instead of a resource reference.
     */
    private val ids: IntArray

    init {
        val a = context.obtainStyledAttributes(attrs, ATTRS)
        ids = IntArray(ATTRS.size) { a.getResourceId(it, 0) }
        // The TypedArray must be recycled once the ids are copied out, so ids is the only thing
        // kept.
        a.recycle()
    }

    /**
     * Each step is skipped when its id is 0, so values a view got in code for attributes that its
     * XML leaves out are not overwritten.
     */
    fun applyTo(view: View) {
        if (ids[BACKGROUND] != 0) view.background = ContextCompat.getDrawable(view.context, ids[BACKGROUND])
        if (view is ImageView && ids[SRC] != 0) view.setImageDrawable(ContextCompat.getDrawable(view.context, ids[SRC]))
        if (view is TextView) {
            // getColorStateList accepts both a plain colour and a selector resource.
            if (ids[TEXT_COLOR] != 0) view.setTextColor(ContextCompat.getColorStateList(view.context, ids[TEXT_COLOR]))
            // The text comes from LanguageManager, not from the context's resources, and replaces
            // any text set in code since inflation.
            if (ids[TEXT] != 0) view.text = LanguageManager.getString(ids[TEXT])
            if (ids[HINT] != 0) view.hint = LanguageManager.getString(ids[HINT])
        }
        // TextInputLayout is a LinearLayout, not a TextView, so its hint needs this separate
        // check.
        if (view is TextInputLayout && ids[HINT] != 0) view.hint = LanguageManager.getString(ids[HINT])
    }

    companion object {
        // obtainStyledAttributes needs the attribute ids in ascending order.
        private val ATTRS = intArrayOf(android.R.attr.textColor, android.R.attr.background, android.R.attr.src, android.R.attr.text, android.R.attr.hint)
        /**
         * Positions in ATTRS and ids; if ATTRS is reordered, these must be renumbered to match.
         */
        private const val TEXT_COLOR = 0
        private const val BACKGROUND = 1
        private const val SRC = 2
        private const val TEXT = 3
        private const val HINT = 4
    }
}

class MySkinCompatTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}

class MySkinCompatEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}

class MySkinCompatImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}

class MySkinCompatView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}

class MySkinCompatLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}

class MySkinCompatRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}

class MySkinCompatFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}

/**
 * Besides the hint, this view also gets its background again from applyTo.
 */
class MySkinMaterialTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    private val skinAttrs = SkinAttrs(context, attrs)

    fun applySkin() = skinAttrs.applyTo(this)
}
