package com.ld.sport.http.bean.blockchain

/**
 * One game of the all-games socket message (type 102).
 */
class BtcGameBean
