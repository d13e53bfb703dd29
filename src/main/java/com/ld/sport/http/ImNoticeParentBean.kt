package com.ld.sport.http

import com.google.gson.annotations.SerializedName
import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImNoticeBean

/**
 * 公告
 */
data class ImNoticeParentBean(
    @SerializedName("Announcement") var announcement: List<ImNoticeBean>
):BaseImResponse()
