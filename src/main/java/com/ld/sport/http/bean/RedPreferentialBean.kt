package com.ld.sport.http.bean

/**
 * A red packet of the member (id is its claim code) with its status; isExpireSoon "1" marks one
 * about to expire.
 */
data class RedPreferentialBean(
    var id: String? = null,
    var describe: String = "",
    var expireTime: String? = null,
    var amount: String = "",
    var status: String? = null,
    var isExpireSoon: String? = null
)
