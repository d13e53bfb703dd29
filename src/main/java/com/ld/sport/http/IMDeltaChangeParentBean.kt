package com.ld.sport.http

import com.ld.sport.http.imbean.BaseImResponse
import com.ld.sport.http.imbean.IMDeltaChangeBean

/**
 * Carries DeltaChanges alongside the fields inherited from BaseImResponse.
 */
data class IMDeltaChangeParentBean(
    var DeltaChanges: List<IMDeltaChangeBean>
) : BaseImResponse()
