package com.ld.sport.http.bean.fb

/**
 * 单个盘口：取预约赔率或批量查询赔率的请求项
 */
data class BetMatchMarketBean(
    var marketId: String? = null,
    var matchId: String? = null,
    var type: String? = null,
    var currencyId: Int? = null,
    var languageType: String? = null,
)
