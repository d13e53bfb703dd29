package com.ld.sport.http.bean

/**
 * Paged query of the team report.
 */
class TeamReportFormRequestBean {
    var agentID: String? = null
    var agentType: String? = null
    var type: String? = null
    var page: Int? = null
    var currencyType: String? = null
}
