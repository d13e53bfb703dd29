/*
 * Shows a 320 dp wide dialog after a charge, filling in the receiver name and amount and choosing
 * the label text from isDC. The two action buttons run the caller's gosport or golottery lambda
 * and then dismiss. The close icon only dismisses. The lambdas and texts are held as constructor
 * properties, not arguments, so they are read in onViewCreated.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils

class ChargeOverDialogfragment(var name: String,
                               var amount: String,
                               var isDC: Boolean = false, var golottery: () -> Unit = {}, var gosport: () -> Unit = {}) : BaseDialogFragment() {

    // The no-argument form gives empty name and amount, the non-DC label and two lambdas that do
    // nothing, so buttons then only dismiss.
    constructor() : this("", "", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes can only be changed once the dialog exists, so this runs in onStart
        // rather than onCreate.
        dialog!!.window?.apply {
            val layoutParams = attributes
            requireActivity().windowManager.defaultDisplay
            // 320 dp is turned into pixels for the current screen, so the dialog keeps the same
            // physical width across densities.
            layoutParams.width = SizeUtils.dp2px(requireActivity(), 320f)
            //消除背景
            setBackgroundDrawableResource(R.drawable.bg_00000000)
            // Assigning the attributes back is what makes the window apply the new width.
            attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_charge_over,container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_receiver_name).setText(name)
        requireView().findViewById<TextView>(R.id.tv_amount).setText(amount)
        // Non-DC shows the recharge name label followed by a colon, while DC shows the transfer
        // agreement text without one.
        if (!isDC) {
            requireView().findViewById<TextView>(R.id.tv_link).setText(LanguageManager.getString(R.string.user_recharge_name)+":")
        }else{
            requireView().findViewById<TextView>(R.id.tv_link).setText(LanguageManager.getString(R.string.user_recharge_transferAgreement))
        }
        // The callback runs before dismiss, so it is called while the fragment is still attached.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            gosport()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_go_game).setOnClickListener {
            golottery()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            dismiss()
        }

    }

}
