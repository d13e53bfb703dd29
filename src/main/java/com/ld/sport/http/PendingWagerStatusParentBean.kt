package com.ld.sport.http

import com.google.gson.annotations.SerializedName
import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.PendingWagerStatusBean

/**
 * IM体育 注单状态列表响应体
 */
data class PendingWagerStatusParentBean(@SerializedName("PendingWagerStatusList") var pendingWagerStatusList: List<PendingWagerStatusBean>) :
    BaseImResponse()
