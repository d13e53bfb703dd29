/*
 * Shows a bottom-anchored dialog with the amount and cash-out stake of an advance settlement,
 * formatted for the current currency. Constructor values are written out in onSaveInstanceState
 * and read back in onCreate, so they survive the dialog being recreated. onStart sizes and places
 * the window, onCreateView inflates the layout, and onViewCreated fills in the two values and
 * hides two rows.
 */
package com.ld.sport.ui.imsport.im_order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor; after
 * recreation these defaults are replaced by the saved Bundle values.
 */
class IMAdvanceSettlementDetailsFragment(
    var currency: String = "",
    var amount: Double = 0.0,
    var cashOutStake:Double = 0.0
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the Bundle is null and the constructor values stand; after recreation
        // each saved key overrides its field, falling back to the current value if the key is
        // missing.
        if (savedInstanceState != null) {
            currency = savedInstanceState.getString("currency", currency)
            amount = savedInstanceState.getDouble("amount", amount)
            cashOutStake = savedInstanceState.getDouble("cashOutStake", cashOutStake)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currency", currency)
        outState.putDouble("amount", amount)
        outState.putDouble("cashOutStake", cashOutStake)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            val dm = activity!!.windowManager.defaultDisplay
            // Width is the full screen width and height is 29% of the screen height, so a
            // 2000-pixel-tall display gives a 580-pixel dialog.
            params.width = dm.width * 1
            params.height = (dm.height * 0.29).toInt()
            params.windowAnimations = R.style.AnimBottom
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_advance_settlement_details, container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findLast takes the last coin whose name equals currency; with no match, or a null coin,
        // the format falls back to 2 decimal places.
        val coin: CoinBean? = Constants.allCooin.findLast { it.name==currency }
        val df =Constants.getShowDecimalFormat(coin?.toFixed ?:2)
        // VND values are scaled by 1000 for display
        if (Constant.CURRENCY_TYPE =="VND"){
            requireView().findViewById<TextView>(R.id.tv_part_advance_price).text =df.format(amount*1000)
            requireView().findViewById<TextView>(R.id.tv_advance_settlement_1).text =df.format(cashOutStake*1000)
        }else{
            requireView().findViewById<TextView>(R.id.tv_part_advance_price).text =df.format(amount)
            requireView().findViewById<TextView>(R.id.tv_advance_settlement_1).text =df.format(cashOutStake)
        }
        // These two rows are always hidden in this dialog, whatever the values.
        requireView().findViewById<LinearLayout>(R.id.ll_surplus_advance_settlement_count).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_initial_principal_left).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.iv_cancle).setOnClickListener {
            dismiss()
        }
    }
}
