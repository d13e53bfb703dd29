package com.ld.sport.http

import com.google.gson.annotations.SerializedName
import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImSportEventBean

/**
 * IM视频直播链接Bean
 */
data class IMVideoBean(
    @SerializedName("LiveStreamingURLs") var liveStreamingURLs: List<ImSportEventBean.EventsBean.LiveStreamingUrlBean>
) : BaseImResponse()
