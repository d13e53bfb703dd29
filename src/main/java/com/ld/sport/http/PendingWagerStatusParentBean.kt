package com.ld.sport.http

import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.PendingWagerStatusBean

/**
 * IM体育 注单状态列表响应体
 */
data class PendingWagerStatusParentBean(var PendingWagerStatusList: List<PendingWagerStatusBean>) :
    BaseImResponse()
