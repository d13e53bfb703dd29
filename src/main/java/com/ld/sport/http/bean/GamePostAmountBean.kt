package com.ld.sport.http.bean

/**
 * Body of amountOut: the game platform to transfer into.
 */
class GamePostAmountBean {
    var serviceType: String? = null
}
