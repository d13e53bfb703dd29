package com.ld.sport.http.bean

/**
 * Paged commission query; the loader sets currencyType.
 */
class CommissionRequestBean {
    var page: Int? = null
    var pageCount: Int? = null
    var todayType: String? = null
    var brokerageType: String? = null
    var gameType: String? = null
    var currencyType: String? = null
}
