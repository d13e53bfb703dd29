package com.ld.sport.ui.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** dp/sp to pixel conversion with the context's display metrics (the system ones for a null context). */
object SizeUtils {
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics(context)) + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context?, spValue: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics(context)) + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels
}
