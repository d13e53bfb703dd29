package com.ld.sport.http.bean

/**
 * One prize of the lucky wheel: its id (matched against the draw result), name and image URL.
 */
data class LuckyBean(
    var id: String? = null,
    var content: String = "",
    var img: String = ""
)
