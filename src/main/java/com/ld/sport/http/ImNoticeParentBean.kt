package com.ld.sport.http

import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImNoticeBean

/**
 * 公告
 */
data class ImNoticeParentBean(
    var Announcement: List<ImNoticeBean>
):BaseImResponse()
