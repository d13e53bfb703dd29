package com.ld.sport.http.bean

/**
 * One deposit or withdrawal order of the list.
 */
class DepositAndWithdrawalResponseBean {
    var orderNo: String? = null
    var currencyType: String? = null
    var amount: Double = 0.0
    var status: Int = 0
    var incomeType: Int = 0
    var applyDate: String? = null
    var name: String? = null
    var bankAccount: String? = null
    var receiver: String? = null
    var accountRemark: String? = null

    // row state of the list: whether the account details are folded
    var isCollapsed: Boolean = false
}
