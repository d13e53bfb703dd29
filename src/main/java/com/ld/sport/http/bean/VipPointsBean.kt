package com.ld.sport.http.bean

/**
 * Points earned per unit of one currency.
 */
data class VipPointsBean(
    var currencyType: String = "",
    var rate: String = ""
)
