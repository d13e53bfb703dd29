package com.ld.sport.http.bean.fb

/**
 * 伤停名单的一项；isHomeTitle/isAwayTitle 为主队/客队标题行
 */
data class InjuryBean(
    var logo: String? = null,
    var name_zh: String? = null,
    var name_en: String? = null,
    var shirt_number: String? = null,
    var reason: String? = null,
    var isHomeTitle: Boolean = false,
    var isAwayTitle: Boolean = false,
)
