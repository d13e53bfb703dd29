/*
 * Shows a fixed-size dialog with a message that the user can leave only through its close button.
 * onCreateView inflates the layout and calls init, which sets the text and wires the close button.
 * init also makes the dialog non-cancelable, and onStart then sizes and centres its window.
 */
package com.ld.sport.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.R
import com.ld.sport.ui.utils.SizeUtils

/**
 *@describe 领取红包失败
 */
class ReceiveRedFailDialog(
    var content: String = "",
    var success: () -> Unit = {},
) : DialogFragment() {
    private lateinit var rootView: View
    @SuppressLint("InvalidWindowLayoutParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView =
            View.inflate(requireActivity(), R.layout.layout_receive_res_fail_dialog, container)
        // init calls dialog!!, which relies on DialogFragment having created its Dialog before
        // onCreateView when it is shown as a dialog.
        init()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    private fun init() {
        // The success callback runs before dismiss, so the caller reacts while the dialog is still
        // attached.
        rootView.findViewById<View>(com.egab.nhvpbhg.R.id.iv_close).setOnClickListener { success(); dismiss() }
        rootView.findViewById<TextView>(com.egab.nhvpbhg.R.id.tv_content).text = content
        dialog!!.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Returning true only for the back key consumes that key, while other keys fall
            // through to default handling.
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    private val SAVED_DIALOG_STATE_TAG = "android:savedDialogState"

    override fun onStart() {
        super.onStart()
        // The window settings are applied in onStart, after the dialog's window exists. The size
        // is 300 by 350 dp, converted to pixels for the current activity.
        val dialog = dialog!!
        val window = dialog.window
        // safety check
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            requireActivity().windowManager.defaultDisplay
            params.width = SizeUtils.dp2px(requireActivity(), 300F)
            params.height = SizeUtils.dp2px(requireActivity(), 350F)
            window.setBackgroundDrawableResource(R.drawable.bg_dialogfragment)
            window.attributes = params
        }
    }
}
