/*
 * Shows a bottom sheet reporting a network failure, with the failure code, Constants.lineIndex and
 * the device's public IP. onCreate sets the dialog style, onStart sizes and places the window, and
 * onViewCreated fills the texts, wires the two buttons and stops the user from dismissing the
 * sheet. The IP request starts in onViewCreated. Its result is written into tv_ip through view?.,
 * so a reply that arrives after the view is gone changes nothing. Confirm runs the success
 * callback and then dismisses. Cancel opens WebUtils.startWeb and leaves the sheet showing.
 */
package com.ld.sport.ui.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.SplashLoader
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.utils.WebUtils

/**
 * code is shown right after the fail_code label and defaults to "-1". success defaults to a no-op,
 * so confirm then only dismisses.
 */
class NoNetWorkFragmentDialog(var code:String ="-1",var success: () -> Unit={}) : BaseDialogFragment() {
    var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.NoticeDialogStyle)

    }
    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog exists, so the !! depends on this being used as a dialog.
        // The window is pinned to the bottom, as wide as the display and 240dp tall.
        dialog!!.apply {
            val window = this.window
            if (window != null) {
                val params = window.attributes
                params.gravity = Gravity.BOTTOM
                params.width =
                    (requireActivity().windowManager.defaultDisplay.width * 1)
                params.height = SizeUtils.dp2px(requireActivity(), 240f)
                params.windowAnimations = R.style.AnimBottom
                window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
                window.attributes = params
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_no_network, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        geNetWorkIp()
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "V2.2.0903"
        // With code "7" the first line reads net_error, two spaces, fail_code and then 7. The
        // second line is net_error_now followed by Constants.lineIndex.
        requireView().findViewById<TextView>(R.id.tv_title).text ="${LanguageManager.getString(R.string.net_error)}  ${LanguageManager.getString(R.string.fail_code)}$code\n${LanguageManager.getString(R.string.net_error_now)}${Constants.lineIndex}"

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            WebUtils.startWeb(requireActivity())
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            success()
            dismiss()
        }
        // The key listener returns true only for the back key, which consumes it. Other keys
        // return false and behave as usual. With cancelable and touch-outside off, only confirm
        // closes the sheet.
        dialog!!.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK
            })
        }

    }
    fun geNetWorkIp() {
        // On success tv_ip shows "IP:" plus the reply. On error the field is cleared rather than
        // left unchanged.
        SplashLoader().getNetworkIp("https://icanhazip.com")
            .subscribe({ ip ->
                view?.findViewById<TextView>(R.id.tv_ip)?.text = "IP:$ip"

            }, { throwable ->

                view?.findViewById<TextView>(R.id.tv_ip)?.text = ""

            })
    }

}
