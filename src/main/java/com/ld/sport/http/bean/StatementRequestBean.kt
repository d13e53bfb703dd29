package com.ld.sport.http.bean

/**
 * Paged query of the child agents' report.
 */
class StatementRequestBean {
    var account: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var page: String? = null
    var pageCount: String? = null
}
