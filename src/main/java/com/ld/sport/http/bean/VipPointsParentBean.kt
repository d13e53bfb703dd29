package com.ld.sport.http.bean

/**
 * Points rates of one game type, per currency.
 */
data class VipPointsParentBean(
    var name: String = "",
    var list: List<VipPointsBean> = listOf()
)
