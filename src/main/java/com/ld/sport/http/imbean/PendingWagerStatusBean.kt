package com.ld.sport.http.imbean

import com.google.gson.annotations.SerializedName

/**
 * IM体育 一张注单的确认状态
 */
data class PendingWagerStatusBean(
    @SerializedName("WagerId") var wagerID: String? = null,
    @SerializedName("BetConfirmationStatus") var betConfirmationStatus: Int? = null,
)
