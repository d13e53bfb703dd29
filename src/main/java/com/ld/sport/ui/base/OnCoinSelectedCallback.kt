/*
 * A global, reassignable callback taking a CoinBean; by default it ignores the coin.
 */
package com.ld.sport.ui.base

import com.ld.sport.http.bean.CoinBean

var OnCoinSelectedCallback : (coinBean: CoinBean) -> Unit = {}
