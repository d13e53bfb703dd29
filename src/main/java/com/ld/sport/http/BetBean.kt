/*
 * Holds one bet's match, play key k and oddsBean, plus mutable state with defaults (amounts, lock
 * and change flags, st, orderId), so only the first eight fields are required.
 */
package com.ld.sport.http

data class BetBean (
    var homeName: String,
    var awayName: String,
    var matchName: String,
    var matchId: String,//赛事id
    var k: String,//玩法key
    var inPlay: Boolean,
    var ballId: String,
    var oddsBean: OddsBean,//具体的赔率的信息

    var score: String?="",
    var isOddsChange: Int = 0,
    var isOddsLock: Boolean = false,
    var minAmount: Double = 0.0,
    var maxAmount: Double = 0.0,
    var betAmount: String = "",
    var maybeWin: String = "",

    var st: Int = 0,  //投注状态

    var orderId: String = "", // 订单id

    var of: Int = 0,

    var isChampion: Boolean = false     //是否是冠军
)
