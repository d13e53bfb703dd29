package com.ld.sport.http

import com.google.gson.annotations.SerializedName
import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.ImSportEventBean

/**
 * im赛事列表数据
 */
data class ImSportEventParentBean(
    @SerializedName("Sports") var sports: List<ImSportEventBean>
) : BaseImResponse()
