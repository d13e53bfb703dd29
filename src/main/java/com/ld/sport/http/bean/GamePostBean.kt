package com.ld.sport.http.bean

/**
 * Body of openGame: type "1" sports, "2" third-party game; tourist "1" for a guest.
 */
class GamePostBean {
    var type: String? = null
    var tourist: String? = null
    var serviceType: String? = null
    var kindId: String? = null
}
