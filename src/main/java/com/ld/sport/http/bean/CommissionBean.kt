package com.ld.sport.http.bean

/**
 * One collected commission of queryBrokerageList: when (a server time string) and how much.
 */
data class CommissionBean(
    var time: String? = null,
    var amount: String? = null
)
