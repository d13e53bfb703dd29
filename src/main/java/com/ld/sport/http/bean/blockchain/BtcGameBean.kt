package com.ld.sport.http.bean.blockchain

/**
 * One game of the all-games socket message (type 102): a coin's price and change, as the list popup reads it.
 */
class BtcGameBean : BtcIncreaseBean()
