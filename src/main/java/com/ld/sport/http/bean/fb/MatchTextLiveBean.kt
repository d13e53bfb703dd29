package com.ld.sport.http.bean.fb

/**
 * 篮球文字直播列表的一行：node 节次，time 时间，score 比分，data 内容
 */
data class MatchTextLiveBean(
    var node: String? = null,
    var time: String? = null,
    var score: String? = null,
    var data: String? = null,
)
