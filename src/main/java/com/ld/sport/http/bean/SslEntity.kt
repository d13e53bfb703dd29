package com.ld.sport.http.bean

/**
 * A sport of the home sport menu: sport id and its match count.
 */
data class SslEntity(
    var sid: String = "",
    var c: String = ""
)
