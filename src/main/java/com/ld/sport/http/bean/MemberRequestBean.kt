package com.ld.sport.http.bean

/**
 * Paged, filtered query of the member list.
 */
class MemberRequestBean {
    var name: String? = null
    var level_id: String? = null
    var status: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var page: String? = null
    var pageCount: String? = null
}
