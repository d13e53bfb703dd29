/*
 * Shows a 320 dp confirmation dialog with the receiver name and amount, and a link label chosen by
 * isDC. The three constructor values are written to the saved-state bundle and read back in
 * onCreate, so they survive when the fragment is recreated. Both buttons only close the dialog.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ld.sport.R
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils

/**
 * The constructor values have empty defaults; when the fragment is recreated, onCreate replaces
 * them with the saved ones.
 */
class ChargeCheckInfoDialogfragment(var name: String = "", var amount: String = "", var isDC: Boolean = false) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle)
        savedInstanceState?.let {
            // Each read falls back to the current value when its key is missing from the bundle.
            name = it.getString("name", name)
            amount = it.getString("amount", amount)
            isDC = it.getBoolean("isDC", isDC)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", name)
        outState.putString("amount", amount)
        outState.putBoolean("isDC", isDC)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            requireActivity().windowManager.defaultDisplay
            // A fixed 320 dp width, converted to pixels for this display; the background resource
            // set next is applied to the window.
            params.width = SizeUtils.dp2px(requireActivity(), 320f)
            window.setBackgroundDrawableResource(R.drawable.bg_00000000)
            window.attributes = params
        }
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_charge_check_info, container)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_receiver_name).text = name
        requireView().findViewById<TextView>(R.id.tv_amount).text = amount
        // isDC only changes which localized text the link label shows; the name and amount are
        // displayed the same way in both cases.
        if (!isDC) {
            requireView().findViewById<TextView>(R.id.tv_link).text = LanguageManager.getString(R.string.user_recharge_status_name)
        } else {
            requireView().findViewById<TextView>(R.id.tv_link).text = LanguageManager.getString(R.string.user_recharge_transferAgreement)

        }
        // Confirm and close do the same thing and report no result to the caller.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

}
