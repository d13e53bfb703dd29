package com.ld.sport.http.bean

/**
 * A game type with its code and shown name.
 */
data class GameTypeBean(
    var gameType: String = "",
    var name: String = ""
)
