package com.ld.sport.http

import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImSportEventBean

/**
 * IM视频直播链接Bean
 */
data class IMVideoBean(
    var LiveStreamingURLs: List<ImSportEventBean.EventsBean.LiveStreamingUrlBean>
) : BaseImResponse()
