package com.ld.sport.http.bean.fb

/**
 * 足球实时数据：技术统计 stats 与文字直播 tlive
 */
data class RealTimeWrapperData(
    var stats: List<MatchStatisticsBean> = listOf(),
    var tlive: List<RealTimeBean> = listOf(),
)
