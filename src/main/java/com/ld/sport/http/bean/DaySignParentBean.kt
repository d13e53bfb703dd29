package com.ld.sport.http.bean

/**
 * The daily sign-in reward table.
 */
data class DaySignParentBean(
    // rows of the sign-in table keyed by day "1".."7", plus "last" and "head"
    var list: List<HashMap<String, String>>? = null
)
