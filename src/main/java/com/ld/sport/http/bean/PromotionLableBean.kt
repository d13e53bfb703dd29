package com.ld.sport.http.bean

/**
 * A promotion category tab: shown label and the type value it filters by.
 */
data class PromotionLableBean(
    var label: String = "",
    var value: String = ""
)
