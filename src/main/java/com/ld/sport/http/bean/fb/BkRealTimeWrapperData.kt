package com.ld.sport.http.bean.fb

/**
 * 篮球实时数据，均为原始数组：score 比分（[3]主队 [4]客队各节），stats 技术统计，
 * tlive 文字直播（每条为字符串数组），players 双方球员（用于名称替换）
 */
data class BkRealTimeWrapperData(
    var score: List<Any> = listOf(),
    var stats: List<List<Double>> = listOf(),
    var tlive: List<List<String>> = listOf(),
    var players: List<Any> = listOf(),
)
