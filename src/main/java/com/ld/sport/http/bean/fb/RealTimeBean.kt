package com.ld.sport.http.bean.fb

/**
 * 足球文字直播的一条：time 比赛时间，type 事件类型，position 1主队 2客队，data 文字内容
 */
data class RealTimeBean(
    var time: String? = null,
    var type: Int = 0,
    var position: Int = 0,
    var data: String? = null,
)
