/*
 * Handles picking a deposit option by storing it as the fragment's selest and rebuilding its
 * number format from the option's toFixed. When showName is null or empty, the label shows
 * bankName and setAmount runs; otherwise the label shows showName and setOtherAmount runs. The
 * fragment's view must exist.
 */
package com.ld.sport.ui.recharge_withdrawal.recharge_onespace

import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ThreeDepositBean
import java.math.RoundingMode

internal class DCThreeDepositSelectListener(private val fragment: DCReachargeFragment) : Function1<ThreeDepositBean, Unit> {
    override fun invoke(vdn: ThreeDepositBean) {
        fragment.selest = vdn
        fragment.decimal = Constants.getDecimalFormat(fragment.selest!!.toFixed.toInt())
        // DOWN truncates instead of rounding, so with a two-place format 1.239 shows as 1.23 and a
        // shown amount never exceeds the real one.
        fragment.decimal.roundingMode = RoundingMode.DOWN

        if (fragment.selest!!.showName.isNullOrEmpty()) {
            fragment.setAmount(fragment.selest!!)
            fragment.view!!.findViewById<TextView>(R.id.tv_protocol).text = vdn.bankName
        } else {
            fragment.view!!.findViewById<TextView>(R.id.tv_protocol).text = vdn.showName
            fragment.setOtherAmount(fragment.selest!!)
        }
    }
}
