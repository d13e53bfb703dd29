package com.ld.sport.http.bean

/**
 * Valid bets and win/loss of one game platform.
 */
class BusinessAgentGameDataBean {
    var name: String? = null
    var serviceType: String? = null
    var validAmount: String? = null
    var realAmount: String? = null
}
