package com.ld.sport.http.bean

/**
 * A preset amount button of a recharge screen.
 */
class AmountBean {
    var amount: String = ""
    var isChecked: Boolean = false

    // false when the amount is outside the channel's limits
    var isClickable: Boolean = true
}
