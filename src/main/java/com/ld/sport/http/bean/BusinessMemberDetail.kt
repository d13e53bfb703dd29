package com.ld.sport.http.bean

/**
 * One member's details for the agent. Amounts are decimal strings; any field may be null.
 */
data class BusinessMemberDetail(
    var realName: String? = null,
    var depositAmount: String? = null,
    var drawAmount: String? = null,
    var realAmount: String? = null,
    var validAmount: String? = null,
    var loginTime: String? = null,
    var createTime: String? = null,
    var loginIp: String? = null,
    var loginAddress: String? = null,
    var registerIp: String? = null,
    var registerAddress: String? = null,
    var registerDevice: String? = null
)
