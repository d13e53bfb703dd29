package com.ld.sport.http.bean

/**
 * A member of the agent's real-time lists (new registrations or deposits).
 */
class MemberInfosBean {
    var account: String? = null
    var webSite: String? = null
    var createTime: String? = null
    var amount: String? = null
    var depositDate: String? = null
}
