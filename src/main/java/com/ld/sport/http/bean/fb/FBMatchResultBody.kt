package com.ld.sport.http.bean.fb

/**
 * 赛果列表请求：beginTime/endTime 为毫秒时间戳字符串
 */
data class FBMatchResultBody(
    var sportId: String? = null,
    var beginTime: String? = null,
    var endTime: String? = null,
    var languageType: String? = null,
)
