package com.ld.sport.http.bean

/**
 * Paged query of the agent's members; account empty means all members.
 */
class BusinessAgentRequestBean {
    var account: String? = null
    var currencyType: String? = null
    var page: String? = null
    var pageCount: String? = null
    var type: String? = null
}
