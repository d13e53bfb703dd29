/*
 * Shows a bottom sheet that switches the stored "btc_increase_display" flag between true and
 * false. onCreate picks the dialog style, onStart sizes and places the window once it exists, and
 * onViewCreated reads the flag (default true) to show either the iv1 or the iv2 mark. Tapping
 * either row updates the marks, writes the flag, posts BtcSwitchIncreaseDisplayEventMessage on the
 * default EventBus and closes the dialog.
 */
package com.ld.sport.ui.blockchain_game

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.R
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage
import com.ld.sport.ui.utils.AppSPUtils
import org.greenrobot.eventbus.EventBus

class BtcSettingFragmentDialog : DialogFragment() {
    private var rootView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, or the style is not applied.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists from onStart on. It spans the full display width and half its
        // height, so a 1080x2340 display gives a 1080x1170 sheet at the bottom.
        dialog!!.window.let {
            val params: WindowManager.LayoutParams? = it?.attributes
            params?.gravity = Gravity.BOTTOM
            val d = requireActivity().windowManager.defaultDisplay
            params?.width = d.width * 1
            params?.height = (d.height * 0.5).toInt()
            params?.windowAnimations = R.style.AnimBottom
            it?.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            // Assigning attributes back is what makes the window apply the changed gravity, size
            // and animation.
            it?.attributes = params
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return View.inflate(requireActivity(), R.layout.fragment_btc_setting_popup,container)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the flag was never stored this reads true, so the first opening marks iv1.
        val btcType = AppSPUtils.getInstance().getBoolean("btc_increase_display",true)
        view.findViewById<ImageView>(R.id.iv1).visibility = if (btcType) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.iv2).visibility =if (btcType) View.GONE else View.VISIBLE
        view.findViewById<LinearLayout>(com.egab.nhvpbhg.R.id.ll1).setOnClickListener {
            view.findViewById<ImageView>(R.id.iv2).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv1).visibility = View.VISIBLE
            // The flag is written before the event is posted, so subscribers that read it on the
            // event already see the new value.
            AppSPUtils.getInstance().put("btc_increase_display",true)
            EventBus.getDefault().post(BtcSwitchIncreaseDisplayEventMessage())
            dismiss()
        }
        view.findViewById<LinearLayout>(com.egab.nhvpbhg.R.id.ll2).setOnClickListener {
            view.findViewById<ImageView>(R.id.iv2).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.iv1).visibility = View.GONE
            AppSPUtils.getInstance().put("btc_increase_display",false)
            EventBus.getDefault().post(BtcSwitchIncreaseDisplayEventMessage())
            dismiss()
        }
        // The close control only dismisses, leaving the stored flag as it was.
        view?.findViewById<TextView>(R.id.iv_close)!!.setOnClickListener{dismiss()}
    }

}
