/*
 * A bottom dialog that shows a stake and a payout amount, each next to a currency label, and
 * closes when its confirm view is tapped. The three strings arrive through the constructor.
 * onSaveInstanceState writes them to the bundle, and onCreate reads them back, because a fragment
 * the system makes again is built with the empty defaults. onStart sizes and places the window,
 * and onViewCreated then copies the strings into the layout.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.R

class FBConfirmAdvanceSettlementFragment(
    var cashOutStake:String = "",
    var unitCashOutPayoutStake:String = "",
    var currency:String = ""
) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A missing key returns the second argument, so a bundle without these entries leaves
            // the current values unchanged.
            cashOutStake = savedInstanceState.getString("cashOutStake", cashOutStake)
            unitCashOutPayoutStake = savedInstanceState.getString("unitCashOutPayoutStake", unitCashOutPayoutStake)
            currency = savedInstanceState.getString("currency", currency)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("cashOutStake", cashOutStake)
        outState.putString("unitCashOutPayoutStake", unitCashOutPayoutStake)
        outState.putString("currency", currency)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            val windowParams = window.attributes
            windowParams.gravity = Gravity.BOTTOM
            // The width is the full display width. The height is 55% of the display height, so a
            // 2000 px tall display gives a 1100 px dialog.
            windowParams.width = requireActivity().windowManager.defaultDisplay.width * 1
            windowParams.height = (requireActivity().windowManager.defaultDisplay.height * 0.55).toInt()
            windowParams.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            // The edited attributes only take effect once they are assigned back to the window.
            window.attributes = windowParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(requireActivity(), R.layout.fragment_advance_settlement_confirm, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both currency labels get the same text. An empty currency leaves them blank.
        requireView().findViewById<TextView>(R.id.tv_currency).text = currency
        requireView().findViewById<TextView>(R.id.tv_currency1).text = currency
        requireView().findViewById<TextView>(R.id.tv_touzhu).text = cashOutStake
        requireView().findViewById<TextView>(R.id.tv_fanhuan).text = unitCashOutPayoutStake
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
    }

}
