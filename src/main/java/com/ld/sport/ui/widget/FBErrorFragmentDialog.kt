/*
 * A bottom dialog that reports a failure for the game in name, shows a fixed version label and an
 * IP lookup result, and closes on cancel. name survives recreation through the saved-state bundle.
 * onStart sizes and anchors the window. onViewCreated fills the texts and then starts the lookup,
 * which writes into tv_ip when it completes.
 */
package com.ld.sport.ui.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.SplashLoader
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils

class FBErrorFragmentDialog(var name: String = "") : BaseDialogFragment() {

    var url: String = ""




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This restores the value written in onSaveInstanceState. If the key is missing, the
        // constructor value is kept.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name", name)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", name)
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists only by onStart, so this is where it is set to the full display width
        // and 220dp high, anchored at the bottom.
        val window = dialog!!.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = 1 * requireActivity().windowManager.defaultDisplay.width
            layoutParams.height = SizeUtils.dp2px(requireActivity(), 220F)
            layoutParams.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_fb_error, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is name followed by the localized switch-game text.
        view?.findViewById<TextView>(R.id.tv_title)!!.text = name + LanguageManager.getString(R.string.fb_error_switch_game)
        view?.findViewById<TextView>(R.id.tv_version)!!.text = "V2.2.0903"
        view?.findViewById<TextView>(R.id.tv_cancle)!!.setOnClickListener {
            dismiss()
        }
        geNetWorkIp()
    }


    /**
     * On success the result is shown as "IP:" plus the value, and on failure tv_ip is cleared.
     * view?. means nothing is written once the view is gone.
     */
    fun geNetWorkIp(){
        SplashLoader().getNetworkIp("https://icanhazip.com")
                .subscribe({ s ->
                    view?.findViewById<TextView>(R.id.tv_ip)?.let {
                        it.text="IP:"+s
                    }
                }, { throwable ->
                    view?.findViewById<TextView>(R.id.tv_ip)?.let {
                        it.text=""
                    }

                })
    }

}
