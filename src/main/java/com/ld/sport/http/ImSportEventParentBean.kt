package com.ld.sport.http

import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImSportEventBean

/**
 * im赛事列表数据
 */
data class ImSportEventParentBean(
    var Sports: List<ImSportEventBean>
) : BaseImResponse()
