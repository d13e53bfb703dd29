package com.ld.sport.http.bean.fb

import java.math.BigDecimal

/**
 * 串关下注的一种串法：seriesValue 为串法 sn，unitStake 为单注金额，oddsChange 为是否接受赔率变化
 */
data class BetMultipleDataBean(
    var unitStake: BigDecimal? = null,
    var seriesValue: Int? = null,
    var oddsChange: Int? = null,
)
