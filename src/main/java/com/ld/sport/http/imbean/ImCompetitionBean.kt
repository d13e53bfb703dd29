package com.ld.sport.http.imbean

import com.google.gson.annotations.SerializedName

/**
 * IM体育 联赛筛选项
 */
data class ImCompetitionBean(
    @SerializedName("CompetitionId") var competitionId: String = "",
    @SerializedName("CompetitionName") var competitionName: String = "",
)
