package com.ld.sport.http.bean.blockchain

/**
 * The lottery screen's name for the balance notice the socket posts (wsType 2/22); on it the screen reloads the balance.
 */
typealias BetStatusBean = com.ld.sport.http.eventbus.RefreshBlanceEventMessage
