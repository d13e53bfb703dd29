package com.ld.sport.http.bean.blockchain

/**
 * Posted when a blockchain bet changes status; the lottery screen then reloads the balance.
 */
class BetStatusBean
