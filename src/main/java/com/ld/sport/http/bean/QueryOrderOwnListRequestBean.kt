package com.ld.sport.http.bean

/**
 * Query of the member's own game orders.
 */
class QueryOrderOwnListRequestBean {
    var currencyType: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var serviceType: String? = null
    var page: String? = null
    var pageCount: String? = null
}
