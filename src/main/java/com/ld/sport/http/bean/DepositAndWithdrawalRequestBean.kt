package com.ld.sport.http.bean

/**
 * Paged query of deposit and withdrawal orders. Unset fields stay null, so Gson leaves them out.
 */
class DepositAndWithdrawalRequestBean {
    var page: String? = null
    var pageCount: String? = null
    var timeType: String? = null
    var type: String? = null
    var currencyType: String? = null
}
