/*
 * One body shared by two requests; each sets only the fields it needs, leaving others null.
 */
package com.ld.sport.http.bean

/**
 * Body of queryOrderIsBask and currentMonthData.
 */
class NotePramsBean {
    var currencyType: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var orderNo: String? = null
    var type: String? = null
}
