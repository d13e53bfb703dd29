/*
 * Shows a bottom dialog with the early-settlement breakdown of a single bet. The caller passes the
 * values through the constructor, and onSaveInstanceState and onCreate copy them through a Bundle
 * so they survive recreation. onViewCreated formats them into the layout's text views, using the
 * decimal places of the matching currency. The status field chooses between two versions of the
 * principal line and decides whether the remaining-count row is shown.
 */
package com.ld.sport.ui.betorder.fb_inadvance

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
import com.ld.sport.config.Constants

import java.math.BigDecimal

/**
 * All parameters have defaults, which gives the no-argument constructor used when the fragment is
 * recreated; the Bundle round trip in onCreate then restores the real values.
 */
class AdvanceSettlementDetailsFragment(
    var isParlay: Boolean = false,  //是否连串
    var currency: String = "",//币种
    var status: String = "",//提前结算状态  头部状态
    var sat: Double = 0.0,//下注金额 可展示金额
    var coc: Int? = null,//已提前结算次数
    var cots: Double = 0.0,//上次提前结算提取金额
    var cops: Double = 0.0,//上次提前结算后剩余可赢金额
) : DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isParlay = savedInstanceState.getBoolean("isParlay", isParlay)
            currency = savedInstanceState.getString("currency", currency)
            status = savedInstanceState.getString("status", status)
            sat = savedInstanceState.getDouble("sat", sat)
            // coc is stored as a Serializable so that null can be kept; a missing key also yields
            // null, which the view counts as zero.
            coc = savedInstanceState.getSerializable("coc") as Int?
            cots = savedInstanceState.getDouble("cots", cots)
            cops = savedInstanceState.getDouble("cops", cops)
        }
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isParlay", isParlay)
        outState.putString("currency", currency)
        outState.putString("status", status)
        outState.putDouble("sat", sat)
        outState.putSerializable("coc", coc)
        outState.putDouble("cots", cots)
        outState.putDouble("cops", cops)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // The window spans the full display width and 29% of its height; for example, a
            // display 2000 px tall gives a 580 px dialog.
            activity!!.windowManager.defaultDisplay.run {
                layoutParams.width = width * 1
                layoutParams.height = (height * 0.29).toInt()
            }
            layoutParams.windowAnimations = R.style.AnimBottom;
            window.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_advance_settlement_details, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes the last entry in Constants.allCooin whose name equals currency and uses its
        // toFixed as the number of decimals; if nothing matches, 2 decimals are used.
        val toFixed = Constants.allCooin.findLast {
            it.name == currency
        }?.toFixed ?: 2
        val format = Constants.getShowDecimalFormat(toFixed)
        requireView().findViewById<TextView>(R.id.tv_part_advance_price)
            .text = format.format(cots)
        requireView().findViewById<TextView>(R.id.tv_advance_settlement_1)
            .text = format.format(cops)
        // When status is "5", the principal line shows sat minus cots under the settlement-balance
        // label, and the remaining-count row is hidden; for example, sat 100 and cots 30 show 70.
        if (status == "5") {//初始本金显示可结算金额=下注金额-上次提前结算金额
            requireView().findViewById<TextView>(R.id.tv_initial_principal)
                .text = format.format(BigDecimal(sat).subtract(BigDecimal(cots)).toDouble())
            requireView().findViewById<TextView>(R.id.tv_initial_principal_left)
                .text = requireActivity().getString(R.string.user_betRecord_settlementBalance)
            requireView().findViewById<LinearLayout>(R.id.ll_surplus_advance_settlement_count).visibility =
                View.GONE
        } else {
            // For any other status, the principal line shows sat unchanged under the
            // initial-balance label, and the remaining-count row is shown.
            requireView().findViewById<TextView>(R.id.tv_initial_principal)
                .text = format.format(sat)
            requireView().findViewById<TextView>(R.id.tv_initial_principal_left)
                .text = requireActivity().getString(R.string.user_betRecord_initBalance)
            requireView().findViewById<LinearLayout>(R.id.ll_surplus_advance_settlement_count).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_surplus_advance_settlement_count)
                .text = "${5 - (coc ?: 0)}"
        }

        requireView().findViewById<ImageView>(R.id.iv_cancle).setOnClickListener {
            dismiss()
        }

    }

    private fun getCurrencyId(cid: Int): String {
        return when (cid) {//币种
            1 -> "CNY"
            200 -> "USDT"
            2 -> "USD"
            1000 -> "VNDK"
            10 -> "VND"
            16 -> "AUD"
            201 -> "BTC"
            17 -> "MMK"
            3 -> "EUR"
            202 -> "ETH"
            8 -> "SGD"
            203 -> "LTC"
            5 -> "HKD"
            204 -> "DOGE"
            7 -> "MYR"
            206 -> "DASH"
            207 -> "ETC"
            205 -> "BCH"
            15 -> "INR"
            13 -> "PHP"
            6 -> "TWD"
            12 -> "JPY"
            4 -> "GBP"
            11 -> "KRW"
            9 -> "THB"
            18 -> "COP"
            14 -> "IDR"
            208 -> "BUSD"
            209 -> "USDC"
            else -> ""
        }
    }

}
