package com.ld.sport.http.bean

/**
 * Result of queryCooperateSubGameInfo: valid bets and win/loss per game.
 */
data class GameInfoResponseWrapperBean(var list: List<BusinessAgentGameDataBean>? = null)
