/*
 * Open DialogFragment base for subclasses; its onCreate only calls through to DialogFragment.
 */
package com.ld.sport.ui.base

import android.os.Bundle

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
