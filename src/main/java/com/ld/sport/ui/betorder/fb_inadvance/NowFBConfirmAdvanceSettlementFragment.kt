/*
 * Shows a bottom-sheet dialog with a cash-out stake and its return amount, and closes it when the
 * confirm view is tapped. The constructor properties carry the stake, unit payout, format and
 * currency strings. onCreate reads them back from the saved bundle under the same keys that
 * onSaveInstanceState writes, so a recreated dialog shows the same figures. onStart places the
 * window at the bottom, and onViewCreated formats both amounts with the decimal places of the
 * matching currency.
 */
package com.ld.sport.ui.betorder.fb_inadvance

import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.utils.removeZero

import java.math.BigDecimal

class NowFBConfirmAdvanceSettlementFragment(
    var cashOutStake: String = "",
    var unitCashOutPayoutStake: String = "",
    var format: String = "",
    var currency: String = ""

) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The current property value is the default, so a key missing from the bundle keeps
            // what the constructor supplied.
            cashOutStake = savedInstanceState.getString("cashOutStake", cashOutStake)
            unitCashOutPayoutStake = savedInstanceState.getString("unitCashOutPayoutStake", unitCashOutPayoutStake)
            format = savedInstanceState.getString("format", format)
            currency = savedInstanceState.getString("currency", currency)
        }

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
        dialog!!.window?.let {

            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            // The window takes the full display width and half its height; a 1080×2340 display
            // gives a 1080×1170 sheet.
            val dm: Display = requireActivity().windowManager.getDefaultDisplay()
            params.width = (dm.width * 1)
            params.height = (dm.height * .5).toInt()
            params.windowAnimations = R.style.AnimBottom
            it.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            it.attributes = params
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return View.inflate(requireActivity() as Context, R.layout.fragment_now_advance_settlement_confirm, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findLast takes the last coin whose name equals currency; if none matches, t is null and
        // the format falls back to 2 decimal places.
        var t = Constants.allCooin.findLast {
            it.name == currency
        }


        val decimalFormat = Constants.getShowDecimalFormat(t?.toFixed?:2)

        //设置币种
        view.findViewById<TextView>(R.id.tv_currency).text = currency
        //设置币种
        view.findViewById<TextView>(R.id.tv_currency1).text = currency
        //计算返还金额
        val settlementAmt = (BigDecimal(
            cashOutStake
        ) * (BigDecimal(
            unitCashOutPayoutStake
        )))

        // The stake is shown as typed, run through the currency's decimal format and then
        // removeZero.
        view.findViewById<TextView>(R.id.tv_touzhu).text = decimalFormat.format(cashOutStake.toDouble()).removeZero()
        // The return is stake times unit payout, multiplied as BigDecimal; "100" × "1.85" gives
        // 185.00, which is then formatted like the stake.
        view.findViewById<TextView>(R.id.tv_fanhuan).text = decimalFormat.format( settlementAmt.toDouble()).removeZero()

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }

    }

}
