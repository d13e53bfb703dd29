/*
 * A bottom dialog for a network failure with two actions: contact customer service, or retry by
 * testing stored H5 lines. onStart sizes and anchors the window. onViewCreated fills the localized
 * labels, wires both buttons and starts an IP lookup whose result goes into tv_ip.
 */
package com.ld.sport.ui.widget

import android.content.Intent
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
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.GetBaseH5Url
import com.ld.sport.ui.utils.SizeUtils
import com.luck.picture.lib.tools.SPUtils

class NoH5NetWorkFragmentDialog() : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // Full display width, 240dp high, anchored at the bottom with the AnimBottom
            // animation.
            layoutParams.width = 1 * requireActivity().windowManager.defaultDisplay.width
            layoutParams.height = SizeUtils.dp2px(requireActivity(), 240F)
            layoutParams.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_no_network, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.findViewById<TextView>(R.id.tv_title)!!.text = LanguageManager.getString(R.string.net_error)
        // tv_cancle is relabelled here and serves as the contact button.
        view?.findViewById<TextView>(R.id.tv_cancle)!!.text = LanguageManager.getString(R.string.contact_customer_service)
        view?.findViewById<TextView>(R.id.tv_version)!!.text = "V2.2.0903"
        view?.findViewById<TextView>(R.id.tv_cancle)!!.setOnClickListener {
            // The activity is started before the dialog dismisses itself.
            startActivity(Intent(requireActivity(), CustomerServiceActivity::class.java))
            dismiss()
        }

        view?.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // Line selection starts and the dialog closes straight away. The listener's success
            // and failure callbacks are empty, so the result is never shown here.
            getH5Line()
            dismiss()
        }
        geNetWorkIp()
    }

    private fun getH5Line(){
        // This reads the string set saved under "h5LineList". A null or empty set means no
        // selection is started.
        val vipLine= SPUtils.getInstance().getStringSet("h5LineList")
        if (vipLine!=null&&!vipLine.isNullOrEmpty()) {
            val baseH5Url= GetBaseH5Url()
            baseH5Url.setGetBaseUrlListener(object :GetBaseH5Url.GetBaseUrlListener{
                override fun onSuccess() {
                }

                override fun onFail(code: String) {
                }

            })
            // The set is copied into a mutable list before it is handed to the selector.
            baseH5Url.selectVipFastestLineUrl(vipLine.toMutableList())
        }
    }

    /**
     * On success tv_ip shows "IP:" plus the result, and on failure it is cleared. view?. skips the
     * write once the view has been destroyed.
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
