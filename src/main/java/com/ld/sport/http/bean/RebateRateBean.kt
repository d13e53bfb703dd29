package com.ld.sport.http.bean

/**
 * One rebate level: performance threshold (brokerage), rebate (money/revealMoney) and rate.
 */
data class RebateRateBean(
    var level: String = "",
    var brokerage: String = "",
    var money: String = "",
    var revealMoney: String = "",
    var rate: String = ""
)
