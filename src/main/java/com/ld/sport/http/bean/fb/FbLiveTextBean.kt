package com.ld.sport.http.bean.fb

/**
 * 足球文字直播列表的一行：eventType 事件类型，hwFlag "1"主队 "2"客队
 */
data class FbLiveTextBean(
    var data: String? = null,
    var eventTime: String? = null,
    var eventType: String? = null,
    var hwFlag: String? = null,
)
