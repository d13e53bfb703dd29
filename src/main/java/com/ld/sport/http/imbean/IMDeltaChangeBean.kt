package com.ld.sport.http.imbean

import com.google.gson.annotations.SerializedName

/**
 * IM体育 注单变化；value 为 JSON 文本（如 CanSell）
 */
data class IMDeltaChangeBean(
    @SerializedName("Value") var value: String? = null,
)
