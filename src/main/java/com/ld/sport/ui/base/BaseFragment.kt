/*
 * Open Fragment base offering the same white-colour day-mode check as BaseActivity.
 */
package com.ld.sport.ui.base

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ld.sport.R

open class BaseFragment : Fragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Reading resources throws if the fragment is not attached, so use this only while attached.
     */
    val isDay: Boolean
        get() = resources.getColor(R.color.color_ffffff_000000) ==
                Color.parseColor("#ffffff")

    /** The same rule for callers that call it, isDay(). */
    @JvmName("isDayMode")
    fun isDay(): Boolean = isDay

}
