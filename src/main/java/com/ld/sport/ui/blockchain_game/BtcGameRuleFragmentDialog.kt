/*
 * Shows the game rules in a centered dialog 300 dp wide with a transparent window background. The
 * text is built from twelve localized strings, with btcName inserted at the start of the second
 * line. btcName is written in onSaveInstanceState and read back in onCreate, so the name survives
 * when the system recreates the dialog. Tapping tv_know or iv_close closes it.
 */
package com.ld.sport.ui.blockchain_game

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils

class BtcGameRuleFragmentDialog(var btcName: String = "") : DialogFragment() {

    private val SAVED_DIALOG_STATE_TAG = "android:savedDialogState"
    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system makes this dialog again without arguments (rotation, process restore), so its
        // name comes back from the saved state.
        if (savedInstanceState != null) btcName = savedInstanceState.getString("btcName", btcName)
        // The style is set in onCreate, before the dialog is built, so that the style applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle2)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("btcName", btcName)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.let {
            val window = it.window
            window?.run {
                val lp = window.attributes
                lp.gravity = Gravity.CENTER
                // Only the width is set here, and the height stays at the window's layout value.
                // The dp value is converted to pixels for the current screen density.
                lp.width = SizeUtils.dp2px(requireActivity(), 300f)
                window.setBackgroundDrawableResource(R.drawable.bg_00000000)
                window.attributes = lp
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        rootView = View.inflate(requireActivity(), R.layout.layout_dialog_btc_game_rule, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout puts P1 on its own line, then btcName directly before P2 (for example "BTC"
        // followed by the P2 text), then P3 through P12 each on its own line. Every line,
        // including the last, ends with a newline.
        val content = "${LanguageManager.getString(R.string.game_USDT_P1)}\n${btcName}${
            LanguageManager.getString(
                R.string.game_USDT_P2
            )
        }\n" + "${LanguageManager.getString(R.string.game_USDT_P3)}\n${LanguageManager.getString(R.string.game_USDT_P4)}\n${
            LanguageManager.getString(
                R.string.game_USDT_P5
            )
        }\n" + "${LanguageManager.getString(R.string.game_USDT_P6)}\n${LanguageManager.getString(R.string.game_USDT_P7)}\n${
            LanguageManager.getString(
                R.string.game_USDT_P8
            )
        }\n${LanguageManager.getString(R.string.game_USDT_P9)}\n" + "${LanguageManager.getString(R.string.game_USDT_P10)}\n${
            LanguageManager.getString(
                R.string.game_USDT_P11
            )
        }\n${LanguageManager.getString(R.string.game_USDT_P12)}\n"

        requireView().findViewById<TextView>(R.id.tv_content).setText(content)

        requireView().findViewById<TextView>(R.id.tv_know).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

}
