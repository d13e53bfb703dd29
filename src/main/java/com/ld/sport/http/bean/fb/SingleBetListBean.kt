package com.ld.sport.http.bean.fb

/**
 * 单关下注项，也用于预约下注、修改预约(reserveId, odds)和取消预约
 */
data class SingleBetListBean(
    var unitStake: String? = null,
    var oddsChange: String? = null,
    var betOptionList: List<BetOptionList>? = null,
    var currencyId: Int? = null,
    var languageType: String? = null,
    var reserveId: String? = null,
    var odds: String? = null,
)
