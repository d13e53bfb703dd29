/*
 * Shows a red packet success dialog with a formatted amount and an optional game name. The view is
 * inflated in onCreateView, and init fills it in onViewCreated, once getView() is non-null. The
 * title and tip line depend on whether gameName is empty. Like the failure dialog, it can be
 * closed only through its close button.
 */
package com.ld.sport.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils

/**
 *@describe 领取红包下雨成功
 */
class ReceiveRedRainSuccessDialog(
    var content: String,// 金额
    var gameName: String,// 游戏名称
    var success: () -> Unit = {},
) : DialogFragment() {

    @SuppressLint("InvalidWindowLayoutParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.layout_receive_redrain_success_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    private fun init() {
        getView()!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener { success(); dismiss() }
        // The number of decimal places shown comes from Constants.getToFixed, which is passed to
        // Constants.getShowDecimalFormat.
        var format = Constants.getShowDecimalFormat(Constants.getToFixed())
        getView()!!.findViewById<TextView>(R.id.tv_amount).text = format.format(content.toDouble())
        // The tip line is hidden when gameName is empty, although its text is still assigned on
        // the next line.
        getView()!!.findViewById<TextView>(R.id.tv_tips).visibility = if (gameName.isNotEmpty()) View.VISIBLE else View.GONE
        getView()!!.findViewById<TextView>(R.id.tv_tips).text = LanguageManager.getString(R.string.redeem_serviceName) + gameName + LanguageManager.getString(R.string.use)
        // An empty gameName picks the general exclusive red envelope title, and any other value
        // picks the game-specific one.
        getView()!!.findViewById<TextView>(R.id.tv).text = if (gameName.isEmpty()) {
            LanguageManager.getString(R.string.exclusive_red_envelope)
        } else {
            LanguageManager.getString(R.string.game_exclusive_red_envelope)
        }
        dialog!!.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    private val SAVED_DIALOG_STATE_TAG = "android:savedDialogState"

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        // safety check
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            requireActivity().windowManager.defaultDisplay
            params.width = SizeUtils.dp2px(requireActivity(), 300F)
            // The window is 300 by 370 dp, which makes it 20 dp taller than ReceiveRedFailDialog.
            params.height = SizeUtils.dp2px(requireActivity(), 370F)
            window.setBackgroundDrawableResource(R.drawable.bg_dialogfragment)
            window.attributes = params
        }
    }
}
