/*
 * Shows a bottom-anchored dialog confirming an early cash-out, with the payout stake and the
 * return amount formatted for one currency. The four constructor values are written to the
 * saved-state bundle and read back in onCreate, so a recreated dialog shows the same figures.
 * onStart sets the window to the full display width and half its height. onViewCreated looks up
 * the currency's decimal precision and fills the text views, and the confirm button only dismisses
 * the dialog.
 */
package com.ld.sport.ui.imsport.im_order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.removeZero

class NowIMConfirmAdvanceSettlementFragment(
    var cashOutStake: String = "",
    var unitCashOutPayoutStake: String = "",
    var format: String = "",
    var currency: String = "",
) : DialogFragment() {

    /**
     * Restores the values written by onSaveInstanceState; each getString falls back to the current
     * field when its key is absent, and nothing changes on first creation, when the bundle is
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            cashOutStake = it.getString("cashOutStake", cashOutStake)
            unitCashOutPayoutStake = it.getString("unitCashOutPayoutStake", unitCashOutPayoutStake)
            format = it.getString("format", format)
            currency = it.getString("currency", currency)
        }
        // The style is applied in onCreate, before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("cashOutStake", cashOutStake)
        outState.putString("unitCashOutPayoutStake", unitCashOutPayoutStake)
        outState.putString("format", format)
        outState.putString("currency", currency)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are changed here because the dialog's window exists by onStart; the
        // attributes object is edited and then assigned back so the window applies the new size,
        // gravity and animation.
        dialog!!.window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.BOTTOM
            val display = requireActivity().windowManager.defaultDisplay
            // Width is the full display width and height is half of it, e.g. a 1080x1920 display
            // gives a 1080x960 window.
            layoutParams.width = (display.width * 1f).toInt()
            layoutParams.height = (display.height * 0.5f).toInt()
            layoutParams.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            attributes = layoutParams
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(
            requireActivity(),
            R.layout.fragment_now_advance_settlement_confirm,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findLast takes the last coin whose name equals currency; when none matches, precision
        // falls back to 2 decimals.
        val coinBean =
            Constants.allCooin.findLast { it.name == currency }
        val showDecimalFormat =
            Constants.getShowDecimalFormat(coinBean?.toFixed ?: 2)

        view.findViewById<TextView>(R.id.tv_currency).text = currency
        view.findViewById<TextView>(R.id.tv_currency1).text = currency

        // When the global currency type is VND, both amounts are multiplied by 1000 before
        // formatting, e.g. a stake string "12.5" is formatted from 12500.0.
        if (Constant.CURRENCY_TYPE == "VND") {
            view!!.findViewById<TextView>(R.id.tv_touzhu).text =
                showDecimalFormat.format(unitCashOutPayoutStake.toDouble() * 1000).removeZero()
            view!!.findViewById<TextView>(R.id.tv_fanhuan).text =
                showDecimalFormat.format(cashOutStake.toDouble() * 1000).removeZero()
        } else {
            view!!.findViewById<TextView>(R.id.tv_touzhu).text =
                showDecimalFormat.format(unitCashOutPayoutStake.toDouble()).removeZero()
            view!!.findViewById<TextView>(R.id.tv_fanhuan).text = (
                showDecimalFormat.format(cashOutStake.toDouble())
            ).removeZero()
        }
        // Confirming only closes the dialog; no other action is taken here.
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
    }
}
