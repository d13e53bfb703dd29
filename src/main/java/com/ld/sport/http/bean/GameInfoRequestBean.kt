package com.ld.sport.http.bean

/**
 * Body of queryCooperateSubGameInfo: the game type and platform to report on; the loader sets
 * currencyType.
 */
class GameInfoRequestBean {
    var type: String? = null
    var serviceType: String? = null
    var currencyType: String? = null
}
